/*
 * Runs one verification service per screen. The tile id picks the endpoint, the parameter names
 * and the hints. A click checks the inputs and posts them with the session token through
 * DataRequest. onStatus then turns the reply into DataVer rows in DATA_VER for the adapter. URL,
 * KEY_ONE and KEY_TWO are the state that setForm writes and onClick reads. For 600, the send-OTP
 * reply rewrites them through form and stores the reference and hash that the verify call sends
 * back. Every click clears the earlier rows first.
 */
package com.talvetor.verificatation;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RequestListener;
import com.talvetor.requestmanager.DataRequest;
import com.talvetor.verificatation.model.AadhaarDemoGraphic;
import com.talvetor.verificatation.model.AadhaarOTPVerify;
import com.talvetor.verificatation.model.AadhaarPanVerify;
import com.talvetor.verificatation.model.AadhaarSendOTPVerify;
import com.talvetor.verificatation.model.AccountVerify;
import com.talvetor.verificatation.model.CardBinVerify;
import com.talvetor.verificatation.model.CompanySearch;
import com.talvetor.verificatation.model.DataVer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import sweet.SweetAlertDialog;

/**
 * One verification service, opened from a tile of VerificationOpActivity with the tile's name as
 * title and its id as type. It takes that service's input, refuses an empty one, calls the
 * service and shows what the reply holds as rows. The Aadhaar OTP service (600) takes
 * two steps: the number gets an OTP sent, the OTP then verifies it.
 */
