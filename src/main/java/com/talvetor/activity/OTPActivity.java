/*
 * Sends the typed OTP through LoginRequest to the OTP login address, together with the user name,
 * device id and push registration id already in the session, and reacts on onStatus. Only
 * "SUCCESS" leads on to the home. Any other status shows the message and leaves the screen open
 * for another try. The device id it sends is the one LoginActivity.login stored before the first
 * request.
 */
package com.talvetor.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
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

/**
 * The login OTP: finishes the login that LoginRequest left pending in the session (its user, logged
 * out with token "0") with the OTP the user was sent, then opens the home.
 */
public class OTPActivity extends AppCompatActivity implements RequestListener {
    public SessionManager session;
    public EditText otp;
    public ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        session = new SessionManager(getApplicationContext());
        otp = findViewById(R.id.otp_input);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(AppConfig.PLEASEWAIT);
        findViewById(R.id.otp_submit).setOnClickListener(v -> verify());
    }

    public void verify() {
        // A blank or all-space OTP is refused before the network check.
        if (otp.getText().toString().trim().isEmpty()) {
            otp.setError(getString(R.string.otp_enter));
        } else if (!CommonsObjects.networkCheck.checkNow(this)) {
            LoginActivity.failed(this, getString(R.string.login_no_network));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.UID, session.getUSER_NAME());
            // The trimmed OTP is sent, so spaces pasted around it never reach the server.
            params.put(AppConfig.OTP, otp.getText().toString().trim());
            params.put(AppConfig.IP, session.getDeviceID());
            params.put(AppConfig.REG, session.getRegID());
            params.put(AppConfig.FORMAT, AppConfig.JSON);
            pDialog.show();
            // Same call shape as the password login, with the stored user name in place of a typed
            // id.
            LoginRequest.getInstance(getApplicationContext()).serverRequest(this, session.getUSER_NAME(), "0", true, AppConfig.USER_LOGIN_OTP_URL, params);
        }
    }

    @Override
    public void onStatus(String status, String message) {
        pDialog.dismiss();
        if (status.equals("SUCCESS")) {
            startActivity(LoginActivity.home(this));
            // Finishing removes the OTP screen, so back from the home does not return to it.
            finish();
        } else {
            LoginActivity.failed(this, message);
        }
    }
}
