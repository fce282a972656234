/*
 * Tests the login screen as the launcher starts it. login() types the id and password and taps
 * submit. home() waits until the home is on top, its notifications request has been made and
 * nothing is in flight, then returns the outlet name and balances from its header. The cases are a
 * right password, empty fields and a wrong one, and a user who must pass the OTP screen.
 */
package com.talvetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.talvetor.AppTest;
import com.talvetor.R;
import com.talvetor.appsession.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {
    /**
     * Each test gets a new Application, so it is read per test instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app as its launcher starts it, with the user id and password typed and sent. */
    private Activity login(String uid, String pwd) throws Exception {
        Activity screen = phone.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ((EditText) screen.findViewById(R.id.login_user)).setText(uid);
        ((EditText) screen.findViewById(R.id.login_password)).setText(pwd);
        // Submit is tapped without settling; callers wait for what follows themselves.
        screen.findViewById(R.id.login_submit).performClick();
        return screen;
    }

    /** Waits for the home, and for what it loads at its start: its header. */
    private String home() throws Exception {
        waitFor(() -> {
            try {
                phone.settle();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // The home counts as loaded only once its notifications request has been sent and no
            // request is in flight, so the header is read after the start-up replies.
            return phone.top() instanceof CustomActivity && Backend.calls().contains("/ws/mobile/v5/notifications_v2") && Backend.inFlight() == 0;
        });
        Activity home = phone.top();
        // The DMR balance is added only when its layout is visible; the OTP user, with
        // separatedmrbalance false, shows a single balance.
        return ((TextView) home.findViewById(R.id.outlet)).getText() + " " + ((TextView) home.findViewById(R.id.bal)).getText()
            + (home.findViewById(R.id.bal_dmr_layout).getVisibility() == View.VISIBLE ? " " + ((TextView) home.findViewById(R.id.dmr_bal)).getText() : "");
    }

    private String dialogText() throws Exception {
        // The latest dialog must have a sweet_content view before its text is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sweet_content) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sweet_content)).getText().toString();
    }

    @Test
    public void rightPasswordOpensTheHome() throws Exception {
        Activity screen = login("9876543210", "retail@123");

        assertEquals("Asha Mobile Point \u20B9 1500.00 \u20B9 200.00", home());
        assertTrue(screen.isFinishing());
        assertEquals("login", new SessionManager(app).getUSER_LOGIN());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordGetsTheServersMessage() throws Exception {
        // A blank user id is refused on the device. The empty password below is refused too, and
        // the empty call list shows neither reached the server.
        Activity screen = login(" ", "retail@123");
        assertEquals(app.getString(R.string.login_enter_user), ((EditText) screen.findViewById(R.id.login_user)).getError().toString());
        ((EditText) screen.findViewById(R.id.login_user)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.login_password)).setText("");
        screen.findViewById(R.id.login_submit).performClick();
        assertEquals(app.getString(R.string.login_enter_password), ((EditText) screen.findViewById(R.id.login_password)).getError().toString());
        assertTrue(Backend.calls().isEmpty());

        ((EditText) screen.findViewById(R.id.login_password)).setText("wrong");
        screen.findViewById(R.id.login_submit).performClick();

        assertEquals("Invalid username or password", dialogText());
        // A wrong password shows the server's message and starts no other screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aUserWithAnOtpGoesThroughTheOtpScreenToTheHome() throws Exception {
        // Turning off the separate DMR balance leaves the home header with one balance, as
        // asserted at the end.
        Backend.db().getAsJsonObject("users").getAsJsonObject("9876500001").addProperty("separatedmrbalance", "false");
        login("9876500001", "otp@123");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        phone.settle();
        Activity otp = phone.top();
        assertEquals(OTPActivity.class, otp.getClass());

        ((EditText) otp.findViewById(R.id.otp_input)).setText("0000000");
        otp.findViewById(R.id.otp_submit).performClick();
        assertEquals("Invalid OTP", dialogText());

        ((EditText) otp.findViewById(R.id.otp_input)).setText(Backend.db().getAsJsonObject("otps").get("9876500001").getAsString());
        otp.findViewById(R.id.otp_submit).performClick();

        assertEquals("Ravi Telecom \u20B9 800.00", home());
        assertEquals("login", new SessionManager(app).getUSER_LOGIN());
    }
}
