/*
 * The remitter's mobile entered here is saved in the session, and queryRemitter sends the lookup
 * with this activity as its listener. onStatus then routes on the returned status. The session's
 * stored mobile is both the field's starting text and the lookup parameter, so the last remitter
 * is filled in when the screen opens again.
 */
package com.talvetor.ipaydmr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

/**
 * The money-transfer entry (the home's tile, with the provider in session.getDMRType()): the
 * remitter's mobile is looked up, then the remitter's screen opens, or the registration form for
 * a remitter not registered, registered incompletely or waiting for its KYC. It is
 * AppConfig.BALUPDATELISTENER_IPAY while it lives: the registration form tells it
 * "REMITTER_DETAILS" after the KYC, and the remitter is looked up again.
 */
public class MoneyIPayActivity extends AppCompatActivity implements RequestListener, BalUpdateListener {

    public SessionManager session;
    public ProgressDialog pDialog;
    public EditText inputMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_ipay);
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        inputMobile = findViewById(R.id.ipay_mobile);
        // Fills in the mobile from the last lookup, if one was stored.
        inputMobile.setText(session.getPrefIPayCustomer());
        findViewById(R.id.ipay_proceed).setOnClickListener(v -> {
            String mobile = inputMobile.getText().toString().trim();
            // Only the length is checked: exactly 10 characters, with no check that they are
            // digits.
            if (mobile.length() != 10) {
                inputMobile.setError(getString(R.string.err_v_msg_usernamep));
            } else {
                // Stored before the lookup because queryRemitter reads the mobile from the
                // session, not from the field.
                session.setPrefIPayCustomer(mobile);
                queryRemitter();
            }
        });
        // Registered last in onCreate and cleared in onDestroy; a "REMITTER_DETAILS" notice
        // re-runs the lookup while this screen lives.
        AppConfig.BALUPDATELISTENER_IPAY = this;
    }

    public final void queryRemitter() {
        // With no network, a warning is shown and no request or progress dialog follows.
        if (!CommonsObjects.networkCheck.checkNow(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(AppConfig.IPAY_MOBILE, session.getPrefIPayCustomer());
        params.put(AppConfig.OUTLETID, session.LOGIN_RESPONSE().getIpayoutletid());
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // The DMR6 type uses the DMR6 lookup URL; any other type uses the IPay one.
        String url = session.getDMRType().equals(AppConfig.DMR6_TYPE) ? AppConfig.DMR6_REMITTER_DETAILS_URL : AppConfig.IPAY_REMITTER_DETAILS_URL;
        pDialog.setMessage(AppConfig.PLEASEWAIT);
        pDialog.show();
        // This activity is passed as the listener, so the reply arrives in onStatus.
        IPayRemitterDetailsRequest.getInstance(this).serverRequest(this, url, params);
    }

    @Override
    public void onStatus(String status, String message) {
        pDialog.dismiss();
        // "RNF", "IRN" and "KYC" all open the same registration screen; any other status other
        // than "TXN" shows the server's message as a warning.
        if (status.equals("TXN")) {
            startActivity(new Intent(this, IPayTabsActivity.class));
        } else if (status.equals("RNF") || status.equals("IRN") || status.equals("KYC")) {
            startActivity(new Intent(this, IPayCreateSenderActCodeActivity.class));
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }

    @Override
    public void onUpdate(SessionManager session, RechargeBean rechargeBean, String notif, String from) {
        // Other notices are ignored.
        if ("REMITTER_DETAILS".equals(notif)) {
            queryRemitter();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the slot still points here, so another instance that registered later
        // keeps its registration.
        if (AppConfig.BALUPDATELISTENER_IPAY == this) {
            AppConfig.BALUPDATELISTENER_IPAY = null;
        }
        super.onDestroy();
    }
}
