/*
 * Checks the UPI-intent top-up. The grid lists the UPI apps, tapping one sends 300 through it, and
 * the app's answer goes to the payment callback, which asks the server for the status.
 * `OtherApps.upiAppsPay` decides whether the outside apps answer as paid.
 */
package com.talvetor.usingupi.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import backend.Backend;

import com.talvetor.R;
import com.talvetor.WalletTest;
import com.talvetor.appsession.SessionManager;

import device.OtherApps;

import org.junit.Test;

public class UsingUPIPhonePeActivityTest extends WalletTest {

    /**
     * Clicks each grid item whose adapter entry has the given name. If no entry matches, nothing
     * is tapped.
     */
    private void payWith(UsingUPIPhonePeActivity screen, String app) {
        ((EditText) screen.findViewById(R.id.input_amount)).setText("300");
        GridView grid = screen.findViewById(R.id.gridviewtab_upi);
        for (int i = 0; i < grid.getCount(); i++) {
            if (screen.adapter.OP_LIST.get(i).getName().equals(app)) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void listsTheUpiAppsAndTheirAnswerGoesToTheCallback() throws Exception {
        login();
        UsingUPIPhonePeActivity screen = (UsingUPIPhonePeActivity) open(UsingUPIPhonePeActivity.class);

        assertEquals(3, screen.adapter.getCount());
        payWith(screen, "PhonePe");
        until(() -> dialog() != null);
        // The first answer is pending: the chosen package is recorded and the balance stays at
        // 1500.00.
        assertEquals("PENDING: Payment pending", dialog());
        assertEquals("com.phonepe.app", screen.PACKAGE_SET);
        assertEquals("1500.00", serverBalance("balance"));

        // From here on the apps answer as paid, so 300 on top of 1500.00 gives 1800.00 in the
        // session.
        OtherApps.upiAppsPay(true);
        payWith(screen, "GPay");
        until(() -> dialog().startsWith("SUCCESS"));
        assertEquals("SUCCESS: \u20B9300.00 added to Main wallet", dialog());
        waitFor(() -> new SessionManager(context).getUSER_BALANCE().equals("1800.00"));
    }

    @Test
    public void everyPaymentsAnswerReachesTheCallback() throws Exception {
        login();
        UsingUPIPhonePeActivity screen = (UsingUPIPhonePeActivity) open(UsingUPIPhonePeActivity.class);
        // Six payments in a row must each produce exactly one upistatus call. `payments` is copied
        // into a local the lambda can capture.
        for (int n = 1; n <= 6; n++) {
            long payments = n;
            payWith(screen, "PhonePe");
            until(() -> Backend.calls().stream().filter(c -> c.endsWith("/upistatus")).count() == payments);
        }
        until(() -> dialog() != null);
        assertEquals("PENDING: Payment pending", dialog());
        quiet(); // the token checks that each answer starts are in before the next test
    }
}
