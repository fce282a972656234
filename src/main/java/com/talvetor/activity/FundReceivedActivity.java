package com.talvetor.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.R;
import com.talvetor.config.AppConfig;

/**
 * The fund received statement: a screen that is only started, shown in its plainest form with its
 * title.
 */
public class FundReceivedActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        String title = getIntent().getStringExtra(AppConfig.TITLE);
        ((TextView) findViewById(R.id.plain_title)).setText(title != null ? title : getTitle());
    }
}
