/*
 * Exercises IPayOTPActivity for four actions that need an OTP: adding, validating and deleting a
 * beneficiary, and refunding a failed transfer. openTheRemitter logs in with the IPAY provider,
 * looks up a seeded remitter and waits until the transfers list has an adapter. Each test
 * therefore starts on IPayTabsActivity with its lists loaded. Tests submit OTPs read from the
 * backend through Dmr.otp and check the answering alert. They then confirm the change in the
 * backend's dmr store, the on-screen list or the shared IPayConstant list.
 */
package com.talvetor.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvetor.R;
import com.talvetor.config.AppConfig;
import com.talvetor.ipaydmr.DmrTest;
import com.talvetor.ipaydmr.utils.IPayConstant;

import backend.Backend;
import backend.Dmr;
import backend.Session;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The OTP steps, as the seeded remitter 9811100001's screen opens them. */
public class IPayOTPActivityTest extends DmrTest {

    @Before
    public void openTheRemitter() throws Exception {
        login(AppConfig.IPAY_TYPE);
        open("9811100001", IPayTabsActivity.class);
        // Waiting for the adapter keeps the tests from picking rows before the lists exist.
        until(() -> ((ListView) phone.top().findViewById(R.id.ipay_transfers)).getAdapter() != null);
    }

    private static JsonObject beneficiary(String id) {
        // Returns null once the beneficiary's record is gone, because Gson's getAsJsonObject
        // yields null for a missing key; the delete test relies on this.
        return Backend.db().getAsJsonObject("dmr").getAsJsonObject("beneficiaries").getAsJsonObject(id);
    }

    /** Enters the OTP and submits it; the alert that answers. */
    private String submit(String otp) throws Exception {
        type(R.id.input_otp, otp);
        // Taps btn_otc and returns only once the server's alert is showing.
        tap(R.id.btn_otc);
        return alert();
    }

    @Test
    public void newBeneficiaryIsConfirmedWithTheOtpOfTheResendNotAWrongOne() throws Exception {
        tap(R.id.ipay_add);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.ben_name)).setText("Ravi Rao");
        ((TextView) form.findViewById(R.id.ben_mobile)).setText("9811100004");
        ((TextView) form.findViewById(R.id.ben_account)).setText("30111122223");
        ((TextView) form.findViewById(R.id.ben_ifsc)).setText("exsb0009999");
        // The IFSC is typed in lower case; the bank name the backend stored for it is checked at
        // the end.
        form.findViewById(R.id.ben_submit).performClick();
        until(() -> phone.top() instanceof IPayOTPActivity);
        // Keeps the OTP from the first send so the test can show that it stops working after a
        // resend.
        String first = Dmr.otp("ben:BN101");

        assertEquals("Invalid OTP", submit("12345"));
        confirm();
        tap(R.id.re_otc);
        assertEquals(context.getString(R.string.otp_send), alert());
        confirm();
        // After the resend, the earlier OTP is refused; only the value Dmr.otp now gives for the
        // same key is accepted.
        assertEquals("Invalid OTP", submit(first));
        confirm();
        assertEquals("Beneficiary added", submit(Dmr.otp("ben:BN101")));
        confirm();

        assertEquals(true, beneficiary("BN101").get("active").getAsBoolean());
        assertEquals("State Example Bank", beneficiary("BN101").get("bank").getAsString());
        // The tabs screen's beneficiary list must show three entries once the addition is
        // confirmed.
        assertEquals(3, ((ListView) phone.top().findViewById(R.id.ipay_beneficiaries)).getCount());
    }

    @Test
    public void listedBeneficiaryIsValidatedWithTheOtpSentOnOpen() throws Exception {
        // Row 0 is BN7001, as the later checks on that id show.
        pick(R.id.ipay_beneficiaries, 0);
        // Validating sends an OTP as soon as the screen opens, so its alert appears before
        // anything is submitted.
        tap(R.id.ipay_validate);
        assertEquals(context.getString(R.string.otp_send), alert());
        confirm();

        assertEquals("Beneficiary validated", submit(Dmr.otp("ben:BN7001")));
        confirm();

        assertEquals("1", beneficiary("BN7001").get("isvalidated").getAsString());
        // The shared IPAY_BENEFICIARYDETAIL list must change too, not only the backend's record.
        assertEquals("1", IPayConstant.IPAY_BENEFICIARYDETAIL.get(0).getIsvalidated());
    }

    @Test
    public void deletedBeneficiaryLeavesTheList() throws Exception {
        pick(R.id.ipay_beneficiaries, 0);
        tap(R.id.ipay_delete);
        // Deleting goes straight to the OTP screen, with no alert first.
        until(() -> phone.top() instanceof IPayOTPActivity);

        assertEquals("Beneficiary removed", submit(Dmr.otp("del:BN7001")));
        confirm();

        assertNull(beneficiary("BN7001"));
        assertEquals(1, ((ListView) phone.top().findViewById(R.id.ipay_beneficiaries)).getCount());
        // With BN7001 removed, BN7002 moves to index 0 of the shared list.
        assertEquals("BN7002", IPayConstant.IPAY_BENEFICIARYDETAIL.get(0).getId());
    }

    @Test
    public void failedTransferIsRefundedOnceWithTheOtpOfTheResend() throws Exception {
        pick(R.id.ipay_transfers, 0);
        tap(R.id.ipay_refund);
        until(() -> phone.top() instanceof IPayOTPActivity);
        // Resends before submitting, so the OTP that counts is the one from the resend.
        tap(R.id.re_otc);
        assertEquals(context.getString(R.string.otp_send), alert());
        confirm();

        assertEquals("\u20b91010.00 refunded to the wallet", submit(Dmr.otp("refund:DT9001")));
        confirm();
        // The refund must land in dmrbalance, which reads 1210.00 afterwards.
        assertEquals("1210.00", Session.user("9876543210").get("dmrbalance").getAsString());

        pick(R.id.ipay_transfers, 0);
        tap(R.id.ipay_refund);
        // A second refund of the same transfer is stopped by an alert and never reaches the OTP
        // screen.
        assertEquals("This transfer is already refunded", alert());
        assertFalse(phone.top() instanceof IPayOTPActivity);
    }
}
