/*
 * Calls `LoginRequest.serverRequest` with the seeded retailer's credentials and checks the error
 * paths. It checks the status and message the listener receives, and what gets logged under the
 * Crashlytics tag. `login` resets `status`, builds the uid, password, device, reg and format
 * parameters, and blocks until the listener fires. The three-argument overload aims the request at
 * another URL.
 */
package com.talvetor.requestmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import backend.Session;

import com.talvetor.AppTest;
import com.talvetor.config.AppConfig;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class LoginRequestTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String status;
    private String message;

    private void login(String uid, String pwd) throws InterruptedException {
        login(uid, pwd, AppConfig.USER_LOGIN_URL);
    }

    private void login(String uid, String pwd, String url) throws InterruptedException {
        // Clearing `status` first lets `waitFor` wait for this login's reply and not a previous
        // one.
        status = null;
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, uid);
        params.put(AppConfig.PWD, pwd);
        params.put(AppConfig.IP, "device-1");
        params.put(AppConfig.REG, "");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        LoginRequest.getInstance(context).serverRequest((s, m) -> {
            status = s;
            message = m;
        }, uid, "0", true, url, params);
        waitFor(() -> status != null);
    }

    @Test
    public void serverErrorGivesTheConfiguredMessage() throws Exception {
        // With the user's password record removed, the server fails. The listener gets
        // `AppConfig.ERROR500`, not the server's body.
        Session.user("9876543210").remove("password");

        login("9876543210", "retail@123");

        assertEquals("ERROR", status);
        assertEquals(AppConfig.ERROR500, message);
    }

    @Test
    public void noConnectionOrAReplyThatCannotBeReadGivesAnErrorAndNoSecretIsReported() throws Exception {
        // Port 1 on the backend host has nothing listening. The failed connection reports ERROR
        // with the generic `AppConfig.ERROR` text.
        login("9876543210", "retail@123", "https://" + Backend.HOST + ":1/ws/mobile/v5/login");
        assertEquals("ERROR " + AppConfig.ERROR, status + " " + message);

        // Without an email, the reply cannot be read by the app, and the listener gets ERROR.
        Session.user("9876543210").remove("email");
        login("9876543210", "retail@123");
        assertEquals("ERROR", status);
        // Takes the first key in the tokens table as the token this login was issued.
        String token = Backend.db().getAsJsonObject("tokens").keySet().iterator().next();
        // The last Crashlytics entry carries the login URL as its message. Its text must not
        // include the issued token.
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("Crashlytics").get(ShadowLog.getLogsForTag("Crashlytics").size() - 1);
        assertEquals(AppConfig.USER_LOGIN_URL, report.throwable.getMessage());
        assertFalse(report.throwable.toString().contains(token));
    }
}
