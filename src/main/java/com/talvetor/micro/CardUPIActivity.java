/*
 * Runs a micro-ATM screen where the user picks cash withdrawal or balance enquiry, hands off to
 * the micro-ATM SDK's MicroAtmLoginScreen, and shows the result fields that screen returns. For a
 * withdrawal, the entered amount first goes to the server through MicroATMRequest, and onStatus
 * receives the reply; when the reply carries a non-empty TXN_ID, onStatus launches the SDK with
 * that id and the amount. A balance enquiry skips the server and launches the SDK straight away
 * with an id made from the session id and the current time. selectedRadioOption holds the chosen
 * type, is sent to the SDK as TYPE, and the SDK's outcome comes back in onActivityResult under
 * FINGPAY. Alongside this, the activity binds LocationUpdatesService, asks for fine-location
 * permission and prompts to turn location on, while the coordinates sent to the SDK are read from
 * the session.
 */
package com.talvetor.micro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.fancydialog.Animation;
import com.talvetor.fancydialog.FancyAlertDialogListener;
import com.talvetor.fancydialog.FancyAlertDialogs;
import com.talvetor.fancydialog.Icon;
import com.talvetor.listener.RequestListener;
import com.talvetor.service.LocationUpdatesService;
import com.welsaro.android.sdk.ekyc.SharedPref;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sweet.SweetAlertDialog;

/**
 * Serves as its own click listener for the two type buttons and btn_add, and as the
 * RequestListener that receives the server reply to CheckTransID in onStatus.
 */
