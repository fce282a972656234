/*
 * Checks what the AEPS entry flow shows first. That is the service menu with the configured
 * actions, the daily two-factor screen when the first flag is set, or the action a direct launch
 * names. The last test holds the bank request open across a rotation. It then checks that the
 * direct action opens once and that the menu beneath it has no loading dialog left.
 */
package com.lordafen.aepssdk.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lordafen.aepssdk.AepsTest;
import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.app.AepsApplication;
import com.lordafen.aepssdk.data.DirectLaunch;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity;
import com.lordafen.aepssdk.ui.main.MainActivity;

import backend.Backend;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

public class SplashActivityTest extends AepsTest {

    @Test
    public void settingsLoadThenTheMenuShowsTheConfiguredActions() throws Exception {
        open(false, false, null, MenuAction.CASH_WITHDRAWAL, MenuAction.BALANCE_ENQUIRY, MenuAction.EKYC);

        MainActivity menu = (MainActivity) phone.top();
        // The banks arrive after the menu is shown; once all three are in, the loading dialog is
        // expected to have been dismissed.
        until(() -> AepsApplication.getInstance().getBanks().size() == 3);
        assertEquals("Choose a service", text(menu.getWindow().getDecorView(), R.id.titleTextView));
        androidx.recyclerview.widget.RecyclerView tiles = menu.findViewById(R.id.menuRecyclerView);
        assertEquals(3, tiles.getAdapter().getItemCount());
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("loadingDialog"));
    }

    @Test
    public void dailyTwoFactorComesFirstOncePerDay() throws Exception {
        // With the first flag true, the app opens on the authenticate screen instead of the menu.
        open(true, false, null, MenuAction.CASH_WITHDRAWAL);

        AuthenticateActivity auth = (AuthenticateActivity) phone.top();
        View screen = auth.getWindow().getDecorView();
        // Selects the option whose effect is checked below through the recorded entry's sp_key.
        auth.findViewById(R.id.radio_aadhar_pay).performClick();
        auth.findViewById(R.id.checkbox).performClick();
        pick(screen, R.id.rvDeviceList, 0);
        dialog("displayMessageDialog").getView().findViewById(R.id.okButton).performClick();
        until(() -> phone.top() instanceof MainActivity);

        assertEquals("DAILY", Backend.db().getAsJsonArray("aeps2fa").get(0).getAsJsonObject().get("kind").getAsString());
        assertEquals("WAPY", Backend.db().getAsJsonArray("aeps2fa").get(0).getAsJsonObject().get("sp_key").getAsString());
        phone.back();
        // Opening again the same day skips the authenticate screen and lands straight on the menu.
        open(true, false, null, MenuAction.CASH_WITHDRAWAL);
        assertTrue(phone.top() instanceof MainActivity);
        // the menu's banks load before the test ends, so their reply can't reach the next test
        until(() -> ((MainActivity) phone.top()).getSupportFragmentManager().findFragmentByTag("loadingDialog") == null);
    }

    @Test
    public void directLaunchOpensItsAction() throws Exception {
        open(false, false, new DirectLaunch(true, MenuAction.BALANCE_ENQUIRY), MenuAction.BALANCE_ENQUIRY);

        until(() -> phone.top() instanceof ActionActivity);
        assertEquals("Balance Enquiry", text(phone.top().getWindow().getDecorView(), R.id.titleTextView));
    }

    @Test
    public void turningThePhoneWhileTheBanksLoadOpensTheDirectActionOnce() throws Exception {
        // Backend.hold leaves the bank request unanswered until the latch is counted down, so the
        // rotation happens while the request is still in flight.
        CountDownLatch banks = Backend.hold("/ws/mobile/v5/getaepsbanks");
        open(false, false, new DirectLaunch(true, MenuAction.BALANCE_ENQUIRY), MenuAction.BALANCE_ENQUIRY);
        phone.rotate();
        banks.countDown();

        until(() -> phone.top() instanceof ActionActivity);
        // A single ActionActivity in the stack shows that the rotated menu did not launch the
        // direct action twice. Index 1 is the menu just under it.
        assertEquals(1, phone.screens().stream().filter(s -> s instanceof ActionActivity).count());
        assertNull(((MainActivity) phone.screens().get(1)).getSupportFragmentManager().findFragmentByTag("loadingDialog"));
    }
}
