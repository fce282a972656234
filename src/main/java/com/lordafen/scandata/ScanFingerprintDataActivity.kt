/*
 * The flow runs on request codes. A device tap stores the device and sends an INFO intent to
 * whichever app handles the RD info action. onActivityResult checks that reply and, when the
 * device is ready, capture sends CAPTURE with the chosen PID options. The CAPTURE reply is parsed
 * with SplitXML and is either returned through goBackWith or shown as status text. The device list
 * and the purpose flags arrive as intent extras, the list as Gson JSON.
 */
package com.lordafen.scandata

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lordafen.aepssdk.util.xml.SplitXML

/**
 * Captures one fingerprint for the caller through the RD service of the device the user taps: INFO,
 * then CAPTURE with the device's PID options (for a transaction, a 2FA or an eKYC). It returns
 * captureDataStatus, "SUCCESS" or the device's error text, and on success captureData, the
 * formatted PID XML that the caller sends on. Close returns nothing (the caller reads a cancel).
 */
class ScanFingerprintDataActivity : AppCompatActivity(), DeviceAdapter.OnDeviceItemClickListener {

    /**
     * Lazy, so the view is looked up only after setContentView.
     */
    private val statusTextView by lazy { findViewById<TextView>(R.id.deviceStatusTextView) }
    /**
     * Set on each tap and read by capture when the INFO reply comes back.
     */
    private var selectedDevice: AepsDeviceList? = null

    companion object {
        private const val INFO_REQUEST = 1
        private const val CAPTURE_REQUEST = 2
        private const val FOR_AEPS = "forAeps"
        private const val FOR_2FA = "for2fa"
        private const val FOR_EKYC = "forEkyc"

        /** The first flag set chooses the PID options: requestaeps, request2fa or requestekyc. */
        fun startWithResult(
            activity: Activity,
            devices: ArrayList<AepsDeviceList>,
            forAeps: Boolean,
            for2fa: Boolean,
            forEkyc: Boolean
        ) {
            // The list travels as a JSON string, so the entries need no Parcelable support.
            val intent = Intent(activity, ScanFingerprintDataActivity::class.java)
                .putExtra(Constants.INTENTS.DEVICE_LIST, Gson().toJson(devices))
                .putExtra(FOR_AEPS, forAeps)
                .putExtra(FOR_2FA, for2fa)
                .putExtra(FOR_EKYC, forEkyc)
            // The caller's onActivityResult receives CAPTURE_DATA_REQUEST. A success and a device
            // error both come back as RESULT_OK, so the caller has to read captureDataStatus.
            activity.startActivityForResult(intent, Constants.CAPTURE_DATA_REQUEST)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sf_activity_scan_fingerprint_data)
        // A missing extra makes Gson return null, which becomes an empty list, so no devices are
        // shown.
        val devices: List<AepsDeviceList> = Gson().fromJson(
            intent.getStringExtra(Constants.INTENTS.DEVICE_LIST),
            object : TypeToken<List<AepsDeviceList>>() {}.type
        ) ?: emptyList()
        findViewById<RecyclerView>(R.id.deviceRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DeviceAdapter(context, devices, this@ScanFingerprintDataActivity)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
    }

    override fun onDeviceSelected(device: AepsDeviceList) {
        selectedDevice = device
        try {
            // The intent names no package, so Android resolves the action among installed apps. If
            // none handles it, the throw is caught and the not-installed text is shown.
            startActivityForResult(Intent(Constants.CUSTOM_ACTION_INFO_FINGERPRINT), INFO_REQUEST)
        } catch (e: ActivityNotFoundException) {
            statusTextView.setText(R.string.sf_app_not_installed)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checked before the request code, so a cancel at either step shows the same text.
        if (resultCode != Activity.RESULT_OK) {
            statusTextView.setText(R.string.sf_user_cancelled)
        } else if (requestCode == INFO_REQUEST) {
            // The checks run in order. DNC and DNR extras win, then RD_SERVICE_INFO must parse
            // with an RDService root, then DEVICE_INFO must be non-blank. When all pass, return
            // capture() leaves the method, so setText is skipped.
            statusTextView.setText(
                when {
                    data?.getStringExtra("DNC") != null -> R.string.sf_device_not_connected
                    data?.getStringExtra("DNR") != null -> R.string.sf_device_not_registered
                    SplitXML().splitRDServiceInfo(data?.getStringExtra("RD_SERVICE_INFO")) == null -> R.string.sf_device_retry
                    data?.getStringExtra("DEVICE_INFO").isNullOrBlank() -> R.string.sf_no_device_info
                    else -> return capture()
                }
            )
        } else if (requestCode == CAPTURE_REQUEST) {
            val pidData = data?.getStringExtra("PID_DATA")
            val capture = SplitXML().splitCaptureResponse(pidData)
            // Unparseable PID data keeps the screen open for another tap. A parsed capture
            // succeeds only when session key, hmac and data are all non-blank. Otherwise errInfo,
            // or the generic text when it is empty, goes back without capture data.
            when {
                capture == null -> statusTextView.setText(R.string.sf_capture_failed)
                listOf(capture.sessionKey, capture.hmac, capture.piddata).all { !it.isNullOrBlank() } ->
                    goBackWith("SUCCESS", SplitXML.formatRawXml(pidData))
                else -> goBackWith(capture.errInfo.ifEmpty { getString(R.string.sf_capture_failed) }, null)
            }
        }
    }

    private fun capture() {
        val device = selectedDevice ?: return
        // The first true flag wins, and with none set the transaction options are used. The local
        // intent declared below shadows the activity's intent only after its declaration.
        val pidOptions = when {
            intent.getBooleanExtra(FOR_AEPS, false) -> device.requestaeps
            intent.getBooleanExtra(FOR_2FA, false) -> device.request2fa
            intent.getBooleanExtra(FOR_EKYC, false) -> device.requestekyc
            else -> device.requestaeps
        }
        val intent = Intent(Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT).putExtra("PID_OPTIONS", pidOptions)
        startActivityForResult(intent, CAPTURE_REQUEST)
    }

    /**
     * The result is always RESULT_OK; on failure captureData is null.
     */
    private fun goBackWith(status: String?, captureData: String?) {
        val result = Intent()
            .putExtra(Constants.INTENTS.CAPTURE_DATA_STATUS, status)
            .putExtra(Constants.INTENTS.CAPTURE_DATA, captureData)
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
