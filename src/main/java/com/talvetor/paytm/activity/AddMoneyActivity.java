/*
 * Shows the wallet top-up screen: the user's name, the main balance, an optional separate DMR
 * balance and a charge label for each payment mode, all read from SessionManager. On creation it
 * sends a charges request through PaytmChargesRequest, with itself as the RequestListener, and
 * shows a progress dialog that onStatus dismisses when the result arrives. Tapping a payment row
 * opens AddBalanceActivity for that mode, and tapping either report row opens
 * FundReceivedActivity. While it is alive, the activity is also the shared balance listener in
 * AppConfig, so onUpdate can refresh the balance labels.
 */
package com.talvetor.paytm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.talvetor.R;
import com.talvetor.activity.FundReceivedActivity;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.Common;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.BalUpdateListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.RechargeBean;
import com.talvetor.paytm.PaytmChargesRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

public class AddMoneyActivity extends AppCompatActivity implements View.OnClickListener,RequestListener,BalUpdateListener {

    public RequestListener requestListener;
    public BalUpdateListener balUpdateListener;
    public Common common;
    public SessionManager session;
    public static long BACK_PRESS;
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public static final String TAG = AddMoneyActivity.class.getSimpleName();
    public TextView name, bal_current, dmr_current, dmr_text, main_text, charge_upi, charge_dcupi, charge_ccwallet, main_report, dmr_report,charge_netbanking;

    public Toolbar toolbar;

