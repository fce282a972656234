package com.talvetor.requestmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import backend.Session;

import com.talvetor.AppTest;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class LoginRequestTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String status;
    private String message;

    private void login(String uid, String pwd) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, uid);
        params.put(AppConfig.PWD, pwd);
        params.put(AppConfig.IP, "device-1");
        params.put(AppConfig.REG, "");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        LoginRequest.getInstance(context).serverRequest((s, m) -> {
            status = s;
            message = m;
        }, uid, "0", true, AppConfig.USER_LOGIN_URL, params);
        waitFor(() -> status != null);
    }

    @Test
    public void rightPasswordStoresTheUsersSession() throws Exception {
        login("9876543210", "retail@123");

        assertEquals("SUCCESS", status);
        SessionManager session = new SessionManager(context);
        assertEquals("login", session.getUSER_LOGIN());
        assertEquals("1500.00", session.getUSER_BALANCE());
        assertEquals("Asha", session.getUSER_FIRST());
        assertEquals("Verma", session.getUSER_LAST());
        assertEquals("9876543210", backend.Backend.db().getAsJsonObject("tokens").get(session.getUSER_API_TOKEN()).getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        login("9876543210", "wrong");

        assertEquals("FAILED", status);
        assertEquals("Invalid username or password", message);
        assertEquals("logout", new SessionManager(context).getUSER_LOGIN());
    }

    @Test
    public void userWithOtpLoginStaysLoggedOut() throws Exception {
        login("9876500001", "otp@123");

        assertEquals("LOGINOTP", status);
        assertEquals("logout", new SessionManager(context).getUSER_LOGIN());
    }

    @Test
    public void serverErrorGivesTheConfiguredMessage() throws Exception {
        Session.user("9876543210").remove("password");

        login("9876543210", "retail@123");

        assertEquals("ERROR", status);
        assertEquals(AppConfig.ERROR500, message);
    }
}
