package com.talvetor.plan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talvetor.R;
import com.talvetor.config.AppConfig;
import com.talvetor.plan.fragments.MROffersFragment;

/**
 * The plan browser: shows the R-offers of the number it is handed (MROffersFragment), mobile or,
 * for the type "DTH", DTH. A plan picked there goes back to the recharge form through its
 * SelectListener and closes this screen.
 */
public class PlanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        String kind = getString(AppConfig.TYPE_DTH.equals(getIntent().getStringExtra(AppConfig.SELECTTYPE))
                ? R.string.plan_dthroffer : R.string.plan_roffer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(kind);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(AppConfig.TYPE, kind);
            args.putString(AppConfig.OPCODE, getIntent().getStringExtra(AppConfig.OPCODE));
            args.putString(AppConfig.OPNAME, getIntent().getStringExtra(AppConfig.OPNAME));
            args.putString(AppConfig.INPUT_NUMBER, getIntent().getStringExtra(AppConfig.INPUT_NUMBER));
            MROffersFragment fragment = MROffersFragment.newInstance();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.plan_frame, fragment).commit();
        }
    }
}
