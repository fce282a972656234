/*
 * Runs a prepaid mobile recharge screen for one operator whose code, name and icon arrive as
 * intent extras. The user types a number or picks one from contacts, while the amount field is
 * read-only and only gets a value through onSelect. setMobileOP looks up the operator in tariff
 * JSON stored in the session, which fills OPCODE and OPNAME for launching PlanActivity with the
 * entered number. The recharge button validates operator, number and amount, asks for
 * confirmation, then sends the request through RechargeRequest. The outcome returns through the
 * RechargeListener callback onRecharge, which updates the stored balance and shows the result.
 */
package com.talvetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonCustomDialog;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RechargeListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.RechargeBean;
import com.talvetor.plan.activity.PlanActivity;
import com.talvetor.plan.model.TariffsOperatorBean;
import com.talvetor.plan.planlistener.SelectListener;
import com.talvetor.requestmanager.RechargeRequest;
import com.talvetor.utils.ImageUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fancydialog.FancyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sweet.SweetAlertDialog;

/**
 * Acts as its own click handler, recharge-result listener and plan-selection listener, so every
 * callback lands on this one instance.
 */
public class ROfferActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener , SelectListener {

    public static final String TAG = ROfferActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult to recognise the contact picker result.
     */
    public static final int REQUEST_CODE_PICK_CONTACTS = 1;

    public Context CONTEXT;
    public Common common;
    public SessionManager session;
    /**
     * opCode comes from the intent and is what the recharge request sends. OPCODE, OPNAME, SIMPLE
     * and ROFFER come from the tariff lookup in setMobileOP and stay empty until a match is found.
     */
    public String Type = "Recharge", selectoperator = "", opCode = "", url_icon = "", TYPE="MOBILE", OPCODE = "", OPNAME = "", SIMPLE="", ROFFER="";
    public TextView input_op;
    public TextView marqueetext, errorprepaidNumber, errorinputAmount, balance;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public EditText inputPrepaid, inputAmount;
    public Button recharge;
    public ImageView icon_img;
    public ProgressDialog pDialog;
    public RechargeListener rechargeListener;
    public RequestListener requestListener;
    /**
     * Rebuilt from scratch on each setMobileOP call.
     */
    public List<TariffsOperatorBean> TARIFFS;
    public View view;
    public SelectListener selectListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard closed when the screen opens; requestFocus later switches the mode to
        // always-visible when a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roffer);

        CONTEXT = ROfferActivity.this;
        // Handed to RechargeRequest so that the server response is delivered to onRecharge on this
        // activity.
        rechargeListener = this;
        selectListener = this;
        // The activity is stored in a static field until it is destroyed. onSelect is not called
        // from within this class.
        AppConfig.SELECTLISTENER_MOBILE = ROfferActivity.this;
        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        input_op = findViewById(R.id.input_op);
        errorprepaidNumber = findViewById(R.id.errorprepaidNumber);
        inputPrepaid = findViewById(R.id.input_prepaidnumber);
        errorinputAmount = findViewById(R.id.errorinputAmount);

        inputAmount = findViewById(R.id.input_amount);

        // The amount field is emptied, made unfocusable, disabled and given no key listener, so
        // the user cannot type into it; only setText calls such as the one in onSelect fill it.
        inputAmount.setText("");
        inputAmount.setFocusable(false);
        inputAmount.setEnabled(false);
        inputAmount.setCursorVisible(false);
        inputAmount.setKeyListener(null);
        inputAmount.setBackgroundColor(Color.TRANSPARENT);
        recharge = findViewById(R.id.recharge);

