/*
 * Drives the AEPS action form end to end. form() opens the module with four menu tiles, picks a
 * tile, the first bank and the first device, fills in the Aadhaar number, the mobile number and
 * the amount, and taps proceed. result() waits for the form to return and reads the message
 * dialog. Each test checks the text shown and the balances stored in the backend.
 */
package com.lordafen.aepssdk.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lordafen.aepssdk.AepsTest;
import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.app.AepsApplication;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity;

import backend.Backend;
import backend.Session;

import device.RdService;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class ActionActivityTest extends AepsTest {
    /**
     * A 12-digit Aadhaar number for the customer, long enough to pass the form's length check.
     */
    private static final String CUSTOMER = "234567890123";

    private JsonObject account() {
        // The first row of the backend's aepsaccounts table; its balance is the customer balance
        // that the tests assert.
        return Backend.db().getAsJsonArray("aepsaccounts").get(0).getAsJsonObject();
    }

    /** From the menu tile to the proceed button, with the first bank and the device chosen. */
    private ActionActivity form(int tile, String aadhaar, String amount, boolean txn2fa) throws Exception {
        // The menu order fixes the tile positions: 0 is cash withdrawal, 1 is Aadhaar Pay, 2 is
        // balance enquiry and 3 is mini statement.
        open(false, txn2fa, null, MenuAction.CASH_WITHDRAWAL, MenuAction.AADHAR_PAY, MenuAction.BALANCE_ENQUIRY, MenuAction.MINI_STATEMENT);
        // Waits until the bank list has loaded its three banks, so that the bank dialog has rows
        // to pick.
        until(() -> AepsApplication.getInstance().getBanks().size() == 3);
        pick(phone.top().getWindow().getDecorView(), R.id.menuRecyclerView, tile);
        ActionActivity form = (ActionActivity) phone.top();
        // Row 0 is the first bank here and the first device below; the device dialog also uses
        // bankRecyclerView as its list id.
        pick(dialog("select_bank").getView(), R.id.bankRecyclerView, 0);
        ((TextInputLayout) form.findViewById(R.id.aadharTextField)).getEditText().setText(aadhaar);
        ((TextInputLayout) form.findViewById(R.id.mobileTextField)).getEditText().setText("9123456780");
        // A null amount leaves the field untouched, for the actions that take no amount. An empty
        // string sets the field empty, which the validation test relies on.
        if (amount != null) {
            ((TextInputLayout) form.findViewById(R.id.amountTextField)).getEditText().setText(amount);
        }
        tap(R.id.deviceSelectionLinearLayout);
        pick(dialog("select_device").getView(), R.id.bankRecyclerView, 0);
        tap(R.id.proceedButton);
        return form;
    }

    private String result(ActionActivity form) throws Exception {
        // The form is back on top once the screens it started have finished.
        until(() -> phone.top() == form);
        return text(dialog("displayMessageDialog").getView(), R.id.messageTextView);
    }

    @Test
    public void cashWithdrawalTakesTheCustomersMoneyAndCreditsTheAgent() throws Exception {
        String message = result(form(0, CUSTOMER, "500", false));

        // Taking ₹500 from the account's 5000.00 leaves 4500.00, and the agent's balance is
        // checked at 2000.00 after the withdrawal.
        assertTrue(message, message.startsWith("Cash Withdrawal\n\n ₹500.00 \n\nBank Balance ₹ 4500.00"));
        assertEquals("4500.00", account().get("balance").getAsString());
        assertEquals("2000.00", Session.user("9876543210").get("balance").getAsString());
    }

    @Test
    public void aWithdrawalLeavesNoAadhaarNumberTokenOrFingerprintInTheLogAndTheGpsOff() throws Exception {
        List<String> log = new ArrayList<>();
        Handler okhttp = new Handler() {
            public void publish(LogRecord r) {
                log.add(r.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // Collects what is logged under OkHttpClient's logger name. The handler is removed in
        // finally so that it cannot carry over into other tests.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(okhttp);
        try {
            result(form(0, CUSTOMER, "500", false));
        } finally {
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(okhttp);
        }
        ShadowLog.getLogs().forEach(l -> log.add(l.msg));

        // Fails if the customer's Aadhaar number, the token name or a PidData element appears
        // anywhere in the log; (?s) lets .* match across newlines.
        assertFalse(log.toString(), log.toString().matches("(?s).*(" + CUSTOMER + "|agent-token|PidData).*"));
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // An empty list of location listeners means no GPS updates are still requested once the
        // withdrawal is done.
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aadhaarPayTakesTheAgentsFingerprintFirst() throws Exception {
        form(1, CUSTOMER, "200", true);
        until(() -> phone.top() instanceof AuthenticateActivity);
        View auth = phone.top().getWindow().getDecorView();
        auth.findViewById(R.id.checkbox).performClick();
        pick(auth, R.id.rvDeviceList, 0);
        View reply = dialog("displayMessageDialog").getView();
        assertEquals("Proceed with customer's fingerprint", text(reply, R.id.okButton));
        reply.findViewById(R.id.okButton).performClick();
        String message = result((ActionActivity) phone.screens().get(2));

        JsonObject log = Backend.db().getAsJsonArray("aeps2fa").get(0).getAsJsonObject();
        // The first aeps2fa row must hold the kind, sp_key and bankiin recorded for the agent's
        // transaction check.
        assertEquals("TXN WAPY 607001", log.get("kind").getAsString() + " " + log.get("sp_key").getAsString() + " " + log.get("bankiin").getAsString());
        assertTrue(message, message.startsWith("Aadhaar Pay \n\n ₹200.00"));
        // Taking 200 from 5000.00 leaves 4800.00.
        assertEquals("4800.00", account().get("balance").getAsString());
    }

    @Test
    public void backingOutOfTheAgentsFingerprintReturnsToTheForm() throws Exception {
        ActionActivity form = form(1, CUSTOMER, "200", true);
        until(() -> phone.top() instanceof AuthenticateActivity);
        phone.back();

        until(() -> phone.top() == form);
        // Backing out of the agent's check takes no money, so the balance stays at 5000.00.
        assertEquals("5000.00", account().get("balance").getAsString());
    }

    @Test
    public void withoutTheDevicesRdServiceAppTheStorePageOpensInsteadOfTheFingerprintScreen() throws Exception {
        // Removes the RD service package, so the form opens the store page instead of the
        // fingerprint screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(RdService.PACKAGE);
        ActionActivity form = form(0, CUSTOMER, "500", false);

        assertSame(form, phone.top());
        // phone.outside holds the intents that left the app; the first one is the store link for
        // the RD service package.
        assertEquals("market://details?id=" + RdService.PACKAGE, phone.outside.get(0).getDataString());
        assertEquals("5000.00", account().get("balance").getAsString());
    }

    @Test
    public void miniStatementShowsTheCustomersLastEntries() throws Exception {
        form(3, CUSTOMER, null, false);
        until(() -> phone.top() instanceof DisplayMiniStatementActivity);

        View statement = phone.top().getWindow().getDecorView();
        // The account gives a closing amount of ₹5000.00 and three statement rows.
        assertEquals("₹5000.00", text(statement, R.id.closingAmountTextView));
        androidx.recyclerview.widget.RecyclerView list = statement.findViewById(R.id.statementRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void balanceEnquiryShowsTheBalanceAgainOnTheSameFormAndAFailureShowsTheServersMessage() throws Exception {
        ActionActivity enquiry = form(2, CUSTOMER, null, false);
        assertTrue(result(enquiry).startsWith("Bank Balance\n\n₹ 5000.00"));
        dialog("displayMessageDialog").getView().findViewById(R.id.okButton).performClick();
        ((TextInputLayout) enquiry.findViewById(R.id.aadharTextField)).getEditText().setText(CUSTOMER);
        ((TextInputLayout) enquiry.findViewById(R.id.mobileTextField)).getEditText().setText("9123456780");
        tap(R.id.proceedButton);
        assertTrue(result(enquiry).startsWith("Bank Balance\n\n₹ 5000.00"));

        // Lowers the account to 100.00 so that the next withdrawal of 500 is refused.
        account().addProperty("balance", "100.00");
        phone.back();
        String message = result(form(0, CUSTOMER, "500", false));
        assertEquals("Insufficient funds in the customer's account", message);
        // The refused withdrawal leaves the agent's balance at 1500.00, unlike the 2000.00 seen
        // after a successful one.
        assertEquals("1500.00", Session.user("9876543210").get("balance").getAsString());
    }

    @Test
    public void aMissingAmountOrAShortAadhaarNumberIsRefused() throws Exception {
        ActionActivity form = form(0, CUSTOMER, "", false);
        // An empty amount is refused with a toast before any fingerprint step.
        assertEquals("Enter the amount", ShadowToast.getTextOfLatestToast());

        ((TextInputLayout) form.findViewById(R.id.aadharTextField)).getEditText().setText("23456789012");
        // Eleven digits, one short of the twelve the form requires.
        tap(R.id.proceedButton);
        assertEquals("Enter the 12-digit Aadhaar number", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() == form && !(phone.top() instanceof ScanFingerPrintActivity));
    }
}
