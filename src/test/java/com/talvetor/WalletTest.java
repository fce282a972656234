package com.talvetor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.Session;

import com.squareup.picasso.PicassoProvider;
import com.talvetor.config.AppConfig;
import com.talvetor.requestmanager.LoginRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sweet.SweetAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ground of the top-up tests: the seeded retailer logged in as the app does. */
public abstract class WalletTest extends AppTest {
    protected static final String USER = "9876543210";
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void picassoProvider() {
        // Android creates the app's content providers as it starts; Robolectric only when asked
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
    }

    protected void login() throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, USER);
        params.put(AppConfig.PWD, "retail@123");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        String[] status = new String[1];
        LoginRequest.getInstance(context).serverRequest((s, m) -> status[0] = s, USER, "0", true, AppConfig.USER_LOGIN_URL, params);
        waitFor(() -> status[0] != null);
    }

    protected Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(context, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return phone.start(intent);
    }

    /** The title and text of the app's latest alert showing now, as "title: text", or null. */
    protected static String dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SweetAlertDialog && shown.get(i).isShowing()) {
                Dialog d = shown.get(i);
                return ((TextView) d.findViewById(R.id.sweet_title)).getText() + ": " + ((TextView) d.findViewById(R.id.sweet_content)).getText();
            }
        }
        return null;
    }

    /** A wallet's balance on the server ("balance" or "dmrbalance"). */
    protected static String serverBalance(String wallet) {
        return Session.user(USER).get(wallet).getAsString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
