/*
 * Runs the eKYC flow on one screen whose visible part changes with the step. Each button copies
 * the inputs into EKycViewModel, records the Step it starts and calls the view model. render reads
 * every emitted HomeViewState against that recorded step to pick the next part. The fingerprint
 * path goes through two RD-service activities, device info and then capture, before the eKYC call.
 * Only that call's outcome, success or refusal, hands a result back.
 */
package com.welsaro.android.sdk.ekyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lordafen.aepssdk.util.Constants
import com.lordafen.aepssdk.util.xml.SplitXML
import kotlinx.coroutines.launch

/**
 * Merchant onboarding and biometric eKYC, step by step through EKycViewModel: the states list and
 * the onboarding check; the onboarding form when the merchant is not onboarded yet; the OTP sent
 * for the micro-ATM's serial number and verified; then a fingerprint captured through the RD
 * service and sent. Success stores the merchant's ids for the micro-ATM screen and hands back
 * intent_status "success"; a refused eKYC hands back its message.
 */
class EKycActivity : AppCompatActivity() {

    /**
     * The request in flight, which tells render what a state's flags answer. CHECK is both the
     * first step and the one that follows a successful submit.
     */
    private enum class Step { CHECK, SUBMIT, SEND_OTP, VERIFY, EKYC }

    private lateinit var viewModel: EKycViewModel
    private var step = Step.CHECK
    /**
     * Lazy, so the lookups run after setContentView in onCreate.
     */
    private val message by lazy { findViewById<TextView>(R.id.ekycMessage) }
    private val stateSpinner by lazy { findViewById<Spinner>(R.id.ekycState) }
    /**
     * Pairs each input view with its view-model value. It is lazy because viewModel is assigned
     * only in onCreate. send copies the views into the values, and the CHECK branch of render
     * copies them back.
     */
    private val fields by lazy {
        listOf(
            R.id.ekycFirstName to viewModel.firstName, R.id.ekycMiddleName to viewModel.middleName,
            R.id.ekycLastName to viewModel.lastName, R.id.ekycAddress to viewModel.address,
            R.id.ekycCity to viewModel.city, R.id.ekycDistrict to viewModel.district,
            R.id.ekycPincode to viewModel.pincode, R.id.ekycAadhaar to viewModel.aadhar,
            R.id.ekycPan to viewModel.pan, R.id.ekycPin to viewModel.pin,
            R.id.ekycSerial to viewModel.matmSerialNumber, R.id.ekycOtp to viewModel.otp
        )
    }

