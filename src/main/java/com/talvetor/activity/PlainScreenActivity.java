package com.talvetor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.R;
import com.talvetor.config.AppConfig;

/**
 * The plain form of a screen that the app only starts (CONVENTIONS.md): its title (the "title"
 * extra, else the screen's label) and, for a screen that is handed an address, that page.
 */
public abstract class PlainScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        String title = getIntent().getStringExtra(AppConfig.TITLE);
        ((TextView) findViewById(R.id.plain_title)).setText(title != null ? title : getTitle());
        String address = address();
        if (address != null) {
            WebView page = findViewById(R.id.plain_page);
            page.setVisibility(View.VISIBLE);
            page.loadUrl(address);
        }
    }

    /** The address of the page to show, or null. */
    protected String address() {
        return null;
    }
}
