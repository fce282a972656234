/*
 * Shows the remitter stored in the session, its beneficiaries from
 * IPayConstant.IPAY_BENEFICIARYDETAIL and its transfer history, which is fetched once when the
 * screen is created. Every server action goes through send, which checks the network, picks the
 * provider's URL and passes the reply on only when the status matches the one expected. In most
 * cases the reply's handler calls openOtp, which starts IPayOTPActivity and finishes this screen.
 * Row positions in both lists are used as indexes into the backing lists, so each list's rows must
 * stay in the same order as its data.
 */
package com.talvetor.ipaydmr.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRegistrationRequest;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayBeneficiaryResendOtpRequest;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayHistoryRequest;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayRefundResendOtpRequest;
import com.talvetor.ipaydmr.model.IPayBeneficiaryBean;
import com.talvetor.ipaydmr.utils.IPayConstant;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sweet.SweetAlertDialog;

/**
 * The remitter's screen: the remitter and its limits, its beneficiaries (IPayConstant) and its
 * transfers. A beneficiary is added (its form, then its OTP), validated or deleted, and a failed
 * transfer refunded, each confirmed with an OTP on IPayOTPActivity, which opens this screen again.
 */
public class IPayTabsActivity extends AppCompatActivity {

    /**
     * Supplies the remitter's name, limits and id, the API token, the outlet id and the provider
     * type used to choose URLs.
     */
    public SessionManager session;
    /**
     * One progress dialog shared by every send call: it is shown before the request goes out and
     * dismissed when any reply arrives.
     */
    public ProgressDialog pDialog;
    public ListView beneficiaries, transfers;
    /**
     * The history records in the same order as the rows of transfers, so the refund button can use
     * the checked row's position as an index here.
     */
    public List<JSONObject> transferList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_tabs);
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // Because it is not cancelable, it stays up until the reply listener in send dismisses it.
        pDialog.setCancelable(false);
        ((TextView) findViewById(R.id.ipay_sendername)).setText(session.getPref_IPAY_NAME() + " (" + session.getPrefIPayCustomer() + ")");
        ((TextView) findViewById(R.id.ipay_limit)).setText(getString(R.string.dmr_limit, session.getPref_IPAY_CONSUMEDLIMIT(), session.getPref_IPAY_REMAININGLIMIT()));
        // Rows are built in list order, so row p is IPAY_BENEFICIARYDETAIL.get(p), which
        // selected() relies on.
        List<String> rows = new ArrayList<>();
        for (IPayBeneficiaryBean b : IPayConstant.IPAY_BENEFICIARYDETAIL) {
            // Only an isvalidated of exactly "1" adds the check mark; any other value, null
            // included, shows none.
            rows.add(b.getName() + ", " + b.getBank() + " " + b.getAccount() + ("1".equals(b.getIsvalidated()) ? " ✔" : ""));
        }
        beneficiaries = findViewById(R.id.ipay_beneficiaries);
        beneficiaries.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        transfers = findViewById(R.id.ipay_transfers);

        findViewById(R.id.ipay_add).setOnClickListener(v -> addBeneficiary());
        findViewById(R.id.ipay_validate).setOnClickListener(v -> {
            IPayBeneficiaryBean b = selected();
            if (b != null) {
                // Validation needs no OTP reference yet; the five details follow in the order
                // openOtp's keys expect: bank id, name, mobile, account, IFSC.
                openOtp(b.getId(), "", "", "VAL_BEN", b.getBankid(), b.getName(), b.getMobile(), b.getAccount(), b.getIfsc());
            }
        });
        findViewById(R.id.ipay_delete).setOnClickListener(v -> {
            IPayBeneficiaryBean b = selected();
            if (b != null) {
                // The server is first asked to send the removal OTP; only a "SEND" reply goes on,
                // with its message as the OTP reference for the "DEL" screen, which gets no
                // beneficiary details.
                send(IPayBeneficiaryResendOtpRequest.getInstance(this), AppConfig.IPAY_BENEFICIARY_REMOVE_URL, AppConfig.DMR6_BENEFICIARY_REMOVE_URL,
                        params(AppConfig.IPAY_REMITTER_ID, session.getPref_IPAY_ID(), AppConfig.IPAY_BENEFICIARY_ID, b.getId()),
                        "SEND", (s, reference) -> openOtp(b.getId(), reference, "", "DEL"));
            }
        });
        findViewById(R.id.ipay_refund).setOnClickListener(v -> {
            int p = transfers.getCheckedItemPosition();
            // p is negative when no row is checked, and it can be past the end when the history
            // has not loaded or was only partly parsed.
            if (p < 0 || p >= transferList.size()) {
                Toast.makeText(this, R.string.dmr_select, Toast.LENGTH_SHORT).show();
                return;
            }
            String txnid = transferList.get(p).optString(AppConfig.TXNID);
            String uniqueRefId = transferList.get(p).optString(AppConfig.UNIQUEREFID);
            // The refund is keyed by the transfer id; the unique reference travels in the "no"
            // extra of the OTP screen.
            send(IPayRefundResendOtpRequest.getInstance(this), AppConfig.IPAY_SEND_REFUND_OTP_URL, AppConfig.DMR6_SEND_REFUND_OTP_URL,
                    params(AppConfig.TXNID, txnid), "SEND", (s, reference) -> openOtp(txnid, reference, uniqueRefId, "REFUND"));
        });

        // Only a "TXN" reply reaches the handler, and its message is the history's data array as a
        // JSON string.
        send(IPayHistoryRequest.getInstance(this), AppConfig.IPAY_GET_HISTORY_URL, AppConfig.DMR6_GET_HISTORY_URL,
                params(AppConfig.IPAY_REMITTER_ID, session.getPref_IPAY_ID()), "TXN", (s, list) -> {
                    List<String> lines = new ArrayList<>();
                    try {
                        JSONArray data = new JSONArray(list);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject t = data.getJSONObject(i);
                            // The record is added to transferList before its row is built, keeping
                            // both lists in the same order.
                            transferList.add(t);
                            lines.add(t.getString(AppConfig.TXNID) + "  " + AppConfig.RUPEE_SIGN + t.getString("amount") + " to " + t.getString("beneficiary") + "  " + t.getString("status"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter is set even after a parse error, so any rows parsed before the
                    // error are still shown.
                    transfers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, lines));
                });
    }

    /** The beneficiary checked in the list, or null with a word to pick one. */
    public final IPayBeneficiaryBean selected() {
        // Returns null when no row is checked or the position falls outside the list; every caller
        // checks for null before using the result.
        int p = beneficiaries.getCheckedItemPosition();
        if (p < 0 || p >= IPayConstant.IPAY_BENEFICIARYDETAIL.size()) {
            Toast.makeText(this, R.string.dmr_select, Toast.LENGTH_SHORT).show();
            return null;
        }
        return IPayConstant.IPAY_BENEFICIARYDETAIL.get(p);
    }

    /** The new beneficiary's form; the server answers "ADD" with its id, and its OTP is asked for. */
    public final void addBeneficiary() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ipay_beneficiary);
        EditText name = dialog.findViewById(R.id.ben_name), mobile = dialog.findViewById(R.id.ben_mobile),
                account = dialog.findViewById(R.id.ben_account), ifsc = dialog.findViewById(R.id.ben_ifsc);
        dialog.findViewById(R.id.ben_submit).setOnClickListener(v -> {
            // The IFSC is trimmed and uppercased before its length check, so " abcd0123456 "
            // passes as "ABCD0123456".
            String n = name.getText().toString().trim(), m = mobile.getText().toString().trim(),
                    a = account.getText().toString().trim(), i = ifsc.getText().toString().trim().toUpperCase();
            // Checks run in order and stop at the first failure, which shows that field's hint as
            // its error. For example, a 5-character mobile marks the mobile field and sends
            // nothing.
            if (n.isEmpty()) {
                name.setError(name.getHint());
            } else if (m.length() != 10) {
                mobile.setError(mobile.getHint());
            } else if (a.isEmpty()) {
                account.setError(account.getHint());
            } else if (i.length() != 11) {
                ifsc.setError(ifsc.getHint());
            } else {
                // The bank id is sent empty. Only an "ADD" reply continues, and its message is the
                // new beneficiary's id.
                send(IPayBeneficiaryRegistrationRequest.getInstance(this), AppConfig.IPAY_BENEFICIARY_REGISTER_URL, AppConfig.DMR6_BENEFICIARY_REGISTER_URL,
                        params(AppConfig.IPAY_MOBILE, m, AppConfig.IPAY_BANKID, "", AppConfig.IPAY_BENIFICIARY_NAME, n, AppConfig.IPAY_BENIFICIARY_MOBILE, m,
                                AppConfig.IPAY_BENIFICIARY_ACCOUNT_NO, a, AppConfig.IPAY_BENIFICIARY_IFSC, i, AppConfig.REFERENCEKEY, session.getReferenceKey()),
                        "ADD", (s, id) -> {
                            // The form closes only on success, so after an error the entered
                            // values stay for another try.
                            dialog.dismiss();
                            openOtp(id, "", "", "ADD_BEN", "", n, m, a, i);
                        });
            }
        });
        dialog.show();
    }

    /**
     * IPayOTPActivity in a mode ("ADD_BEN", "VAL_BEN", "DEL", "REFUND") for a beneficiary (for a
     * refund, the transfer and its unique reference); a beneficiary's details follow for its OTP.
     */
    public final void openOtp(String id, String otpReference, String no, String mode, String... beneficiary) {
        Intent intent = new Intent(this, IPayOTPActivity.class)
                .putExtra(AppConfig.IPAY_INTENT_BENEFICIARY_ID, id)
                .putExtra(AppConfig.IPAY_INTENT_OTPREFERENCE, otpReference)
                .putExtra(AppConfig.IPAY_INTENT_NO, no)
                .putExtra(AppConfig.IPAY_INTENT_BENEFICIARY_REMOVE, mode);
        // beneficiary[i] is stored under keys[i], so at most five values can be passed. Keys past
        // the number of values given get no extra.
        String[] keys = {AppConfig.IPAY_BANKID, AppConfig.IPAY_BENIFICIARY_NAME, AppConfig.IPAY_BENIFICIARY_MOBILE,
                AppConfig.IPAY_BENIFICIARY_ACCOUNT_NO, AppConfig.IPAY_BENIFICIARY_IFSC};
        for (int i = 0; i < beneficiary.length; i++) {
            intent.putExtra(keys[i], beneficiary[i]);
        }
        startActivity(intent);
        // Finishing means that when this screen opens again, onCreate rebuilds the list from
        // IPayConstant and fetches the history anew.
        finish();
    }

    /** The call's parameters: the pairs given, with the token, the outlet and the format. */
    public final Map<String, String> params(String... pairs) {
        // A new map on every call; the token, outlet id and format are put first.
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // Arguments are read as key then value, so their count must be even. A repeated key,
        // including one of the three base keys, keeps the later value. For example, params(TXNID,
        // "T1") gives four entries.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** Sends a call to the provider's URL: the expected status goes on to then, any other is shown. */
    public final void send(ServerRequest request, String ipayUrl, String dmr6Url, Map<String, String> params, String expected, RequestListener then) {
        // With no network, a warning is shown and nothing is sent, and the progress dialog is
        // never opened.
        if (!CommonsObjects.networkCheck.checkNow(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        pDialog.setMessage(AppConfig.PLEASEWAIT);
        pDialog.show();
        // The dialog is dismissed before the status is checked, so it closes on both success and
        // error.
        RequestListener listener = (status, message) -> {
            pDialog.dismiss();
            if (status.equals(expected)) {
                then.onStatus(status, message);
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        };
        // The provider type decides the URL: the DMR6 type uses dmr6Url, and any other type uses
        // ipayUrl.
        request.serverRequest(listener, session.getDMRType().equals(AppConfig.DMR6_TYPE) ? dmr6Url : ipayUrl, params);
    }
}