        // Any failure while reading extras is logged and the screen carries on with the field
        // defaults. If the OPCODE extra is absent, opCode is null and the equals call below throws
        // into this catch.
        try{
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                Type = (String) bundle.get(AppConfig.SELECTTYPE);
                opCode = (String) bundle.get(AppConfig.OPCODE);
                url_icon = (String) bundle.get(AppConfig.OPICON);
                selectoperator = (String) bundle.get(AppConfig.OPNAME);

                // The intent code "10001" selects tariff code "1" and "10002" selects tariff code
                // "5". For any other opCode, setMobileOP is not called, so OPCODE stays empty and
                // the R-offer icon keeps its layout visibility.
                if (opCode.equals("10001") || opCode.equals("10002")) {

                    if (opCode.equals("10001")) {

                        setMobileOP("1");

                    } else if (opCode.equals("10002")) {

                        setMobileOP("5");

                    } else {

                        findViewById(R.id.mdi_roffer).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        coordinatorLayout = findViewById(R.id.coordinatorprepaid);

        // Set up the Toolbar.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.R_OFFER);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueetext = findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        // A TextView only scrolls as a marquee while it is selected, so this line starts the
        // single-line notice moving.
        marqueetext.setSelected(true);


        balance = findViewById(R.id.balance);
        // The stored balance string is parsed as a Double before display, so "150" is shown as
        // "150.0" after the rupee sign.
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

        icon_img = findViewById(R.id.icon);
        ImageUtil.displayImage(icon_img, url_icon, null);
        input_op.setText(selectoperator);

        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);
        findViewById(R.id.mdi_roffer).setOnClickListener(this);

        // Both fields share one watcher class, which tells them apart by view id in onTextChanged.
        inputPrepaid.addTextChangedListener(new MyTextWatcher(inputPrepaid));
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));

