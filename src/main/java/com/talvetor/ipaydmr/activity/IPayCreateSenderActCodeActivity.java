package com.talvetor.ipaydmr.activity;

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
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lordafen.scandata.Constants;
import com.lordafen.scandata.ScanFingerprintDataActivity;
import com.lordafen.scandata.SettingResponse;
import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.fancydialog.Animation;
import com.talvetor.fancydialog.FancyAlertDialogListener;
import com.talvetor.fancydialog.FancyAlertDialogs;
import com.talvetor.fancydialog.Icon;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayRemitterRegistrationRequest;
import com.talvetor.ipaydmr.model.IPayRegistrationFields;
import com.talvetor.ipaydmr.utils.IPayConstant;
import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.service.LocationUpdatesService;
import com.talvetor.utils.OkhttpUtil;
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
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import sweet.SweetAlertDialog;

/**
 * Acts both as the click handler for its own buttons and as the RequestListener handed to the
 * request classes, so button taps and server replies are both routed back into this one activity
 * and its shared fields.
 */
public class IPayCreateSenderActCodeActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    /**
     * Used as the breadcrumb message in Crashlytics logs before an exception is recorded, so crash
     * reports show which screen failed.
     */
    public static final String TAG = IPayCreateSenderActCodeActivity.class.getSimpleName();
    public Context CONTEXT;
    public SessionManager session;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog pDialog;
    public Toolbar toolbar;

    /**
     * Fifteen generic input slots. Which ones are visible, their hints, input types, limits and
     * request keys all come from REGISTRATION, matched through the TEXT_FIELD names, and not from
     * the layout.
     */
    public EditText input_field1, input_field2, input_field3, input_field4, input_field5, input_field6, input_field7, input_field8, input_field9, input_field10;
    public EditText input_field11, input_field12, input_field13, input_field14, input_field15;
    public EditText inputOtp, inputUserName;
    /**
     * Each error label sits under its input. Validation makes it visible with a message, and a
     * passing value or an emptied field hides it again.
     */
    public TextView errorinputfield1, errorinputfield2, errorinputfield3, errorinputfield4, errorinputfield5, errorinputfield6, errorinputfield7, errorinputfield8, errorinputfield9, errorinputfield10,
            errorinputfield11, errorinputfield12, errorinputfield13, errorinputfield14, errorinputfield15, errorinputOtp, errorinputUserName;

    /**
     * Prefix for every length error. The field's server title is appended, so a field titled
     * "First Name" shows "Please enter the First Name" for both too-short and too-long input.
     */
    public String ERROR_MSG = "Please enter the ";
    /**
     * Selector keys for FieldData: the second argument is compared with these strings to pick
     * which property of the matching REGISTRATION entry is returned.
     */
    public String TITLE = "title";
    public String DEFAULTVALUE = "defaultvalue";
    public String TYPE = "type";
    public String PARAMETERNAME = "parametername";


    /**
     * Slot names that must equal the "name" of a server field entry. A slot whose name has no
     * enabled entry stays hidden and is skipped by validation and submission.
     */
    public String TEXT_FIELD1 = "field1";
    public String TEXT_FIELD2 = "field2";
    public String TEXT_FIELD3 = "field3";
    public String TEXT_FIELD4 = "field4";
    public String TEXT_FIELD5 = "field5";
    public String TEXT_FIELD6 = "field6";
    public String TEXT_FIELD7 = "field7";
    public String TEXT_FIELD8 = "field8";
    public String TEXT_FIELD9 = "field9";
    public String TEXT_FIELD10 = "field10";
    public String TEXT_FIELD11 = "field11";
    public String TEXT_FIELD12 = "field12";
    public String TEXT_FIELD13 = "field13";
    public String TEXT_FIELD14 = "field14";
    public String TEXT_FIELD15 = "field15";

    public LinearLayout otp;
    /**
     * Filtered copy of the server field list holding only enabled entries. It stays null until
     * getRegistrationField runs, and every lookup helper treats null or empty as "no such field".
     */
    public List<IPayRegistrationFields> REGISTRATION;

    public RadioGroup radioGroup;
    public RadioButton male, female;
    public String selectGender = "MALE";

    static {
        // Lets vector drawables be loaded from resources on older platform versions. Being static,
        // it runs once when the class loads, before any of this activity's layouts are inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Points at this activity once loadUI runs. It is passed to the remitter request classes so
     * their results reach onStatus.
     */
    public RequestListener requestListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden. requestFocus later switches the mode to always visible
        // when a validation error moves focus to an input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loadUI();
    }


    /**
     * Sets up the whole screen in one pass: the layout, the dialog and the session first, then the
     * field list, then each of the fifteen slots, the OTP block and the buttons, then the text
     * watchers, the service binding and the location prompts. Any exception stops the pass where
     * it happened and is recorded, leaving the rest of the screen unset.
     */
    public final void loadUI() {
        try {
            // The layout must be inflated before any findViewById call below, otherwise every
            // lookup returns null.
            setContentView(R.layout.activity_ipay_remitter);
            CONTEXT = this;
            requestListener = this;
            // Non-cancelable so the user cannot dismiss the wait dialog while a request is
            // running. Only hideDialog closes it, from onStatus or the KYC callbacks.
            pDialog = new ProgressDialog(CONTEXT);
            pDialog.setCancelable(false);

            toolbar = findViewById(R.id.toolbar);
            session = new SessionManager(getApplicationContext());
            // The title is set before setSupportActionBar because the toolbar becomes the action
            // bar at that call.
            toolbar.setTitle("Register Remitter");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            coordinatorLayout = findViewById(R.id.coordinator2);
            // Must run before the slot setup below: FieldCheck and FieldData read REGISTRATION,
            // and without this call every slot would be hidden. With an empty or null server list,
            // all fifteen slots are hidden and only the username and OTP remain.
            getRegistrationField();


            inputUserName = findViewById(R.id.input_username);
            // Prefills the username with the customer mobile stored in the session. Submission
            // sends the session value, not this field's text, as "mobile".
            inputUserName.setText(session.getPrefIPayCustomer());
            errorinputUserName = findViewById(R.id.errorinputUserName);

            input_field1 = findViewById(R.id.input_field1);
            errorinputfield1 = findViewById(R.id.errorinputfield1);
            // A slot is shown only when an enabled server field has the name "field1". Its hint is
            // the field title, and the default value is filled in unless it is empty or the
            // literal text "null". Only the types "text" and "numeric" change the keyboard; any
            // other type keeps the input type defined in the layout.
            if (FieldCheck(TEXT_FIELD1)) {
                findViewById(R.id.field1).setVisibility(View.VISIBLE);
                input_field1.setHint(FieldData(TEXT_FIELD1, TITLE));
                if (FieldData(TEXT_FIELD1, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD1, DEFAULTVALUE).equals("null")) {
                    input_field1.setText(FieldData(TEXT_FIELD1, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD1, TYPE).equals("text")) {
                    input_field1.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD1, TYPE).equals("numeric")) {
                    input_field1.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field1).setVisibility(View.GONE);
            }


            input_field2 = findViewById(R.id.input_field2);
            errorinputfield2 = findViewById(R.id.errorinputfield2);
            // Same scheme as slot 1. The container id field2, the input input_field2 and the label
            // errorinputfield2 must stay paired in the layout for the show, hide and error logic
            // to work.
            if (FieldCheck(TEXT_FIELD2)) {
                findViewById(R.id.field2).setVisibility(View.VISIBLE);
                input_field2.setHint(FieldData(TEXT_FIELD2, TITLE));
                if (FieldData(TEXT_FIELD2, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD2, DEFAULTVALUE).equals("null")) {
                    input_field2.setText(FieldData(TEXT_FIELD2, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD2, TYPE).equals("text")) {
                    input_field2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD2, TYPE).equals("numeric")) {
                    input_field2.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field2).setVisibility(View.GONE);
            }

            input_field3 = findViewById(R.id.input_field3);
            errorinputfield3 = findViewById(R.id.errorinputfield3);
            if (FieldCheck(TEXT_FIELD3)) {
                findViewById(R.id.field3).setVisibility(View.VISIBLE);
                input_field3.setHint(FieldData(TEXT_FIELD3, TITLE));
                if (FieldData(TEXT_FIELD3, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD3, DEFAULTVALUE).equals("null")) {
                    input_field3.setText(FieldData(TEXT_FIELD3, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD3, TYPE).equals("text")) {
                    input_field3.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD3, TYPE).equals("numeric")) {
                    input_field3.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field3).setVisibility(View.GONE);
            }

            input_field4 = findViewById(R.id.input_field4);
            errorinputfield4 = findViewById(R.id.errorinputfield4);
            // The hide branch uses GONE, not INVISIBLE, so a disabled slot also gives up its space
            // and the visible slots close up.
            if (FieldCheck(TEXT_FIELD4)) {
                findViewById(R.id.field4).setVisibility(View.VISIBLE);
                input_field4.setHint(FieldData(TEXT_FIELD4, TITLE));
                if (FieldData(TEXT_FIELD4, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD4, DEFAULTVALUE).equals("null")) {
                    input_field4.setText(FieldData(TEXT_FIELD4, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD4, TYPE).equals("text")) {
                    input_field4.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD4, TYPE).equals("numeric")) {
                    input_field4.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field4).setVisibility(View.GONE);
            }

            input_field5 = findViewById(R.id.input_field5);
            errorinputfield5 = findViewById(R.id.errorinputfield5);
            if (FieldCheck(TEXT_FIELD5)) {
                findViewById(R.id.field5).setVisibility(View.VISIBLE);
                input_field5.setHint(FieldData(TEXT_FIELD5, TITLE));
                if (FieldData(TEXT_FIELD5, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD5, DEFAULTVALUE).equals("null")) {
                    input_field5.setText(FieldData(TEXT_FIELD5, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD5, TYPE).equals("text")) {
                    input_field5.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD5, TYPE).equals("numeric")) {
                    input_field5.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field5).setVisibility(View.GONE);
            }

            input_field6 = findViewById(R.id.input_field6);
            errorinputfield6 = findViewById(R.id.errorinputfield6);
            if (FieldCheck(TEXT_FIELD6)) {
                findViewById(R.id.field6).setVisibility(View.VISIBLE);
                input_field6.setHint(FieldData(TEXT_FIELD6, TITLE));
                if (FieldData(TEXT_FIELD6, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD6, DEFAULTVALUE).equals("null")) {
                    input_field6.setText(FieldData(TEXT_FIELD6, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD6, TYPE).equals("text")) {
                    input_field6.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD6, TYPE).equals("numeric")) {
                    input_field6.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field6).setVisibility(View.GONE);
            }

            input_field7 = findViewById(R.id.input_field7);
            errorinputfield7 = findViewById(R.id.errorinputfield7);
            if (FieldCheck(TEXT_FIELD7)) {
                findViewById(R.id.field7).setVisibility(View.VISIBLE);
                input_field7.setHint(FieldData(TEXT_FIELD7, TITLE));
                // FieldData is called again for each property and each call rescans REGISTRATION,
                // so a field with several properties set costs several passes over the list.
                if (FieldData(TEXT_FIELD7, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD7, DEFAULTVALUE).equals("null")) {
                    input_field7.setText(FieldData(TEXT_FIELD7, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD7, TYPE).equals("text")) {
                    input_field7.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD7, TYPE).equals("numeric")) {
                    input_field7.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field7).setVisibility(View.GONE);
            }

            input_field8 = findViewById(R.id.input_field8);
            errorinputfield8 = findViewById(R.id.errorinputfield8);
            if (FieldCheck(TEXT_FIELD8)) {
                findViewById(R.id.field8).setVisibility(View.VISIBLE);
                input_field8.setHint(FieldData(TEXT_FIELD8, TITLE));
                if (FieldData(TEXT_FIELD8, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD8, DEFAULTVALUE).equals("null")) {
                    input_field8.setText(FieldData(TEXT_FIELD8, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD8, TYPE).equals("text")) {
                    input_field8.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD8, TYPE).equals("numeric")) {
                    input_field8.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field8).setVisibility(View.GONE);
            }

            input_field9 = findViewById(R.id.input_field9);
            errorinputfield9 = findViewById(R.id.errorinputfield9);
            if (FieldCheck(TEXT_FIELD9)) {
                findViewById(R.id.field9).setVisibility(View.VISIBLE);
                input_field9.setHint(FieldData(TEXT_FIELD9, TITLE));
                if (FieldData(TEXT_FIELD9, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD9, DEFAULTVALUE).equals("null")) {
                    input_field9.setText(FieldData(TEXT_FIELD9, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD9, TYPE).equals("text")) {
                    input_field9.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD9, TYPE).equals("numeric")) {
                    input_field9.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field9).setVisibility(View.GONE);
            }

            input_field10 = findViewById(R.id.input_field10);
            errorinputfield10 = findViewById(R.id.errorinputfield10);
            if (FieldCheck(TEXT_FIELD10)) {
                findViewById(R.id.field10).setVisibility(View.VISIBLE);
                input_field10.setHint(FieldData(TEXT_FIELD10, TITLE));
                if (FieldData(TEXT_FIELD10, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD10, DEFAULTVALUE).equals("null")) {
                    input_field10.setText(FieldData(TEXT_FIELD10, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD10, TYPE).equals("text")) {
                    input_field10.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD10, TYPE).equals("numeric")) {
                    input_field10.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field10).setVisibility(View.GONE);
            }

            input_field11 = findViewById(R.id.input_field11);
            errorinputfield11 = findViewById(R.id.errorinputfield11);
            if (FieldCheck(TEXT_FIELD11)) {
                findViewById(R.id.field11).setVisibility(View.VISIBLE);
                input_field11.setHint(FieldData(TEXT_FIELD11, TITLE));
                if (FieldData(TEXT_FIELD11, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD11, DEFAULTVALUE).equals("null")) {
                    input_field11.setText(FieldData(TEXT_FIELD11, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD11, TYPE).equals("text")) {
                    input_field11.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD11, TYPE).equals("numeric")) {
                    input_field11.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field11).setVisibility(View.GONE);
            }

            input_field12 = findViewById(R.id.input_field12);
            errorinputfield12 = findViewById(R.id.errorinputfield12);
            if (FieldCheck(TEXT_FIELD12)) {
                findViewById(R.id.field12).setVisibility(View.VISIBLE);
                input_field12.setHint(FieldData(TEXT_FIELD12, TITLE));
                if (FieldData(TEXT_FIELD12, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD12, DEFAULTVALUE).equals("null")) {
                    input_field12.setText(FieldData(TEXT_FIELD12, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD12, TYPE).equals("text")) {
                    input_field12.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD12, TYPE).equals("numeric")) {
                    input_field12.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field12).setVisibility(View.GONE);
            }

            input_field13 = findViewById(R.id.input_field13);
            errorinputfield13 = findViewById(R.id.errorinputfield13);
            if (FieldCheck(TEXT_FIELD13)) {
                findViewById(R.id.field13).setVisibility(View.VISIBLE);
                input_field13.setHint(FieldData(TEXT_FIELD13, TITLE));
                if (FieldData(TEXT_FIELD13, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD13, DEFAULTVALUE).equals("null")) {
                    input_field13.setText(FieldData(TEXT_FIELD13, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD13, TYPE).equals("text")) {
                    input_field13.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD13, TYPE).equals("numeric")) {
                    input_field13.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field13).setVisibility(View.GONE);
            }

            input_field14 = findViewById(R.id.input_field14);
            errorinputfield14 = findViewById(R.id.errorinputfield14);
            if (FieldCheck(TEXT_FIELD14)) {
                findViewById(R.id.field14).setVisibility(View.VISIBLE);
                input_field14.setHint(FieldData(TEXT_FIELD14, TITLE));
                if (FieldData(TEXT_FIELD14, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD14, DEFAULTVALUE).equals("null")) {
                    input_field14.setText(FieldData(TEXT_FIELD14, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD14, TYPE).equals("text")) {
                    input_field14.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD14, TYPE).equals("numeric")) {
                    input_field14.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field14).setVisibility(View.GONE);
            }

            input_field15 = findViewById(R.id.input_field15);
            errorinputfield15 = findViewById(R.id.errorinputfield15);
            // The last slot. A server list with more than fifteen enabled fields has no slot for
            // field16 onward, so those entries are never shown or sent.
            if (FieldCheck(TEXT_FIELD15)) {
                findViewById(R.id.field15).setVisibility(View.VISIBLE);
                input_field15.setHint(FieldData(TEXT_FIELD15, TITLE));
                if (FieldData(TEXT_FIELD15, DEFAULTVALUE).length() > 0 && !FieldData(TEXT_FIELD15, DEFAULTVALUE).equals("null")) {
                    input_field15.setText(FieldData(TEXT_FIELD15, DEFAULTVALUE));
                }
                if (FieldData(TEXT_FIELD15, TYPE).equals("text")) {
                    input_field15.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (FieldData(TEXT_FIELD15, TYPE).equals("numeric")) {
                    input_field15.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(R.id.field15).setVisibility(View.GONE);
            }

            otp = findViewById(R.id.otp);
            // The same "0" test on the verified flag decides here whether the OTP block is shown,
            // in validateOtp whether an OTP is required, and in RemitterRegistration whether "otp"
            // is sent, so all three stay in step.
            if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
                otp.setVisibility(View.VISIBLE);
            } else {
                otp.setVisibility(View.GONE);
            }

            inputOtp = findViewById(R.id.input_otp);
            errorinputOtp = findViewById(R.id.errorinputotp);

            // btn_sendotp is the submit button for the whole form. Its click runs every validation
            // and then RemitterRegistration.
            findViewById(R.id.btn_sendotp).setOnClickListener(this);
            findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);

            // The add button is not used on this screen and stays hidden.
            findViewById(R.id.btn_add).setVisibility(View.GONE);

            findViewById(R.id.btn_biometric).setOnClickListener(this);
            // The biometric button is wired but hidden. onStatus shows it only when the server
            // answers "KYC".
            findViewById(R.id.btn_biometric).setVisibility(View.GONE);

            // Watchers are attached after the username and the default values have been set, so
            // prefilled text does not trigger validation on first display. Only later edits run
            // the live checks.
            inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
            input_field1.addTextChangedListener(new MyTextWatcher(input_field1));
            input_field2.addTextChangedListener(new MyTextWatcher(input_field2));
            input_field3.addTextChangedListener(new MyTextWatcher(input_field3));
            input_field4.addTextChangedListener(new MyTextWatcher(input_field4));
            input_field5.addTextChangedListener(new MyTextWatcher(input_field5));
            input_field6.addTextChangedListener(new MyTextWatcher(input_field6));
            input_field7.addTextChangedListener(new MyTextWatcher(input_field7));
            input_field8.addTextChangedListener(new MyTextWatcher(input_field8));
            input_field9.addTextChangedListener(new MyTextWatcher(input_field9));
            input_field10.addTextChangedListener(new MyTextWatcher(input_field10));
            input_field11.addTextChangedListener(new MyTextWatcher(input_field11));
            input_field12.addTextChangedListener(new MyTextWatcher(input_field12));
            input_field13.addTextChangedListener(new MyTextWatcher(input_field13));
            input_field14.addTextChangedListener(new MyTextWatcher(input_field14));
            input_field15.addTextChangedListener(new MyTextWatcher(input_field15));

            // Binding is asynchronous: mService stays null until onServiceConnected runs, which is
            // why later calls check mService before asking for location updates.
            bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

            //---for location
            if (!checkPermissions()) {
                // Without fine location permission, a non-cancelable explainer dialog is shown
                // first. Its positive button triggers the runtime request, whose answer arrives in
                // onRequestPermissionsResult, and its negative button does nothing.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WHITE))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.location), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                if (!checkPermissions()) {
                                    requestPermissions();
                                }
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
            } else {
                // With permission already granted, only the device location switch is checked. If
                // it is off, the settings-resolution dialog is offered.
                if (!Common.isLocationEnabled(CONTEXT)) {
                    showSettingDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Requires the trimmed username to be at least ten characters. Empty input gets the "enter"
     * message and one to nine characters get the "valid" message. For example "98765" has length 5
     * and fails with the second message, while "9876543210" has length 10 and passes. On failure,
     * focus moves to the field and the keyboard is forced visible.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else if (inputUserName.getText().toString().trim().length() <= 9) {
                errorinputUserName.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else {
                errorinputUserName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    @SuppressLint("SetTextI18n")
    public final boolean validateField1() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD1)) {
                if (FieldCheck_Length(TEXT_FIELD1, "min") != 0 || FieldCheck_Length(TEXT_FIELD1, "max") != 0) {
                    if (input_field1.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD1, "min")) {
                        errorinputfield1.setText(ERROR_MSG + FieldData(TEXT_FIELD1, TITLE));
                        errorinputfield1.setVisibility(View.VISIBLE);
                        requestFocus(input_field1);
                        return false;
                    } else if (input_field1.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD1, "max")) {
                        errorinputfield1.setText(ERROR_MSG + FieldData(TEXT_FIELD1, TITLE));
                        errorinputfield1.setVisibility(View.VISIBLE);
                        requestFocus(input_field1);
                        return false;
                    } else {
                        errorinputfield1.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateField2() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD2)) {
                if (FieldCheck_Length(TEXT_FIELD2, "min") != 0 || FieldCheck_Length(TEXT_FIELD2, "max") != 0) {
                    if (input_field2.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD2, "min")) {
                        errorinputfield2.setText(ERROR_MSG + FieldData(TEXT_FIELD2, TITLE));
                        errorinputfield2.setVisibility(View.VISIBLE);
                        requestFocus(input_field2);
                        return false;
                    } else if (input_field2.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD2, "max")) {
                        errorinputfield2.setText(ERROR_MSG + FieldData(TEXT_FIELD2, TITLE));
                        errorinputfield2.setVisibility(View.VISIBLE);
                        requestFocus(input_field2);
                        return false;
                    } else {
                        errorinputfield2.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    @SuppressLint("SetTextI18n")
    public final boolean validateField3() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD3)) {
                if (FieldCheck_Length(TEXT_FIELD3, "min") != 0 || FieldCheck_Length(TEXT_FIELD3, "max") != 0) {
                    if (input_field3.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD3, "min")) {
                        errorinputfield3.setText(ERROR_MSG + FieldData(TEXT_FIELD3, TITLE));
                        errorinputfield3.setVisibility(View.VISIBLE);
                        requestFocus(input_field3);
                        return false;
                    } else if (input_field3.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD3, "max")) {
                        errorinputfield3.setText(ERROR_MSG + FieldData(TEXT_FIELD3, TITLE));
                        errorinputfield3.setVisibility(View.VISIBLE);
                        requestFocus(input_field3);
                        return false;
                    } else {
                        errorinputfield3.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateField4() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD4)) {
                if (FieldCheck_Length(TEXT_FIELD4, "min") != 0 || FieldCheck_Length(TEXT_FIELD4, "max") != 0) {
                    if (input_field4.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD4, "min")) {
                        errorinputfield4.setText(ERROR_MSG + FieldData(TEXT_FIELD4, TITLE));
                        errorinputfield4.setVisibility(View.VISIBLE);
                        requestFocus(input_field4);
                        return false;
                    } else if (input_field4.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD4, "max")) {
                        errorinputfield4.setText(ERROR_MSG + FieldData(TEXT_FIELD4, TITLE));
                        errorinputfield4.setVisibility(View.VISIBLE);
                        requestFocus(input_field4);
                        return false;
                    } else {
                        errorinputfield4.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * The length is taken after trim, so surrounding spaces never count. "  ab  " counts as 2
     * against the minimum.
     */
    public final boolean validateField5() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD5)) {
                if (FieldCheck_Length(TEXT_FIELD5, "min") != 0 || FieldCheck_Length(TEXT_FIELD5, "max") != 0) {
                    if (input_field5.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD5, "min")) {
                        errorinputfield5.setText(ERROR_MSG + FieldData(TEXT_FIELD5, TITLE));
                        errorinputfield5.setVisibility(View.VISIBLE);
                        requestFocus(input_field5);
                        return false;
                    } else if (input_field5.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD5, "max")) {
                        errorinputfield5.setText(ERROR_MSG + FieldData(TEXT_FIELD5, TITLE));
                        errorinputfield5.setVisibility(View.VISIBLE);
                        requestFocus(input_field5);
                        return false;
                    } else {
                        errorinputfield5.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * A hidden slot has no matching entry in REGISTRATION, so FieldCheck_IsMandatory returns false
     * and this check passes without reading the empty input.
     */
    public final boolean validateField6() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD6)) {
                if (FieldCheck_Length(TEXT_FIELD6, "min") != 0 || FieldCheck_Length(TEXT_FIELD6, "max") != 0) {
                    if (input_field6.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD6, "min")) {
                        errorinputfield6.setText(ERROR_MSG + FieldData(TEXT_FIELD6, TITLE));
                        errorinputfield6.setVisibility(View.VISIBLE);
                        requestFocus(input_field6);
                        return false;
                    } else if (input_field6.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD6, "max")) {
                        errorinputfield6.setText(ERROR_MSG + FieldData(TEXT_FIELD6, TITLE));
                        errorinputfield6.setVisibility(View.VISIBLE);
                        requestFocus(input_field6);
                        return false;
                    } else {
                        errorinputfield6.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Limits are looked up afresh on each call, so a change to REGISTRATION is picked up on the
     * next keystroke or submit.
     */
    public final boolean validateField7() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD7)) {
                if (FieldCheck_Length(TEXT_FIELD7, "min") != 0 || FieldCheck_Length(TEXT_FIELD7, "max") != 0) {
                    if (input_field7.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD7, "min")) {
                        errorinputfield7.setText(ERROR_MSG + FieldData(TEXT_FIELD7, TITLE));
                        errorinputfield7.setVisibility(View.VISIBLE);
                        requestFocus(input_field7);
                        return false;
                    } else if (input_field7.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD7, "max")) {
                        errorinputfield7.setText(ERROR_MSG + FieldData(TEXT_FIELD7, TITLE));
                        errorinputfield7.setVisibility(View.VISIBLE);
                        requestFocus(input_field7);
                        return false;
                    } else {
                        errorinputfield7.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    public final boolean validateField8() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD8)) {
                if (FieldCheck_Length(TEXT_FIELD8, "min") != 0 || FieldCheck_Length(TEXT_FIELD8, "max") != 0) {
                    if (input_field8.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD8, "min")) {
                        errorinputfield8.setText(ERROR_MSG + FieldData(TEXT_FIELD8, TITLE));
                        errorinputfield8.setVisibility(View.VISIBLE);
                        requestFocus(input_field8);
                        return false;
                    } else if (input_field8.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD8, "max")) {
                        errorinputfield8.setText(ERROR_MSG + FieldData(TEXT_FIELD8, TITLE));
                        errorinputfield8.setVisibility(View.VISIBLE);
                        requestFocus(input_field8);
                        return false;
                    } else {
                        errorinputfield8.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateField9() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD9)) {
                if (FieldCheck_Length(TEXT_FIELD9, "min") != 0 || FieldCheck_Length(TEXT_FIELD9, "max") != 0) {
                    if (input_field9.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD9, "min")) {
                        errorinputfield9.setText(ERROR_MSG + FieldData(TEXT_FIELD9, TITLE));
                        errorinputfield9.setVisibility(View.VISIBLE);
                        requestFocus(input_field9);
                        return false;
                    } else if (input_field9.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD9, "max")) {
                        errorinputfield9.setText(ERROR_MSG + FieldData(TEXT_FIELD9, TITLE));
                        errorinputfield9.setVisibility(View.VISIBLE);
                        requestFocus(input_field9);
                        return false;
                    } else {
                        errorinputfield9.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * Same rule as the other slots. Returning false here stops the submit chain in onClick before
     * fields 11 to 15 are checked.
     */
    public final boolean validateField10() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD10)) {
                if (FieldCheck_Length(TEXT_FIELD10, "min") != 0 || FieldCheck_Length(TEXT_FIELD10, "max") != 0) {
                    if (input_field10.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD10, "min")) {
                        errorinputfield10.setText(ERROR_MSG + FieldData(TEXT_FIELD10, TITLE));
                        errorinputfield10.setVisibility(View.VISIBLE);
                        requestFocus(input_field10);
                        return false;
                    } else if (input_field10.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD10, "max")) {
                        errorinputfield10.setText(ERROR_MSG + FieldData(TEXT_FIELD10, TITLE));
                        errorinputfield10.setVisibility(View.VISIBLE);
                        requestFocus(input_field10);
                        return false;
                    } else {
                        errorinputfield10.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateField11() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD11)) {
                if (FieldCheck_Length(TEXT_FIELD11, "min") != 0 || FieldCheck_Length(TEXT_FIELD11, "max") != 0) {
                    if (input_field11.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD11, "min")) {
                        errorinputfield11.setText(ERROR_MSG + FieldData(TEXT_FIELD11, TITLE));
                        errorinputfield11.setVisibility(View.VISIBLE);
                        requestFocus(input_field11);
                        return false;
                    } else if (input_field11.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD11, "max")) {
                        errorinputfield11.setText(ERROR_MSG + FieldData(TEXT_FIELD11, TITLE));
                        errorinputfield11.setVisibility(View.VISIBLE);
                        requestFocus(input_field11);
                        return false;
                    } else {
                        errorinputfield11.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    public final boolean validateField12() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD12)) {
                if (FieldCheck_Length(TEXT_FIELD12, "min") != 0 || FieldCheck_Length(TEXT_FIELD12, "max") != 0) {
                    if (input_field12.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD12, "min")) {
                        errorinputfield12.setText(ERROR_MSG + FieldData(TEXT_FIELD12, TITLE));
                        errorinputfield12.setVisibility(View.VISIBLE);
                        requestFocus(input_field12);
                        return false;
                    } else if (input_field12.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD12, "max")) {
                        errorinputfield12.setText(ERROR_MSG + FieldData(TEXT_FIELD12, TITLE));
                        errorinputfield12.setVisibility(View.VISIBLE);
                        requestFocus(input_field12);
                        return false;
                    } else {
                        errorinputfield12.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateField13() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD13)) {
                if (FieldCheck_Length(TEXT_FIELD13, "min") != 0 || FieldCheck_Length(TEXT_FIELD13, "max") != 0) {
                    if (input_field13.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD13, "min")) {
                        errorinputfield13.setText(ERROR_MSG + FieldData(TEXT_FIELD13, TITLE));
                        errorinputfield13.setVisibility(View.VISIBLE);
                        requestFocus(input_field13);
                        return false;
                    } else if (input_field13.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD13, "max")) {
                        errorinputfield13.setText(ERROR_MSG + FieldData(TEXT_FIELD13, TITLE));
                        errorinputfield13.setVisibility(View.VISIBLE);
                        requestFocus(input_field13);
                        return false;
                    } else {
                        errorinputfield13.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    public final boolean validateField14() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD14)) {
                if (FieldCheck_Length(TEXT_FIELD14, "min") != 0 || FieldCheck_Length(TEXT_FIELD14, "max") != 0) {
                    if (input_field14.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD14, "min")) {
                        errorinputfield14.setText(ERROR_MSG + FieldData(TEXT_FIELD14, TITLE));
                        errorinputfield14.setVisibility(View.VISIBLE);
                        requestFocus(input_field14);
                        return false;
                    } else if (input_field14.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD14, "max")) {
                        errorinputfield14.setText(ERROR_MSG + FieldData(TEXT_FIELD14, TITLE));
                        errorinputfield14.setVisibility(View.VISIBLE);
                        requestFocus(input_field14);
                        return false;
                    } else {
                        errorinputfield14.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateField15() {
        try {
            if (FieldCheck_IsMandatory(TEXT_FIELD15)) {
                if (FieldCheck_Length(TEXT_FIELD15, "min") != 0 || FieldCheck_Length(TEXT_FIELD15, "max") != 0) {
                    if (input_field15.getText().toString().trim().length() < FieldCheck_Length(TEXT_FIELD15, "min")) {
                        errorinputfield15.setText(ERROR_MSG + FieldData(TEXT_FIELD15, TITLE));
                        errorinputfield15.setVisibility(View.VISIBLE);
                        requestFocus(input_field15);
                        return false;
                    } else if (input_field15.getText().toString().trim().length() > FieldCheck_Length(TEXT_FIELD15, "max")) {
                        errorinputfield15.setText(ERROR_MSG + FieldData(TEXT_FIELD15, TITLE));
                        errorinputfield15.setVisibility(View.VISIBLE);
                        requestFocus(input_field15);
                        return false;
                    } else {
                        errorinputfield15.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * An OTP is required only while the remitter is unverified ("0"), and any non-empty trimmed
     * value passes. For a verified remitter the check passes and the OTP block is hidden again.
     */
    public final boolean validateOtp() {
        try {
            if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
                if (inputOtp.getText().toString().trim().length() < 1) {
                    errorinputOtp.setText(getString(R.string.err_msg_otp));
                    errorinputOtp.setVisibility(View.VISIBLE);
                    requestFocus(inputOtp);
                    return false;
                } else {
                    errorinputOtp.setVisibility(View.GONE);
                }
            } else {
                otp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * The keyboard is forced visible only when the view actually accepted focus, which undoes the
     * always-hidden mode set in onCreate.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_sendotp:
                    try {
                        // The checks run in order: username, fields 1 to 15, then OTP. The first
                        // failure shows its own error and focus, and the later checks are not run,
                        // so only one error appears per tap.
                        if (validateUserName()) {
                            if (validateField1()) {
                                if (validateField2()) {
                                    if (validateField3()) {
                                        if (validateField4()) {
                                            if (validateField5()) {
                                                if (validateField6()) {
                                                    if (validateField7()) {
                                                        if (validateField8()) {
                                                            if (validateField9()) {
                                                                if (validateField10()) {
                                                                    if (validateField11()) {
                                                                        if (validateField12()) {
                                                                            if (validateField13()) {
                                                                                if (validateField14()) {
                                                                                    if (validateField15()) {
                                                                                        if (validateOtp()) {
                                                                                            // The OTP text is passed even when the remitter is
                                                                                            // verified. RemitterRegistration then leaves it out
                                                                                            // of the request.
                                                                                            RemitterRegistration(inputOtp.getText().toString().trim());
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.btn_biometric:
                    try {
                        // The capture only starts when device location is on. Otherwise the
                        // settings-resolution dialog is offered, and the user must tap again after
                        // enabling location.
                        if (!Common.isLocationEnabled(CONTEXT)) {
                            showSettingDialog();
                        } else {
                            Biometric();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Sends the registration form when the network check passes. The map holds the token, the
     * session's customer mobile, the OTP (only while unverified), the reference key, the format
     * and one entry per visible slot, keyed by that field's server parameter name. The request URL
     * follows the session's DMR type, and the reply comes back through onStatus.
     */
    public final void RemitterRegistration(final String otp) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The wait dialog is shown before the map is built. onStatus hides it again once
                // the server answers.
                showDialog();
                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                map.put("mobile", session.getPrefIPayCustomer());
                if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
                    map.put("otp", otp);
                }
                map.put(AppConfig.REFERENCEKEY, session.getReferenceKey());
                map.put(AppConfig.FORMAT, AppConfig.JSON);

                // Values go into a HashMap, so two visible slots with the same parameter name
                // leave only the later slot's value in the request.
                if (FieldCheck(TEXT_FIELD1))
                    map.put(FieldData(TEXT_FIELD1, PARAMETERNAME), input_field1.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD2))
                    map.put(FieldData(TEXT_FIELD2, PARAMETERNAME), input_field2.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD3))
                    map.put(FieldData(TEXT_FIELD3, PARAMETERNAME), input_field3.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD4))
                    map.put(FieldData(TEXT_FIELD4, PARAMETERNAME), input_field4.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD5))
                    map.put(FieldData(TEXT_FIELD5, PARAMETERNAME), input_field5.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD6))
                    map.put(FieldData(TEXT_FIELD6, PARAMETERNAME), input_field6.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD7))
                    map.put(FieldData(TEXT_FIELD7, PARAMETERNAME), input_field7.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD8))
                    map.put(FieldData(TEXT_FIELD8, PARAMETERNAME), input_field8.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD9))
                    map.put(FieldData(TEXT_FIELD9, PARAMETERNAME), input_field9.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD10))
                    map.put(FieldData(TEXT_FIELD10, PARAMETERNAME), input_field10.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD11))
                    map.put(FieldData(TEXT_FIELD11, PARAMETERNAME), input_field11.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD12))
                    map.put(FieldData(TEXT_FIELD12, PARAMETERNAME), input_field12.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD13))
                    map.put(FieldData(TEXT_FIELD13, PARAMETERNAME), input_field13.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD14))
                    map.put(FieldData(TEXT_FIELD14, PARAMETERNAME), input_field14.getText().toString().trim());
                if (FieldCheck(TEXT_FIELD15))
                    map.put(FieldData(TEXT_FIELD15, PARAMETERNAME), input_field15.getText().toString().trim());

                // Only the two known DMR types send a request. Any other type sends nothing.
                if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                    IPayRemitterRegistrationRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_REMITTER_RESENDOTP_URL, map);
                } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {
                    IPayRemitterRegistrationRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.DMR6_REMITTER_RESENDOTP_URL, map);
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
     * Asks the server for the remitter's current details by mobile and outlet id. The outlet id is
     * read from the stored login response. The reply goes to onStatus like the registration reply,
     * so its status code drives the next step in the same way.
     */
    public final void QueryRegistration(String mobile) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                map.put("mobile", mobile);
                map.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
                map.put(AppConfig.FORMAT, AppConfig.JSON);
                if (session.getDMRType().equals(AppConfig.IPAY_TYPE)) {
                    IPayRemitterDetailsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_REMITTER_DETAILS_URL, map);
                } else if (session.getDMRType().equals(AppConfig.DMR6_TYPE)) {
                    IPayRemitterDetailsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.DMR6_REMITTER_DETAILS_URL, map);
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
    public void onStatus(String statusCode, String message) {
        try {
            hideDialog();
            if (statusCode.equals("TXN11")) {
                // The lookup uses the stored customer mobile, not the username field's text, and
                // its own reply comes back to this method.
                QueryRegistration(session.getPrefIPayCustomer());
            } else if (statusCode.equals("TXN")) {
                if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
                    // The verified flag is read at reply time, so a change to it stored while the
                    // request was running decides which screen opens.
                    startActivity(new Intent(CONTEXT, IPayCreateSenderIsVerifiedActivity.class));
                    ((Activity) CONTEXT).finish();
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                    ((Activity) CONTEXT).finish();
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if (statusCode.equals("IRN")) {
                // The dialog uses the success style even though it reports a failed registration.
                // Confirming restarts this activity and finishes the current one, so the form is
                // rebuilt from the field list.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(statusCode)
                        .setContentText("Remitter not registered correctly. Please submit registration data again.")
                        .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                Intent intent = new Intent(CONTEXT, IPayCreateSenderActCodeActivity.class);
                                ((Activity) CONTEXT).startActivity(intent);
                                ((Activity) CONTEXT).finish();
                                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        })
                        .show();
            } else if (statusCode.equals("RNF")) {
                startActivity(new Intent(CONTEXT, IPayCreateSenderActivity.class));
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (statusCode.equals("KYC")) {
                // Hides submit and shows the biometric button, so a retry after a cancelled
                // capture goes through the biometric click path. It then starts the capture flow
                // at once.
                findViewById(R.id.btn_sendotp).setVisibility(View.GONE);
                findViewById(R.id.btn_add).setVisibility(View.GONE);
                findViewById(R.id.btn_biometric).setVisibility(View.VISIBLE);
                Biometric();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Both helpers check the showing state first, so repeated show or hide calls from different
     * paths are harmless.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds REGISTRATION as new objects copied from each enabled entry of the shared static list,
     * so disabled entries never reach the lookups. It returns the same list it stores. A null or
     * empty source leaves an empty list, and an exception partway keeps the entries copied so far.
     */
    public final List<IPayRegistrationFields> getRegistrationField() {
        REGISTRATION = new ArrayList<>();
        try {
            if (IPayConstant.IPAY_REGISTRATIONFIELDS != null) {
                if (!IPayConstant.IPAY_REGISTRATIONFIELDS.isEmpty()) {
                    for (int i = 0; i < IPayConstant.IPAY_REGISTRATIONFIELDS.size(); i++) {
                        if (IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).isEnabled()) {
                            IPayRegistrationFields fields = new IPayRegistrationFields();
                            fields.setName(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getName());
                            fields.setTitle(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getTitle());
                            fields.setType(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getType());
                            fields.setIsmandatory(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).isIsmandatory());
                            fields.setMinlength(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getMinlength());
                            fields.setMaxlength(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getMaxlength());
                            fields.setValueformat(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getValueformat());
                            fields.setDefaultvalue(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getDefaultvalue());
                            fields.setEnabled(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).isEnabled());
                            fields.setParametername(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getParametername());
                            fields.setValidationregex(IPayConstant.IPAY_REGISTRATIONFIELDS.get(i).getValidationregex());
                            REGISTRATION.add(fields);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return REGISTRATION;
    }

    /**
     * Scans the whole list without stopping early, so if several entries share a name, the last
     * one wins. No match, or a null or empty list, gives false.
     */
    public final boolean FieldCheck(String KEY) {
        boolean status = false;
        try {
            if (REGISTRATION != null) {
                if (!REGISTRATION.isEmpty()) {
                    for (int i = 0; i < REGISTRATION.size(); i++) {
                        if (REGISTRATION.get(i).getName().equals(KEY))
                            status = REGISTRATION.get(i).isEnabled();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return status;
    }


    /**
     * Same scan as FieldCheck, reading the mandatory flag. A name with no enabled entry is treated
     * as optional.
     */
    public final boolean FieldCheck_IsMandatory(String KEY) {
        boolean status = false;
        try {
            if (REGISTRATION != null) {
                if (REGISTRATION.size() > 0) {
                    for (int i = 0; i < REGISTRATION.size(); i++) {
                        if (REGISTRATION.get(i).getName().equals(KEY))
                            status = REGISTRATION.get(i).isIsmandatory();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return status;
    }

    /**
     * Returns the server minimum for "min" and the maximum for "max". An unknown operator or an
     * unmatched name returns 0, which the validators read as "no limit" when both limits are 0.
     */
    public final int FieldCheck_Length(String KEY, String operator) {
        int length = 0;
        try {
            if (REGISTRATION != null) {
                if (REGISTRATION.size() > 0) {
                    for (int i = 0; i < REGISTRATION.size(); i++) {
                        if (REGISTRATION.get(i).getName().equals(KEY)) {
                            if (operator.equals("min"))
                                length = REGISTRATION.get(i).getMinlength();
                            else if (operator.equals("max"))
                                length = REGISTRATION.get(i).getMaxlength();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return length;
    }


    /**
     * Returns the chosen property of the last entry with this name, or "" when there is no match
     * or the selector matches none of the four keys. The caller receives whatever the model's
     * getter returns, so callers compare the default value with "null" as text.
     */
    public final String FieldData(String KEY, String operator) {
        String data = "";
        try {
            if (REGISTRATION != null) {
                if (REGISTRATION.size() > 0) {
                    for (int i = 0; i < REGISTRATION.size(); i++) {
                        if (REGISTRATION.get(i).getName().equals(KEY)) {
                            if (operator.equals(TITLE))
                                data = REGISTRATION.get(i).getTitle();
                            else if (operator.equals(TYPE))
                                data = REGISTRATION.get(i).getType();
                            else if (operator.equals(DEFAULTVALUE))
                                data = REGISTRATION.get(i).getDefaultvalue();
                            else if (operator.equals(PARAMETERNAME))
                                data = REGISTRATION.get(i).getParametername();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }


    /**
     * One watcher per input, remembering which view it serves so that afterTextChanged can pick
     * the matching validator. It is an inner class so it can reach the activity's fields and
     * validators directly.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Validates live after each edit. An emptied field only hides its error rather than
         * showing the "Please enter" message, so clearing a field is not flagged until the user
         * submits.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_username:
                        if (!inputUserName.getText().toString().trim().isEmpty()) {
                            validateUserName();
                        } else {
                            errorinputUserName.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_field1:
                        if (!input_field1.getText().toString().trim().isEmpty()) {
                            validateField1();
                        } else {
                            errorinputfield1.setVisibility(View.GONE);
                        }
                        break;


                    case R.id.input_field2:
                        if (!input_field2.getText().toString().trim().isEmpty()) {
                            validateField2();
                        } else {
                            errorinputfield2.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_field3:
                        if (!input_field3.getText().toString().trim().isEmpty()) {
                            validateField3();
                        } else {
                            errorinputfield3.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_field4:
                        if (!input_field4.getText().toString().trim().isEmpty()) {
                            validateField4();
                        } else {
                            errorinputfield4.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_field5:
                        if (!input_field5.getText().toString().trim().isEmpty()) {
                            validateField5();
                        } else {
                            errorinputfield5.setVisibility(View.GONE);
                        }
                        break;


                    case R.id.input_field6:
                        if (!input_field6.getText().toString().trim().isEmpty()) {
                            validateField6();
                        } else {
                            errorinputfield6.setVisibility(View.GONE);
                        }
                        break;


                    case R.id.input_field7:
                        if (!input_field7.getText().toString().trim().isEmpty()) {
                            validateField7();
                        } else {
                            errorinputfield7.setVisibility(View.GONE);
                        }
                        break;


                    case R.id.input_field8:
                        if (!input_field8.getText().toString().trim().isEmpty()) {
                            validateField8();
                        } else {
                            errorinputfield8.setVisibility(View.GONE);
                        }
                        break;


                    case R.id.input_field9:
                        if (!input_field9.getText().toString().trim().isEmpty()) {
                            validateField9();
                        } else {
                            errorinputfield9.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_field10:
                        if (!input_field10.getText().toString().trim().isEmpty()) {
                            validateField10();
                        } else {
                            errorinputfield10.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_field11:
                        if (!input_field11.getText().toString().trim().isEmpty()) {
                            validateField11();
                        } else {
                            errorinputfield11.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_field12:
                        if (!input_field12.getText().toString().trim().isEmpty()) {
                            validateField12();
                        } else {
                            errorinputfield12.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_field13:
                        if (!input_field13.getText().toString().trim().isEmpty()) {
                            validateField13();
                        } else {
                            errorinputfield13.setVisibility(View.GONE);
                        }
                        break;


                    case R.id.input_field14:
                        if (!input_field14.getText().toString().trim().isEmpty()) {
                            validateField14();
                        } else {
                            errorinputfield14.setVisibility(View.GONE);
                        }
                        break;


                    case R.id.input_field15:
                        if (!input_field15.getText().toString().trim().isEmpty()) {
                            validateField15();
                        } else {
                            errorinputfield15.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }


    /**
     * Handles two kinds of result: the fingerprint capture, under Constants.CAPTURE_DATA_REQUEST,
     * and the location settings resolution, under REQUEST_CHECK_SETTINGS. Other request codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == Constants.CAPTURE_DATA_REQUEST) {
                // The status starts as "USER CANCELLED" and the data as "", so a result with no
                // Intent or without these extras is reported as a cancellation.
                String statusCode = "USER CANCELLED";
                String fingerCaptureRawData = "";
                if (data != null) {
                    if (data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS) != null) {
                        statusCode = data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS);
                    }
                    if (data.getStringExtra(Constants.INTENTS.CAPTURE_DATA) != null) {
                        fingerCaptureRawData = data.getStringExtra(Constants.INTENTS.CAPTURE_DATA);
                    }
                }

                if (statusCode != null) {
                    if (statusCode.equals("SUCCESS")) {
                        // Stores the raw capture in the session first. The request body below
                        // reads it back through FINGER_CAPTURE_DATA_RESPONSE().raw, so this must
                        // happen before the thread starts.
                        session.setFingerCapture_Data(fingerCaptureRawData);
                        if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                            pDialog.setMessage(AppConfig.PLEASEWAIT);
                            showDialog();
                            // The JSON body is built on a worker thread, and enqueue then runs the
                            // call asynchronously. Any UI work from the callbacks must therefore
                            // go through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject map = new JSONObject();
                                    try {
                                        // The e-KYC body carries the customer mobile, outlet id,
                                        // captured data, Aadhaar number, reference key and device
                                        // location, all read from the session at send time.
                                        map.put("mobile", session.getPrefIPayCustomer());
                                        map.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
                                        map.put(AppConfig.CAPTUREDATA, session.FINGER_CAPTURE_DATA_RESPONSE().raw);
                                        map.put(AppConfig.AADHAARNUMBER, session.getRemitter_Aadhaarnumber());
                                        map.put(AppConfig.REFERENCEKEY, session.getReferenceKey());
                                        map.put(AppConfig.LATLONG, session.getDeviceLOC());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (AppConfig.LOG)
                                        Log.e("map : ", map.toString());
                                    // The token and format go in the query string, and the body is
                                    // the JSON text. For example, the URL ends with "?<token
                                    // key>=<token>&<format key>=<json value>".
                                    OkhttpUtil.getInstance().RawRequest(AppConfig.IPAY_REMITTER_KYC_URL + "?" + AppConfig.API_TOKEN + "=" + session.getUSER_API_TOKEN() + "&" + AppConfig.FORMAT + "=" + AppConfig.JSON, map.toString()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                                            // The OkHttp failure callback runs off the main
                                            // thread, so hiding the dialog and showing the toast
                                            // are posted to the UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideDialog();
                                                    Toast.makeText(IPayCreateSenderActCodeActivity.this, "onFailure." + e.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                            // Shown for a body that is empty, "null", "[]" or not
                                            // JSON.
                                            final Runnable serverError = new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideDialog();
                                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(getString(R.string.oops))
                                                            .setContentText(getString(R.string.server))
                                                            .show();
                                                }
                                            };
                                            String statuscode = "";
                                            String status = "";
                                            String responsestring = "";
                                            // The body can be read only once. When the body is
                                            // null, responsestring stays "", which falls through
                                            // to the server error below.
                                            if (response.body() != null)
                                                responsestring = response.body().string();
                                            if (AppConfig.LOG)
                                                Log.e("success........", "success" + responsestring);

                                            // Bodies that are empty, the literal "null" or "[]"
                                            // are not parsed and show the server error.
                                            if (!responsestring.equals("null") && !responsestring.isEmpty()) {
                                                if (!responsestring.equals("[]")) {
                                                    try {
                                                        JSONObject jsonRootObject = new JSONObject(responsestring);
                                                        // Missing keys leave statuscode and status as "". A
                                                        // reply without "statuscode" therefore takes the
                                                        // warning branch with an empty title.
                                                        if (jsonRootObject.has("statuscode")) {
                                                            statuscode = jsonRootObject.getString("statuscode");
                                                        }
                                                        if (jsonRootObject.has("status")) {
                                                            status = jsonRootObject.getString("status");
                                                        }
                                                        if (statuscode.equals("TXN")) {
                                                            // A copy is needed because the anonymous Runnable
                                                            // can only capture effectively final locals, and
                                                            // status is reassigned above.
                                                            String finalStatus = status;
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    hideDialog();
                                                                    Toast.makeText(CONTEXT, "KYC_UPDATE = " + finalStatus, Toast.LENGTH_LONG).show();
                                                                    // On success, the screen finishes only when the
                                                                    // shared balance listener is set. It is then told to
                                                                    // refresh "REMITTER_DETAILS" first. With no
                                                                    // listener, only the toast appears and the screen
                                                                    // stays open.
                                                                    BalUpdateListener listener = AppConfig.BALUPDATELISTENER_IPAY;
                                                                    if (listener != null) {
                                                                        listener.onUpdate(session, null, "REMITTER_DETAILS", "");
                                                                        ((Activity) CONTEXT).finish();
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            String finalStatuscode = statuscode;
                                                            String finalStatus = status;
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    hideDialog();
                                                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                                                            .setTitleText(finalStatuscode)
                                                                            .setContentText(finalStatus)
                                                                            .show();
                                                                }
                                                            });
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        // A body that is not valid JSON, such as an HTML
                                                        // error page, lands here and shows the generic
                                                        // server error.
                                                        runOnUiThread(serverError);
                                                    }
                                                } else
                                                    runOnUiThread(serverError);
                                            } else
                                                runOnUiThread(serverError);
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(getString(R.string.network_conn))
                                    .show();
                        }
                    } else {
                        // Any capture status other than "SUCCESS" is only shown as a toast and
                        // nothing is sent. For example, no returned data gives
                        // "CAPTURE_DATA_STATUS == USER CANCELLED".
                        Toast.makeText(this, "CAPTURE_DATA_STATUS == " + statusCode, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "USER CANCELLED", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQUEST_CHECK_SETTINGS) {
                switch (resultCode) {
                    // The user accepted the system dialog that turns location on, so updates are
                    // requested if the service is already bound.
                    case Activity.RESULT_OK:
                        if (mService != null) {
                            mService.requestLocationUpdates();
                        } else {
                            Toast.makeText(this, "Could not updates location.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    // If the dialog was cancelled and location is still off, it is offered again,
                    // so the user keeps being asked on each cancel.
                    case Activity.RESULT_CANCELED:
                        if (!Common.isLocationEnabled(CONTEXT)) {
                            showSettingDialog();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /*---------for location-----------*/
    public boolean mBound = false;
    /**
     * Set only while bound, through the connection below. Code that calls it outside
     * onServiceConnected checks for null first.
     */
    public LocationUpdatesService mService = null;
    /**
     * Request code matched in onRequestPermissionsResult. REQUEST_CHECK_SETTINGS is matched in
     * onActivityResult for the settings-resolution dialog.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    public static final int REQUEST_CHECK_SETTINGS = 100;
    // Monitors the state of the connection to the service.
    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's local binder, which assumes the service runs in
            // this app's process.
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

    /**
     * Checks only fine location. Coarse location alone counts as not granted.
     */
    public final boolean checkPermissions() {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The answer arrives asynchronously in onRequestPermissionsResult under
     * REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    public final void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppConfig.LOG) Log.e(TAG, "onRequestPermissionResult");
        // Only the first result is read, since only one permission is requested. A grant leads to
        // the location-on check, and a denial shows a persistent snackbar whose action opens the
        // app's system settings page.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConfig.LOG) Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!Common.isLocationEnabled(CONTEXT)) {
                    showSettingDialog();
                } else {
                    if (mService != null) {
                        mService.requestLocationUpdates();
                    } else {
                        Toast.makeText(this, "Could not updates location.", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Permission denied.
                Snackbar.make(findViewById(R.id.coordinator2), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE).setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Settings action opens the application details page for the package
                        // named in the Uri. FLAG_ACTIVITY_NEW_TASK starts it as its own task.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.talvetor", null);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }

    public SettingsClient mSettingsClient;
    public LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Asks Play services whether the current location settings satisfy a high-accuracy request. If
     * they do, updates start. If location can be turned on from a system dialog, that dialog is
     * shown and its answer comes back to onActivityResult under REQUEST_CHECK_SETTINGS. Other
     * failure codes are ignored.
     */
    public final void showSettingDialog() {
        mSettingsClient = LocationServices.getSettingsClient(CONTEXT);
        LocationRequest mLocationRequestHighAccuracy = new LocationRequest();

        // Intervals are in milliseconds: 1000 * 10 = 10000 ms, so updates every 10 seconds, and
        // never faster than 1000 * 5 = 5000 ms, 5 seconds apart.
        mLocationRequestHighAccuracy.setInterval(1000 * 10);
        mLocationRequestHighAccuracy.setFastestInterval(1000 * 5);
        mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequestHighAccuracy);
        mLocationSettingsRequest = builder.build();

        try {
            // Both listeners are tied to this activity, so Play services drops them when the
            // activity stops and they do not fire on a stopped screen.
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            mService.requestLocationUpdates();
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The failure is cast to ApiException to read its status code. Only
                            // RESOLUTION_REQUIRED is acted on.
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                // Location is off but can be turned on from a system dialog
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        rae.startResolutionForResult(IPayCreateSenderActCodeActivity.this, REQUEST_CHECK_SETTINGS);
                                    } catch (IntentSender.SendIntentException sie) {
                                    }
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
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
        // Unbinds only when a connection was made, since unbinding a connection that is not bound
        // throws. The flag is reset so onStart can bind again.
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }
        super.onStop();
    }

    /**
     * Starts the fingerprint capture for e-KYC. When the session's KYC charge is above zero, the
     * user first confirms a dialog showing the charge, for example "E-KYC Charge : ₹ 10". A charge
     * of "0" or "0.0" starts the capture at once. The capture screen gets the device list parsed
     * from the session JSON with Gson, and onActivityResult reads capture results under
     * Constants.CAPTURE_DATA_REQUEST.
     */
    public final void Biometric() {
        try {
            // A charge that cannot be parsed as a number throws, is recorded below, and no capture
            // screen opens.
            if (Double.parseDouble("0.0") < Double.parseDouble(session.getKyccharge())) {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(CONTEXT.getResources().getString(R.string.title))
                        .setMessage("E-KYC Charge : \u20B9 " + session.getKyccharge())
                        .setNegativeBtnText(CONTEXT.getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(CONTEXT.getResources().getString(R.string.Continue))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                ScanFingerprintDataActivity.Companion.startWithResult(
                                        IPayCreateSenderActCodeActivity.this,
                                        new Gson().fromJson(session.AepsDevicelist(), SettingResponse.class).getAepsdevicelist(),
                                        false,
                                        false,
                                        true);
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();
            } else {
                ScanFingerprintDataActivity.Companion.startWithResult(
                        this,
                        new Gson().fromJson(session.AepsDevicelist(), SettingResponse.class).getAepsdevicelist(),
                        false,
                        false,
                        true);
            }

            // This runs right after the dialog is built and does not wait for the user's choice,
            // so updates are requested whether the charge is accepted or declined.
            if (mService != null) {
                mService.requestLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
