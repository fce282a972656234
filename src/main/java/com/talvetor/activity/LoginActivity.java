/*
 * Checks the typed user id and password, stores the device id, and sends the login through
 * LoginRequest, which answers on onStatus. The status picks the next step: "SUCCESS" opens the
 * home, "LOGINOTP" the OTP screen, and any other status shows the message. The static helpers
 * failed and home are also used by OTPActivity and SettingsActivity, so those screens report
 * refusals and open the home the same way.
 */
package com.talvetor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RequestListener;
import com.talvetor.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

/**
 * The launcher: logs in with the user id and password. The home opens on success; a user who logs
 * in with an OTP goes to the OTP screen first; a refusal shows the server's message.
 */
public class LoginActivity extends AppCompatActivity implements RequestListener {
    public SessionManager session;
    public EditText user, password;
    public ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new SessionManager(getApplicationContext());
        user = findViewById(R.id.login_user);
        password = findViewById(R.id.login_password);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(AppConfig.PLEASEWAIT);
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
    }

    public void login() {
        // Only the user id is trimmed; the password is sent exactly as typed, spaces included.
        String uid = user.getText().toString().trim();
        // The checks run in order and stop at the first failure, so an empty id hides a missing
        // password until the id is filled.
        if (uid.isEmpty()) {
            user.setError(getString(R.string.login_enter_user));
        } else if (password.getText().length() == 0) {
            password.setError(getString(R.string.login_enter_password));
        } else if (!CommonsObjects.networkCheck.checkNow(this)) {
            failed(this, getString(R.string.login_no_network));
        } else {
            // The device id is stored before the request because OTPActivity later sends the
            // stored value rather than reading it again.
            session.setDeviceID(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.UID, uid);
            params.put(AppConfig.PWD, password.getText().toString());
            params.put(AppConfig.IP, session.getDeviceID());
            params.put(AppConfig.REG, session.getRegID());
            params.put(AppConfig.FORMAT, AppConfig.JSON);
            // Shown only after every check has passed; onStatus dismisses it on any reply.
            pDialog.show();
            LoginRequest.getInstance(getApplicationContext()).serverRequest(this, uid, "0", true, AppConfig.USER_LOGIN_URL, params);
        }
    }

    @Override
    public void onStatus(String status, String message) {
        pDialog.dismiss();
        if (status.equals("SUCCESS")) {
            // finish() removes the login screen, so back from the home does not return here.
            startActivity(home(this));
            finish();
        } else if (status.equals("LOGINOTP")) {
            startActivity(new Intent(this, OTPActivity.class));
            finish();
        } else {
            failed(this, message);
        }
    }

    /** A refused login (or OTP) with the reason. */
    public static void failed(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(context.getString(R.string.login_failed))
                .setContentText(message)
                .show();
    }

    public static Intent home(Context context) {
        return new Intent(context, CustomActivity.class);
    }
}
