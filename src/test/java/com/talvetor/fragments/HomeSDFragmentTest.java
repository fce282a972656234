/*
 * Exercises the super dealer's home fragment end to end. openAsDealer signs in the seeded dealer,
 * opens the home screen and takes the HomeSDFragment attached at R.id.rootLayout. Each test then
 * taps grid tiles, menu views or the refresh gesture and checks which activity starts and with
 * which extras. The grid's contents carry over between taps: tile 9999 widens it to the full panel
 * and a second tap narrows it again, so the order of taps in the first test matters. The last test
 * also reads the backend's token table after logout.
 */
package com.talvetor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.Backend;
import backend.Session;

import com.talvetor.R;
import com.talvetor.SignedInTest;
import com.talvetor.activity.AboutUsActivity;
import com.talvetor.activity.AccountFillsActivity;
import com.talvetor.activity.BankDetailsActivity;
import com.talvetor.activity.ChangePasswordActivity;
import com.talvetor.activity.ContactUsActivity;
import com.talvetor.activity.CreateUserActivity;
import com.talvetor.activity.CreditAndDebitActivity;
import com.talvetor.activity.CustomActivity;
import com.talvetor.activity.DownActivity;
import com.talvetor.activity.DthTollfreeActivity;
import com.talvetor.activity.ExpandableSocialListViewActivity;
import com.talvetor.activity.FeedbackActivity;
import com.talvetor.activity.FundReceivedActivity;
import com.talvetor.activity.FundTransferActivity;
import com.talvetor.activity.HistoryActivity;
import com.talvetor.activity.KycActivity;
import com.talvetor.activity.LoginActivity;
import com.talvetor.activity.MainProfileActivity;
import com.talvetor.activity.NotificationsActivity;
import com.talvetor.activity.PaymentRequestActivity;
import com.talvetor.activity.PolicyActivity;
import com.talvetor.activity.RLoadMoneyActivity;
import com.talvetor.activity.ReportActivity;
import com.talvetor.activity.UserListActivity;
import com.talvetor.activity.UserPaymentRequestActivity;
import com.talvetor.config.AppConfig;
import com.talvetor.secure.ForgotMpinActivity;

import device.SignedIn;

import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Map;

/** The home of a super dealer (seeded user 9876500002). */
public class HomeSDFragmentTest extends SignedInTest {
    private CustomActivity host;
    private HomeSDFragment home;

