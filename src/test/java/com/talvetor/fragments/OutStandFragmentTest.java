/*
 * Checks the outstanding-amount screen over a single date range. november() logs in, starts
 * OutStandActivity and waits out its first load. It then sets both dates through the fragment's
 * own picker dialogs, taps View and waits again for the refresh to end. The first test reads the
 * totals and a list row from the fragment. The second taps that row's details button and checks
 * FosOutDetailsActivity, including the date handed on to it.
 */
package com.talvetor.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talvetor.AppTest;
import com.talvetor.R;
import com.talvetor.activity.FosOutDetailsActivity;
import com.talvetor.activity.OutStandActivity;
import com.talvetor.config.AppConfig;
import com.talvetor.verificatation.VerificationPageActivityTest;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class OutStandFragmentTest extends AppTest {

    /**
     * Sets the picker's date and confirms it with the positive button. Idling the main looper runs
     * the work the click posted, so the chosen date is in place before the next click.
     */
    private static void pick(DatePickerDialog dialog, int year, int month, int day) {
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The outstanding screen as the user sees it after picking 1 to 30 November 2026 and tapping View. */
    private OutStandFragment november() throws Exception {
        VerificationPageActivityTest.login();
        OutStandActivity screen = (OutStandActivity) phone.start(new Intent(RuntimeEnvironment.getApplication(), OutStandActivity.class));
        OutStandFragment fragment = (OutStandFragment) screen.getSupportFragmentManager().findFragmentById(R.id.outstand_fragment);
        // Waits for the initial load to finish, so that the date picks and the View tap start from
        // an idle screen.
        waitFor(() -> !fragment.swipeRefreshLayout.isRefreshing());
        fragment.view.findViewById(R.id.date1).performClick();
        // DatePickerDialog months are zero-based, so 10 is November; the dt1 check expects
        // 01-11-2026 from this pick.
        pick(fragment.fromDatePickerDialog, 2026, 10, 1);
        fragment.view.findViewById(R.id.date2).performClick();
        pick(fragment.toDatePickerDialog, 2026, 10, 30);
        fragment.view.findViewById(R.id.btn_view).performClick();
        waitFor(() -> !fragment.swipeRefreshLayout.isRefreshing());
        return fragment;
    }

    @Test
    public void outstandingOfTheSelectedUserOverTheRange() throws Exception {
        OutStandFragment fragment = november();

        assertEquals("01-11-2026", fragment.dt1.getText().toString());
        // The three totals must agree as given minus received: 17500.00 minus 3000.00 leaves
        // 14500.00.
        assertEquals("17500.00", fragment.totalamtgiven.getText().toString());
        assertEquals("3000.00", fragment.totalamtreceived.getText().toString());
        assertEquals("14500.00", fragment.totalamtoutstanding.getText().toString());
        StickyListHeadersListView list = fragment.view.findViewById(R.id.activity_stickylistheaders_listview);
        assertEquals(3, list.getAdapter().getCount());
        // The row is built by calling the adapter directly, with the wrapped list as its parent,
        // so no scrolling or layout is needed to read row 1.
        View row = fragment.adapterSocial.getView(1, null, list.getWrappedList());
        assertEquals("9876500001", ((TextView) row.findViewById(R.id.user)).getText().toString());
        assertEquals("2000.00", ((TextView) row.findViewById(R.id.amtoutstanding)).getText().toString());
    }

    @Test
    public void oneUsersDetailsShowEachEntrysBreakdown() throws Exception {
        OutStandFragment fragment = november();
        // Here the parent is null; only the row's details button is clicked, not its layout.
        View row = fragment.adapterSocial.getView(1, null, null);
        row.findViewById(R.id.view_details).performClick();
        phone.settle();
        FosOutDetailsActivity details = (FosOutDetailsActivity) phone.top();
        // The start date reaches the details screen as the DATE1 extra, in the same dd-MM-yyyy
        // form the fragment shows.
        assertEquals("01-11-2026", details.getIntent().getStringExtra(AppConfig.DATE1));
        // The list is read only after pDialog has closed, once the screen's load is done.
        waitFor(() -> !details.pDialog.isShowing());

        assertEquals(2, details.listView.getAdapter().getCount());
        View entry = details.listView.getAdapter().getView(1, null, details.listView.getWrappedList());
        assertEquals("FOS1003", ((TextView) entry.findViewById(R.id.tranid)).getText().toString());
        assertEquals("3000.00", ((TextView) entry.findViewById(R.id.amtreceived)).getText().toString());
        assertEquals("2000.00", ((TextView) entry.findViewById(R.id.amtpending)).getText().toString());
        assertEquals("4", ((TextView) entry.findViewById(R.id.five_hundred)).getText().toString());
        // The five_hundred view shows a count while the two_thousand view is GONE in this entry.
        assertEquals(View.GONE, entry.findViewById(R.id.two_thousand).getVisibility());
        // The timestamp is shown as dd-MM-yyyy, then the hour on a 12-hour clock with AM/PM.
        assertEquals("05-11-2026 04:40 PM", ((TextView) entry.findViewById(R.id.timestamp)).getText().toString());
    }
}
