/*
 * Runs one AEPS transaction screen. It can first hand off to a transaction 2FA screen, then reads
 * the bank, device, customer and amount from the launching intent and checks GPS and location
 * permission. Next it asks the selected device's RD service app for device info and then for a
 * fingerprint capture. The capture's PID XML, filled in with device info, becomes an InRequest.
 * The view model first initiates the transaction and, unless the answer is FAILED or RPI,
 * processes the stored request with the returned agent_id. Results come back through LiveData
 * observers and onActivityResult, and the screen ends with RESULT_OK, RESULT_CANCELED or
 * RESULT_FIRST_USER.
 */
package com.lordafen.aepssdk.ui.scan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.data.AepsDeviceList
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import com.lordafen.aepssdk.data.InRequest
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity
import com.lordafen.aepssdk.ui.common.LoadingDialog
import com.lordafen.aepssdk.util.AppUtil
import com.lordafen.aepssdk.util.Constants
import com.lordafen.aepssdk.util.GpsUtils
import com.lordafen.aepssdk.util.xml.FormXML
import com.lordafen.aepssdk.util.xml.SplitXML
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Holds the state of one transaction attempt across its asynchronous steps; the lateinit fields
 * are filled by startSetup and nextProceedRequest and read by later callbacks, so those must run
 * first.
 */
class ScanFingerPrintActivity : AppCompatActivity() {

    private lateinit var scanFingerViewModel: ScanFingerViewModel

    private val close by lazy { findViewById<ImageView>(R.id.close) }
    private val deviceNameTextView by lazy { findViewById<TextView>(R.id.deviceNameTextView) }
    private val deviceStatusTextView by lazy { findViewById<TextView>(R.id.deviceStatusTextView) }
    private val retryButton by lazy { findViewById<Button>(R.id.retryButton) }
    private val aepsLogo by lazy { findViewById<ImageView>(R.id.aepsLogo) }

    // Default location
    private var latitude = "18.5204"
    /**
     * Both keep these defaults until the location listener or the last known GPS fix in
     * nextProceedRequest replaces them; they are kept as text because InRequest takes them that
     * way.
     */
    private var longitude = "73.8567"


    private lateinit var selectedBank: Bank
    private lateinit var selectedDevice: AepsDeviceList
    /**
     * Set from the DEVICE_INFO extra of the info step; a capture result goes on to the transaction
     * only while this is non-null.
     */
    private var deviceInfo: DeviceInfo? = null

    private var customerMobile: String? = null
    private var customerAadhar: String? = null
    private var enteredAmount: String? = null

    /**
     * Stays false during the first startSetup pass, so a GPS answer arriving inside that pass does
     * not start a second capture alongside checkPermissionAndProceed.
     */
    private var isInitiated = false

    private lateinit var loadingDialog: LoadingDialog
    private lateinit var locationManager: LocationManager
    private var selectedMode = "CASH_WITHDRAW"
    /**
     * Sent back with every result; initialSetup replaces it with the TRANSACTION_TYPE extra, which
     * falls back to 5 when absent, so 1 is returned only if the screen ends before setup.
     */
    private var transactionType = 1
    /**
     * Gate for the capture: fetchLocation returns early while this is false.
     */
    private var isGPS = false

    /**
     * Parses the bank here already because the 2FA screen needs its IIN; when 2FA is required,
     * setup waits for the AUTH_TXN_REQUEST result in onActivityResult instead of starting now.
     */
    private fun checkAndStartSetup() {
        val bankType = object : TypeToken<Bank>() {}.type

        val needToCheckTXN = intent.getBooleanExtra(Constants.INTENTS.NEED_TO_CHECK_TXN_2FA, false)
        // A missing extra becomes the text "null" through toString rather than a null value.
        selectedMode = intent.getStringExtra(Constants.INTENTS.SELECTED_MODE).toString()
        selectedBank = Gson().fromJson(intent.getStringExtra(Constants.INTENTS.SELECTED_BANK), bankType)

        val aepsConfiguration = AepsApplication.getInstance().fetchAepsConfiguration()

        // enableTxn2fa is compared with true, so a null setting counts as off.
        if (needToCheckTXN && aepsConfiguration.enableTxn2fa == true) {
            AuthenticateActivity.startWithResult(this, selectedMode, "TXN", false, selectedBank.bank_iin)
        } else startSetup()
    }

