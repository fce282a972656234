/*
 * Tests the signed-in home screen: the header's unread count and its links, the call-back request,
 * reloading the operator list, the store update prompt and the double back to exit. Each test
 * starts from home(), which waits until the requests the home makes at its start are answered.
 */
package com.talvetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import backend.Backend;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.nex3z.notificationbadge.NotificationBadge;
import com.talvetor.R;
import com.talvetor.SignedInTest;
import com.talvetor.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class CustomActivityTest extends SignedInTest {

    @Test
    public void theHeaderCountsTheUnreadNotificationsAndOpensThemTheProfileAndTheChat() throws Exception {
        CustomActivity home = home();
        NotificationBadge badge = home.findViewById(R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows the unread notifications in the seeded data: two.
        assertEquals("2", badge.getTextView().getText().toString());

        home.findViewById(R.id.notification).performClick();
        opened(NotificationsActivity.class);
        home.findViewById(R.id.imageView).performClick();
        opened(MainProfileActivity.class);
        home.findViewById(R.id.chat).performClick();
        phone.settle();
        // The chat button opens another app, so its intent is read from the last entry of the
        // phone's outside intents rather than the screen stack.
        assertEquals("https://api.whatsapp.com/send?phone=919999999999&text=", phone.outside.get(phone.outside.size() - 1).getDataString());
    }

    @Test
    public void aCallBackIsRequestedOnceWhileItIsOpen() throws Exception {
        CustomActivity home = home();
        home.findViewById(R.id.callme).performClick();
        quiet();
        assertEquals("CALL: Request received. Our team will call you on 98xxxxxx10 shortly.", text(dialog(), R.id.sweet_title) + ": " + text(dialog(), R.id.sweet_content));
        home.findViewById(R.id.callme).performClick();
        quiet();
        assertEquals("Your call-back request is already with us. Our team will call you shortly.", text(dialog(), R.id.sweet_content));
        // The second tap only shows a message; the server holds a single call-back.
        assertEquals(1, Backend.db().getAsJsonArray("callbacks").size());
    }

    @Test
    public void theButtonLoadsTheOperatorListAgain() throws Exception {
        CustomActivity home = home();
        // Emptying the shared list first shows that the 32 entries after the tap come from the
        // reload.
        Constant.OP = new ArrayList<>();
        home.findViewById(R.id.fab).performClick();
        quiet();
        assertEquals(32, Constant.OP.size());
    }

    @Test
    public void aNewerVersionInTheStoreIsOfferedTheInstalledOneIsNot() throws Exception {
        home();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // A store version above the installed one makes the next home show an AlertDialog.
        AppUpdaterUtils.setStoreVersion("3.1");
        home();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aSecondBackWithinTwoSecondsLeavesTheApp() throws Exception {
        CustomActivity home = home();
        // Resetting BACK_PRESS means no earlier press counts, so the first back must not finish
        // the home.
        CustomActivity.BACK_PRESS = 0;
        phone.back();
        assertFalse(home.isFinishing());
        phone.back();
        assertTrue(home.isFinishing());
    }
}
