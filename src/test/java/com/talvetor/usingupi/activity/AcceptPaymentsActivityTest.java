/*
 * Checks the receive-payment screen. It draws the user's QR code for the main wallet, switches to
 * the DMR wallet's address when that row is tapped, and shares the card as a PNG with a line of
 * text.
 */
package com.talvetor.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.talvetor.R;
import com.talvetor.WalletTest;

import org.junit.Test;

public class AcceptPaymentsActivityTest extends WalletTest {

    @Test
    public void showsMyQrOfEachWalletAndSharesTheCard() throws Exception {
        login();
        AcceptPaymentsActivity screen = (AcceptPaymentsActivity) open(AcceptPaymentActivity.class);
        waitFor(() -> ((ImageView) screen.findViewById(R.id.QR_CODE)).getDrawable() != null);

        // `URL_PATH` holds the payment address URL-encoded, with @ written as %40. The assert
        // message shows the whole path if the check fails.
        assertTrue(screen.URL_PATH, screen.URL_PATH.contains("payportal.1001.main%40upi"));
        screen.findViewById(R.id.dmr).performClick();
        waitFor(() -> screen.URL_PATH.contains("payportal.1001.dmr%40upi"));

        screen.findViewById(R.id.download).performClick();
        phone.settle();
        // The first intent leaving the app carries the share intent in `EXTRA_INTENT`. That
        // share's stream must hold at least one byte.
        Intent share = phone.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals("Please use any UPI app to pay me.", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(context.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)).available() > 0);
    }
}