    private fun initiateGpsCheck() {
        val gpsUtils = GpsUtils(this)
        // Once setup has run, a later answer goes on to the capture itself.
        gpsUtils.turnGPSOn {
            isGPS = it
            if (it && isInitiated) checkPermissionAndProceed()
        }
    }

    private fun setupViewModelListener() {
        // These observers are bound to the activity lifecycle, so they go with it. They are
        // registered once for each startSetup call.
        scanFingerViewModel.aepsLiveData().observe(this) {
            onProcessAepsResponse(it)
        }

        scanFingerViewModel.aepsInitiateLiveData().observe(this) {
            onInitiateAepsResponse(it)
        }

        scanFingerViewModel.tranNetworkLoadingStateLiveData().observe(this) {
            onProcessLoadingResponse(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initialSetup() {
        // Let's prepare all the data
        val bankType = object : TypeToken<Bank>() {}.type
        val gson = Gson()

        selectedBank = gson.fromJson(intent.getStringExtra(Constants.INTENTS.SELECTED_BANK), bankType)
        selectedDevice = Gson().fromJson(intent.getStringExtra(Constants.INTENTS.SELECTED_DEVICE), AepsDeviceList::class.java)
        customerMobile = intent.getStringExtra(Constants.INTENTS.CUSTOMER_MOBILE)
        customerAadhar = intent.getStringExtra(Constants.INTENTS.CUSTOMER_AADHAR)
        enteredAmount = intent.getStringExtra(Constants.INTENTS.ENTERED_AMOUNT)

        selectedMode = intent.getStringExtra(Constants.INTENTS.SELECTED_MODE).toString()
        // Falls back to 5 when the caller passed no transaction type.
        transactionType = intent.getIntExtra(Constants.INTENTS.TRANSACTION_TYPE, 5)

        // Let's prepare the UI accordingly
        deviceNameTextView.text = "Selected device - ${selectedDevice.name}"
    }

    private fun setupClickListener() {
        // Retry reruns the permission, GPS and device-info chain from the start.
        retryButton.setOnClickListener {
            checkPermissionAndProceed()
        }
        close.setOnClickListener {
            goBackWithError(getString(R.string.aeps_transaction_cancelled))
        }
    }

    private fun checkPermissionAndProceed() {
        // Retry stays disabled from here until a RESULT_OK answer to SCAN_INFO_REQUEST turns it
        // back on.
        retryButton.isEnabled = false
        // Only the coarse permission is checked, though both are requested; the answer arrives in
        // onRequestPermissionsResult, which calls fetchLocation on a grant.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), Constants.LOCATION_PERMISSION_CODE
        )
        else fetchLocation()
    }

    /**
     * Each GPS update overwrites the coordinates used by the next InRequest.
     */
    private val mLocationListener: LocationListener = LocationListener { location ->
        Log.d("Sample", "location from ${location.provider}")
        latitude = location.latitude.toString()
        longitude = location.longitude.toString()
    }

    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Capture starts only once isGPS is true. It is set by the turnGPSOn callback or by an OK
        // GPS_REQUEST result, and each calls checkPermissionAndProceed again.
        if (!isGPS) return

        // A missing RD service app for the device's package ends the screen with an error result.
        try {
            startCaptureFingerPrint()
        } catch (e: ActivityNotFoundException) {
            goBackWithError(getString(R.string.aeps_app_not_installed))
        }

        // Update location every 10 ms or 10 meters
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 10f, mLocationListener)
    }

    /**
     * This first request asks only for device and RD service info; the capture itself is started
     * from onActivityResult once that info parses.
     */
    private fun startCaptureFingerPrint() {
        val intent = Intent()
        intent.action = Constants.CUSTOM_ACTION_INFO_FINGERPRINT
        // The selected device's own RD service app answers, not another one on the phone.
        intent.setPackage(selectedDevice.rdservicepackage)
        startActivityForResult(intent, Constants.SCAN_INFO_REQUEST)
    }