        // Focuses the number field and, through requestFocus, makes the keyboard visible.
        requestFocus(inputPrepaid);
    }

    /**
     * Each case has its own try/catch and logs its own tag; the outer catch covers anything thrown
     * outside them.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.mdi_clipboard_account:

                    try {
                        // Opens the contact picker over phone numbers; the chosen entry is handled
                        // in onActivityResult under REQUEST_CODE_PICK_CONTACTS.
                        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(contactPickerIntent, REQUEST_CODE_PICK_CONTACTS);
                        // Clears the old number right away, so if the picker is cancelled the
                        // field stays empty.
                        inputPrepaid.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;

                case R.id.mdi_roffer:

                    try {
                        // PlanActivity is opened only for a number that passes validateNumber; the
                        // keyboard is hidden whether or not it passes.
                        if (validateNumber()) {

                            Intent newActivity = new Intent(CONTEXT, PlanActivity.class);
                            newActivity.putExtra(AppConfig.SELECTTYPE, AppConfig.TYPE_MOBILE);
                            newActivity.putExtra(AppConfig.SIMPLE_ROFFER, AppConfig.ROFFER);
                            // These are the tariff-list OPCODE and OPNAME from setMobileOP, not
                            // the opCode taken from the intent.
                            newActivity.putExtra(AppConfig.OPCODE, OPCODE);
                            newActivity.putExtra(AppConfig.OPNAME, OPNAME);
                            newActivity.putExtra(AppConfig.INPUT_NUMBER, inputPrepaid.getText().toString().trim());
                            ((Activity) CONTEXT).startActivity(newActivity);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                        // Hides the keyboard and resets the mode from always-visible, which
                        // requestFocus may have set, back to always-hidden.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;

                case R.id.recharge:

                    try {
                        // The checks short-circuit left to right, so only the first failing check
                        // shows its message: operator, then number, then amount.
                        if (validateOP() && validateNumber() && validateAmount()) {

                            // The confirmation dialog shows the amount as its title, the operator
                            // name as its subtitle and the number as its body; nothing is sent
                            // unless Continue is pressed.
                            new FancyAlertDialog.Builder(ROfferActivity.this)

                                    .setImageDrawable(icon_img.getDrawable())
                                    .setTextTitle(AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                                    .setTextSubTitle(selectoperator)
                                    .setBody(inputPrepaid.getText().toString().trim())

                                    .setNegativeColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveColor(R.color.green)
                                    .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {

                                            dialog.dismiss();

                                            // Sends the intent's opCode; the two extra fields
                                            // carry the four-letter text "null", not a Java null.
                                            onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "null", "null");
                                        }
                                    })
                                    .build()
                                    .show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Judged on the trimmed length only. An empty field shows err_msg_number, 1 to 9 characters
     * show err_v_msg_number, and 10 or more pass with no upper limit. For example "98765" fails
     * and "9876543210" passes. Each failure also refocuses the field.
     */
    public final boolean validateNumber() {
        try {
            if (inputPrepaid.getText().toString().trim().length() < 1) {
                errorprepaidNumber.setText(getString(R.string.err_msg_number));
                errorprepaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPrepaid);
                return false;
            } else if (inputPrepaid.getText().toString().trim().length() <= 9) {
                errorprepaidNumber.setText(getString(R.string.err_v_msg_number));
                errorprepaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPrepaid);
                return false;
            } else {
                errorprepaidNumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Only checks that some amount is present, and reports this with a warning dialog rather than
     * errorinputAmount. The text watcher calls it only for non-empty text, so the dialog can only
     * appear from the recharge button.
     */
    public final boolean validateAmount() {

        try {
            if (inputAmount.getText().toString().trim().length() < 1) {

                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.err_msg_selamount))
                        .show();

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Fails when the intent gave no operator code, either null or empty. Unlike the other
     * validators, an exception here also yields false.
     */
    public final boolean validateOP() {
        try {
            if (opCode == null || opCode.equals("")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Switches the keyboard mode only when the view actually took focus. The unfocusable amount
     * field returns false, so focusing it leaves the mode unchanged.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Method Recharge Call
     */
    public final void onRechargeCall(String mob_num, String amount, String opcode, String field1, String field2) {

        try {
            // Without a network connection no request is built and only a warning is shown.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The progress dialog is not cancelable, so it stays up until hideDialog runs at
                // the start of onRecharge.
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mob_num);
                params.put(AppConfig.OP, opcode);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FIELD1, field1);
                params.put(AppConfig.FIELD2, field2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The request runs through the shared RechargeRequest instance; its outcome comes
                // back to onRecharge through rechargeListener.
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);

            } else {

                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Method on Recharge
     */
    @Override
    public void onRecharge(String type, String message, RechargeBean rechargeBean) {

        try {
            // The progress dialog is dismissed first, whatever the outcome.
            hideDialog();

            // A "RECHARGE" type with a null bean skips this branch and also fails the "ERROR"
            // test, so it ends with the generic server message.
            if (type.equals("RECHARGE") && rechargeBean != null) {

                // SUCCESS, PENDING and FAILED all store the balance returned by the server and
                // refresh the label; any other status shows an error without touching the balance.
                if (rechargeBean.getStatus().equals("SUCCESS")) {

                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(CommonCustomDialog.errorCode(CONTEXT, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();

                } else if (rechargeBean.getStatus().equals("PENDING")) {

                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(rechargeBean.getRemark())
                            .show();

                } else if (rechargeBean.getStatus().equals("FAILED")) {

                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(CommonCustomDialog.errorCode(CONTEXT, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();

                } else {

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(CommonCustomDialog.errorCode(CONTEXT, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();
                }

                // Every RECHARGE result clears the number field; the amount field keeps its value.
                inputPrepaid.setText("");

            } else if (type.equals("ERROR")) {

                // An "ERROR" type shows the message text supplied by the callback.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    /**
     * Method to show pDialog
     */
    public final void showDialog() {
        // Guards against showing an already visible dialog a second time.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Method to hide pDialog
     */
    public final void hideDialog() {
        // Dismisses only when showing, so an extra call is harmless.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Activity Result
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(reqCode, resultCode, data);

            switch (reqCode) {
                case (REQUEST_CODE_PICK_CONTACTS):
                    if (resultCode == Activity.RESULT_OK) {
                        Uri contactData = data.getData();
                        // Queries the picked contact URI and reads the NUMBER column of the first
                        // row. The string "null" marks that no row was found, and in that case the
                        // field is left as it is.
                        Cursor c = CONTEXT.getContentResolver().query(contactData, null, null, null, null);
                        String num = "null";
                        if (c.moveToFirst()) {
                            num = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }

                        c.close();

                        if (!num.equals("null")) {
                            // Spaces and hyphens are removed before the length and prefix checks,
                            // so "+91 98765-43210" becomes "+919876543210".
                            num = num.replace(" ", "");
                            num = num.replace("-", "");

                            // Numbers of 8 characters or fewer are rejected with a toast. A length
                            // above 8 also guarantees that the 4-character prefix substring cannot
                            // go out of range.
                            if (num.length() > 8) {
                                String first = num.substring(0, 1);
                                String sec = num.substring(0, 3);
                                String third = num.substring(0, 4);

                                // The prefix checks run in this order. A leading "0" is dropped,
                                // so "09876543210" becomes "9876543210". "+910" is tested before
                                // "+91" so that its zero is dropped too. "+919876543210" matches
                                // "+91" and becomes "9876543210". Any other number is used
                                // unchanged.
                                if (first.equals("0")) {
                                    num = num.substring(1);
                                    inputPrepaid.setText(num);
                                } else if (third.equals("+910")) {
                                    num = num.substring(4);
                                    inputPrepaid.setText(num);
                                } else if (sec.equals("+91")) {
                                    num = num.substring(3);
                                    inputPrepaid.setText(num);
                                } else {
                                    inputPrepaid.setText(num);
                                }
                            } else {
                                Toast.makeText(CONTEXT, getString(R.string.err_msg_number_contact) + num, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oAR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /** TextWatcher */
    public class MyTextWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to; onTextChanged switches on its id.
         */
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {

                // Revalidates the number on each edit while it has text, and hides the error once
                // the field is emptied.
                case R.id.input_prepaidnumber:
                    try {
                        if (!inputPrepaid.getText().toString().trim().isEmpty()) {

                            validateNumber();
                        } else {
                            errorprepaidNumber.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_amount:
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // An amount of "0" is cleared. That setText fires this watcher again with
                        // empty text, which resets the button label.
                        if (inputAmount.getText().toString().trim().equals("0")) {
                            inputAmount.setText("");

                        } else {
                            // The button label shows the recharges text, two spaces, the rupee
                            // sign and the amount.
                            recharge.setText(getString(R.string.recharges) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        }
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                        recharge.setText(getString(R.string.recharges));
                    }

                    break;

                default:
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /** Method to set Mobile Operator */
    public final void setMobileOP(String code) {

        try {

            TARIFFS = new ArrayList<>();

            // The stored tariff JSON is parsed only when it is longer than one character, so an
            // empty value leaves TARIFFS empty.
            if (session.getTariffsMOBILE_OP().length() > 1) {

                JSONArray jsonArray = new JSONArray(session.getTariffsMOBILE_OP());

                for (int i = 0; i < jsonArray.length(); i++)
                {

                    // Each element needs operator, code, simple and roffer keys. A missing key
                    // throws a JSONException, which ends the method in the catch before any match
                    // is made, so the operator fields keep their earlier values.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    TariffsOperatorBean opBean = new TariffsOperatorBean();
                    opBean.setOperator(jsonObject.getString("operator"));
                    opBean.setCode(jsonObject.getString("code"));
                    opBean.setSimple(jsonObject.getString("simple"));
                    opBean.setRoffer(jsonObject.getString("roffer"));
                    TARIFFS.add(opBean);
                }
            }


            if (TARIFFS.size() > 0 && TARIFFS != null) {
                // The loop does not stop at the first match, so with duplicate codes the last
                // matching entry wins.
                for (int i = 0; i < TARIFFS.size(); i++) {
                    if (TARIFFS.get(i).getCode().equals(code)) {

                        OPNAME = TARIFFS.get(i).getOperator();
                        OPCODE = TARIFFS.get(i).getCode();
                        SIMPLE = TARIFFS.get(i).getSimple();
                        ROFFER = TARIFFS.get(i).getRoffer();

                    }
                }

                // The R-offer icon is shown only when a matching entry was found and its roffer
                // value is non-empty; otherwise it is hidden.
                if (OPCODE.length() > 0 && OPNAME.length() > 0) {

                    if (ROFFER.length() > 0) {
                        findViewById(R.id.mdi_roffer).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.mdi_roffer).setVisibility(View.GONE);
                    }

                } else {
                    findViewById(R.id.mdi_roffer).setVisibility(View.GONE);
                }

            } else {

                // With no tariffs at all, the operator fields are reset and the icon's visibility
                // is left unchanged.
                OPCODE = "";
                OPNAME = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onSelect(String amount, String operator, String code) {

        try {
            // Only the amount is used; operator and code are ignored. Setting the text fires the
            // amount watcher, which updates the recharge button label. The cursor is moved to the
            // end of the new text.
            if (amount != null && amount.length() > 0) {

                inputAmount.setText(amount);
                inputAmount.setSelection(inputAmount.getText().toString().trim().length());
                requestFocus(inputAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static field set in onCreate, unless a newer screen has taken it.
        if (AppConfig.SELECTLISTENER_MOBILE == this)
            AppConfig.SELECTLISTENER_MOBILE = null;
        super.onDestroy();
    }

}
