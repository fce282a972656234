/*
 * Drives request singletons through `serverRequest` against the in-process `Backend` and checks
 * the status and message each one reports to its listener. The `call` helper builds the parameter
 * map: the token, the JSON format, and any extra key/value pairs. It then clears `status`, fires
 * the request and blocks until the listener sets `status`. The `status` and `message` fields
 * therefore carry each reply to the next assertion. Signing in is only a row in the backend's
 * tokens table that maps a token to a mobile number.
 */
package com.talvetor.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import backend.Backend;

import com.talvetor.AppTest;
import com.talvetor.config.AppConfig;
import com.talvetor.machine.MachineGramRequest;
import com.talvetor.requestmanager.CallMeRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The home's request whose caller the home never runs (the BC agent's AEPS), and the failures every request reports. */
public class ServerRequestTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String status;
    private String message;

    /**
     * Extra parameters come as key, value pairs, so `more` must have an even length; an odd count
     * makes `more[i + 1]` throw `ArrayIndexOutOfBoundsException`.
     */
    private void call(ServerRequest request, String url, String token, String... more) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, token);
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        for (int i = 0; i < more.length; i += 2) {
            params.put(more[i], more[i + 1]);
        }
        // Resetting `status` lets `waitFor` tell this reply from the previous call's reply.
        // `message` is not reset; the listener overwrites it.
        status = null;
        request.serverRequest((s, m) -> {
            status = s;
            message = m;
        }, url, params);
        waitFor(() -> status != null);
    }

    private String signedIn() {
        // Maps token-1 to the seeded number 9876543210. The "expired" token used below has no such
        // row.
        Backend.db().getAsJsonObject("tokens").addProperty("token-1", "9876543210");
        return "token-1";
    }

    @Test
    public void theBcAgentStartHandsOnTheReplyAsItCame() throws Exception {
        String token = signedIn();
        call(MachineGramRequest.getInstance(context), AppConfig.AEPS_MAHAGRAM_INITIATEAEPS_URL, token);
        assertEquals("GRAM", status);
        assertEquals("BC1001", new JSONObject(message).getString("BcId"));

        // Without the number's bcagents entry, the same call still reports GRAM, with FAILED
        // inside the message, so the reply is passed on as it came.
        Backend.db().getAsJsonObject("bcagents").remove("9876543210");
        call(MachineGramRequest.getInstance(context), AppConfig.AEPS_MAHAGRAM_INITIATEAEPS_URL, token);
        assertEquals("GRAM", status);
        assertEquals("FAILED", new JSONObject(message).getString("statuscode"));
    }

    @Test
    public void failuresReachTheListenerAsErrorsNeverAsAFailedLogin() throws Exception {
        call(CallMeRequest.getInstance(context), AppConfig.CALLME_URL, "expired");
        assertEquals("ERROR", status);
        assertEquals("Session expired, please login again", message);

        // An unknown path under `BASE_URL` with a valid token still yields ERROR, but with the
        // generic `AppConfig.ERROR` text.
        call(CallMeRequest.getInstance(context), AppConfig.BASE_URL + "/nowhere", signedIn());
        assertEquals("ERROR", status);
        assertEquals(AppConfig.ERROR, message);
    }
}