    companion object {
        private const val INFO_REQUEST = 1
        private const val CAPTURE_REQUEST = 2
        /**
         * The capture request passed to the RD service: one fingerprint, with a ten-second
         * timeout.
         */
        private const val PID_OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\"" +
            " format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\"/></PidOptions>"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ekyc_activity)
        viewModel = ViewModelProvider(this)[EKycViewModel::class.java]
        findViewById<View>(R.id.close).setOnClickListener { finish() }
        findViewById<View>(R.id.ekycSubmit).setOnClickListener { send(Step.SUBMIT) }
        findViewById<View>(R.id.ekycSendOtp).setOnClickListener { send(Step.SEND_OTP) }
        findViewById<View>(R.id.ekycVerifyOtp).setOnClickListener { send(Step.VERIFY) }
        findViewById<View>(R.id.ekycCapture).setOnClickListener {
            // The capture button first asks for device info; onActivityResult then starts the
            // capture itself.
            startActivityForResult(Intent(Constants.CUSTOM_ACTION_INFO_FINGERPRINT), INFO_REQUEST)
        }
        viewModel.states.observe(this) { states ->
            stateSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, states.map { it.state })
        }
        lifecycleScope.launch { viewModel.state.collect { render(it) } }
        // Runs while step is still CHECK, so the states this produces are read by the CHECK branch
        // of render.
        viewModel.fetchStates()
    }

    private fun send(next: Step) {
        fields.forEach { (id, value) -> value.value = findViewById<EditText>(id).text.toString() }
        // getOrNull covers a list not yet loaded and no selection (position -1); in those cases
        // the state values keep what they held.
        viewModel.states.value?.getOrNull(stateSpinner.selectedItemPosition)?.let {
            viewModel.merchantState.value = it.state
            viewModel.merchantStateId.value = it.stateId
        }
        // Set before the call, so the states this request produces are read under the new step.
        step = next
        when (next) {
            Step.SUBMIT -> viewModel.submitKycDetails()
            // Only VERIFY reaches here, since the click listeners pass just SUBMIT, SEND_OTP and
            // VERIFY.
            Step.SEND_OTP -> viewModel.sendOtp()
            else -> viewModel.verifyOtp()
        }
    }

    private fun render(state: HomeViewState) {
        // The wait text shows while loading; otherwise the error message, or nothing, replaces it.
        message.text = if (state.isLoading) getString(R.string.ekyc_wait) else state.errorMessage.orEmpty()
        if (state.isLoading) return
        if (state.isErrorOccurred) {
            // An error in an earlier step leaves the screen open with its message, so the step can
            // be tried again; a refused eKYC ends the screen with that message.
            if (step == Step.EKYC) handBack(state.errorMessage.orEmpty())
            return
        }
        when (step) {
            // In CHECK, the onboarding-submission flag leads to the OTP part. Failing that, the
            // verify flag fills the inputs from the view model and shows the form.
            Step.CHECK -> if (state.isOnboardingSubmissionSuccessful) show(R.id.ekycSendOtpLayout)
            else if (state.isVerifyOtpSuccessful) {
                fields.forEach { (id, value) -> findViewById<EditText>(id).setText(value.value) }
                val states = viewModel.states.value.orEmpty()
                // A state id with no match gives -1, which is coerced to the first entry.
                stateSpinner.setSelection(states.indexOfFirst { it.stateId == viewModel.merchantStateId.value }.coerceAtLeast(0))
                show(R.id.ekycForm)
            }
            // Once submitted, the check reads the merchant's record, which the hand-back needs.
            Step.SUBMIT -> if (state.isOnboardingSubmissionSuccessful) {
                // Returning to CHECK makes the next states go through the check branch.
                step = Step.CHECK
                viewModel.checkOnboarding()
            }
            Step.SEND_OTP -> if (state.isOtpSentSuccessful) show(R.id.ekycVerifyLayout)
            Step.VERIFY -> if (state.isVerifyOtpSuccessful) show(R.id.ekycCapture)
            Step.EKYC -> {
                val merchant = viewModel.onboardingData.value
                // When there is no merchant record, each of the three ids is passed as null.
                SharedPref.getInstance().put(SharedPref.Key.MERCHANT_USERID, merchant?.merchantLoginId)
                SharedPref.getInstance().put(SharedPref.Key.MOBILE_NUMBER, merchant?.merchantPhoneNumber)
                SharedPref.getInstance().put(SharedPref.Key.SUPER_MERCHANTID, merchant?.superMerchantId)
                handBack(null)
            }
        }
    }

    private fun show(id: Int) {
        for (part in listOf(R.id.ekycForm, R.id.ekycSendOtpLayout, R.id.ekycVerifyLayout, R.id.ekycCapture)) {
            // Exactly one of the four parts is visible after each call.
            findViewById<View>(part).visibility = if (part == id) View.VISIBLE else View.GONE
        }
    }

    private fun handBack(failure: String?) {
        // RESULT_OK is set for both outcomes; the caller tells them apart by intent_status, and
        // intent_result carries the refusal or the done text.
        setResult(
            Activity.RESULT_OK, Intent()
                .putExtra("intent_status", if (failure == null) "success" else "failed")
                .putExtra("intent_result", failure ?: getString(R.string.ekyc_done))
        )
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result from either RD request stops the chain with a message and
        // leaves the step unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            message.setText(R.string.ekyc_capture_cancelled)
        } else if (requestCode == INFO_REQUEST) {
            when {
                // The DNC and DNR extras select the not-connected and not-registered messages, and
                // no capture is started.
                data.getStringExtra("DNC") != null -> message.setText(R.string.aeps_device_not_connected)
                data.getStringExtra("DNR") != null -> message.setText(R.string.aeps_device_not_registered)
                else -> {
                    // The parsed device info is kept in the view model for the eKYC call, and the
                    // capture is then started.
                    viewModel.deviceInfo.value = SplitXML().splitDeviceInfo(data.getStringExtra("DEVICE_INFO"))
                    startActivityForResult(
                        Intent(Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT).putExtra("PID_OPTIONS", PID_OPTIONS), CAPTURE_REQUEST
                    )
                }
            }
        } else if (requestCode == CAPTURE_REQUEST) {
            val pidData = data.getStringExtra("PID_DATA")
            val capture = SplitXML().splitCaptureResponse(pidData)
            // A capture counts only when its session key, hmac and PID data are all present;
            // otherwise the RD error info, or the re-init message, is shown.
            if (capture != null && listOf(capture.sessionKey, capture.hmac, capture.piddata).all { !it.isNullOrBlank() }) {
                // Set before ekyc, so render treats the reply as the final step.
                step = Step.EKYC
                viewModel.ekyc(capture, pidData)
            } else {
                message.text = capture?.errInfo ?: getString(R.string.aeps_reinit)
            }
        }
    }
}