public class CardUPIActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Request code for the fine-location permission prompt; onRequestPermissionsResult acts only
     * when this code comes back.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Request code passed to the location-settings resolution; when that returns RESULT_OK,
     * onActivityResult asks the bound service for location updates.
     */
    public static final int REQUEST_CHECK_SETTINGS = 100;
    public static final String TAG = CardUPIActivity.class.getSimpleName();
    /**
     * Request code for the SDK activity; onActivityResult reads the transaction extras only under
     * this code.
     */
    public static final int FINGPAY = 105;
    public static long BACK_PRESS;
    /**
     * Set in onCreate to this activity, so the progress dialog, toasts and alert dialogs built
     * from it attach to the activity's window rather than the application.
     */
    public Context CONTEXT;
    /**
     * Set to this activity in onCreate and passed to MicroATMRequest, which is how the server
     * reply reaches onStatus.
     */
    public RequestListener requestListener;
    /**
     * Non-cancelable progress dialog shown while the transaction-id request is in flight; onStatus
     * hides it before handling the reply.
     */
    public ProgressDialog pDialog;
    public Toolbar toolbar;
    public Button cashwith, balcheck;
    public LinearLayout cash_view;
    public SessionManager session;
    public EditText input_amount;
    public TextView errorinputAmt;
    public Common common;
    public double lat;
    public double lng;
    public LocationSettingsRequest mLocationSettingsRequest;
    public SettingsClient mSettingsClient;
    /**
     * Null until onServiceConnected runs and again after a disconnect, so callers must not assume
     * it is set right after bindService.
     */
    public LocationUpdatesService mService = null;
    /**
     * True only between onServiceConnected and either a disconnect or the unbind in onStop; onStop
     * uses it to decide whether to unbind.
     */
    public boolean mBound = false;

    /**
     * Stores the service instance from its LocalBinder on connect and clears it on disconnect,
     * keeping mService and mBound in step.
     */
    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A LocalBinder cast works only because the service runs in this process and returns
            // that binder from onBind.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };

    static {
        // Enables AppCompat's vector drawable support for resources; it sits in a static block so
        // it is set before this activity inflates any layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Result fields filled from the SDK's extras in onActivityResult; refersh blanks all of them
     * except MINI_STATEMENT.
     */
    public TextView TYPE, MINI_STATEMENT, TRANS_AMOUNT, BALANCE_AMOUNT, RRN, TRANS_TYPE, CARD_NAME, BANK_NAME, CARD_TYPE, TERMINAL_ID, FP_TRANS_ID, TRANS_ID, MESSAGE;
    public String TXN_ID = "";
    public String ORDER_ID = "0";
    public String DEEPLINK = "0";
    public String CALLBACK_URL = "0";
    /**
     * Transaction type chosen by the two buttons: 2 for cash withdrawal, the default matching the
     * initial highlight, and 4 for balance enquiry; getTypeString decodes the same codes.
     */
    public int selectedRadioOption = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens; requestFocus switches it to always
        // visible only when amount validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_card);
        CONTEXT = CardUPIActivity.this;
        requestListener = this;
        // Session supplies the API token, user id, merchant PIN and the stored latitude and
        // longitude used later in CheckTransID and startCardSwipe.
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.micro_atm));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        input_amount = findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);
        cash_view = findViewById(R.id.cash_view);
        cashwith = findViewById(R.id.cashwith);
        balcheck = findViewById(R.id.balcheck);


        // The withdrawal button starts highlighted (white text on the selector background) and
        // balance enquiry dimmed, matching the default selectedRadioOption of 2.
        cashwith.setTextColor(Color.WHITE);
        cashwith.setBackground(ContextCompat.getDrawable(this, R.drawable.abc_android_selector_iconcolor));

        balcheck.setTextColor(Color.BLACK);
        balcheck.setBackground(ContextCompat.getDrawable(this, R.drawable.abc_android_edittext_icon));

        findViewById(R.id.cashwith).setOnClickListener(this);
        findViewById(R.id.balcheck).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);

        // The result panel stays hidden until the SDK returns RESULT_OK, and refersh hides it
        // again when the type changes.
        findViewById(R.id.data_response).setVisibility(View.GONE);


        MESSAGE = findViewById(R.id.MESSAGE);
        TRANS_AMOUNT = findViewById(R.id.TRANS_AMOUNT);
        BALANCE_AMOUNT = findViewById(R.id.BALANCE_AMOUNT);
        RRN = findViewById(R.id.RRN);
        TRANS_TYPE = findViewById(R.id.TRANS_TYPE);
        TYPE = findViewById(R.id.TYPE);
        CARD_NAME = findViewById(R.id.CARD_NAME);
        BANK_NAME = findViewById(R.id.BANK_NAME);
        CARD_TYPE = findViewById(R.id.CARD_TYPE);
        TERMINAL_ID = findViewById(R.id.TERMINAL_ID);
        FP_TRANS_ID = findViewById(R.id.FP_TRANS_ID);
        TRANS_ID = findViewById(R.id.TRANS_ID);

        MINI_STATEMENT = findViewById(R.id.MINI_STATEMENT);

        // Binding is asynchronous: mService is still null when this call returns and is set later
        // by mServiceConnection.
        bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        // Without permission, the location-settings prompt waits for a grant in
        // onRequestPermissionsResult; with permission, it is shown only when location is switched
        // off.
        if (!checkPermissions()) {
            requestPermissions();
        } else {
            if (!Common.isLocationEnabled(CONTEXT)) {
                showSettingDialog();
            }
        }
    }

    /**
     * Hides the result panel and blanks each result field except MINI_STATEMENT, so switching
     * transaction type doesn't leave the previous transaction's details visible.
     */
    public final void refersh() {
        findViewById(R.id.data_response).setVisibility(View.GONE);
        MESSAGE.setText("");
        TRANS_AMOUNT.setText("");
        BALANCE_AMOUNT.setText("");
        RRN.setText("");
        TRANS_TYPE.setText("");
        TYPE.setText("");
        CARD_NAME.setText("");
        BANK_NAME.setText("");
        CARD_TYPE.setText("");
        TERMINAL_ID.setText("");
        FP_TRANS_ID.setText("");
        TRANS_ID.setText("");

    }

    //validation amount
    public final boolean validateAmount() {
        try {
            if (input_amount.getText().toString().trim().length() < 1) {
                errorinputAmt.setText(getString(R.string.err_msg_rbl_amt));
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(input_amount);
                return false;
            } else {
                errorinputAmt.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Raises the soft keyboard only if the view actually took focus, overriding the always-hidden
     * mode set in onCreate.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The two type buttons swap highlight, clear old results and set selectedRadioOption; btn_add
     * then starts the flow for whichever type is selected.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {


                case R.id.cashwith:
                    try {
                        refersh();
                        selectedRadioOption = 2;
                        // A withdrawal needs an amount, so the amount box is shown again after a
                        // balance enquiry hid it.
                        findViewById(R.id.edit_amount).setVisibility(View.VISIBLE);
                        cashwith.setTextColor(Color.WHITE);
                        findViewById(R.id.cashwith).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                        balcheck.setTextColor(Color.BLACK);
                        findViewById(R.id.balcheck).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    break;

                case R.id.balcheck:
                    try {
                        refersh();
                        selectedRadioOption = 4;
                        // A balance enquiry needs no amount, so the amount box is hidden and
                        // startCardSwipe later receives an empty amount.
                        findViewById(R.id.edit_amount).setVisibility(View.GONE);
                        cashwith.setTextColor(Color.BLACK);
                        findViewById(R.id.cashwith).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                        balcheck.setTextColor(Color.WHITE);
                        findViewById(R.id.balcheck).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    break;
                case R.id.btn_add:
                    // A withdrawal does not open the SDK here; it first asks the server for a
                    // transaction id, and the swipe starts from onStatus.
                    if (selectedRadioOption == 2) {
                        if (validateAmount()) {
                            CheckTransID(input_amount.getText().toString().trim());
                        }
                    } else if (selectedRadioOption == 4) {
                        // The id is the session id and the current milliseconds joined as text,
                        // e.g. id "17" at 1234 ms gives "171234".
                        startCardSwipe(session.getID() + System.currentTimeMillis(), "");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Sends the API token, the amount and the JSON format flag to the initiate-transaction URL
     * after showing the progress dialog. The reply arrives asynchronously in onStatus, which hides
     * the dialog. With no network, a warning appears and nothing is sent.
     */
    public final void CheckTransID(final String amount) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getString(R.string.please_wait));
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                MicroATMRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.INITIATE_FINGPAY_MATM_TXN_URL, params);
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
     * Code "0000" takes the parsing path; any other code opens a warning dialog titled with the
     * code, with the raw response as its message.
     */
    @Override
    public void onStatus(String code, String response) {
        try {
            hideDialog();
            if (code.equals("0000")) {
                // The literal text "null", an empty string and "[]" all count as no data and give
                // the generic try-again toast.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    String message = "", txnId = "";
                    // The reply must be a JSON object; any other array or malformed text throws
                    // JSONException, which the outer catch logs without telling the user.
                    JSONObject js = new JSONObject(response);
                    if (js.has("response_code")) {
                        js.getString("response_code");
                    }
                    if (js.has("response_msg")) {
                        message = js.getString("response_msg");
                    }
                    if (js.has("TXN_ID")) {
                        txnId = js.getString("TXN_ID");
                    }
                    // The swipe starts only when TXN_ID is present and non-empty; otherwise
                    // response_msg is toasted, e.g. {"response_msg":"Low balance"} shows " Low
                    // balance".
                    if (js.has("TXN_ID")) {
                        if (txnId.length() > 0) {
                            startCardSwipe(txnId, input_amount.getText().toString().trim());
                        } else {
                            Toast.makeText(CONTEXT, " " + message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(CONTEXT, " " + message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                }
            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(code).setMessage(response)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP).isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        }).OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        }).build();
            }
            // Clears the amount after every handled reply, error codes included, once
            // startCardSwipe has already taken its value.
            input_amount.setText("");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so a second call while the dialog is up doesn't show it twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so onStatus can call it even when the dialog was never shown.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fills the extras the SDK login screen reads: merchant user id, super merchant id and mobile
     * number from the SDK's SharedPref, the PIN and coordinates from the session, plus amount, id
     * and type. It then starts that screen for a result under FINGPAY.
     */
    public final void startCardSwipe(String txnId, String amount) {
        try {
            Intent fingpaymicro = new Intent(CONTEXT, MicroAtmLoginScreen.class);
            Bundle b = new Bundle();
            b.putString("MERCHANT_USERID", SharedPref.Companion.getInstance().getString(SharedPref.Key.MERCHANT_USERID).toString());
            b.putString("MERCHANT_PASSWORD", session.fingpay_merchantLoginPin());
            b.putString("AMOUNT", amount);
            b.putString("REMARKS", "remark testing transactions");
            b.putString("MOBILE_NUMBER", SharedPref.Companion.getInstance().getString(SharedPref.Key.MOBILE_NUMBER).toString());
            // The amount passed here is only a starting value that the SDK screen is told it may
            // edit; a balance enquiry passes an empty string.
            b.putBoolean("AMOUNT_EDITABLE", true);
            b.putString("TXN_ID", txnId);
            b.putString("SUPER_MERCHANTID", SharedPref.Companion.getInstance().getString(SharedPref.Key.SUPER_MERCHANTID).toString());
            b.putString("IMEI", "sampleImei");
            // Double.parseDouble throws if the stored latitude or longitude is null or not
            // numeric; the catch then logs it and the SDK screen is not opened.
            b.putDouble("LATITUDE", Double.parseDouble(session.getLatitude()));
            b.putDouble("LONGITUDE", Double.parseDouble(session.getLongitude()));
            b.putInt("MICROATM_MANUFACTURER", 2);
            // Sends the selected type code, 2 or 4, so the SDK runs the matching transaction.
            b.putInt("TYPE", this.selectedRadioOption);
            fingpaymicro.putExtras(b);
            // Reads the extras back from the intent so that, when AppConfig.LOG is on, each key
            // and value is logged before launch.
            Bundle bundle = fingpaymicro.getExtras();

            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // the merchant PIN is never written to the log
                    if (AppConfig.LOG)
                        Log.e("SimpleTAG", key + " : " + ("MERCHANT_PASSWORD".equals(key) ? "****" : bundle.get(key)));
                }
            }
            startActivityForResult(fingpaymicro, FINGPAY);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // data may be null, so the log line checks it before reading getDataString.
            if (AppConfig.LOG)
                Log.e("ID : ", requestCode + " resultCode = " + resultCode + " data = " + (data != null ? data.getDataString() : null));


            if (requestCode == FINGPAY) {
                // Any result code from the SDK other than RESULT_OK and RESULT_CANCELED shows
                // nothing.
                if (resultCode == Activity.RESULT_OK) {

                    // Shows the panel and fills it from the extras; absent extras fall back to
                    // false, 0 and type 2, and absent strings come back null.
                    findViewById(R.id.data_response).setVisibility(View.VISIBLE);
                    Boolean TRANS_STATUS = data.getBooleanExtra("TRANS_STATUS", false);
                    String MESSAGE_RESP = data.getStringExtra("MESSAGE");
                    Double TRANS_AMOUNT_RESP = data.getDoubleExtra("TRANS_AMOUNT", 0);
                    Double BALANCE_AMOUNT_RESP = data.getDoubleExtra("BALANCE_AMOUNT", 0);
                    String RRN_RESP = data.getStringExtra("RRN");
                    String TRANS_TYPE_RESP = data.getStringExtra("TRANS_TYPE");
                    int TYPE_RESP = data.getIntExtra("TYPE", 2);
                    String CARD_NAME_RESP = data.getStringExtra("CARD_NAME");
                    String BANK_NAME_RESP = data.getStringExtra("BANK_NAME");
                    String CARD_TYPE_RESP = data.getStringExtra("CARD_TYPE");
                    String TERMINAL_ID_RESP = data.getStringExtra("TERMINAL_ID");
                    String FP_TRANS_ID_RESP = data.getStringExtra("FP_TRANS_ID");
                    String TRANS_ID_RESP = data.getStringExtra("TRANS_ID");

                    if (TYPE_RESP == 7) {
                        data.getParcelableArrayListExtra("LIST");
                    }

                    MESSAGE.setText(MESSAGE_RESP);
                    // Uses the success colour only when TRANS_STATUS is true; false or a missing
                    // status uses the failure colour.
                    if (TRANS_STATUS) {
                        MESSAGE.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                    } else {
                        MESSAGE.setTextColor(Color.parseColor(AppConfig.FAILED));
                    }
                    // Amounts are prefixed with AppConfig.RUPEE_SIGN and printed through Double's
                    // toString, so a returned 500 shows as 500.0 after the sign.
                    TRANS_AMOUNT.setText(AppConfig.RUPEE_SIGN + TRANS_AMOUNT_RESP);
                    BALANCE_AMOUNT.setText(AppConfig.RUPEE_SIGN + BALANCE_AMOUNT_RESP);
                    RRN.setText(RRN_RESP);
                    TRANS_TYPE.setText(TRANS_TYPE_RESP);
                    // Turns the returned numeric type into a label, e.g. 4 becomes "BALANCE
                    // ENQUIRY"; unknown codes leave the field blank.
                    TYPE.setText(getTypeString(TYPE_RESP));
                    CARD_NAME.setText(CARD_NAME_RESP);
                    BANK_NAME.setText(BANK_NAME_RESP);
                    CARD_TYPE.setText(CARD_TYPE_RESP);
                    TERMINAL_ID.setText(TERMINAL_ID_RESP);
                    FP_TRANS_ID.setText(FP_TRANS_ID_RESP);
                    TRANS_ID.setText(TRANS_ID_RESP);

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled SDK screen produces this warning; both button handlers are
                    // empty, so the dialog only informs.
                    new FancyAlertDialogs.Builder(CONTEXT)
                            .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                            .setTitle(CONTEXT.getResources().getString(R.string.oops)).setMessage("Cancelled")
                            .setNegativeBtnText(getResources().getString(R.string.cancel))
                            .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                            .setPositiveBtnText(getResources().getString(R.string.ok))
                            .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                            .setAnimation(Animation.POP).isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {

                                }
                            }).OnNegativeClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    }).build();
                }

            } else if (requestCode == REQUEST_CHECK_SETTINGS) {
                // Only a user who accepted the settings change triggers location updates from the
                // bound service.
                if (resultCode == Activity.RESULT_OK) {
                    mService.requestLocationUpdates();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Returns the current state of the permissions needed.
     */
    public final boolean checkPermissions() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Prompt location permission if not given
     */
    public final void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            // The Snackbar is anchored to coordinator2 and stays until OK is tapped, which makes
            // the same request as the else branch.
            Snackbar.make(
                    findViewById(R.id.coordinator2),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(CardUPIActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    })
                    .show();
        } else {

            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and checked the "Don't ask again" checkbox.
            ActivityCompat.requestPermissions(CardUPIActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (AppConfig.LOG)
            Log.e(TAG, "onRequestPermissionResult");

        // Other request codes are passed to super only, and just the first grant result is read
        // because a single permission is requested.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConfig.LOG)
                    Log.e(TAG, "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, ask to turn location on if it is off
                if (!Common.isLocationEnabled(CONTEXT))
                    showSettingDialog();
            } else {
                // Notify the user via a SnackBar that they have rejected a core permission,
                // with an action that opens the app settings screen.
                Snackbar.make(
                        findViewById(R.id.coordinator2),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.talvetor", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Builds a high-accuracy request (10 s interval, 5 s fastest) solely to check the device
     * settings against it. Success does nothing further, and RESOLUTION_REQUIRED shows the system
     * dialog, whose answer returns to onActivityResult under REQUEST_CHECK_SETTINGS. Other status
     * codes leave the settings as they are.
     */
    public final void showSettingDialog() {
        mSettingsClient = LocationServices.getSettingsClient(CONTEXT);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        mLocationSettingsRequest = builder.build();
        try {
            // Listeners are registered with this activity, so they are removed when the activity
            // stops and do not fire into a stopped screen.
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        rae.startResolutionForResult(CardUPIActivity.this, REQUEST_CHECK_SETTINGS);
                                    } catch (IntentSender.SendIntentException sie) {
                                    }
                                    break;
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds again after a stop, which unbinds the service.
        bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mBound) {
            // Unbind from the service.
            unbindService(mServiceConnection);
            // Cleared here because unbindService does not trigger onServiceDisconnected, which
            // would otherwise be the only place resetting it.
            mBound = false;
        }

        super.onStop();
    }


    /**
     * Maps the SDK's numeric type codes to display labels, e.g. 2 to "CASH WITHDRAWAL" and 7 to
     * "MINI STATEMENT"; any code not listed returns an empty string.
     */
    public final String getTypeString(int type) {
        if (type == 2)
            return "CASH WITHDRAWAL";
        else if (type == 3)
            return "CASH DEPOSIT";
        else if (type == 4)
            return "BALANCE ENQUIRY";
        else if (type == 7)
            return "MINI STATEMENT";
        else if (type == 8)
            return "CHANGE PIN";
        else if (type == 9)
            return "CARD ACTIVATION";
        else if (type == 10)
            return "PIN RESET";
        else
            return "";
    }
}
