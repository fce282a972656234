package com.talvetor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talvetor.R;
import com.talvetor.config.AppConfig;

/** The DTH recharge form, in its plainest form: a screen with its title. */
public class DthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        String title = getIntent().getStringExtra(AppConfig.TITLE);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(title != null ? title : getTitle());
    }
}