public class VerificationPageActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = VerificationPageActivity.class.getSimpleName();

    public Context CONTEXT;
    public SessionManager session;
    public ProgressDialog pDialog;
    public Toolbar toolbar;
    public EditText input_one, input_two;
    public TextView errorinput;
    /**
     * OTP_REFERENCE_ID and HASH start empty, are set from the send-OTP reply, and are sent only
     * with the verify-OTP call.
     */
    public String TITLE, TYPE, URL, KEY_ONE, KEY_TWO, OTP_REFERENCE_ID = "", HASH = "";
    /**
     * The list handed to DataAdapter; this class only changes it in place and then calls
     * notifyDataSetChanged.
     */
    public List<DataVer> DATA_VER = new ArrayList<>();
    public DataAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificationpage);
        CONTEXT = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancellable, so the user cannot dismiss it while a request runs; onStatus dismisses
        // it on every reply.
        pDialog.setCancelable(false);

        TITLE = getIntent().getStringExtra(AppConfig.TITLE);
        TYPE = getIntent().getStringExtra(AppConfig.SELECTTYPE);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        input_one = findViewById(R.id.input_one);
        input_two = findViewById(R.id.input_two);
        errorinput = findViewById(R.id.errorinput);
        // Runs after the inputs are found, because form sets their hints and input_two's
        // visibility.
        setForm();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
        // The adapter is also given TYPE, so it can vary by service.
        adapter = new DataAdapter(CONTEXT, DATA_VER, TYPE);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_verify).setOnClickListener(this);
    }

    /** The service's endpoint and its inputs: the parameter each goes under and its hint. */
    public final void setForm() {
        // Services with a second input (602, 603 and 705) pass its key and hint; all the others
        // pass null and 0, so input_two stays hidden.
        switch (TYPE) {
            case "600": form(AppConfig.VERIFY_AADHAAR_SEND_OTP_URL, AppConfig.AADHAARNUMBERS, R.string.hint_aadhaar, null, 0); break;
            case "602": form(AppConfig.AADHAAR_DEMO_GRAPHIC_URL, AppConfig.AADHAARNUMBERS, R.string.hint_aadhaar, AppConfig.NAME, R.string.hint_name); break;
            case "603": form(AppConfig.AADHAAR_PAN_STATUS_URL, AppConfig.AADHAARNUMBERS, R.string.hint_aadhaar, AppConfig.PAN, R.string.hint_pan); break;
            case "604": form(AppConfig.VERIFY_VOTERID_URL, AppConfig.ID_NUMBER, R.string.hint_epic, null, 0); break;
            case "605": form(AppConfig.VERIFY_DL_URL, AppConfig.ID_NUMBER, R.string.hint_dl, null, 0); break;
            case "708": form(AppConfig.VERIFY_RC_URL, AppConfig.ID_NUMBER, R.string.hint_rc, null, 0); break;
            case "606": form(AppConfig.VERIFY_DIN_URL, AppConfig.ID_NUMBER, R.string.hint_din, null, 0); break;
            case "607": form(AppConfig.VERIFY_CARDBIN_URL, AppConfig.BINNUMBER, R.string.hint_bin, null, 0); break;
            case "608": form(AppConfig.VERIFY_COMPANY_URL, AppConfig.COMPANYIDENTITYNUMBER, R.string.hint_cin, null, 0); break;
            case "701": form(AppConfig.COMPANY_NAME_URL, AppConfig.COMPANYNAME, R.string.hint_company_name, null, 0); break;
            case "702": form(AppConfig.IFSC_LOOKUP_URL, AppConfig.IFSC_LOOKUP, R.string.hint_ifsc, null, 0); break;
            case "703": form(AppConfig.GST_BY_PAN_URL, AppConfig.PAN, R.string.hint_pan, null, 0); break;
            case "704": form(AppConfig.VERIFY_UDYOG_AADHAAR_URL, AppConfig.UDYAMNUMBER, R.string.hint_udyam, null, 0); break;
            case "705": form(AppConfig.VERIFY_BANK_AC_URL, AppConfig.ACCOUNTNUMBER, R.string.hint_account, AppConfig.BANKIFSC, R.string.hint_ifsc); break;
            case "706": form(AppConfig.VERIFY_GSTIN_URL, AppConfig.GSTNUMBER, R.string.hint_gstin, null, 0); break;
            case "707": form(AppConfig.VERIFY_PAN_URL, AppConfig.PAN, R.string.hint_pan, null, 0); break;
        }
    }

    /**
     * Only ever shows input_two, never hides it. A second call, such as the switch from send-OTP
     * to verify-OTP for 600, keeps the first input's text and replaces the endpoint and keys.
     */
    public final void form(String url, String keyOne, int hintOne, String keyTwo, int hintTwo) {
        URL = url;
        KEY_ONE = keyOne;
        KEY_TWO = keyTwo;
        input_one.setHint(hintOne);
        if (keyTwo != null) {
            input_two.setHint(hintTwo);
            input_two.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The earlier result is cleared even when the new input is then refused.
        DATA_VER.clear();
        adapter.notifyDataSetChanged();
        String one = input_one.getText().toString().trim();
        String two = input_two.getText().toString().trim();
        // a VPA names its bank itself, so only an account number needs the IFSC
        boolean needsTwo = KEY_TWO != null && !(TYPE.equals("705") && one.contains("@"));
        // The first input is checked before the second. For 705 with "name@bank" in the first
        // input, needsTwo is false, so an empty IFSC passes.
        EditText wrong = one.isEmpty() ? input_one : needsTwo && two.isEmpty() ? input_two : null;
        if (wrong != null) {
            // The message names the refused field by its hint, such as err_msg_verify followed by
            // the IFSC hint.
            errorinput.setText(getString(R.string.err_msg_verify) + " " + wrong.getHint());
            errorinput.setVisibility(View.VISIBLE);
            wrong.requestFocus();
            return;
        }
        errorinput.setVisibility(View.GONE);
        // Checked after validation, so a bad input is reported even when offline.
        if (!CommonsObjects.networkCheck.checkNow(CONTEXT)) {
            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(KEY_ONE, one);
        if (KEY_TWO != null) {
            // KEY_TWO is sent even when empty, as for a VPA under 705.
            params.put(KEY_TWO, two);
        }
        // True only after a send-OTP reply has switched the form, so only the second 600 call
        // carries the reference and hash.
        if (URL.equals(AppConfig.VERIFY_AADHAAR_VERIFY_OTP_URL)) {
            params.put(AppConfig.OTPREFERENCEID, OTP_REFERENCE_ID);
            params.put(AppConfig.HASH, HASH);
        }
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.show();
        // The reply comes back to onStatus through RequestListener.
        DataRequest.getInstance(CONTEXT).serverRequest(this, URL, params);
    }

    @Override
    public void onStatus(String code, String message) {
        pDialog.dismiss();
        try {
            // Any code other than TXN is shown as a dialog with the server's message: ERROR as an
            // error, anything else as a warning.
            if (!code.equals("TXN")) {
                new SweetAlertDialog(CONTEXT, code.equals("ERROR") ? SweetAlertDialog.ERROR_TYPE : SweetAlertDialog.WARNING_TYPE).setTitleText(TITLE).setContentText(message).show();
            } else if (URL.equals(AppConfig.VERIFY_AADHAAR_SEND_OTP_URL)) {
                AadhaarSendOTPVerify sent = new Gson().fromJson(message, AadhaarSendOTPVerify.class);
                OTP_REFERENCE_ID = sent.getData().getOtpReferenceID();
                HASH = sent.getData().getHash();
                input_one.setEnabled(false);
                form(AppConfig.VERIFY_AADHAAR_VERIFY_OTP_URL, AppConfig.AADHAARNUMBERS, R.string.hint_aadhaar, AppConfig.OTP, R.string.hint_otp);
                Toast.makeText(CONTEXT, sent.getStatus(), Toast.LENGTH_LONG).show();
            } else {
                rows(message);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
        }
    }

    /** Reads the reply with the service's model where it has one, else takes the fields of its data. */
    public final void rows(String reply) throws Exception {
        Gson gson = new Gson();
        // Services with their own model list chosen fields; any other TYPE falls to the generic
        // reader. For 600 this is reached only with the verify reply, because onStatus handles the
        // send reply.
        switch (TYPE) {
            case "600": {
                AadhaarOTPVerify.DataEntity d = gson.fromJson(reply, AadhaarOTPVerify.class).getData();
                AadhaarOTPVerify.AddressEntity a = d.getAddress();
                add("Name", d.getFullName());
                add("Aadhaar", d.getShortAadhaarNumber());
                add("Gender", d.getGender());
                add("Date of Birth", d.getDateOfBirth());
                add("Care of", a.getCareof());
                // Empty parts are skipped, so house "12", street null and state "KA" give "12,
                // KA".
                add("Address", join(a.getHouse(), a.getStreet(), a.getLoc(), a.getVtc(), a.getPo(), a.getDist(), a.getState(), a.getPc()));
                add("Email Verified", String.valueOf(d.getIsEmailVerified()));
                add("Mobile Verified", String.valueOf(d.getIsMobileVerified()));
                add("Charged", d.getTransactionValue());
                add("Balance", d.getClosingBalance());
                break;
            }
            case "602": {
                AadhaarDemoGraphic.DataEntity d = gson.fromJson(reply, AadhaarDemoGraphic.class).getData();
                // The labels come from the reply, and add drops a row whose label is null.
                add(d.getOptional1Label(), d.getOptional1());
                add(d.getOptional2Label(), d.getOptional2());
                add(d.getOptional3Label(), d.getOptional3());
                add(d.getOptional4Label(), d.getOptional4());
                add("Charged", d.getPool().getAmount());
                add("Balance", d.getPool().getClosingBalance());
                break;
            }
            case "603": {
                AadhaarPanVerify.DataEntity d = gson.fromJson(reply, AadhaarPanVerify.class).getData();
                add("Linking Status", d.getLinkingStatus());
                add("Description", d.getLinkingDescription());
                add("Charged", d.getPool().getAmount());
                add("Balance", d.getPool().getClosingBalance());
                break;
            }
            case "607": {
                CardBinVerify.DataEntity d = gson.fromJson(reply, CardBinVerify.class).getData();
                CardBinVerify.BinDetailsEntity b = d.getBinDetails();
                add("BIN", b.getBin());
                add("Network", b.getCardNetwork());
                add("Card Type", b.getCardType());
                add("Card Level", b.getCardLevel());
                add("Issuer Bank", b.getIssuerBank());
                add("Issuer Website", b.getIssuerWebsite());
                add("Issuer Phone", b.getIssuerPhone());
                add("Country", b.getIsoCountryName() + " (" + b.getIsoCountryA2() + ")");
                add("Card Transfer", b.getCardTransfer());
                add("Charged", d.getPool().getAmount());
                add("Balance", d.getPool().getClosingBalance());
                break;
            }
            case "701":
                // Each company found becomes a row, labelled by its name, with its id as the
                // value.
                for (CompanySearch.DataEntity c : gson.fromJson(reply, CompanySearch.class).getData()) {
                    add(c.getCompanyName(), c.getCompanyID());
                }
                break;
            case "705": {
                AccountVerify.DataEntity d = gson.fromJson(reply, AccountVerify.class).getData();
                add("Account Holder", d.getPayee().getName());
                add("Account", d.getPayee().getAccount());
                add("Reference", d.getTxnReferenceId());
                add("Charged", d.getPool().getAmount());
                add("Balance", d.getPool().getClosingBalance());
                break;
            }
            default:
                fields(new JSONObject(reply).getJSONObject("data"));
        }
    }

    /** Each field of a reply's data as a row, labelled by its name ("closingBalance" as "Closing Balance"). */
    public final void fields(JSONObject data) throws Exception {
        // Nested objects are flattened into the same rows, with no row for their own key; arrays
        // and other values are shown as their text.
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = data.get(key);
            if (value instanceof JSONObject) {
                fields((JSONObject) value);
            } else {
                // A lower-case letter followed by a capital is split by a space, and the first
                // letter is then capitalised, so "closingBalance" becomes "Closing Balance".
                String label = key.replaceAll("([a-z])([A-Z])", "$1 $2");
                add(label.substring(0, 1).toUpperCase() + label.substring(1), String.valueOf(value));
            }
        }
    }

    /** The address parts the reply holds, comma separated. */
    public static String join(String... parts) {
        // A separator is added only once some text exists, so there is never a leading comma.
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? ", " : "").append(part);
            }
        }
        return text.toString();
    }

    public final void add(String label, String data) {
        // Rows with no label or an empty value are dropped, so fields missing from a reply show
        // nothing.
        if (label != null && data != null && !data.isEmpty()) {
            DATA_VER.add(new DataVer(label, data));
        }
    }
}
