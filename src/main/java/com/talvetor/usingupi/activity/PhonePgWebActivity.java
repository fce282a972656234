package com.talvetor.usingupi.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.config.AppConfig;

/**
 * The gateway's web checkout: shows the payment page whose URL it is handed under
 * AppConfig.TYPE, and closes when the payment is over, that is, when the gateway has taken the
 * browser on from its payment page and the next page has loaded.
 */
public class PhonePgWebActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String page = getIntent().getStringExtra(AppConfig.TYPE);
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!url.equals(page)) {
                    finish();
                }
            }
        });
        setContentView(web);
        web.loadUrl(page);
    }
}
