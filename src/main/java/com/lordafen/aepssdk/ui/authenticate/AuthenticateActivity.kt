/*
 * Runs the agent authentication screen: it shows the masked Aadhar digits, optional terms and type
 * controls, and a list of fingerprint devices from the stored settings. Tapping a device runs
 * guard checks, opens the store if that device's RD service package is missing, and otherwise asks
 * that package for its device info. A valid info reply triggers a capture request with the
 * device's PID options. A capture with a session key, hmac and PID data is posted as raw XML to
 * the server's 2FA endpoint. The server status is shown in a dialog whose listener receives the
 * response, while the selected device, sp key and in-flight flag are shared across these steps.
 */
package com.lordafen.aepssdk.ui.authenticate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.data.AepsDeviceList
import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import com.lordafen.aepssdk.data.Provider
import com.lordafen.aepssdk.ui.action.ResponseDisplayDialog
import com.lordafen.aepssdk.ui.common.LoadingDialog
import com.lordafen.aepssdk.util.Constants
import com.lordafen.aepssdk.util.SharedPref
import com.lordafen.aepssdk.util.config.AepsConfiguration
import com.lordafen.aepssdk.util.xml.FormXML
import com.lordafen.aepssdk.util.xml.SplitXML
import com.google.android.material.snackbar.Snackbar
import org.json.JSONObject

/**
 * Acts as its own device-list click listener, so DeviceAdapter calls back into onDeviceSelected.
 */
