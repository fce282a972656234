/*
 * Part of the phone stand-in: the phone as its user left it after logging in. It logs in through the
 * app's own LoginRequest with a user's password, then makes the loads the app's home makes at its
 * start (AutoSettingsRequest, AllOperatorBackGroundRequest), so that the screens find the session,
 * the settings and the operators. Used by the start (-Dapp.login=UID/PASSWORD) and by the tests.
 */
package device;

import android.content.Context;

import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.requestmanager.AllOperatorBackGroundRequest;
import com.talvetor.requestmanager.AutoSettingsRequest;
import com.talvetor.requestmanager.LoginRequest;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public final class SignedIn {
    private SignedIn() {
    }

    public static void as(String uid, String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        String[] status = new String[3];
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, uid);
        params.put(AppConfig.PWD, password);
        params.put(AppConfig.IP, "device-1");
        params.put(AppConfig.REG, "");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        LoginRequest.getInstance(context).serverRequest((s, m) -> status[0] = s, uid, "0", true, AppConfig.USER_LOGIN_URL, params);
        Phone.waitFor(() -> status[0] != null);
        if (!status[0].equals("SUCCESS")) {
            throw new IllegalStateException("login of " + uid + ": " + status[0]);
        }
        Map<String, String> settings = new HashMap<>();
        settings.put(AppConfig.FORMAT, AppConfig.JSON);
        AutoSettingsRequest.getInstance(context).serverRequest((s, m) -> status[1] = s, AppConfig.SETTINGS_URL, settings);
        Map<String, String> operators = new HashMap<>();
        operators.put(AppConfig.API_TOKEN, new SessionManager(context).getUSER_API_TOKEN());
        operators.put(AppConfig.FORMAT, AppConfig.JSON);
        AllOperatorBackGroundRequest.getInstance(context).serverRequest((s, m) -> status[2] = s, AppConfig.OPERATORS_LIST_URL, operators);
        Phone.waitFor(() -> status[1] != null && status[2] != null);
    }
}