    /**
     * Built by nextProceedRequest and completed with agent_id in onInitiateAepsResponse, which
     * reads it; the initiate answer must not arrive before it is assigned.
     */
    private lateinit var processAepsRequest: ProcessAepsRequest

    @SuppressLint("MissingPermission")
    private fun nextProceedRequest(response: CaptureResponse) {
        // The last known GPS fix, when there is one, wins over the listener's value or the
        // defaults.
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
            latitude = it.latitude.toString()
            longitude = it.longitude.toString()
        }

        val aepsConfiguration = AepsApplication.getInstance().fetchAepsConfiguration()
        val request = InRequest(
            amount = enteredAmount.toString().toDouble().toString(),
            aadhaar_number = customerAadhar.toString(),
            bankiin = selectedBank.bank_iin,
            latitude = latitude,
            longitude = longitude,
            mobile_number = customerMobile.toString(),
            ad1 = "",
            ad2 = selectedBank.bank_name,
            ad3 = response.raw
        )
        // The request is only stored here; it is sent once the initiate step answers.
        processAepsRequest = ProcessAepsRequest(aepsConfiguration.retailerDetail?.apiToken, request, "Android Client")

        // Initiation sends just the token, the amount and the selected mode as sp_key; the
        // customer and biometric data wait in processAepsRequest.
        val initiateRequest = hashMapOf(
            "apiToken" to aepsConfiguration.retailerDetail?.apiToken,
            "format" to "json",
            "amt" to enteredAmount.toString().toDouble().toString(),
            "sp_key" to selectedMode
        )