    static {
        // Runs once, when the class loads and before any instance inflates its layout, so vector
        // drawables referenced from resources can be loaded through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, since the screen has no field that
        // needs it at start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_paddmoney);
        // CONTEXT must be the activity itself, because onClick casts it to Activity to start
        // screens and set transitions. An application context here would throw ClassCastException,
        // which the catch in onClick would swallow.
        CONTEXT = AddMoneyActivity.this;
        // Both listener fields point at this activity; requestListener is the one PaytmCharges
        // passes to the charges request.
        requestListener = this;
        balUpdateListener = this;
        // Registered as the shared balance listener so that balance changes reported through
        // AppConfig refresh the labels on this screen; onDestroy clears it.
        AppConfig.BALUPDATELISTENER_PAYTM = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the dialog stays until hideDialog runs in onStatus.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.ADD_WALLET);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        name = findViewById(R.id.list_name);
        name.setText(session.getUSER_FIRST()+" "+session.getUSER_LAST());
        main_text = findViewById(R.id.main_text);
        main_text.setText(AppConfig.MAIN);
        bal_current = findViewById(R.id.bal_current);
        bal_current.setText(AppConfig.RUPEE_SIGN+session.getUSER_BALANCE());
        dmr_text = findViewById(R.id.dmr_text);
        dmr_current = findViewById(R.id.dmr_current);
        // Only the exact string "true" shows the DMR row; any other value, such as "TRUE" or
        // "false", takes the else branch and hides it.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr_text.setText(AppConfig.DMR);
            (findViewById(R.id.view)).setVisibility(View.VISIBLE);
            (findViewById(R.id.dmrtext)).setVisibility(View.VISIBLE);
            findViewById(R.id.dmr_current).setVisibility(View.VISIBLE);
            dmr_current.setText(AppConfig.RUPEE_SIGN+session.getDMRBAL());
        }
        else {
            (findViewById(R.id.view)).setVisibility(View.GONE);
            (findViewById(R.id.dmrtext)).setVisibility(View.GONE);
            findViewById(R.id.dmr_current).setVisibility(View.GONE);
        }
        // Sends the charges request; the labels below are first filled from the charge values
        // already stored in the session, and onStatus sets them again on success.
        PaytmCharges();
        charge_upi = findViewById(R.id.charge_upi);
        charge_upi.setText(AppConfig.CHARGES+session.getdcupi());
        charge_dcupi = findViewById(R.id.charge_dcupi);
        charge_dcupi.setText(AppConfig.CHARGES+session.getdcupi());
        charge_ccwallet = findViewById(R.id.charge_ccwallet);
        charge_ccwallet.setText(AppConfig.CHARGES+session.getccwallet());
        charge_netbanking = findViewById(R.id.charge_netbanking);
        charge_netbanking.setText(AppConfig.CHARGES+session.getnetbanking());
        main_report = findViewById(R.id.main_report);
        main_report.setText(AppConfig.O_FUND_RECEIVED_GATEWAY);
        dmr_report = findViewById(R.id.dmr_report);
        dmr_report.setText(AppConfig.O_DMR_FUND_RECEIVED_GATEWAY);
        (findViewById(R.id.upi)).setOnClickListener(this);
        (findViewById(R.id.dcupi)).setOnClickListener(this);
        (findViewById(R.id.ccwallet)).setOnClickListener(this);
        (findViewById(R.id.netbanking)).setOnClickListener(this);
        (findViewById(R.id.report_main)).setOnClickListener(this);
        (findViewById(R.id.report_dmr)).setOnClickListener(this);
    }

    /**
     * Each payment row opens AddBalanceActivity with its mode id, and TYPE "1" (the UPI intent
     * flow) for the UPI row, "0" for the others. Both report rows open the same
     * FundReceivedActivity. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            // Dispatches on the tapped view's id; every case starts a new screen with the same
            // slide transition.
            switch (v.getId()) {

                case R.id.upi:
                    Intent upiIntent = new Intent(CONTEXT, AddBalanceActivity.class);
                    upiIntent.putExtra(AppConfig.PAYMENTMODEID, AppConfig.UPI);
                    // TYPE "1" is set only on the UPI row; the ccwallet, dcupi and netbanking rows
                    // below all pass "0".
                    upiIntent.putExtra(AppConfig.TYPE,"1");
                    ((Activity) CONTEXT).startActivity(upiIntent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.ccwallet:
                    Intent ccWalletIntent = new Intent(CONTEXT, AddBalanceActivity.class);
                    ccWalletIntent.putExtra(AppConfig.PAYMENTMODEID, AppConfig.CCWALLET);
                    ccWalletIntent.putExtra(AppConfig.TYPE,"0");
                    ((Activity) CONTEXT).startActivity(ccWalletIntent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.dcupi:
                    Intent dcUpiIntent = new Intent(CONTEXT, AddBalanceActivity.class);
                    dcUpiIntent.putExtra(AppConfig.PAYMENTMODEID, AppConfig.DCUPI);
                    dcUpiIntent.putExtra(AppConfig.TYPE,"0");
                    ((Activity) CONTEXT).startActivity(dcUpiIntent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.netbanking:
                    Intent netBankingIntent = new Intent(CONTEXT, AddBalanceActivity.class);
                    netBankingIntent.putExtra(AppConfig.PAYMENTMODEID, AppConfig.NETBANKING);
                    netBankingIntent.putExtra(AppConfig.TYPE,"0");
                    ((Activity) CONTEXT).startActivity(netBankingIntent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.report_main:
                case R.id.report_dmr:
                    Intent newIntent = new Intent(CONTEXT, FundReceivedActivity.class);
                    // Passes the string "true" under the payment-mode key, unlike the payment
                    // rows, which pass a mode constant there.
                    newIntent.putExtra(AppConfig.PAYMENTMODEID, "true");
                    ((Activity) CONTEXT).startActivity(newIntent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            // A failure to start a screen is logged to Crashlytics and swallowed, so the user
            // stays on this screen.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Requests the current charges; it only sends the request when the network check passes.
     */
    public final void PaytmCharges() {
        try {
            // When offline, the method shows a warning and sends nothing, so the progress dialog
            // is never shown and onStatus is never reached.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                // The request carries the user's API token and asks for a JSON response.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                PaytmChargesRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GET_CHARGES, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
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
     * Receives the charges result. For example, status "FAILED" with msg "Invalid token" shows an
     * error dialog reading "Invalid token", and an unlisted status such as "CHECK" shows the
     * generic server message instead of msg.
     */
    @Override
    public void onStatus(String status, String msg) {
        try {
            // Runs first, so the dialog is dismissed on every status branch, including unknown
            // ones.
            hideDialog();
            if (status.equals("SUCCESS")) {
                // Rereads the charge values from the session on success; the UPI label set in
                // onCreate is not touched here.
                charge_dcupi = findViewById(R.id.charge_dcupi);
                charge_dcupi.setText(AppConfig.CHARGES + session.getdcupi());
                charge_ccwallet = findViewById(R.id.charge_ccwallet);
                charge_ccwallet.setText(AppConfig.CHARGES + session.getccwallet());
                charge_netbanking = findViewById(R.id.charge_netbanking);
                charge_netbanking.setText(AppConfig.CHARGES + session.getnetbanking());

            }  else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg).show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showDialog() {
        // The isShowing guard makes a repeated call harmless while the dialog is already up.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Likewise skips dismiss when the dialog is not showing, for example after an earlier
        // status call.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly; the toolbar's back arrow also comes here through
        // onBackPressed.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared listener only if it still refers to this instance, so destroying an
        // older copy of the screen does not unregister a newer one.
        if (AppConfig.BALUPDATELISTENER_PAYTM == this) {
            AppConfig.BALUPDATELISTENER_PAYTM = null;
        }
        super.onDestroy();
    }

    @Override
    public void onUpdate(SessionManager _session, RechargeBean bean, String message, String status) {
        try {
            bal_current.setText(AppConfig.RUPEE_SIGN+session.getUSER_BALANCE());
            dmr_current.setText(AppConfig.RUPEE_SIGN+session.getDMRBAL());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
