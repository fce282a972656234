/*
 * Collects a one-time code for one of four flows picked by MODE: adding a beneficiary, validating
 * one, removing one, or refunding a transaction. It then sends either that code or a resend
 * request to the server. onCreate copies the ids and mode from the launching intent into fields,
 * and for VAL_BEN it immediately asks for a fresh code. The submit button runs validateOtp and
 * then the flow's verify method, while the resend link calls resendOTP; each builds a parameter
 * map from the session and intent and picks an IPAY or DMR6 URL by the session's DMR type. Each
 * request is handed this activity as its RequestListener, and onStatus handles the replies, hiding
 * the progress dialog, updating BenCode or OTPREFERENCE, and returning to the beneficiary tabs
 * screen on success.
 */
package com.talvetor.ipaydmr.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRegisterValidateRequest;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRegistrationRequest;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRemoveValidateRequest;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayBeneficiaryResendOtpRequest;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayRefundResendOtpRequest;
import com.talvetor.ipaydmr.utils.IPayConstant;
import com.talvetor.listener.RequestListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

/**
 * Serves as its own click listener for the submit and resend controls and as the RequestListener
 * passed to every server call, so all replies arrive at onStatus on this same instance.
 */
public class IPayOTPActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = IPayOTPActivity.class.getSimpleName();
    /**
     * Holds this activity itself, which is why the casts to Activity before finish() succeed.
     */
    public Context CONTEXT;
    /**
     * Shared by all four request methods. onCreate makes it non-cancelable, so the user cannot
     * close it while a call is pending and only hideDialog takes it down.
     */
    public ProgressDialog pDialog;
    public CoordinatorLayout coordinatorLayout;
    public SessionManager session;
    public Snackbar snackbar;
    public EditText inputOTP;
    public TextView errorinputOTP, back, sendername, limit, re_otc;
    public Toolbar toolbar;
    /**
     * MODE decides every branch below. Its default "false" matches none of "ADD_BEN",
     * "VAL_BEN", "DEL" or "REFUND", so both buttons do nothing until an extra supplies a mode.
     */
    public String BenCode = "0", OTPREFERENCE = "0", MODE = "false", NO = "0";
    public Intent intent;
    /**
     * Set to this in onCreate and handed to each request class as the target for its reply.
     */
    public RequestListener requestListener;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; requestFocus switches the mode to
        // always visible only when the OTP field must be corrected.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_otp);
        CONTEXT = IPayOTPActivity.this;
        requestListener = this;

        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        back = findViewById(R.id.back);
        // The toolbar back label opens the tabs screen and finishes this one, the same as the back
        // callback registered at the end of onCreate.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                ((Activity) CONTEXT).finish();
            }
        });

        sendername = findViewById(R.id.sendername);
        limit = findViewById(R.id.limit);

        inputOTP = findViewById(R.id.input_otp);
        errorinputOTP = findViewById(R.id.errorinputOTP);
        re_otc = findViewById(R.id.re_otc);
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // When extras exist, each field takes the extra exactly as stored, and MODE is
                // read from the extra whose key is the string "false". A missing key yields null
                // rather than the field default, and a null BenCode or MODE makes the check below
                // throw. The catch swallows that, so the sender and limit labels are left unset.
                BenCode = (String) extras.get("beneficiary_id");
                OTPREFERENCE = (String) extras.get("otpReference");
                NO = (String) extras.get(AppConfig.IPAY_INTENT_NO);
                MODE = (String) extras.get("false");
            }

            // Only VAL_BEN asks for a code as soon as the screen opens; the other modes send one
            // only when the resend link is tapped.
            if (!BenCode.isEmpty() && MODE.equals("VAL_BEN")) {
                resendOTP(MODE);
            }

            // Joins the remitter name with the consumed amount in brackets: name "A" and consumed
            // "500" give "A ( " followed by RUPEE_SIGN, then "500 )".
            sendername.setText(session.getPref_IPAY_NAME() + " ( " + AppConfig.RUPEE_SIGN + session.getPref_IPAY_CONSUMEDLIMIT() + " )");
            // The remaining-limit string is parsed and printed as a Double, so "2500" shows as
            // "2500.0". A value that does not parse throws NumberFormatException, which the catch
            // below absorbs.
            limit.setText("Available Monthly Limit \u20b9 " +
                    Double.valueOf(session.getPref_IPAY_REMAININGLIMIT()).toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both controls share onClick, which tells them apart by view id.
        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);

        inputOTP.addTextChangedListener(new MyTextWatcher(inputOTP));

        // Back navigates to the beneficiary tabs screen
        onBackPressed(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                    ((Activity) CONTEXT).finish();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        try {
            // On submit nothing is sent unless validateOtp finds a non-blank code, and then MODE
            // chooses the verify call.
            if (view.getId() == R.id.btn_otc) {
                if (validateOtp()) {
                    // ADD_BEN and VAL_BEN both confirm through the same registration-validate
                    // call. MODE is forwarded so the request class can tell the two
                    // apart.
                    if (!BenCode.isEmpty() && MODE.equals("ADD_BEN")) {
                        ValidateBeneficiaryRegistration(inputOTP.getText().toString().trim());
                    } else if (!BenCode.isEmpty() && MODE.equals("VAL_BEN")) {
                        ValidateBeneficiaryRegistration(inputOTP.getText().toString().trim());
                    } else if (!BenCode.isEmpty() && MODE.equals("DEL")) {
                        // DEL confirms the removal with the code; on a TXN reply onStatus also
                        // drops the beneficiary from the cached list.
                        BeneficiaryRemove(inputOTP.getText().toString().trim());
                    } else if (!BenCode.isEmpty() && MODE.equals("REFUND")) {
                        // The refund check requires a reference. The default "0" passes, and a
                        // SEND reply to a resend replaces it with the server's value.
                        if (!OTPREFERENCE.isEmpty()) {
                            verifyrefundotp(inputOTP.getText().toString().trim());
                        }
                    }
                }
            } else if (view.getId() == R.id.re_otc) {
                // Resend passes the current mode through unchanged. resendOTP branches on the same
                // four names, so any other MODE sends nothing.
                if (!BenCode.isEmpty()) {
                    if (MODE.equals("ADD_BEN")) {
                        resendOTP("ADD_BEN");
                    } else if (MODE.equals("VAL_BEN")) {
                        resendOTP("VAL_BEN");
                    } else if (MODE.equals("DEL")) {
                        resendOTP("DEL");
                    } else if (MODE.equals("REFUND")) {
                        resendOTP("REFUND");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final boolean validateOtp() {
        try {
            // Only blankness is checked: "  " trims to empty and shows the error, while any
            // non-blank text passes whatever its length or characters.
            if (inputOTP.getText().toString().trim().isEmpty()) {
                errorinputOTP.setText(getString(R.string.err_msg_rbl_otp));
                errorinputOTP.setVisibility(View.VISIBLE);
                requestFocus(inputOTP);
                return false;
            } else {
                // A passing code also hides any error left over from an earlier failed submit.
                errorinputOTP.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception counts as invalid, so the submit that called this sends nothing.
            return false;
        }
    }

    public final void requestFocus(View view) {
        // The keyboard mode switches to always visible only when the field actually takes focus,
        // overriding the always-hidden mode set in onCreate.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * A method to verify the beneficiary registration OTP with the server.
     */
    public final void ValidateBeneficiaryRegistration(final String Otp) {
        try {
            // Without a connection no dialog is shown and no request is made; only the warning
            // appears. The other request methods follow the same rule.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage(AppConfig.IPAY_OTP_VERIFY);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // Registration validation takes the reference key from getReferenceKeyTemp;
                // remitter_id is getPref_IPAY_ID, as in the resend and remove calls.
                params.put("remitter_id", session.getPref_IPAY_ID());
                params.put("beneficiary_id", BenCode);
                params.put("otp", Otp);
                // Bank and beneficiary details come straight from the launching intent, and
                // getStringExtra gives null for any absent key, which HashMap stores as a null
                // value.
                params.put("bankid", getIntent().getStringExtra("bankid"));
                params.put("benificiary_name", getIntent().getStringExtra("benificiary_name"));
                params.put("benificiary_mobile", getIntent().getStringExtra("benificiary_mobile"));
                params.put("benificiary_account_no", getIntent().getStringExtra("benificiary_account_no"));
                params.put("benificiary_ifsc", getIntent().getStringExtra("benificiary_ifsc"));
                params.put(AppConfig.REFERENCEKEY, session.getReferenceKeyTemp());
                params.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The session's DMR type picks the endpoint: IPAY_TYPE uses the IPAY validate URL
                // and DMR6_TYPE the DMR6 one, with identical parameters and MODE.
                if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                    IPayBeneficiaryRegisterValidateRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                            AppConfig.IPAY_BENEFICIARY_REGISTER_VALIDATE_URL, params, MODE);
                } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {
                    IPayBeneficiaryRegisterValidateRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                            AppConfig.DMR6_BENEFICIARY_REGISTER_VALIDATE_URL, params, MODE);
                }

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A method to request the user OTP again from the server.
     */
    public final void resendOTP(String mode) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                // REFUND asks for a new refund code keyed only by the transaction id held in
                // BenCode. onStatus stores a SEND reply's message as OTPREFERENCE, which
                // verifyrefundotp then sends.
                if (mode.equals("REFUND")) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();

                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    params.put(AppConfig.TXNID, BenCode);
                    params.put(AppConfig.FORMAT, AppConfig.JSON);

                    if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                        IPayRefundResendOtpRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                                AppConfig.IPAY_SEND_REFUND_OTP_URL, params);
                    } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {
                        IPayRefundResendOtpRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                                AppConfig.DMR6_SEND_REFUND_OTP_URL, params);
                    }

                } else if (mode.equals("ADD_BEN")) {
                    // ADD_BEN resends by submitting the full beneficiary details again with the
                    // session's main reference key, not the temp key used when validating.
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();

                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    // Both "mobile" and "benificiary_mobile" carry the same beneficiary mobile
                    // extra.
                    params.put("mobile", getIntent().getStringExtra("benificiary_mobile"));
                    params.put("bankid", getIntent().getStringExtra("bankid"));
                    params.put("benificiary_name", getIntent().getStringExtra("benificiary_name"));
                    params.put("benificiary_mobile", getIntent().getStringExtra("benificiary_mobile"));
                    params.put("benificiary_account_no", getIntent().getStringExtra("benificiary_account_no"));
                    params.put("benificiary_ifsc", getIntent().getStringExtra("benificiary_ifsc"));
                    params.put(AppConfig.REFERENCEKEY, session.getReferenceKey());
                    params.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
                    params.put(AppConfig.FORMAT, AppConfig.JSON);

                    // Under IPAY_TYPE the ADD_BEN resend goes through the registration request
                    // class and register URL, while under DMR6_TYPE it goes through the resend-OTP
                    // request class.
                    if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                        IPayBeneficiaryRegistrationRequest.getInstance(getApplicationContext()).serverRequest(
                                requestListener, AppConfig.IPAY_BENEFICIARY_REGISTER_URL, params);
                    } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {
                        IPayBeneficiaryResendOtpRequest.getInstance(getApplicationContext()).serverRequest(
                                requestListener, AppConfig.DMR6_BENEFICIARY_RESEND_OTP_URL, params);
                    }

                } else if (mode.equals("VAL_BEN")) {
                    // VAL_BEN and DEL build the same remitter, beneficiary and outlet parameters
                    // and differ only in the URL they post to.
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();

                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    params.put("remitter_id", session.getPref_IPAY_ID());
                    params.put("beneficiary_id", BenCode);
                    params.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
                    params.put(AppConfig.FORMAT, AppConfig.JSON);

                    if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                        IPayBeneficiaryResendOtpRequest.getInstance(getApplicationContext()).serverRequest(
                                requestListener, AppConfig.IPAY_BENEFICIARY_RESEND_OTP_URL, params);
                    } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {
                        IPayBeneficiaryResendOtpRequest.getInstance(getApplicationContext()).serverRequest(
                                requestListener, AppConfig.DMR6_BENEFICIARY_RESEND_OTP_URL, params);
                    }

                } else if (mode.equals("DEL")) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();

                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    params.put("remitter_id", session.getPref_IPAY_ID());
                    params.put("beneficiary_id", BenCode);
                    params.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
                    params.put(AppConfig.FORMAT, AppConfig.JSON);

                    if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                        // The DEL resend uses the resend-OTP request class but posts to the
                        // beneficiary remove URL, so asking for a new removal code goes through
                        // the remove endpoint.
                        IPayBeneficiaryResendOtpRequest.getInstance(getApplicationContext()).serverRequest(
                                requestListener, AppConfig.IPAY_BENEFICIARY_REMOVE_URL, params);
                    } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {

                        IPayBeneficiaryResendOtpRequest.getInstance(getApplicationContext()).serverRequest(
                                requestListener, AppConfig.DMR6_BENEFICIARY_REMOVE_URL, params);
                    }

                }
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*
     * Verify Refund Otp
     *
     */

    public final void verifyrefundotp(final String Otp) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage(AppConfig.IPAY_OTP_VERIFY);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // In REFUND mode BenCode holds the transaction id, OTPREFERENCE holds the
                // reference from the intent or the latest SEND reply, and NO holds the unique
                // reference id extra.
                params.put(AppConfig.TXNID, BenCode);
                params.put(AppConfig.TRANID, OTPREFERENCE);
                params.put(AppConfig.UNIQUEREFID, NO);
                params.put("otp", Otp);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // Verification uses the same refund request class as the resend; only the URL
                // differs between the two steps.
                if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                    IPayRefundResendOtpRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                            AppConfig.IPAY_VERIFY_REFUND_OTP_URL, params);
                } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {
                    IPayRefundResendOtpRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                            AppConfig.DMR6_VERIFY_REFUND_OTP_URL, params);

                }

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Clears the error as the user types. Non-blank text runs validateOtp, which hides it, and
     * blank text hides it directly, so the error only ever appears after a submit.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                // The id check would let this watcher serve other fields, but here it is attached
                // only to the OTP field.
                if (view.getId() == R.id.input_otp) {
                    if (!inputOTP.getText().toString().trim().isEmpty()) {
                        validateOtp();
                    } else {
                        errorinputOTP.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }


    /**
     * A method to verify the beneficiary removal OTP with the server.
     */
    public final void BeneficiaryRemove(final String Otp) {
        try {
            // Removal validation sends the temp reference key alongside the code, as registration
            // validation does.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage(AppConfig.IPAY_OTP_VERIFY);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("remitter_id", session.getPref_IPAY_ID());
                params.put("beneficiary_id", BenCode);
                params.put("otp", Otp);
                params.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
                params.put(AppConfig.REFERENCEKEY, session.getReferenceKeyTemp());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                    IPayBeneficiaryRemoveValidateRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                            AppConfig.IPAY_BENEFICIARY_REMOVE_VALIDATE_URL, params);
                } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {
                    IPayBeneficiaryRemoveValidateRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                            AppConfig.DMR6_BENEFICIARY_REMOVE_VALIDATE_URL, params);
                }

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String Status, String message) {
        try {
            // The progress dialog is dismissed before any status is examined, so every reply takes
            // it down, including unrecognised ones.
            hideDialog();
            // TXN means a verify step succeeded. For DEL the beneficiary is first removed from the
            // cached list, and confirming the dialog returns to the tabs screen.
            if (Status.equals("TXN")) {
                if (!BenCode.isEmpty() && MODE.equals("DEL")) {
                    BeneficiaryRemoveList(BenCode);
                }
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                                ((Activity) CONTEXT).finish();
                            }
                        })
                        .show();

                // The field is cleared right after the dialog is shown, and the watcher then only
                // hides the error.
                inputOTP.setText("");
            } else if (Status.equals("SEND")) {
                // SEND replaces the refund reference with the message, so the next refund verify
                // sends the new value.
                OTPREFERENCE = message;
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(CONTEXT.getResources().getString(R.string.otp_send))
                        .show();
            } else if (Status.equals("ADD")) {
                // ADD replaces BenCode with the message, so later validate, resend and remove
                // calls use the id from that reply.
                BenCode = message;
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(CONTEXT.getResources().getString(R.string.otp_send))
                        .show();
            } else {
                // Any other status is shown as a warning with the server's message, and the user
                // stays on this screen to retry or resend.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless, since each request method calls
     * showDialog before sending.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded the same way, so onStatus can call it on every reply even when the dialog is already
     * closed.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Removes only the first entry whose id equals benId, then returns at once so the loop never
     * continues over indexes shifted by the removal. Later duplicates stay, and an empty list or
     * no match leaves the list unchanged.
     */
    public final void BeneficiaryRemoveList(String benId) {
        try {
            if (!IPayConstant.IPAY_BENEFICIARYDETAIL.isEmpty()) {
                for (int i = 0; i < IPayConstant.IPAY_BENEFICIARYDETAIL.size(); i++) {
                    if (IPayConstant.IPAY_BENEFICIARYDETAIL.get(i).getId().equals(benId)) {
                        IPayConstant.IPAY_BENEFICIARYDETAIL.remove(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources load through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * An overload taking a Runnable, not the framework's onBackPressed(). It registers a callback
     * tied to this activity's lifecycle.
     */
    public void onBackPressed(final Runnable callback) {
        try {
            // The callback is created enabled, so every back press runs the given runnable instead
            // of the default finish; it is removed along with the activity's lifecycle.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    callback.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
