/*
 * Checks that the UPI address dialog, made from a JSON array string, lists one row per address,
 * reports the tapped address to its listener and closes. It also checks that a cancel is reported
 * through the same listener. Both dialogs share one listener, so the collected list holds the
 * calls of both runs in order.
 */
package com.dalvanex.upisdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanex.upisdk.R;
import com.talvetor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class UpiSelectionDialogTest extends AppTest {

    @Test
    public void listsTheAddressesAndHandsOnTheChoiceOrTheCancel() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        List<String> told = new ArrayList<>();
        UpiSelectionDialog.OnDialogUpiAddressSelected listener = new UpiSelectionDialog.OnDialogUpiAddressSelected() {
            @Override
            public void onUpiAddressSelected(String upiAddress) {
                told.add(upiAddress);
            }

            @Override
            public void onCancel() {
                told.add("cancel");
            }
        };
        UpiSelectionDialog dialog = UpiSelectionDialog.newInstance("[\"asha@upi\",\"asha.shop@bank\"]");
        dialog.setOnDialogUpiAddressSelected(listener);
        dialog.show(host.getSupportFragmentManager(), "upi");
        // Runs the queued main-looper work so that the fragment transaction commits and the
        // dialog's views exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.rootView.findViewById(R.id.upiAddressRecyclerView);
        // Measures and lays out the list so that its rows are created before they are looked up by
        // position.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);

        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second address in the JSON array.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("asha.shop@bank", ((TextView) row.itemView.findViewById(R.id.upiAppNameTextView)).getText().toString());
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded being false shows that the dialog removed itself after the choice.
        assertFalse(dialog.isAdded());

        UpiSelectionDialog second = UpiSelectionDialog.newInstance("[\"asha@upi\"]");
        second.setOnDialogUpiAddressSelected(listener);
        second.show(host.getSupportFragmentManager(), "upi");
        shadowOf(Looper.getMainLooper()).idle();
        second.rootView.findViewById(R.id.cancelPaymentButton).performClick();
        assertEquals(List.of("asha.shop@bank", "cancel"), told);
    }
}
