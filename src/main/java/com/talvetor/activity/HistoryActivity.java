/*
 * Shows the user's transaction history and reloads it when its filters change. loadHistory sends
 * the first-page request through HistoryListRequest, which reports back on onStatus. onStatus
 * copies the rows from the shared Constant.HISTORY list into a new HistoryAdapter. The status
 * field is shared by the spinner, the request and the adapter. The search text is reapplied to
 * each new adapter, so a reload keeps the filter.
 */
package com.talvetor.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetor.R;
import com.talvetor.adapter.HistoryAdapter;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.config.CommonsObjects;
import com.talvetor.listener.HistoryListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.HistoryBean;
import com.talvetor.requestmanager.HistoryListRequest;
import com.talvetor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

/**
 * The transaction history, newest first: the first page is loaded here and HistoryAdapter loads
 * the next ones. The status list reloads it with that status; the search box filters the rows
 * shown. After a complaint (onHistory) it is loaded again.
 */
public class HistoryActivity extends AppCompatActivity implements RequestListener, HistoryListener {

    /**
     * Spinner entries in display order. Index 0, "ALL", matches the initial status and is sent as
     * an empty status.
     */
    public static final String[] STATUSES = {"ALL", AppConfig.SUCCESS_TEXT, AppConfig.PENDING_TEXT, AppConfig.FAILED_TEXT, AppConfig.REFUND_TEXT};
    /**
     * fromDate and toDate are never changed in this class; they go to the request and the adapter
     * as empty texts.
     */
    public String status = "ALL", fromDate = "", toDate = "";
    public SessionManager session;
    public ProgressDialog pDialog;
    public RecyclerView list;
    public EditText search;
    public HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        session = new SessionManager(this);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(getTitle());

        list = findViewById(R.id.history_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        Spinner statuses = findViewById(R.id.history_status);
        statuses.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, STATUSES));
        statuses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection, position 0 ("ALL"), when it is set up.
                // That equals the initial status, so no request is sent besides the one at the end
                // of onCreate. Choosing ALL, then FAILED, then ALL again sends two requests.
                if (!STATUSES[position].equals(status)) {
                    status = STATUSES[position];
                    loadHistory();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        search = findViewById(R.id.history_search);
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first reply has no adapter to filter; onStatus applies it
                // once the adapter exists.
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The initial load uses status "ALL" and empty dates.
        loadHistory();
    }

    /** Loads the first page of the history with the chosen status. */
    public final void loadHistory() {
        if (CommonsObjects.networkCheck.checkNow(this)) {
            pDialog.setMessage(AppConfig.PLEASEWAIT);
            pDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
            params.put(AppConfig.OFFSET, AppConfig.OFFSET_NO);
            params.put(AppConfig.ROWS, AppConfig.ROWS_NO);
            params.put(AppConfig.DATE1, fromDate);
            params.put(AppConfig.DATE2, toDate);
            params.put(AppConfig.MN, "");
            // "ALL" becomes an empty status, while any other choice, such as PENDING_TEXT, is sent
            // as it stands.
            params.put(AppConfig.STATUS, status.equals("ALL") ? "" : status);
            params.put(AppConfig.FORMAT, AppConfig.JSON);
            HistoryListRequest.getInstance(this).serverRequest(this, AppConfig.HISTORY_URL, params);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn))
                    .show();
        }
    }

    @Override
    public void onStatus(String requestcode, String message) {
        pDialog.dismiss();
        // "HISTORY" takes the rows from Constant.HISTORY, and "ELSE" gets an empty list. Both
        // replace the adapter, so an empty result clears the old rows. Any other code shows the
        // message and keeps the current list.
        if (requestcode.equals("HISTORY") || requestcode.equals("ELSE")) {
            // A new list each time: the adapter keeps it and appends the next pages to it.
            AppConfig.SHOW_DIALOG = true;
            // The adapter is given the dates, an empty number and the status, so the pages it
            // loads next use the same filter as this first page.
            adapter = new HistoryAdapter(this, new ArrayList<>(requestcode.equals("HISTORY") ? Constant.HISTORY : new ArrayList<HistoryBean>()),
                    this, fromDate, toDate, "", status);
            list.setAdapter(adapter);
            // Reapplies the typed search text to the fresh rows, so a reload keeps the user's
            // filter.
            if (search.getText().length() > 0) {
                adapter.filter(search.getText().toString());
            }
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(message)
                    .show();
        }
    }

    @Override
    public void onHistory(HistoryBean historyBean) {
        // The HistoryBean itself is not read; any complaint reloads the first page with the
        // current status.
        loadHistory();
    }
}