    @Before
    public void openAsDealer() throws Exception {
        // Signing in has to come before home(), so that the screen opens for this account; the
        // fragment must be the one attached at rootLayout for the cast to hold.
        SignedIn.as("9876500002", "dealer@123");
        host = home();
        home = (HomeSDFragment) host.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    @Test
    public void theBannerAndTheRoleTilesShowAndTheLastTileSwitchesToTheFullPanelAndBack() throws Exception {
        assertEquals("Kiran Distributors", text(host.getWindow().getDecorView(), R.id.outlet));
        assertEquals(0x1565C0, banner(home.bannerSlider));
        // Before the last tile is tapped, the grid holds exactly the seven role tiles and then
        // 9999, in this order.
        assertEquals("[101, 102, 103, 104, 105, 106, 107, 9999]", ids(home.gridviewtab).toString());
        // Each row holds a tile id, the activity it must start and the ROLE extra expected on that
        // start. For example, 101 must open CreateUserActivity with no ROLE at all, while 103 to
        // 105 open the same UserListActivity and differ only in the role they pass.
        Object[][] roles = {{101, CreateUserActivity.class, null}, {102, CreditAndDebitActivity.class, null}, {103, UserListActivity.class, "MDealer"},
            {104, UserListActivity.class, "Dealer"}, {105, UserListActivity.class, "Vendor"}, {106, UserPaymentRequestActivity.class, null}, {107, DownActivity.class, null}};
        for (Object[] tile : roles) {
            tap(home.gridviewtab, (Integer) tile[0]);
            assertEquals(tile[2], opened((Class<? extends Activity>) tile[1]).getStringExtra(AppConfig.ROLE));
        }

        // Widens the grid to the full panel. In the map below several ids share one screen: 9 and
        // 10 both open FundTransferActivity, and 21 to 24 all open PolicyActivity.
        tap(home.gridviewtab, 9999);
        Map<Integer, Class<? extends Activity>> screens = Map.ofEntries(Map.entry(0, ReportActivity.class), Map.entry(25, ForgotMpinActivity.class),
            Map.entry(1, KycActivity.class), Map.entry(2, HistoryActivity.class), Map.entry(6, PaymentRequestActivity.class),
            Map.entry(9, FundTransferActivity.class), Map.entry(10, FundTransferActivity.class), Map.entry(11, FundReceivedActivity.class),
            Map.entry(12, FundReceivedActivity.class), Map.entry(7, AccountFillsActivity.class), Map.entry(8, AccountFillsActivity.class), Map.entry(4, ExpandableSocialListViewActivity.class), Map.entry(5, BankDetailsActivity.class),
            Map.entry(13, NotificationsActivity.class), Map.entry(14, MainProfileActivity.class), Map.entry(15, ChangePasswordActivity.class),
            Map.entry(16, DthTollfreeActivity.class), Map.entry(18, AboutUsActivity.class), Map.entry(19, ContactUsActivity.class),
            Map.entry(21, PolicyActivity.class), Map.entry(22, PolicyActivity.class), Map.entry(23, PolicyActivity.class),
            Map.entry(24, PolicyActivity.class), Map.entry(17, FeedbackActivity.class));
        // containsAll rather than equality, because the full panel can hold tiles that are not in
        // this map, such as 20, which the logout test taps.
        assertTrue(ids(home.gridviewtab).containsAll(screens.keySet()));
        // Map.ofEntries gives no fixed iteration order, so each tile is checked on its own and
        // none may depend on an earlier one.
        for (Map.Entry<Integer, Class<? extends Activity>> tile : screens.entrySet()) {
            tap(home.gridviewtab, tile.getKey());
            opened(tile.getValue());
        }
        // Of the four tiles that open PolicyActivity, only 22 is pinned to a particular TYPE
        // extra.
        tap(home.gridviewtab, 22);
        assertEquals("https://login.payportal.example/privacy-policy", opened(PolicyActivity.class).getStringExtra(AppConfig.TYPE));

        // A second tap on 9999 collapses the panel, back to the eight tiles checked at the start.
        tap(home.gridviewtab, 9999);
        assertEquals(8, ids(home.gridviewtab).size());
    }

    @Test
    public void theDealerMenuLoadsMoneyAndOpensTheReportsAndLists() throws Exception {
        // These views are looked up in the fragment's own view. The fund report item opens
        // FundTransferActivity, and the list item passes ROLE Vendor, as tile 105 does.
        home.view.findViewById(R.id.addmoney).performClick();
        opened(RLoadMoneyActivity.class);
        home.view.findViewById(R.id.fundreport).performClick();
        opened(FundTransferActivity.class);
        home.view.findViewById(R.id.retlist).performClick();
        assertEquals("Vendor", opened(UserListActivity.class).getStringExtra(AppConfig.ROLE));
        home.view.findViewById(R.id.add_user).performClick();
        opened(CreateUserActivity.class);

        // quiet() runs before the dialog's title is read, so that the dialog the tap raised is on
        // screen.
        home.callme.performClick();
        quiet();
        assertEquals("CALL", text(dialog(), R.id.sweet_title));
        // The WhatsApp tap starts an outside intent. After settling, the newest entry in
        // phone.outside must carry the send address with an empty text parameter.
        home.whatsapp.performClick();
        phone.settle();
        assertEquals("https://api.whatsapp.com/send?phone=919999999999&text=", phone.outside.get(phone.outside.size() - 1).getDataString());
    }

    @Test
    public void pullingToRefreshUpdatesTheBalanceAndTheLogoutTileLeadsToTheLogin() throws Exception {
        // Credits the dealer on the backend before the pull, so the balance shown after the
        // refresh, 26000.00, must already include this 1000.
        Session.credit(Session.user("9876500002"), "balance", new BigDecimal("1000"));
        pull(home.swipeRefreshLayout);
        assertEquals("\u20B9 26000.00", text(host.getWindow().getDecorView(), R.id.bal));
        // An offline pull must show the network_conn message and also stop the refresh spinner;
        // otherwise isRefreshing would stay true.
        pullOffline(home.swipeRefreshLayout);
        assertEquals(app.getString(R.string.network_conn), text(dialog(), R.id.sweet_content));
        assertFalse(home.swipeRefreshLayout.isRefreshing());

        // Logout is tile 20, which only the full panel holds, so the grid is widened first.
        tap(home.gridviewtab, 9999);
        tap(home.gridviewtab, 20);
        quiet();
        assertEquals(LoginActivity.class, phone.top().getClass());
        // Counts the backend tokens still mapped to the dealer. Zero shows that logout removed
        // them on the server, not just that the login screen opened.
        assertEquals(0, Backend.db().getAsJsonObject("tokens").entrySet().stream().filter(t -> t.getValue().getAsString().equals("9876500002")).count());
    }
}
