package com.talvetor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talvetor.R;
import com.talvetor.config.AppConfig;

/**
 * The outstanding screen: hosts OutStandFragment (declared in its layout), which shows the
 * outstanding of the user selected in the session, the logged-in user unless another is selected.
 */
public class OutStandActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstand);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_OUTSTANDINGS);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
