/*
 * Checks the add-money menu. After login it shows the main and DMR balances and each mode's
 * charge, and each mode row opens `AddBalanceActivity` with that mode's PAYMENTMODEID and a TYPE
 * extra.
 */
package com.talvetor.paytm.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talvetor.R;
import com.talvetor.WalletTest;
import com.talvetor.config.AppConfig;

import org.junit.Test;

public class AddMoneyActivityTest extends WalletTest {

    @Test
    public void showsBalancesAndChargesAndOpensTheChosenMode() throws Exception {
        login();
        Activity screen = open(AddMoneyActivity.class);
        // The charges arrive in a server reply, so the test waits for the card charge before
        // reading the other charges.
        waitFor(() -> text(screen, R.id.charge_ccwallet).equals("Charges : 1.8%"));

        assertEquals("\u20B9 1500.00", text(screen, R.id.bal_current));
        assertEquals("\u20B9 200.00", text(screen, R.id.dmr_current));
        assertEquals("Charges : 0.4%", text(screen, R.id.charge_dcupi));
        assertEquals("Charges : 1.2%", text(screen, R.id.charge_netbanking));
        screen.findViewById(R.id.netbanking).performClick();
        phone.settle();
        assertEquals(AddBalanceActivity.class, phone.top().getClass());
        // Net banking opens with TYPE 0; the UPI row below opens with TYPE 1.
        assertEquals(AppConfig.NETBANKING, phone.top().getIntent().getStringExtra(AppConfig.PAYMENTMODEID));
        assertEquals("0", phone.top().getIntent().getStringExtra(AppConfig.TYPE));
    }

    @Test
    public void upiRowOpensTheUpiTopUp() throws Exception {
        login();
        Activity screen = open(AddMoneyActivity.class);
        screen.findViewById(R.id.upi).performClick();
        phone.settle();

        assertEquals(AddBalanceActivity.class, phone.top().getClass());
        assertEquals(AppConfig.UPI, phone.top().getIntent().getStringExtra(AppConfig.PAYMENTMODEID));
        assertEquals("1", phone.top().getIntent().getStringExtra(AppConfig.TYPE));
    }

    @Test
    public void chargesRefusedWithoutASessionShowTheServersMessage() throws Exception {
        // Without a login, the charges request is refused and the dialog shows the server's
        // session message.
        open(AddMoneyActivity.class);
        waitFor(() -> dialog() != null);

        assertEquals("Oops\u2026: Session expired, please login again", dialog());
    }
}
