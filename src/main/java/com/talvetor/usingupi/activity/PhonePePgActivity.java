/*
 * Collects a top-up amount and balance type, asks the server for a payment order, and opens the
 * returned payment page in PhonePgWebActivity. Preset buttons fill the amount field, and the add
 * button validates it before CheckOrderID posts the token, type and amount through
 * UPIOrderIDRequest. onStatus parses the "ORDERID" reply, stores ORDER_ID and URL, and starts the
 * web screen for a result. The type field is shared by the radio group and the request.
 */
package com.talvetor.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RequestListener;
import com.talvetor.requestmanager.LoginRequest;
import com.talvetor.usingupi.UPIOrderIDRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sweet.SweetAlertDialog;

/**
 * Button clicks and server replies are both handled by this instance, through onClick and
 * onStatus.
 */
public class PhonePePgActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static long BACK_PRESS;
    public static final String TAG = PhonePePgActivity.class.getSimpleName();
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public EditText input_amount;
    public TextView errorinputAmt;
    public Toolbar toolbar;
    public Context CONTEXT;

    /**
     * Starts as "main" and is updated by the radio group; a checked id that matches neither button
     * leaves it unchanged.
     */
    public String type ="main";
    public RequestListener requestListener;
    public SessionManager session;
    public ProgressDialog pDialog;
    public Common common;

    /**
     * ORDER_ID and URL start as "0" and are overwritten on each parsed "ORDERID" reply.
     */
    public String ORDER_ID ="0";
    public String URL="0";

    public RadioButton main;
    public RadioButton dmr;
    public RadioGroup radiogroupdmr;
    public LinearLayout dmr_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts closed; requestFocus switches it to visible when the amount fails
        // validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pgphonepe);

        CONTEXT = PhonePePgActivity.this;
        requestListener = PhonePePgActivity.this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.addmoney));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        input_amount = findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);

        //initialization

        radiogroupdmr = findViewById(R.id.radiogroupdmr);

        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);
        // The two radio labels come from AppConfig constants rather than string resources.
        main.setText(AppConfig.MAIN);
        dmr.setText(AppConfig.DMR);
        //radio button selects the wallet type (main or dmr)
        radiogroupdmr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.main:

                        type = "main";
                        break;
                    case R.id.dmr:
                        type = "dmr";
                        break;

                }

            }
        });

        findViewById(R.id.five_hundred).setOnClickListener(this);
        findViewById(R.id.one_thousand).setOnClickListener(this);
        findViewById(R.id.two_thousand).setOnClickListener(this);
        findViewById(R.id.five_thousand).setOnClickListener(this);
        findViewById(R.id.ten_thousand).setOnClickListener(this);
        findViewById(R.id.twenty_thousand).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    /**
     * Checks only that the trimmed text is not empty: "0" and " 12 " pass, while "   " fails,
     * shows the error and focuses the field. Passing hides any earlier error, and an exception
     * counts as invalid.
     */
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
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;

    }

    /**
     * The keyboard mode changes only if the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Resource ids may not be compile-time constants in library modules, which lint flags in a
     * switch; the annotation silences that warning.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.five_hundred:

                    input_amount.setText("500");
                    // Moves the cursor to the end, for example position 3 after "500", so further
                    // typing appends to the preset.
                    input_amount.setSelection(input_amount.length());

                    break;

                case R.id.one_thousand:

                    input_amount.setText("1000");
                    input_amount.setSelection(input_amount.length());

                    break;
                case R.id.two_thousand:

                    input_amount.setText("2000");
                    input_amount.setSelection(input_amount.length());

                    break;
                case R.id.five_thousand:

                    input_amount.setText("5000");
                    input_amount.setSelection(input_amount.length());

                    break;
                case R.id.ten_thousand:

                    input_amount.setText("10000");
                    input_amount.setSelection(input_amount.length());

                    break;

                case R.id.twenty_thousand:
                    input_amount.setText("20000");
                    input_amount.setSelection(input_amount.length());

                    break;
                case R.id.btn_add:
                    if (validateAmount()) {
                        // The trimmed text is sent, so " 500 " goes out as "500", together with
                        // the currently selected type.
                        CheckOrderID(type,input_amount.getText().toString().trim());
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Verifies the user's session token with the server.
     */
    public final void userLogin() {
        // Sends the session user name, "1" and true with an empty parameter map to the
        // verify-token URL, without a spinner. Its reply also arrives in onStatus, where any
        // status other than "ORDERID" or "SUCCESS" shows a warning.
        try {
            // check internet connection
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(getApplicationContext())
                        .serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests a PhonePe order for the given wallet type and amount.
     */
    public final void CheckOrderID(String type,String amount) {

        // The spinner is shown only when online; offline, a warning appears and nothing is sent.
        try {
            // check internet connection
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getString(R.string.please_wait));
                showDialog();

                // For example, 500 on the main balance sends the token, type "main", amount "500"
                // and the JSON format constant.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                UPIOrderIDRequest.getInstance(CONTEXT)
                        .serverRequest(requestListener, AppConfig.GENERATE_ORORDER_PHONE_PE_URL, params);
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



    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("ORDERID")) {
                // The literal strings "null", "" and "[]" are treated as an empty reply and only
                // show a retry toast.
                if (!message.equals("null") && !message.equals("") && !message.equals("[]")) {
                    JSONObject object = new JSONObject(message);
                    if(object.has("orderid")){
                        ORDER_ID = object.getString("orderid");
                    }else{
                        ORDER_ID ="";
                    }

                    if(object.has("url")){
                        URL = object.getString("url");
                    }else{
                        // A missing "url" key falls back to a fixed address, so the length check
                        // below fails only when the server sends "url" as an empty string.
                        URL ="https://www.phonepe.com/";
                    }

                    if (URL.length() > 0) {
                        Intent intent = new Intent(CONTEXT, PhonePgWebActivity.class);
                        // The page address is passed under the AppConfig.TYPE extra key, and 4400
                        // is the request code that onActivityResult receives.
                        intent.putExtra(AppConfig.TYPE, URL);
                        startActivityForResult(intent, 4400);
                    } else {
                        Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                }

            } else if (!status.equals("SUCCESS")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(status)
                        .setContentText(message)
                        .show();
            }
            // The amount is cleared after every handled response. A JSON parse failure jumps to
            // the catch, keeps the typed amount and asks the user to try again.
            input_amount.setText("");
        } catch (Exception e) {
            Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }



    /**
     * Checking isShowing makes repeated calls harmless, and hideDialog below does the same for
     * closing.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen; the toolbar's navigation icon also ends up here.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to the superclass and records any error; the result code and data from the
        // web screen are not examined here.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }
}
