package com.talvetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.payu.PayuMActivity;

/**
 * Load money through the payment gateway (the dealer menu's "load money"): takes the amount and
 * opens the gateway checkout (PayuMActivity) with what it needs, the amount and the user's name,
 * mobile, email and API token.
 */
public class RLoadMoneyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rloadmoney);
        final EditText amount = findViewById(R.id.input_amount);
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            String amt = amount.getText().toString().trim();
            if (amt.isEmpty()) {
                amount.setError(getString(R.string.err_msg_rbl_amt));
                return;
            }
            SessionManager session = new SessionManager(getApplicationContext());
            Intent intent = new Intent(this, PayuMActivity.class);
            intent.putExtra(AppConfig.AMT, amt);
            intent.putExtra(AppConfig.NAME, session.getUSER_FIRST() + " " + session.getUSER_LAST());
            intent.putExtra(AppConfig.MOBILE, session.getUSER_NAME());
            intent.putExtra(AppConfig.EMAIL, session.LOGIN_RESPONSE().getEmail());
            intent.putExtra(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
            startActivity(intent);
        });
    }
}
