/*
 * Covers registering a remitter whose mobile the lookup does not know. Both tests log in through
 * DmrTest with a provider type and enter a new mobile. They land on
 * IPayCreateSenderActCodeActivity, whose form fields and hints are checked against the layout the
 * provider gives. The first test walks through pincode validation, a rejected OTP and the accepted
 * one, ending on IPayTabsActivity. The second adds eKYC: a charge dialog, the fingerprint device
 * list and a fixed location lead to a capture the backend records. Two failing server replies are
 * retried before the run that succeeds.
 */
package com.talvetor.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.talvetor.R;
import com.talvetor.config.AppConfig;
import com.talvetor.ipaydmr.DmrTest;
import com.talvetor.utils.OkhttpUtil;

import backend.Backend;
import backend.Dmr;
import backend.Session;

import device.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class IPayCreateSenderActCodeActivityTest extends DmrTest {

    @Test
    public void unknownMobileRegistersWithTheServersFieldsAndItsOtpThenOpensTheRemitter() throws Exception {
        // With the DMR6 provider the form shows field4, hides field5 and labels field3 Pincode.
        login(AppConfig.DMR6_TYPE);
        Activity form = open("9822200001", IPayCreateSenderActCodeActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.field4).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.field5).getVisibility());
        assertEquals("Pincode", ((TextView) form.findViewById(R.id.input_field3)).getHint().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.otp).getVisibility());

        // A five-digit pincode, 11000, must show errorinputfield3 and stop before any remitter
        // call, which Backend.calls() would record.
        fill("11000", "12345");
        tap(R.id.btn_sendotp);
        assertEquals(View.VISIBLE, form.findViewById(R.id.errorinputfield3).getVisibility());
        assertFalse(Backend.calls().contains("/ws/dmr6/remitter"));

        type(R.id.input_field3, "110002");
        tap(R.id.btn_sendotp);
        // A six-digit pincode passes, but 12345 is not the OTP the backend issued, so the server
        // answers Invalid OTP.
        assertEquals("Invalid OTP", alert());
        confirm();

        // Dmr.otp returns the OTP the backend holds under a key built from the provider and the
        // mobile; the second test uses the same form with IPAY.
        type(R.id.input_otp, Dmr.otp("remitter:DMR6:9822200001"));
        tap(R.id.btn_sendotp);
        until(() -> phone.top() instanceof IPayTabsActivity);
        assertEquals("Anil Kumar (9822200001)", ((TextView) phone.top().findViewById(R.id.ipay_sendername)).getText().toString());
        // After success the session's verified flag must read 1.
        assertEquals("1", session.getPref_IPAY_IS_VERIFIED());
    }

    @Test
    public void remitterKycTakesTheFingerprintAndTheLocationThenShowsTheRemitterAgain() throws Exception {
        login(AppConfig.IPAY_TYPE);
        // Copies the backend's aepssettings into the session, so the capture screen has a device
        // list to offer at position 0.
        session.setAepsDevicelist(Backend.db().get("aepssettings").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fine-location grant plus this fixed fix are what the backend is later expected to
        // store as kyclatlong 12.97,77.59.
        Phone.locate(12.97, 77.59);
        open("9833300001", IPayCreateSenderActCodeActivity.class);
        fill("110003", "");
        type(R.id.input_otp, Dmr.otp("remitter:IPAY:9833300001"));
        tap(R.id.btn_sendotp);

        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fancy_positive) != null);
        assertEquals("E-KYC Charge : \u20B9 10.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fancy_message)).getText().toString());
        IPayCreateSenderActCodeActivity form = (IPayCreateSenderActCodeActivity) phone.top();
        // Tries two failing replies in turn: an empty body, then a 502 HTML page. Each is queued
        // with answerNext for the next remitter_kyc call only. Both must end in the generic server
        // alert with pDialog closed, after which btn_biometric must bring the charge dialog back.
        for (Object reply : new Object[] {"", new Backend.Reply(502, "text/html", "<html><body>Bad Gateway</body></html>".getBytes())}) {
            Backend.answerNext("/ws/ipaydmrv2/remitter_kyc", reply);
            capture();
            assertEquals(context.getString(R.string.server), alert());
            assertFalse(form.pDialog.isShowing());
            confirm();
            tap(R.id.btn_biometric);
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fancy_positive) != null);
        }
        // The third capture gets the backend's normal reply.
        capture();

        until(() -> phone.top() instanceof IPayTabsActivity);
        // Reaches OkhttpUtil's private client by reflection to get its dispatcher. Waiting until
        // no call is running makes sure every request the screen sent has finished before the
        // backend's records and balance are read.
        Field client = OkhttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OkhttpUtil.getInstance())).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        JsonObject remitter = Backend.db().getAsJsonObject("dmr").getAsJsonObject("remitters").getAsJsonObject("IPAY:9833300001");
        assertEquals("DONE", remitter.get("kyc").getAsString());
        assertEquals("12.97,77.59", remitter.get("kyclatlong").getAsString());
        assertEquals("1490.00", Session.user("9876543210").get("balance").getAsString());
        assertEquals("Anil Kumar (9833300001)", ((TextView) phone.top().findViewById(R.id.ipay_sendername)).getText().toString());
    }

    /** Goes on from the KYC charge to the fingerprint device, whose capture the screen sends. */
    private void capture() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.fancy_positive).performClick();
        phone.settle();
        // Robolectric does not lay out this RecyclerView by itself. Without measure and layout,
        // findViewHolderForAdapterPosition(0) would find no holder to click.
        RecyclerView devices = phone.top().findViewById(com.lordafen.scandata.R.id.deviceRecyclerView);
        devices.measure(0, 0);
        devices.layout(0, 0, 320, 400);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** The server's four fields, with this pincode, and the OTP. */
    private void fill(String pincode, String otp) {
        // Fills the server's four fields with fixed values and the given pincode. An empty otp
        // leaves the OTP box blank for the caller to type.
        type(R.id.input_field1, "Anil");
        type(R.id.input_field2, "Kumar");
        type(R.id.input_field3, pincode);
        type(R.id.input_field4, "999912345678");
        type(R.id.input_otp, otp);
    }
}
