/*
 * Loads and lists one downline user's outstanding entries. onCreate takes the user from the shared
 * Constant.DATA list and sends that user, the two dates and the session token to the
 * outstanding-detail address through DataRequest. DataRequest answers through onStatus. On
 * "SUCCESS" the reply's "data" array becomes the list's adapter; any other code shows the reply
 * text in a warning. The progress dialog is shown only once the request is sent, and onStatus
 * dismisses it.
 */
package com.talvetor.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.adapter.DownlineOutDetailsAdapter;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.Data;
import com.talvetor.model.DataDetails;
import com.talvetor.requestmanager.DataRequest;
import com.talvetor.utils.Constant;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import sweet.SweetAlertDialog;

/**
 * One user's outstanding entries over the range of the list it was opened from: "P" is the row of
 * Constant.DATA, "dt1" and "dt2" the dates. Each entry shows through DownlineOutDetailsAdapter.
 */
public class FosOutDetailsActivity extends AppCompatActivity implements RequestListener {

    public static final String TAG = FosOutDetailsActivity.class.getSimpleName();
    public ProgressDialog pDialog;
    public StickyListHeadersListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstand_details);
        // Constant.DATA must still hold the list the caller showed. A missing "P" extra reads row
        // 0, and an index past its end throws before the screen is set up.
        Data row = Constant.DATA.get(getIntent().getIntExtra("P", 0));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_OUTSTANDINGS_DETAILS);
        toolbar.setSubtitle(row.getUser());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        listView = findViewById(R.id.activity_stickylistheaders_listview);
        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user waits for the reply; onStatus is the only place that
        // dismisses it.
        pDialog.setCancelable(false);

        // Without a network the warning replaces the request, and the list stays without an
        // adapter.
        if (!CommonsObjects.networkCheck.checkNow(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, new SessionManager(this).getUSER_API_TOKEN());
        params.put(AppConfig.USERNAME, row.getUser());
        // The dates go to the server as the caller's extras hold them; an absent extra puts null
        // in the map.
        params.put(AppConfig.DATE1, getIntent().getStringExtra(AppConfig.DATE1));
        params.put(AppConfig.DATE2, getIntent().getStringExtra(AppConfig.DATE2));
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.show();
        DataRequest.getInstance(this).serverRequest(this, AppConfig.OUTSTANDINGDETAILFOS_URL, params);
    }

    @Override
    public void onStatus(String code, String message) {
        pDialog.dismiss();
        try {
            if (code.equals("SUCCESS")) {
                // On success, message is the whole reply text. Only its "data" array is read, and
                // Gson maps each element to DataDetails by field name.
                List<DataDetails> entries = new Gson().fromJson(new JSONObject(message).getJSONArray("data").toString(),
                        new TypeToken<List<DataDetails>>() {
                        }.getType());
                listView.setAdapter(new DownlineOutDetailsAdapter(this, entries));
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(AppConfig.MORE_OUTSTANDINGS_DETAILS).setContentText(message).show();
            }
        } catch (Exception e) {
            // A reply that is not JSON or has no "data" array ends up here. It is recorded with
            // the screen's tag, and the list stays empty with no message to the user.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
