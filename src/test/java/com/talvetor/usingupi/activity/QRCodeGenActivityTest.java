/*
 * Tests the dynamic QR top-up. An amount is checked against the limits, then a QR code is
 * requested and shown, and a status poll on the main looper repeats until the order is paid. The
 * `screen` field holds the activity between helpers, and `generate` types an amount, taps add and
 * returns the inline error text. Time moves through `idleFor` on the main looper, five seconds per
 * poll. `TopUp.paid` marks the order paid on the backend.
 */
package com.talvetor.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.Backend;
import backend.TopUp;

import com.talvetor.R;
import com.talvetor.WalletTest;
import com.talvetor.config.AppConfig;

import org.junit.Test;

import java.time.Duration;

public class QRCodeGenActivityTest extends WalletTest {

    private QRCodeGenActivity screen;

    /**
     * Returns the error view's text, so a refused amount can be asserted from the return value.
     */
    private String generate(String amount) {
        ((EditText) screen.findViewById(R.id.input_amount)).setText(amount);
        screen.findViewById(R.id.btn_add).performClick();
        return text(screen, R.id.errorinputAmount);
    }

    /** The signed-in user asks for a QR code of 250 and it shows. */
    private void qrOf250() throws Exception {
        login();
        screen = (QRCodeGenActivity) open(QRCodeGenActivity.class, AppConfig.PAYMENTMODEID, "upi", AppConfig.TYPE, "phonepeqr");
        generate("250");
        waitFor(() -> screen.findViewById(R.id.qrcode_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void amountOutsideTheLimitsIsRefused() throws Exception {
        login();
        screen = (QRCodeGenActivity) open(QRCodeGenActivity.class, AppConfig.PAYMENTMODEID, "upi", AppConfig.TYPE, "phonepeqr");

        // 5 is below the minimum of 10 and 10001 is above the maximum of 10000. Neither amount
        // reaches the QR endpoint.
        assertEquals("Min Amount \u20B910", generate("5"));
        assertEquals("Max Amount \u20B9 10000", generate("10001"));
        assertFalse(Backend.calls().contains("/ws/mobile/v5/generatemyqr_phonepe"));
    }

    @Test
    public void qrIsShownAndThePollReportsThePayment() throws Exception {
        qrOf250();

        assertEquals("250", text(screen, R.id.amount_qrcode));
        assertEquals(AppConfig.MAIN, text(screen, R.id.type));
        TopUp.paid(screen.ORDER_ID, "250");
        // Five seconds of looper time runs one poll, and this poll finds the order paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> dialog() != null);
        assertEquals("Success: \u20B9250.00 added to Main wallet", dialog());
        // 250 added to 1500.00 gives 1750.00.
        assertEquals("1750.00", serverBalance("balance"));
        screen.findViewById(R.id.enter_amt).performClick(); // back to the amount: the timer and the poll stop
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amt_view).getVisibility());
    }

    @Test
    public void pollKeepsGoingThroughPendingRepliesUntilThePayment() throws Exception {
        qrOf250();
        // Six polls, five seconds apart, must each reach qrstatus while the order is still
        // pending. `polls` is copied into a local the lambda can capture.
        for (int poll = 1; poll <= 6; poll++) {
            long polls = poll;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitFor(() -> Backend.calls().stream().filter(c -> c.endsWith("/qrstatus")).count() == polls);
        }

        // A payment made after the sixth poll is picked up by the seventh.
        TopUp.paid(screen.ORDER_ID, "250");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> dialog() != null);
        assertEquals("Success: \u20B9250.00 added to Main wallet", dialog());
    }

    @Test
    public void closingTheScreenStopsThePoll() throws Exception {
        qrOf250();
        // Ten seconds spans two poll intervals, yet after backing out the handler holds no message
        // with what 0.
        phone.back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertFalse(screen.handler.hasMessages(0)); // no poll posted
    }
}
