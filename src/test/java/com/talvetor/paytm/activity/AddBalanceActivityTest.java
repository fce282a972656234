/*
 * Runs the wallet top-up screen end to end. `pay` logs in, opens the screen for the DCUPI mode
 * with TYPE 0, types an amount and taps add. The gateway's answer is chosen beforehand through
 * `PaytmPGService.setOutcome`. Results are read from the dialog text and the server balance, which
 * these tests expect to start at 1500.00.
 */
package com.talvetor.paytm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import backend.Backend;

import com.paytm.pgsdk.PaytmPGService;
import com.talvetor.R;
import com.talvetor.WalletTest;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;

import org.junit.Test;

public class AddBalanceActivityTest extends WalletTest {

    private AddBalanceActivity pay(String amount) throws Exception {
        login();
        AddBalanceActivity screen = (AddBalanceActivity) open(AddBalanceActivity.class, AppConfig.PAYMENTMODEID, AppConfig.DCUPI, AppConfig.TYPE, "0");
        ((EditText) screen.findViewById(R.id.input_amount)).setText(amount);
        screen.findViewById(R.id.btn_add).performClick();
        return screen;
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        // A single space counts as empty: the error view shows and no checksum call reaches the
        // backend.
        AddBalanceActivity screen = pay(" ");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorinputAmount).getVisibility());
        assertFalse(Backend.calls().contains("/ws/mobile/v5/paytmchecksum"));
    }

    @Test
    public void unpaidGatewayShowsTheFailureAndLeavesTheBalance() throws Exception {
        // Without `setOutcome(PAID)`, the payment fails and the balance stays at 1500.00.
        pay("1000");
        waitFor(() -> dialog() != null);

        assertEquals("FAILED: Payment failed", dialog());
        assertEquals("1500.00", serverBalance("balance"));
    }

    @Test
    public void paidOrderIsConfirmedAndCreditedOnce() throws Exception {
        PaytmPGService.setOutcome(PaytmPGService.Outcome.PAID);
        AddBalanceActivity screen = pay("1000");
        waitFor(() -> dialog() != null);

        // Paying 1000 credits 996.00, so the balance goes from 1500.00 to 1500.00 + 996.00 =
        // 2496.00.
        assertEquals("Thank you: \u20B9996.00 added to Main wallet", dialog());
        waitFor(() -> new SessionManager(context).getUSER_BALANCE().equals("2496.00"));
        // Checking the same order a second time must not credit it again. Once the progress dialog
        // closes, the balance is still 2496.00 and the amount field is empty.
        screen.PaytmCheckStatus(screen.ORDER_ID, "again");
        waitFor(() -> !screen.pDialog.isShowing());
        assertEquals("2496.00", serverBalance("balance"));
        assertEquals("", text(screen, R.id.input_amount));
    }

    @Test
    public void withTheMainWalletOffThePreselectedBankWalletIsCredited() throws Exception {
        // With enablepgmain set to false, the 996.00 goes to the BANK wallet, so the main balance
        // stays at 1500.00.
        Backend.db().getAsJsonObject("profile").addProperty("enablepgmain", "false");
        PaytmPGService.setOutcome(PaytmPGService.Outcome.PAID);
        pay("1000");
        waitFor(() -> dialog() != null);

        assertEquals("Thank you: \u20B9996.00 added to BANK wallet", dialog());
        assertEquals("1500.00", serverBalance("balance"));
    }
}