class AuthenticateActivity : AppCompatActivity(),
    DeviceAdapter.OnDeviceItemClickListener {

    /**
     * Sent as the sp_key query parameter; when type selection is enabled it must be non-empty
     * before capture, and onRadioButtonClicked overwrites it.
     */
    var spKey: String? = null
    /**
     * Picks the terms text, title, PID options and close behaviour; the values handled are "EKYC",
     * "DAILY" and "TXN".
     */
    var type2fa: String? = null
    /**
     * Sent as the bankiin query parameter; both start helpers default it to an empty string.
     */
    var bankiin: String? = null
    var aepsConfiguration: AepsConfiguration? = null
    var rootLayout: ConstraintLayout? = null
    /**
     * Set on every tap before any guard runs, so the launcher callbacks always read the device
     * tapped last.
     */
    var selectedDevice: AepsDeviceList? = null
    var deviceInfo: DeviceInfo? = null
    /**
     * True only when the terms text for the current type is non-empty; the checkbox must then be
     * ticked before capture starts.
     */
    var enableTermsSelection: Boolean = false
    var enableSpKeySelection: Boolean = false
    var checkbox: CheckBox? = null
    /**
     * Set just before the 2FA POST and cleared in this class only on a network error; while it is
     * true, device taps only show a wait message.
     */
    var isStarted2faApiCall: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A string extra missing from the intent becomes the text "null" through toString, not
        // Kotlin null, so these fields are never null after this point.
        spKey = intent.getStringExtra(Constants.INTENTS.AUTH_SP_KEY).toString()
        type2fa = intent.getStringExtra(Constants.INTENTS.AUTH_2FA_TYPE).toString()
        bankiin = intent.getStringExtra(Constants.INTENTS.AUTH_BANK_IIN).toString()
        val setting = AepsApplication.instance.fetchSetting()
        enableSpKeySelection = intent.getBooleanExtra(Constants.INTENTS.AUTH_ENABLE_SP_KEY_SELECTION, false)

        setContentView(R.layout.activity_aeps_authenticate)
        aepsConfiguration = AepsApplication.instance.fetchAepsConfiguration()

        // Shows only the last four digits, for example 123456789012 gives "xxxx xxxx 9012"; a
        // missing number renders as "xxxx xxxx null".
        findViewById<TextView>(R.id.tvAadharNumber).text =
            "xxxx xxxx ${aepsConfiguration?.retailerDetail?.aadharNumber?.takeLast(4)}"

        rootLayout = findViewById(R.id.parent)
        // Debug info, kept hidden
        val config = AepsApplication.instance.fetchAepsConfiguration()
        val provider = config.provider
        val last2FaDate = SharedPref.instance.getString(SharedPref.Key.LAST_2FA_AT)
        val keyName = "${SharedPref.Key.LAST_2FA_AT}${config.provider}"
        val debugText = findViewById<TextView>(R.id.debugText)
        debugText.text =
            "Provider =  $provider | last saved date = $last2FaDate | keyName = $keyName"
        debugText.visibility = View.GONE
        checkbox = findViewById<CheckBox>(R.id.checkbox)
        val titleText = findViewById<TextView>(R.id.tvTitle)
        // A type other than these three leaves the terms disabled and the checkbox hidden, and
        // keeps the layout's own title and checkbox text.
        when (type2fa) {
            "EKYC" -> {
                checkbox?.text = setting.ekycterms
                enableTermsSelection = (setting.ekycterms?.isNotEmpty() == true)
            }
            "DAILY" -> {
                checkbox?.text = setting.aepsefaterms
                enableTermsSelection = (setting.aepsefaterms?.isNotEmpty() == true)
                titleText.text = "Agent's 2 Factor Authentication"
            }
            "TXN" -> {
                checkbox?.text = setting.aepsefaterms
                enableTermsSelection = (setting.aepsefaterms?.isNotEmpty() == true)
                titleText.text = "Agent's 2 Factor Authentication"
            }
        }
        if (!enableTermsSelection) {
            checkbox?.visibility = View.GONE
        }

        val rgSpKeyType = findViewById<RadioGroup>(R.id.spKeyType)
        if (!enableSpKeySelection) {
            rgSpKeyType.visibility = View.GONE
        }
        // A null notes setting is shown as the text "null" because of the string template.
        findViewById<TextView>(R.id.textView).text = "${setting.aepsscreennotes}"

        // Only TXN returns a result to the caller, with status CANCELLED; other types close
        // without setting a result.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            if (type2fa == "TXN") {
                goBackWith("CANCELLED")
            } else finish()
        }

        // Device rows come from the stored settings, and this activity receives the tap callbacks.
        val adapter = DeviceAdapter(
            this,
            setting.aepsdevicelist,
            this
        )
        findViewById<RecyclerView>(R.id.rvDeviceList).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    /**
     * Guards run in this order: an in-flight 2FA call, a missing type choice, unticked terms, then
     * the RD service install check. Device info is requested only when all of them pass, and the
     * first failing guard alone shows its message.
     */
    override fun onDeviceSelected(selectedDevice: AepsDeviceList) {
        this.selectedDevice = selectedDevice
        try {
            if (isStarted2faApiCall) {
                Snackbar.make(
                    rootLayout!!,
                    "Please wait till first 2fa request finish",
                    Snackbar.LENGTH_LONG
                ).show()
            } else if (enableSpKeySelection && spKey!!.isEmpty()) {
                Snackbar
                    .make(rootLayout!!, "Please select type AEPS | Aadhar Pay", Snackbar.LENGTH_LONG)
                    .show()
            } else if (!checkbox!!.isChecked && enableTermsSelection) {
                Snackbar.make(rootLayout!!, "Please check terms", Snackbar.LENGTH_LONG)
                    .show()
            } else if (checkingAppInstallation()) {
                startCaptureFingerPrint()
            }
        } catch (ex: ActivityNotFoundException) {
            Snackbar.make(rootLayout!!, "${ex.message}", Snackbar.LENGTH_LONG).show()
            checkingAppInstallation()
        }
    }

    companion object {
        /**
         * Starts without expecting a result; startWithResult is the variant whose caller receives
         * the TXN status.
         */
        fun start(
            context: Context,
            spKey: String,
            type2fa: String,
            enableSpKeySelection: Boolean,
            bankiin: String = ""
        ) {
            val intent =
                Intent(context, AuthenticateActivity::class.java).setAction("com.clareinfo.android.sdk.aeps.authenticate")
            intent.putExtra(Constants.INTENTS.AUTH_SP_KEY, spKey)
            intent.putExtra(Constants.INTENTS.AUTH_2FA_TYPE, type2fa)
            intent.putExtra(Constants.INTENTS.AUTH_BANK_IIN, bankiin)
            intent.putExtra(Constants.INTENTS.AUTH_ENABLE_SP_KEY_SELECTION, enableSpKeySelection)
            context.startActivity(intent)
        }

        /**
         * The caller gets the result in onActivityResult under Constants.AUTH_TXN_REQUEST,
         * carrying the TXN_AUTH_STATUS extra set by goBackWith.
         */
        fun startWithResult(
            activity: Activity,
            spKey: String,
            type2fa: String,
            enableSpKeySelection: Boolean,
            bankiin: String = ""
        ) {
            val intent =
                Intent(activity, AuthenticateActivity::class.java).setAction("com.clareinfo.android.sdk.aeps.authenticate")
            intent.putExtra(Constants.INTENTS.AUTH_SP_KEY, spKey)
            intent.putExtra(Constants.INTENTS.AUTH_2FA_TYPE, type2fa)
            intent.putExtra(Constants.INTENTS.AUTH_BANK_IIN, bankiin)
            intent.putExtra(Constants.INTENTS.AUTH_ENABLE_SP_KEY_SELECTION, enableSpKeySelection)

            activity.startActivityForResult(intent, Constants.AUTH_TXN_REQUEST)
        }
    }

    /**
     * Always reports RESULT_OK; the outcome is carried only in the status extra, for example
     * CANCELLED from the close button.
     */
    fun goBackWith(status: String) {
        val intent = Intent()
        intent.putExtra(Constants.INTENTS.TXN_AUTH_STATUS, status)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. It handles the RD service info reply, and a non-OK result code is
     * ignored without any message.
     */
    var scanInfoLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val errCode: String? = data?.getStringExtra("DNC")
            val errInfo: String? = data?.getStringExtra("DNR")

            val deviceInfoResult: String? = data?.getStringExtra("DEVICE_INFO")
            val rdServiceInfoResult: String? = data?.getStringExtra("RD_SERVICE_INFO")
            val message: String
            // Checks run in order: a DNC extra, then a DNR extra, then empty RD info; the first
            // match picks the message shown.
            when {
                errCode != null -> {
                    message = "Device not connected"
                }
                errInfo != null -> {
                    message = "Device not registered"
                }
                rdServiceInfoResult.isNullOrEmpty() -> {
                    message = "RD Info empty"
                }
                else -> {
                    // A null parse of the RD info is reported as the device not being connected.
                    val rdServiceInfoResponse = SplitXML().splitRDServiceInfo(rdServiceInfoResult)
                    if (rdServiceInfoResponse != null) {
                        val deviceInfoString: String = deviceInfoResult.toString()
                        if (isValidString(deviceInfoResult)) {
                            deviceInfo = SplitXML().splitDeviceInfo(deviceInfoString)
                            val formXML = FormXML()
                            formXML.fCount = "1"
                            formXML.fType = "0"
                            formXML.format = "0"
                            formXML.posh = "1"
                            formXML.timeout = "15000"
                            formXML.wadh = ""
                            formXML.env = "P"
                            // DAILY and TXN use the device's request2fa options and EKYC uses
                            // requestekyc; a null field still becomes the non-empty text "null"
                            // through the template, while any other type gives an empty string and
                            // no capture is launched.
                            val piOptionsString = when (type2fa) {
                                "DAILY" -> {
                                    "${selectedDevice!!.request2fa}"
                                }
                                "TXN" -> {
                                    "${selectedDevice!!.request2fa}"
                                }
                                "EKYC" -> {
                                    "${selectedDevice!!.requestekyc}"
                                }
                                else -> ""
                            }
                            if (piOptionsString.isNotEmpty()) {
                                val intent = Intent()
                                intent.action = Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT
                                // Targets the same package that answered the info request, so the
                                // capture comes from the tapped device's service.
                                intent.setPackage(selectedDevice!!.rdservicepackage)
                                intent.putExtra("PID_OPTIONS", piOptionsString)
                                captureDataLauncher.launch(intent)
                            }
                            // Returns before the Snackbar, so valid device info never shows a
                            // message, even when no capture was launched.
                            return@registerForActivityResult
                        } else {
                            message = "Device info not found"
                        }
                    } else {
                        message = "Device not connected! Please confirm"
                    }
                }
            }
            Snackbar.make(rootLayout!!, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Handles the capture reply; the flow goes on to the server only when the session key, hmac
     * and PID data are all non-blank.
     */
    var captureDataLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val pidData: String? = data?.getStringExtra("PID_DATA")

            val captureResponse = SplitXML().splitCaptureResponse(pidData)
            var message = "Retry! Capture Failed"
            if (captureResponse != null) {
                val sessionKey = captureResponse.sessionKey
                val hmac = captureResponse.hmac
                val piddata = captureResponse.piddata
                if (isValidString(sessionKey) && isValidString(hmac) && isValidString(piddata)) {
                    // The formatted raw PID XML is what nextProceedRequest sends to the server.
                    captureResponse.raw = SplitXML.formatRawXml(pidData)
                    nextProceedRequest(captureResponse)
                    return@registerForActivityResult
                }
                // When the capture parsed but a field is blank, the capture's own error text
                // replaces the default retry message.
                message = captureResponse.errInfo
            }
            Snackbar.make(rootLayout!!, "$message", Snackbar.LENGTH_LONG)
                .show()
        }
    }

    fun startCaptureFingerPrint() {
        val intent = Intent()
        intent.action = Constants.CUSTOM_ACTION_INFO_FINGERPRINT
        // The tapped device's own RD service app answers, not another one on the phone.
        intent.setPackage(selectedDevice!!.rdservicepackage)
        scanInfoLauncher.launch(intent)
    }

    /**
     * Returns true when the device's RD service package is installed; otherwise it opens the
     * package's store page through a market URI and returns false, so capture waits for a later
     * tap.
     */
    fun checkingAppInstallation(): Boolean {
        if (!isAppInstalled(this, "${selectedDevice!!.rdservicepackage}")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("market://details?id=${selectedDevice!!.rdservicepackage}")
            startActivity(intent)
            return false
        }
        return true
    }

    /**
     * Presence is judged only by whether PackageManager finds the package; NameNotFoundException
     * means it is absent.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Trims every character at or below space from both ends, so null, "" and " \n" are invalid
     * while " a " is valid.
     */
    fun isValidString(value: String?): Boolean {
        return value != null && value.trim { it <= ' ' }.isNotEmpty()
    }

    /**
     * Sets spKey from the checked radio button: radio_aeps gives "WAP" and radio_aadhar_pay gives
     * "WAPY"; unchecked events and other views change nothing.
     */
    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.getId()) {
                R.id.radio_aeps -> if (checked) spKey = "WAP"
                R.id.radio_aadhar_pay -> if (checked) spKey = "WAPY"
            }
        }
    }

    fun nextProceedRequest(captureResponse: CaptureResponse) {
        // Maps the configured provider to the lowercase type query value; any provider not listed
        // gives an empty type.
        val provider = when (aepsConfiguration!!.provider) {
            Provider.EKO -> "eko"
            Provider.PAYTM -> "paytm"
            Provider.INSTANTPAY -> "instantpay"
            Provider.FINGPAY -> "fingpay"
            Provider.PAYSPRINT -> "paysprint"
            Provider.LORDAFEN -> "lordafen"
            else -> ""
        }
        // Values are inserted into the query as they stand, so a spKey or bankiin of "null" from
        // onCreate is sent as that text.
        val url =
            "https://${aepsConfiguration!!.sslPinningConfiguration?.domain}/ws/mobile/v5/aeps2fa?format=json&type=${provider}&sp_key=${spKey}&2fatype=${type2fa}&bankiin=${bankiin}"
        // A new queue is made for each call, and both callbacks stop it once the single request
        // has finished.
        val queue = Volley.newRequestQueue(this)
        val requestBody = JSONObject()
        // The body has the shape {apiToken, request: {latitude, longitude, raw}}, with raw holding
        // the formatted PID XML.
        requestBody.put("apiToken", aepsConfiguration!!.retailerDetail?.apiToken)

        val requestObjectData = JSONObject()
        val lat = "18.5204"
        val long = "73.8567"
        requestObjectData.put("latitude", lat)
        requestObjectData.put("longitude", long)
        requestObjectData.put("raw", captureResponse.raw)
        requestBody.put("request", requestObjectData)
        // Set before the request is queued so that taps during the call are refused; on success
        // the response and loading dialog go to AuthenticateActivityOkListener, and this class
        // does not clear the flag there.
        isStarted2faApiCall = true
        val dialog = LoadingDialog.newInstance(getString(R.string.aeps_2fa_loading))
        dialog.show(supportFragmentManager, "loadingDialog")
        val setting = AepsApplication.instance.fetchSetting()
        var msg: String
        val jsonObjectRequest = JsonObjectRequest(Request.Method.POST, url, requestBody, { response ->
            queue.stop()
            // msg is used only for TXN: a statuscode of exactly "SUCCESS" gives the fingerprint
            // prompt, and any other value gives "OK".
            msg =
                if (response.getString("statuscode") == "SUCCESS") "Proceed with customer's fingerprint" else "OK"
            // Types other than TXN show only the server's status text.
            val dialogMessage: ResponseDisplayDialog = if (type2fa != "TXN") {
                ResponseDisplayDialog.newInstance(response.getString("status"))
            } else {
                ResponseDisplayDialog.newInstance(response.getString("status"), false, "", "", msg)
            }
            dialogMessage.setListener(AuthenticateActivityOkListener(this, dialog, response))
            dialogMessage.show(supportFragmentManager, "displayMessageDialog")
        }, { error ->
            queue.stop()
            isStarted2faApiCall = false

            // The loading dialog is closed here on error; on success it stays open and is passed
            // to the OK listener instead.
            dialog.dismiss()
            val dialogMessage = ResponseDisplayDialog.newInstance("${error.message}")
            dialogMessage.setListener(DisplayDialogDismissListener(this))
            dialogMessage.show(supportFragmentManager, "displayMessageDialog")
        })
        // aeps2faapitimeout is in seconds, so 30 gives an initial timeout of 30000 ms; Volley's
        // default retry count and backoff multiplier apply on top.
        val timeOut = (setting.aeps2faapitimeout * 1000)
        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(
                timeOut,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        queue.add(jsonObjectRequest)
    }
}
