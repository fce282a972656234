/*
 * Drives `EKycActivity` from a bare host activity. `start` maps a merchant token to the seeded
 * number and stores it with a location in `SessionManager`. It then builds the config with
 * `EkycUtil`, initialises `EKycApp` and launches the screen for a result. The screen moves through
 * steps, each shown by making a layout visible: the onboarding form, the serial and send-OTP step,
 * OTP verification and the capture button, after which it finishes with a status extra. Tests read
 * OTPs from the backend's ekycotps table and check the result intent, the stored merchant and the
 * SharedPref values.
 */
package com.welsaro.android.sdk.ekyc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.lordafen.aepssdk.AepsTest;
import com.talvetor.appsession.SessionManager;
import com.talvetor.utils.EkycUtil;

import backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class EKycActivityTest extends AepsTest {
    /**
     * The screen on top after `start`; `shown`, `type` and the tests read views through it.
     */
    private EKycActivity ekyc;

    /** Opens the screen as the home does, for the seeded merchant 9876543210, and waits for its first step. */
    private void start(int firstStep) throws Exception {
        Backend.db().getAsJsonObject("tokens").addProperty("merchant-token", "9876543210");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setApiToken("login", "merchant-token", "");
        session.setLocation("28.61", "77.20");
        // A plain Activity acts as the host that launches the screen for a result.
        Activity home = phone.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), Activity.class.getName()));
        EKycConfig config = EkycUtil.INSTANCE.config(home, session);
        // `init` and `setEKycConfig` run before `startActivityForResult`, so the config is in
        // place when the screen starts.
        EKycApp.Companion.init(home);
        EKycApp.getInstance().setEKycConfig(config);
        home.startActivityForResult(new Intent(home, EKycActivity.class), 555);
        phone.settle();
        ekyc = (EKycActivity) phone.top();
        // Which part shows first depends on the setup: the form for a new merchant, send-OTP for
        // one already in ekycmerchants, or the message view while the states are held.
        shown(firstStep);
    }

    private void shown(int part) throws InterruptedException {
        until(() -> ekyc.findViewById(part).getVisibility() == View.VISIBLE);
    }

    private void type(int id, String text) {
        ((EditText) ekyc.findViewById(id)).setText(text);
    }

    private String issuedOtp() {
        // Takes the first entry in the table, so it gives the right OTP only while a single one
        // has been issued.
        Map.Entry<String, com.google.gson.JsonElement> otp = Backend.db().getAsJsonObject("ekycotps").entrySet().iterator().next();
        return otp.getValue().getAsJsonObject().get("otp").getAsString();
    }

    /** An onboarded merchant opens the screen, gives the device's serial and is sent an OTP. */
    private void onboardedMerchantAtTheOtp() throws Exception {
        // Seeding ekycmerchants with a login id makes `start` skip the form and open at the
        // send-OTP step.
        JsonObject merchant = new JsonObject();
        merchant.addProperty("merchantLoginId", "FM1001");
        Backend.db().getAsJsonObject("ekycmerchants").add("9876543210", merchant);
        start(R.id.ekycSendOtpLayout);
        type(R.id.ekycSerial, "MATM-0001");
        tap(R.id.ekycSendOtp);
        shown(R.id.ekycVerifyLayout);
    }

    @Test
    public void newMerchantIsOnboardedVerifiedByOtpAndFingerprintAndHandedBack() throws Exception {
        start(R.id.ekycForm);
        assertEquals("Asha", ((EditText) ekyc.findViewById(R.id.ekycFirstName)).getText().toString());
        // The state spinner holds three entries, and entry 2 is picked.
        assertEquals(3, ((Spinner) ekyc.findViewById(R.id.ekycState)).getAdapter().getCount());
        ((Spinner) ekyc.findViewById(R.id.ekycState)).setSelection(2);
        type(R.id.ekycAddress, "12 Market Road");
        type(R.id.ekycPincode, "400001");
        type(R.id.ekycAadhaar, "999941057058");
        type(R.id.ekycPan, "ABCDE1234F");
        type(R.id.ekycPin, "1234");
        tap(R.id.ekycSubmit);
        shown(R.id.ekycSendOtpLayout);
        type(R.id.ekycSerial, "MATM-0001");
        tap(R.id.ekycSendOtp);
        shown(R.id.ekycVerifyLayout);
        type(R.id.ekycOtp, issuedOtp());
        tap(R.id.ekycVerifyOtp);
        shown(R.id.ekycCapture);
        tap(R.id.ekycCapture);
        // The screen finishes on its own after capture, so `until` waits for `isFinishing`.
        until(ekyc::isFinishing);

        assertEquals("success", shadowOf(ekyc).getResultIntent().getStringExtra("intent_status"));
        JsonObject merchant = Backend.db().getAsJsonObject("ekycmerchants").getAsJsonObject("9876543210");
        // The chosen state is stored as 27 and the ekyc flag becomes true; both are checked in one
        // string.
        assertEquals("27 true", merchant.getAsJsonObject("merchantAddress").get("merchantState").getAsString() + " " + merchant.get("ekyc").getAsBoolean());
        // SharedPref holds the merchant login id, the mobile number and the super merchant id,
        // joined with spaces.
        assertEquals("FM1001 9876543210 SM501", SharedPref.Companion.getInstance().getString(SharedPref.Key.MERCHANT_USERID) + " "
            + SharedPref.Companion.getInstance().getString(SharedPref.Key.MOBILE_NUMBER) + " "
            + SharedPref.Companion.getInstance().getString(SharedPref.Key.SUPER_MERCHANTID));
    }

    @Test
    public void onboardedMerchantGoesStraightToTheOtpAndAWrongOtpIsRefused() throws Exception {
        onboardedMerchantAtTheOtp();
        // Picks an OTP that is sure to differ from the issued one.
        type(R.id.ekycOtp, issuedOtp().equals("000000") ? "111111" : "000000");
        tap(R.id.ekycVerifyOtp);
        until(() -> "Invalid OTP".equals(((android.widget.TextView) ekyc.findViewById(R.id.ekycMessage)).getText().toString()));

        // After a refused OTP, the capture step stays hidden.
        assertEquals(View.GONE, ekyc.findViewById(R.id.ekycCapture).getVisibility());
    }

    @Test
    public void aSessionThatExpiresWhileTheStatesLoadShowsTheServersMessage() throws Exception {
        // `hold` blocks the states reply until the latch counts down, so the token can be removed
        // while that call is still in flight.
        CountDownLatch states = Backend.hold("/ws/mobile/v5/ekyc_states");
        start(R.id.ekycMessage);
        Backend.db().getAsJsonObject("tokens").remove("merchant-token");
        states.countDown();

        // Reads the message through the window's decor view.
        until(() -> "Session expired, please login again".equals(text(ekyc.getWindow().getDecorView(), R.id.ekycMessage)));
    }

    @Test
    public void aFingerprintRefusedByTheServerHandsBackItsMessage() throws Exception {
        onboardedMerchantAtTheOtp();
        type(R.id.ekycOtp, issuedOtp());
        tap(R.id.ekycVerifyOtp);
        shown(R.id.ekycCapture);
        Backend.db().add("ekycotps", new JsonObject()); // the OTP lapses on the server
        tap(R.id.ekycCapture);
        until(ekyc::isFinishing);

        // The refusal is handed back with status "failed" and the server's message in
        // `intent_result`.
        assertEquals("failed Verify the OTP first", shadowOf(ekyc).getResultIntent().getStringExtra("intent_status") + " "
            + shadowOf(ekyc).getResultIntent().getStringExtra("intent_result"));
    }
}
