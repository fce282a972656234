package com.talvetor;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import device.Phone;
import device.SignedIn;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;


/** Tests that start where a user left the app after logging in (seeded user 9876543210). */
public abstract class SignedInTest extends AppTest {
    protected final Phone phone = new Phone();

    @Before
    public void signIn() throws Exception {
        SignedIn.as("9876543210", "retail@123");
    }

    /** The row at position of a list, laid out as on the phone's screen (binding it). */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }
}
