package com.talvetor.ipaydmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.AppTest;
import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.ipaydmr.activity.MoneyIPayActivity;
import com.talvetor.requestmanager.LoginRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

/** Money transfer as the home opens it: the seeded retailer logged in, the provider picked, the entry screen. */
public abstract class DmrTest extends AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();
    protected SessionManager session;

    /** Logs the retailer in through the app's login call and picks the provider, as the home's tile does. */
    protected void login(String dmrType) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, "9876543210");
        params.put(AppConfig.PWD, "retail@123");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        String[] status = {null};
        LoginRequest.getInstance(context).serverRequest((s, m) -> status[0] = s, "9876543210", "0", true, AppConfig.USER_LOGIN_URL, params);
        waitFor(() -> status[0] != null);
        session = new SessionManager(context);
        session.setDMRType(dmrType);
    }

    /** The entry screen with this remitter's mobile looked up, until the screen it leads to is up. */
    protected Activity open(String mobile, Class<? extends Activity> next) throws Exception {
        phone.start(new Intent(context, MoneyIPayActivity.class));
        ((TextView) phone.top().findViewById(R.id.ipay_mobile)).setText(mobile);
        tap(R.id.ipay_proceed);
        until(() -> next.isInstance(phone.top()));
        return phone.top();
    }

    protected void type(int id, String text) {
        ((TextView) phone.top().findViewById(id)).setText(text);
    }

    /** Checks a row of a list on the screen. */
    protected void pick(int listId, int row) {
        ListView list = phone.top().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The alert the screen shows once the server has answered, with its text. */
    protected String alert() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sweet_content)).getText().toString();
    }

    /** Taps the alert's button. */
    protected void confirm() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.sweet_confirm).performClick();
        phone.settle();
    }
}
