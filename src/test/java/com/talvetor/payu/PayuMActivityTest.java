/*
 * Covers the two card checkout screens against the backend's TopUp orders. `checkout` fills the
 * load-money form with 500, checks the next screen's amount and email extra, and taps pay.
 * `PayUCheckoutPro.setOutcome` must be called before the tap, since it decides whether the order
 * gets paid. Results are read from the dialog, the order's status and the server balance, which
 * starts at 1500.00.
 */
package com.talvetor.payu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import backend.TopUp;

import com.payu.checkoutpro.PayUCheckoutPro;
import com.talvetor.R;
import com.talvetor.WalletTest;
import com.talvetor.activity.RLoadMoneyActivity;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class PayuMActivityTest extends WalletTest {

    /** Load money from the dealer menu: the amount, then the checkout screen with what it needs. */
    private Activity checkout() throws Exception {
        login();
        Activity load = open(RLoadMoneyActivity.class);
        ((EditText) load.findViewById(R.id.input_amount)).setText("500");
        load.findViewById(R.id.btn_add).performClick();
        phone.settle();
        // The top activity after `settle` is the checkout screen that load-money opened.
        Activity screen = phone.top();
        assertEquals("\u20B9 500", text(screen, R.id.amt));
        assertEquals("asha@example.in", screen.getIntent().getStringExtra(AppConfig.EMAIL));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the phone has been up a while: no double tap
        screen.findViewById(R.id.pay_now_button).performClick();
        return screen;
    }

    @Test
    public void unpaidCheckoutIsCancelled() throws Exception {
        Activity screen = checkout();
        waitFor(() -> dialog() != null);

        assertEquals("Oops\u2026: Transaction cancelled by user", dialog());
        // The unpaid order PU1001 stays CREATED and the balance is left as it was.
        assertEquals("CREATED", TopUp.order("PU1001").get("status").getAsString());
        assertEquals("1500.00", serverBalance("balance"));
    }

    @Test
    public void paidCheckoutIsCreditedAndSeenAfterTheRelogin() throws Exception {
        PayUCheckoutPro.setOutcome(PayUCheckoutPro.Outcome.PAID);
        checkout();
        waitFor(() -> dialog() != null);

        assertEquals("Success: Payment Success", dialog());
        // 500 paid on top of 1500.00 gives 2000.00. The session copy of the balance updates later,
        // hence the wait.
        assertEquals("2000.00", serverBalance("balance"));
        waitFor(() -> new SessionManager(context).getUSER_BALANCE().equals("2000.00"));
    }

    @Test
    public void legacyCheckoutGetsTheServersHashAndThePaidOrderIsCredited() throws Exception {
        PayUCheckoutPro.setOutcome(PayUCheckoutPro.Outcome.PAID);
        login();
        SessionManager session = new SessionManager(context);
        // The older `PayuActivity` is opened directly, with amount, name, mobile, email and the
        // session's API token passed as extras.
        Activity screen = open(PayuActivity.class, AppConfig.AMT, "700", AppConfig.NAME, "Asha", AppConfig.MOBILE, USER,
            AppConfig.EMAIL, "asha@example.in", AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        screen.findViewById(R.id.pay_now_button).performClick();
        // 700 paid on top of 1500.00 gives 2200.00; this test waits on the balance instead of a
        // dialog.
        waitFor(() -> serverBalance("balance").equals("2200.00"));

        // The transaction id the screen used is also the order's key in TopUp, and that order is
        // now SUCCESS.
        assertEquals("SUCCESS", TopUp.order(((PayuActivity) screen).payUPaymentParams.getTransactionId()).get("status").getAsString());
    }
}
