package com.talvetor.requestmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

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
    public void serverErrorGivesTheConfiguredMessage() throws Exception {
        Session.user("9876543210").remove("password");

        login("9876543210", "retail@123");

        assertEquals("ERROR", status);
        assertEquals(AppConfig.ERROR500, message);
    }
}
