package com.talvetor.usingupi.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.R;
import com.talvetor.config.AppConfig;

/**
 * Add money through native UPI: a screen that is only started (its home entry is not reachable),
 * shown in its plainest form with its title.
 */
public class UsingUPIActivity extends AppCompatActivity {
    public static final String TAG = UsingUPIActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        String title = getIntent().getStringExtra(AppConfig.TITLE);
        ((TextView) findViewById(R.id.plain_title)).setText(title != null ? title : getTitle());
    }
}
