/*
 * Tests the transaction history screen: rows newest first, paging as the last row is reached,
 * search and the status filter. history() and copiesOfTheFirst are public and static, so any test
 * holding a Phone can call them.
 */
package com.talvetor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import backend.Backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvetor.R;
import com.talvetor.SignedInTest;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.requestmanager.RechargeRequest;

import device.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class HistoryActivityTest extends SignedInTest {

    /** The history screen once its first page is shown. */
    public static HistoryActivity history(Phone phone) throws Exception {
        HistoryActivity history = (HistoryActivity) phone.start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        // The adapter field is set once the first page is shown; waiting on it keeps row lookups
        // from seeing an empty list.
        waitFor(() -> history.adapter != null);
        return history;
    }

    /** Adds n copies of the server's first transaction (ids RC20, RC21, ...) to the server's list, which it returns. */
    public static JsonArray copiesOfTheFirst(int n) {
        JsonArray all = Backend.db().getAsJsonArray("transactions");
        for (int i = 0; i < n; i++) {
            JsonObject t = all.get(0).getAsJsonObject().deepCopy();
            // Example: n = 3 gives tranid RC20, RC21 and RC22, and n above 10 runs on to RC210 and
            // so on. Deep copies leave the first row unchanged.
            t.addProperty("tranid", "RC2" + i);
            all.add(t);
        }
        return all;
    }

    private static String rows(HistoryActivity history) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < history.adapter.getItemCount(); i++) {
            // Phone.row fetches the row view at position i; each mobile number is followed by a
            // semicolon.
            all.append(text(Phone.row(history.list, i), R.id.mn)).append(';');
        }
        return all.toString();
    }

    @Test
    public void listsTheRechargesMadeNewestFirst() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN());
        params.put(AppConfig.MN, "9811112222");
        params.put(AppConfig.OP, "AWP");
        params.put(AppConfig.AMT, "55");
        params.put(AppConfig.FIELD1, "null");
        params.put(AppConfig.FIELD2, "null");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        String[] outcome = new String[1];
        // A recharge is made through the app's request class first, so the history must show it as
        // the newest row.
        RechargeRequest.getInstance(RuntimeEnvironment.getApplication()).serverRequest((type, message, bean) -> outcome[0] = type, AppConfig.RECHARGE_URL, params);
        waitFor(() -> outcome[0] != null);

        HistoryActivity history = history(phone);

        assertEquals("9811112222;9898989898;3012345678;9812345670;", rows(history));
        assertEquals("₹-55 Airwave Prepaid SUCCESS ₹ 1446.10", text(Phone.row(history.list, 0), R.id.amt) + " " + text(Phone.row(history.list, 0), R.id.provider)
                + " " + text(Phone.row(history.list, 0), R.id.status_first) + " " + text(Phone.row(history.list, 0), R.id.balance));
    }

    @Test
    public void reachingTheLastRowLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        // With 57 copies the server has 60 rows, the 3 seeded plus the copies. The first page
        // holds 50 and the second the last 10.
        copiesOfTheFirst(57);
        HistoryActivity history = history(phone);
        assertEquals(50, history.adapter.getItemCount());

        Phone.row(history.list, 49);
        waitFor(() -> history.adapter.getItemCount() == 60);
        Phone.row(history.list, 59);
        // The third request finds nothing left; waiting for SHOW_DIALOG to clear lets it be
        // answered before the counts are checked.
        waitFor(() -> !AppConfig.SHOW_DIALOG);

        assertEquals(60, history.adapter.getItemCount());
        assertEquals(3, Backend.calls().stream().filter(p -> p.endsWith("/transactions")).count());
    }

    @Test
    public void searchNarrowsTheRowsShownAndTheStatusReloadsThem() throws Exception {
        HistoryActivity history = history(phone);

        history.search.setText("1646");
        // Only one seeded row contains 1646; clearing the text brings all three back.
        assertEquals("9812345670;", rows(history));
        history.search.setText("");
        assertEquals("9898989898;3012345678;9812345670;", rows(history));

        ((Spinner) history.findViewById(R.id.history_status)).setSelection(3);
        // Selecting status index 3 reloads the list from the server; one seeded row matches, shown
        // as FAILED.
        waitFor(() -> history.adapter.getItemCount() == 1);
        assertEquals("FAILED", text(Phone.row(history.list, 0), R.id.status_first));
    }
}
