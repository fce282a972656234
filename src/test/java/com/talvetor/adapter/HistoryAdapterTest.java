/*
 * Exercises the actions on each history row against the seeded three-entry history, opening the
 * history screen through the history activity test's helper. Each row button is found inside the
 * row view, clicked, and the phone settled before the result is checked. The tests cover the
 * complaint dialog and the server's refusal of a repeat complaint, search across pages that are
 * still to load, repeating a recharge, copying the transaction id, and sharing a row as an image.
 */
package com.talvetor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import backend.Backend;

import com.google.gson.JsonArray;

import com.talvetor.R;
import com.talvetor.SignedInTest;
import com.talvetor.activity.DthActivity;
import com.talvetor.activity.HistoryActivity;
import com.talvetor.activity.HistoryActivityTest;
import com.talvetor.activity.PrepaidActivity;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.requestmanager.ComplaintRequest;

import device.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The rows of the history (seeded: 0 FAILED RC0903, 1 DTH RC0902, 2 Prepaid RC0901). */
public class HistoryAdapterTest extends SignedInTest {

    /**
     * The button is looked up inside the row view, so the same id finds the button of whichever
     * row is passed. Settling lets any activity or dialog the click starts come up before the test
     * goes on.
     */
    private View tap(HistoryActivity history, int row, int id) throws Exception {
        View view = Phone.row(history.list, row).findViewById(id);
        view.performClick();
        phone.settle();
        return view;
    }

    @Test
    public void complaintIsRegisteredOnceAndTheListShowsIt() throws Exception {
        HistoryActivity history = HistoryActivityTest.history(phone);
        HistoryAdapter first = history.adapter;
        // Row 1 is the DTH entry. Its refund button asks for confirmation first, and only then
        // opens the reason dialog.
        tap(history, 1, R.id.request_refund);
        dialog().findViewById(R.id.sweet_confirm).performClick();
        dialog().findViewById(R.id.btn_submit).performClick();
        // An empty reason is refused with a toast and the dialog stays open, which is why the same
        // submit button can be clicked again below.
        assertEquals(history.getString(R.string.err_msg_reason), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog().findViewById(R.id.reason)).setText("Not credited");
        dialog().findViewById(R.id.btn_submit).performClick();
        // A registered complaint makes the screen reload the history into a new adapter. The wait
        // holds until that adapter replaces the old one, has all three rows and the progress
        // dialog is gone.
        waitFor(() -> history.adapter != first && history.adapter.getItemCount() == 3 && !history.pDialog.isShowing());

        assertEquals("Complaint Registered", text(Phone.row(history.list, 1), R.id.request_refund));
        assertEquals("Not credited", Backend.db().getAsJsonArray("complaints").get(0).getAsJsonObject().get("reason").getAsString());
        // The callback writes its status and message into this array because a lambda cannot
        // assign a local variable.
        String[] again = new String[2];
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, new SessionManager(history).getUSER_API_TOKEN());
        params.put(AppConfig.REQID, "RC0902");
        params.put(AppConfig.REASON, "again");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // Sending a second complaint for the same id straight through the request manager shows
        // that the server refuses it, and not only the button label.
        ComplaintRequest.getInstance(history).serverRequest((s, m) -> { again[0] = s; again[1] = m; }, AppConfig.COMPLAINT_URL, params);
        waitFor(() -> again[0] != null);
        assertEquals("ERROR A complaint can't be registered for RC0902", again[0] + " " + again[1]);
    }

    @Test
    public void aSearchGoesThroughTheLaterPagesTooAndShowsEachRowsBalance() throws Exception {
        JsonArray all = HistoryActivityTest.copiesOfTheFirst(57);
        // The last entry gets an empty balance, and row 0 shows its balance view hidden.
        all.get(all.size() - 1).getAsJsonObject().addProperty("balance", "");
        HistoryActivity history = HistoryActivityTest.history(phone);
        assertEquals(View.GONE, Phone.row(history.list, 0).findViewById(R.id.balance).getVisibility());

        history.search.setText("1646");
        // Asking for row 0 builds the filtered rows, so the loop below can check every child on
        // screen.
        Phone.row(history.list, 0);
        for (int i = 0; i < history.list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, history.list.getChildAt(i).findViewById(R.id.balance).getVisibility());
        }
        history.search.setText("");
        // Reaching row 49 makes the list load its later pages until all 60 rows are there.
        // Searching again then matches 57 of them.
        Phone.row(history.list, 49);
        waitFor(() -> history.adapter.getItemCount() == 60);
        history.search.setText("1646");
        assertEquals(57, history.adapter.getItemCount());
    }

    @Test
    public void repeatOpensTheFormOfTheRowsOperatorFilledIn() throws Exception {
        HistoryActivity history = HistoryActivityTest.history(phone);

        // Repeat carries the row's type, operator code, operator name, number and amount into the
        // matching form, so DTH opens the DTH form and prepaid opens the prepaid form.
        tap(history, 1, R.id.repeat_rech);
        Activity form = phone.top();
        assertEquals(DthActivity.class, form.getClass());
        Intent filled = form.getIntent();
        assertEquals("DTH SKD Skytel 3012345678 300", filled.getStringExtra(AppConfig.SELECTTYPE) + " " + filled.getStringExtra(AppConfig.OPCODE) + " "
                + filled.getStringExtra(AppConfig.OPNAME) + " " + filled.getStringExtra(AppConfig.NUMBER) + " " + filled.getStringExtra(AppConfig.AMOUNT));

        // Going back returns to the same history screen, so row 2 can be tapped on it.
        phone.back();
        tap(history, 2, R.id.repeat_rech);
        assertEquals(PrepaidActivity.class, phone.top().getClass());
        assertEquals("AWP", phone.top().getIntent().getStringExtra(AppConfig.OPCODE));
    }

    @Test
    public void tappingTheOperatorIdCopiesTheTransactionId() throws Exception {
        HistoryActivity history = HistoryActivityTest.history(phone);

        // Tapping the view with the operator-id id puts the row's transaction id on the clipboard.
        tap(history, 1, R.id.txnid);

        ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RC0902", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSavesTheRowAsAnImageAndOffersIt() throws Exception {
        HistoryActivity history = HistoryActivityTest.history(phone);

        tap(history, 1, R.id.share);

        // Share starts a chooser whose wrapped intent is an image send, and the chooser is the
        // last intent the phone launched outside the app.
        Intent chooser = phone.outside.get(phone.outside.size() - 1);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/png " + history.getString(R.string.share_transaction), send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is saved in the cache's "shared" folder under the last segment of the shared
        // URI. Decoding it checks that it is a real PNG 320 pixels wide.
        File saved = new File(new File(history.getCacheDir(), "shared"), image.getLastPathSegment());
        byte[] png = Files.readAllBytes(saved.toPath());
        assertEquals(320, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }
}
