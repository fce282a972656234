/*
 * Builds a list of operators from the cached Constant.OP and opens the form that fits the provider
 * type. The loop in onCreate fills two lists in the same order: the operator objects and their
 * names. Because of that, the position the list view reports indexes both lists. The click handler
 * reads the operator at that position and picks the form class from the type.
 */
package com.talvetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talvetor.R;
import com.talvetor.config.AppConfig;
import com.talvetor.model.ClickOperatorBean;
import com.talvetor.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The operators of one provider type (the "type" extra), from the cached operator list. Picking
 * one opens its form with the type and the operator's code, icon and name: ROfferActivity for
 * R-Offer, PrepaidActivity for Prepaid, DthActivity for DTH and DyanmicActivity for the others.
 */
public class OperatorsActivity extends AppCompatActivity {

    /**
     * Parallel to the names shown: entry i is the operator whose name is row i.
     */
    public final List<ClickOperatorBean> operators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operators);
        final String type = getIntent().getStringExtra(AppConfig.SELECTTYPE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(AppConfig.TITLE));

        List<String> names = new ArrayList<>();
        for (ClickOperatorBean operator : Constant.OP) {
            // Both tests are exact string matches. A missing type leaves the list empty, and an
            // operator whose flag is anything but "true" (for example "TRUE") is left out.
            if (operator.getProvidertype().equals(type) && operator.getIsenabled().equals("true")) {
                operators.add(operator);
                names.add(operator.getProvidername());
            }
        }
        ListView list = findViewById(R.id.operators_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ClickOperatorBean operator = operators.get(position);
            // The constants are compared first, so a null type falls through to DyanmicActivity.
            // For example, type DTH opens DthActivity, and any type not listed opens
            // DyanmicActivity.
            Class<?> form = AppConfig.R_OFFER.equals(type) ? ROfferActivity.class
                    : AppConfig.Prepaid.equals(type) ? PrepaidActivity.class
                    : AppConfig.DTH.equals(type) ? DthActivity.class : DyanmicActivity.class;
            Intent intent = new Intent(this, form);
            intent.putExtra(AppConfig.SELECTTYPE, type);
            intent.putExtra(AppConfig.OPCODE, operator.getProvidercode());
            intent.putExtra(AppConfig.OPICON, operator.getProvidericon());
            intent.putExtra(AppConfig.OPNAME, operator.getProvidername());
            // The operator name also becomes the form's title extra.
            intent.putExtra(AppConfig.TITLE, operator.getProvidername());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        });
    }
}