        scanFingerViewModel.initiateAepsTransaction(initiateRequest)
    }

    private fun goBackWithError(message: String) {
        val resultIntent = Intent()
        // The caller gets the message and the transaction type with RESULT_CANCELED.
        resultIntent.putExtra(Constants.INTENTS.PROCESS_CANCEL_MESSAGE, message)
        resultIntent.putExtra(Constants.INTENTS.PROCESS_TRANSACTION_TYPE, transactionType)
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun goBackWithSuccess(message: String) {
        val resultIntent = Intent()
        // Same shape as the error result, but with the success message key and RESULT_OK.
        resultIntent.putExtra(Constants.INTENTS.PROCESS_SUCCESS_MESSAGE, message)
        resultIntent.putExtra(Constants.INTENTS.PROCESS_TRANSACTION_TYPE, transactionType)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun goBackWithNothing() {
        // An empty RESULT_FIRST_USER result carries no message or type, which sets a failed or
        // abandoned 2FA apart from a cancel.
        setResult(Activity.RESULT_FIRST_USER, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is fetched before setup so the observers registered in startSetup have
        // it.
        scanFingerViewModel = ViewModelProvider(this).get(ScanFingerViewModel::class.java)
        setContentView(R.layout.aeps_activity_scan_finger_print)
        checkAndStartSetup()
    }

    override fun onDestroy() {
        // The location updates asked for by fetchLocation end with the screen.
        if (::locationManager.isInitialized) locationManager.removeUpdates(mLocationListener)
        super.onDestroy()
    }

    private fun onProcessLoadingResponse(state: TranNetworkLoadingState) {
        when (state) {
            TranNetworkLoadingState.LOADING -> {
                // Each LOADING shows a new dialog held in loadingDialog; the dismiss below acts on
                // the one created last.
                loadingDialog = LoadingDialog.newInstance(getString(R.string.aeps_net_req_message))
                loadingDialog.show(supportFragmentManager, "loadingDialog")
            }
            // Any other state ends the call; it can arrive before any LOADING has created the dialog.
            else -> if (::loadingDialog.isInitialized) loadingDialog.dismiss()
        }
    }

    private fun onInitiateAepsResponse(response: InitiateAepsResponse) {
        Log.d("onInitiateAepsResponse:", response.statuscode.toString())

        // These two status codes end the screen with the response status as the error message.
        if (response.statuscode == "FAILED" || response.statuscode == "RPI") {
            goBackWithError(response.status.toString())
        } else {
            // Any other status counts as success; the first transaction's agent_id is copied into
            // the stored request before it is processed.
            processAepsRequest.request?.agent_id = response.transactions[0].agent_id
            Log.d("onInitiateAepsResponse:", "agent_id ${processAepsRequest.request?.agent_id}")
            scanFingerViewModel.processAeps(processAepsRequest)
        }
    }

    private fun onProcessAepsResponse(response: ProcessAepsResponse) {
        // The full response is kept on the application object; the result intent carries only a
        // fixed message.
        AepsApplication.getInstance().processAepsResponse = response
        Log.d("onProcessAepsResponse: ", Gson().toJson(response))
        goBackWithSuccess("Successfully fetched")
    }


    @SuppressLint("SetTextI18n")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // GPS ACTIVITY RESULT
            if (requestCode == Constants.GPS_REQUEST) {
                isGPS = true
                checkPermissionAndProceed()
            }

            // SCAN INFOMATION RESULT
            if (requestCode == Constants.SCAN_INFO_REQUEST) {
                retryButton.isEnabled = true
                val dnc = data?.getStringExtra("DNC")
                val dnr = data?.getStringExtra("DNR")
                val deviceInfoResult = data?.getStringExtra("DEVICE_INFO")
                val rdServiceInfo = data?.getStringExtra("RD_SERVICE_INFO")

                // Checked in order DNC, DNR, then RD service info, so a result with both DNC and
                // info still reports not connected.
                when {
                    dnc != null -> deviceStatusTextView.text = getString(R.string.aeps_device_not_connected)
                    dnr != null -> deviceStatusTextView.text = getString(R.string.aeps_device_not_registered)
                    !rdServiceInfo.isNullOrEmpty() -> {
                        val rdServiceInfoParsed = SplitXML().splitRDServiceInfo(rdServiceInfo)
                        // A null parse means the RD service info could not be read; the user is
                        // asked to reconnect and can use retry, which is enabled again above.
                        if (rdServiceInfoParsed == null) {
                            deviceStatusTextView.text = getString(R.string.aeps_device_retry)
                            Toast.makeText(applicationContext, getString(R.string.aeps_connect_device), Toast.LENGTH_LONG).show()
                        } else {
                            if (AppUtil.isValidString(deviceInfoResult)) {
                                deviceInfo = SplitXML().splitDeviceInfo(deviceInfoResult)

                                val formXML = FormXML()
                                formXML.fCount = "1"
                                formXML.fType = "0"
                                formXML.format = "0"
                                formXML.posh = "1"
                                formXML.timeout = "15000"
                                formXML.wadh = ""
                                formXML.env = "P"

                                // The device's requestaeps value is the PID options text for the
                                // capture; when it is empty, no capture starts and the status text
                                // stays as it was.
                                var pidOption: String = selectedDevice.requestaeps.toString()
                                if (pidOption.isNotEmpty()) {
                                    val intent = Intent()
                                    intent.action = Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT
                                    intent.setPackage(selectedDevice.rdservicepackage)
                                    intent.putExtra("PID_OPTIONS", pidOption)
                                    startActivityForResult(intent, Constants.SCAN_CAPTURE_REQUEST)
                                }
                            } else deviceStatusTextView.text = getString(R.string.aeps_no_device_info)
                        }
                    }
                    else -> {
                        deviceStatusTextView.text = getString(R.string.aeps_rd_info_empty)
                    }
                }
            }

            // SCAN CAPTURE RESULT
            if (requestCode == Constants.SCAN_CAPTURE_REQUEST) {
                val captureResult = data?.getStringExtra("PID_DATA")

                // The return value of this check is not used, so parsing below runs whatever the
                // PID_DATA extra holds.
                AppUtil.isValidString(captureResult)
                val pidData = SplitXML().splitCaptureResponse(captureResult)
                if (pidData != null) {
                    // Session key, hmac and PID data must all be present; otherwise the device's
                    // errInfo is shown.
                    if (AppUtil.isValidString(pidData.sessionKey) && AppUtil.isValidString(pidData.hmac) && AppUtil.isValidString(pidData.piddata)) {
                        // Device info fields override the capture's own values only where they are
                        // valid strings, and the raw XML is attached for ad3 of the request.
                        if (deviceInfo != null) {
                            if (AppUtil.isValidString(deviceInfo?.dpId)) pidData.dpID = deviceInfo?.dpId
                            if (AppUtil.isValidString(deviceInfo?.rdsId)) pidData.rdsID = deviceInfo?.rdsId
                            if (AppUtil.isValidString(deviceInfo?.rdsVer)) pidData.rdsVer = deviceInfo?.rdsVer
                            if (AppUtil.isValidString(deviceInfo?.dc)) pidData.dc = deviceInfo?.dc
                            if (AppUtil.isValidString(deviceInfo?.mi)) pidData.mi = deviceInfo?.mi
                            if (AppUtil.isValidString(deviceInfo?.mc)) pidData.mc = deviceInfo?.mc
                            if (AppUtil.isValidString(deviceInfo?.dpId)) pidData.dpID = deviceInfo?.dpId
                            if (AppUtil.isValidString(deviceInfo?.pidDatatype)) pidData.pidDatatype = deviceInfo?.pidDatatype
                            pidData.raw = SplitXML.formatRawXml(captureResult)

                            nextProceedRequest(pidData)
                        }
                    } else deviceStatusTextView.text = pidData.errInfo
                } else Toast.makeText(applicationContext, getString(R.string.aeps_reinit), Toast.LENGTH_LONG).show()
            }

            // AUTH TXN RESULT
            if (requestCode == Constants.AUTH_TXN_REQUEST) {
                // equals on a null status is false, so a missing status goes to goBackWithNothing
                // like any non-SUCCESS value.
                if (data?.getStringExtra(Constants.INTENTS.TXN_AUTH_STATUS).equals("SUCCESS")) startSetup()
                else goBackWithNothing()
            }
        }
        // The 2FA screen left without a status (e.g. by back) ends this screen the same way.
        if (requestCode == Constants.AUTH_TXN_REQUEST && resultCode != Activity.RESULT_OK) goBackWithNothing()
        // Any cancelled step, including the GPS dialog or the RD service app, shows this toast;
        // when the screen is finishing, it still shows.
        if (resultCode == Activity.RESULT_CANCELED) Toast.makeText(this, "User cancelled", Toast.LENGTH_LONG).show()
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 input as Base64; Base64.DEFAULT adds a trailing line
     * break, and any exception leaves the empty result.
     */
    private fun getWadh(input: String): String {
        var res = ""
        try {
            val md: MessageDigest = MessageDigest.getInstance("SHA-256")
            res = Base64.encodeToString(
                md.digest(input.toByteArray(Charset.forName("UTF-8"))),
                Base64.DEFAULT
            )
        } catch (ignored: Exception) {
        }
        return res
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == Constants.LOCATION_PERMISSION_CODE) {
            // Only the first result is checked, which is the coarse permission because it was
            // requested first.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) fetchLocation()
            else {
                Toast.makeText(this, "Location permission is required", Toast.LENGTH_SHORT).show()
                // Finishing without setResult gives the caller RESULT_CANCELED with no data.
                finish()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation and back both end the screen as a cancelled transaction.
        goBackWithError(getString(R.string.aeps_transaction_cancelled))
        return true
    }

    override fun onBackPressed() {
        goBackWithError(getString(R.string.aeps_transaction_cancelled))
    }

    private fun startSetup() {
        // The GPS check may complete asynchronously, so isGPS may still be false when
        // checkPermissionAndProceed runs below; its callback then proceeds itself.
        initiateGpsCheck()
        // initialSetup must run before checkPermissionAndProceed, whose capture intent reads
        // selectedDevice.
        initialSetup()
        // Registered here, not in onCreate, so no response is observed before the request data
        // exists.
        setupViewModelListener()
        setupClickListener()
        checkPermissionAndProceed()
        // Set last, so only GPS answers that arrive after this pass go on to the capture by
        // themselves.
        isInitiated = true
    }
}
