/*
 * Checks the signed-in home dashboard fragment end to end: its notice, banners and recent
 * transactions, pull to refresh, the menu, every tile grid with the choosers and screens they
 * open, AePS and micro-ATM onboarding, dealer panels, logout and the server-driven KYC prompts.
 * Each test opens the home and then keeps the host activity and its fragment in fields, and taps
 * go through the fragment's view. Many tests change the backend's seeded data or the session user
 * first, and then pull to refresh so the home sees the change. After leaving the home, a test
 * finishes activities until the host is back on top.
 */
package com.talvetor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import backend.Session;

import com.google.gson.JsonObject;
import com.lordafen.aepssdk.app.AepsApplication;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.talvetor.R;
import com.talvetor.SignedInTest;
import com.talvetor.activity.AboutUsActivity;
import com.talvetor.activity.BankDetailsActivity;
import com.talvetor.activity.CashBackActivity;
import com.talvetor.activity.ChangePasswordActivity;
import com.talvetor.activity.ContactUsActivity;
import com.talvetor.activity.CreateUserActivity;
import com.talvetor.activity.CreditAndDebitActivity;
import com.talvetor.activity.CustomActivity;
import com.talvetor.activity.DownActivity;
import com.talvetor.activity.DthActivity;
import com.talvetor.activity.DthTollfreeActivity;
import com.talvetor.activity.DyanmicActivity;
import com.talvetor.activity.ExpandableSocialListViewActivity;
import com.talvetor.activity.KycActivity;
import com.talvetor.activity.LoginActivity;
import com.talvetor.activity.OperatorsActivity;
import com.talvetor.activity.OutStandActivity;
import com.talvetor.activity.PaymentRequestActivity;
import com.talvetor.activity.PolicyActivity;
import com.talvetor.activity.PrepaidActivity;
import com.talvetor.activity.ROfferActivity;
import com.talvetor.activity.ReportServicesActivity;
import com.talvetor.activity.ScanPayActivity;
import com.talvetor.activity.SettingsActivity;
import com.talvetor.activity.TransactionActivity;
import com.talvetor.activity.UserListActivity;
import com.talvetor.activity.UserPaymentRequestActivity;
import com.talvetor.appsession.SessionManager;
import com.talvetor.clare.clareactivity.ClareMoneyActivity;
import com.talvetor.config.AppConfig;
import com.talvetor.ekodmr.eko.MoneyActivity;
import com.talvetor.ipaydmr.activity.MoneyIPayActivity;
import com.talvetor.ipaykyc.KYCIPayActivity;
import com.talvetor.micro.CardUPIActivity;
import com.talvetor.model.HomeTabBean;
import com.talvetor.requestmanager.RechargeRequest;
import com.talvetor.secure.ForgotMpinActivity;
import com.talvetor.settlement.act.SettlementActivity;
import com.talvetor.usingupi.activity.QRCodeGenActivity;
import com.talvetor.usingupi.activity.UsingHdfcUPIActivity;
import com.talvetor.usingupi.activity.UsingMobRobIntentUPIActivity;
import com.talvetor.usingupi.activity.UsingMobRobUPIActivity;
import com.talvetor.usingupi.activity.UsingUPIPhonePeActivity;
import com.talvetor.usingupi.activity.UsingUPIYesBankActivity;
import com.talvetor.verificatation.VerificationOpActivity;
import com.welsaro.android.sdk.ekyc.EKycActivity;

import device.Phone;
import device.SignedIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragmentTest extends SignedInTest {
    /**
     * The host activity and the fragment belong to one home instance. If the home is recreated,
     * both must be attached again, because the old references point at a destroyed activity.
     */
    private CustomActivity host;
    private HomeFragment home;

    /**
     * Opening the home only starts the screen, so the fields have to be attached afterwards to
     * point at it.
     */
    private void open() throws Exception {
        home();
        attach();
    }

    /** The home on the screen and its fragment. */
    private void attach() {
        host = (CustomActivity) phone.top();
        // The dashboard fragment sits in the host's rootLayout container.
        home = (HomeFragment) host.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    @Override
    protected void tap(int id) throws Exception {
        home.view.findViewById(id).performClick();
        phone.settle();
    }

    /** A recharge of the seeded user made through the app: ₹amt to mn on Airwave Prepaid (2% commission). */
    private void recharge(String mn, String amt) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, new SessionManager(app).getUSER_API_TOKEN());
        params.put(AppConfig.OP, "AWP");
        params.put(AppConfig.MN, mn);
        params.put(AppConfig.AMT, amt);
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        String[] done = new String[1];
        // This goes straight through the request manager, without the UI, so a transaction exists
        // before or while the home is shown. The callback's type marks that the request is done.
        RechargeRequest.getInstance(app).serverRequest((type, msg, bean) -> done[0] = type, AppConfig.RECHARGE_URL, params);
        waitFor(() -> done[0] != null);
    }

    /** The chooser dialog's grid. */
    private static GridView chooser() {
        // The chooser grid belongs to whichever dialog is showing at the moment.
        return dialog().findViewById(R.id.gridview);
    }

    private void backHome() throws Exception {
        // The loop finishes activities one at a time until the kept host is on top again. It
        // assumes the host is still alive; if it had been destroyed, the loop would never end.
        while (phone.top() != host) {
            phone.top().finish();
            phone.settle();
        }
    }

    /** The seeded user is an onboarded eKYC merchant. */
    private static void onboarded() {
        JsonObject merchant = new JsonObject();
        merchant.addProperty("merchantLoginId", "FM1001");
        // A merchant record under the seeded user's number is what makes that user an onboarded
        // eKYC merchant.
        Backend.db().getAsJsonObject("ekycmerchants").add("9876543210", merchant);
    }

    /** Passes the eKYC of the onboarded merchant: OTP, then the fingerprint. */
    private void passEkyc() throws Exception {
        // The eKYC screen comes up asynchronously, so the wait holds until its send-OTP layout is
        // visible.
        until(() -> phone.top() instanceof EKycActivity && phone.top().findViewById(com.welsaro.android.sdk.ekyc.R.id.ekycSendOtpLayout).getVisibility() == View.VISIBLE);
        Activity ekyc = phone.top();
        ((EditText) ekyc.findViewById(com.welsaro.android.sdk.ekyc.R.id.ekycSerial)).setText("MATM-0001");
        ekyc.findViewById(com.welsaro.android.sdk.ekyc.R.id.ekycSendOtp).performClick();
        until(() -> ekyc.findViewById(com.welsaro.android.sdk.ekyc.R.id.ekycVerifyLayout).getVisibility() == View.VISIBLE);
        // The OTP is read back from the backend's store by taking its first entry, which assumes
        // exactly one OTP is waiting.
        String otp = Backend.db().getAsJsonObject("ekycotps").entrySet().iterator().next().getValue().getAsJsonObject().get("otp").getAsString();
        ((EditText) ekyc.findViewById(com.welsaro.android.sdk.ekyc.R.id.ekycOtp)).setText(otp);
        ekyc.findViewById(com.welsaro.android.sdk.ekyc.R.id.ekycVerifyOtp).performClick();
        until(() -> ekyc.findViewById(com.welsaro.android.sdk.ekyc.R.id.ekycCapture).getVisibility() == View.VISIBLE);
        ekyc.findViewById(com.welsaro.android.sdk.ekyc.R.id.ekycCapture).performClick();
        // A passed eKYC closes the eKYC screen, so the top activity changing marks the end of the
        // flow.
        until(() -> phone.top() != ekyc);
    }

    @Test
    public void theDashboardShowsTheNoticeBothBannerListsAndTheLastTenTransactions() throws Exception {
        // The recharge is made before the home opens, so it is the newest of the four recent
        // transactions and appears in row 0.
        recharge("9811111111", "10");
        open();

        assertEquals("Recharge services run 24x7", text(home.view, R.id.marqueetext));
        // The banner colours tell the two banner sliders apart.
        assertEquals(0x1565C0, banner(home.bannerSlider));
        assertEquals(0xEF6C00, banner(home.bannerSlider2));
        RecyclerView last = home.lastten_horizontal_recycler_view;
        assertEquals(4, last.getAdapter().getItemCount());
        View first = Phone.row(last, 0);
        assertEquals("9811111111 10.0 SUCCESS Airwave Prepaid", text(first, R.id.mn) + " " + text(first, R.id.amt) + " "
            + text(first, R.id.status_first) + " " + text(first, R.id.provider));
        assertEquals(View.GONE, home.view.findViewById(R.id.services_tab_panel).getVisibility());
    }

    @Test
    public void pullingToRefreshLogsInAgainAndBringsTheBalancesUpToDateOrEndsAnExpiredLogin() throws Exception {
        open();
        recharge("9811111111", "10");
        // The recharge came after the home was drawn, so only the pull brings in the new balance.
        // A recharge of 10 at 2% commission deducts 9.80, leaving 1500 − 9.80 = 1490.20.
        pull(home.swipeRefreshLayout);

        assertEquals("\u20B9 1490.20", text(host.getWindow().getDecorView(), R.id.bal));
        assertEquals("9811111111", text(Phone.row(home.lastten_horizontal_recycler_view, 0), R.id.mn));
        assertFalse(home.swipeRefreshLayout.isRefreshing());
        // A pull without a network shows the connection alert and still stops the refresh spinner.
        pullOffline(home.swipeRefreshLayout);
        assertEquals(app.getString(R.string.network_conn), text(dialog(), R.id.sweet_content));
        assertFalse(home.swipeRefreshLayout.isRefreshing());

        // Deleting the session's token on the server makes the next pull's login fail, and the
        // home then sends the user to the login screen.
        Backend.db().getAsJsonObject("tokens").remove(new SessionManager(app).getUSER_API_TOKEN());
        pull(home.swipeRefreshLayout);
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void theMenuOpensItsScreensThePoliciesTheCertificateAndTheReferralShare() throws Exception {
        open();
        tap(R.id.menu);
        assertEquals(View.VISIBLE, home.view.findViewById(R.id.expand_container).getVisibility());
        // Each pair is a menu button id and the screen it must open. The same expanded menu is
        // tapped again and again, which relies on the home coming back after each screen is
        // checked.
        Object[][] entries = {
            {R.id.favourite2, VerificationOpActivity.class}, {R.id.report2, ReportServicesActivity.class},
            {R.id.search_trans, TransactionActivity.class}, {R.id.recharge_comm, ExpandableSocialListViewActivity.class},
            {R.id.payment_req, PaymentRequestActivity.class}, {R.id.bank, BankDetailsActivity.class},
            {R.id.dth_tollfree, DthTollfreeActivity.class}, {R.id.change_pass, ChangePasswordActivity.class},
            {R.id.change_pin, ForgotMpinActivity.class}, {R.id.about_us, AboutUsActivity.class}, {R.id.contact_us, ContactUsActivity.class}};
        for (Object[] entry : entries) {
            tap((Integer) entry[0]);
            opened((Class<? extends Activity>) entry[1]);
        }
        assertEquals(View.VISIBLE, home.view.findViewById(R.id.kyc_status).getVisibility());
        tap(R.id.kyc);
        // The KYC screen gets "true" as its type extra when opened from the menu.
        assertEquals("true", opened(KycActivity.class).getStringExtra(AppConfig.TYPE));
        Object[][] policies = {{R.id.terms, R.string.title_nav_term, "/terms-conditions"}, {R.id.privacy_pol, R.string.title_nav_privacy_policy, "/privacy-policy"},
            {R.id.refund_pol, R.string.title_nav_refund_policy, "/refund-policy"}, {R.id.pay_terms, R.string.title_nav_payment_terms, "/payment-terms"}};
        for (Object[] policy : policies) {
            tap((Integer) policy[0]);
            // Each policy page gets its title string as the title extra and its web address as the
            // type extra.
            Intent page = opened(PolicyActivity.class);
            assertEquals(app.getString((Integer) policy[1]) + " https://login.payportal.example" + policy[2],
                page.getStringExtra(AppConfig.TITLE) + " " + page.getStringExtra(AppConfig.TYPE));
        }
        tap(R.id.certificate);
        // The certificate and the referral share leave the app, so their intents are read from the
        // phone's list of outside launches.
        assertEquals("https://login.payportal.example/Public/certificate?uid=1001", phone.outside.get(phone.outside.size() - 1).getDataString());
        tap(R.id.refer);
        Intent share = phone.outside.get(phone.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The referral text carries a dynamic link built from the user's referral code and the
        // app's package, and an image is attached to the share.
        assertEquals("Join and earn with my referral code\nhttps://referralscode.page.link/?link=https://login.payportal.example/referrals?code=REF1001&apn=com.talvetor",
            share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
        tap(R.id.down);
        assertEquals(View.GONE, home.view.findViewById(R.id.expand_container).getVisibility());
    }

    @Test
    public void settingsLeadBackToANewHomeWhichShowsTodaysOffer() throws Exception {
        open();
        tap(R.id.settings);
        assertEquals(SettingsActivity.class, phone.top().getClass());
        // Opening settings finishes the home. Going back creates a new home, so the fields must be
        // attached again before use.
        assertTrue(host.isDestroyed());
        phone.back();
        quiet();
        attach();
        // The new home shows the offers dialog with its three offers.
        assertEquals("Today's offers", text(dialog(), R.id.title));

        RecyclerView offers = home.offers_horizontal_recycler_view;
        assertEquals(3, offers.getAdapter().getItemCount());
        Phone.row(offers, 0).findViewById(R.id.ok).performClick();
        // The first offer's button opens the cashback screen. The dialog is then dismissed so the
        // second offer's button can be seen to bring the offers dialog up again.
        opened(CashBackActivity.class);
        dialog().dismiss();
        Phone.row(offers, 1).findViewById(R.id.ok).performClick();
        assertEquals("Today's offers", text(dialog(), R.id.title));
    }

    @Test
    public void addMoneyChooserAndTheOtherAddMoneyTilesOpenTheirScreens() throws Exception {
        open();
        tap(home.gridviewtab_addmoney, 903);
        GridView chooser = chooser();
        // The add-money chooser lists its options in this id order, not sorted, with the "(A)" UPI
        // option first.
        assertEquals("[3, 2, 6, 5, 0, 1, 4]", ids(chooser).toString());
        assertEquals("Pay by UPI (A)", tiles(chooser).get(0).getName());
        Object[][] entries = {{3, UsingUPIPhonePeActivity.class}, {2, UsingMobRobIntentUPIActivity.class}, {6, UsingUPIYesBankActivity.class},
            {0, UsingMobRobUPIActivity.class}, {1, UsingHdfcUPIActivity.class}, {4, PaymentRequestActivity.class}};
        for (Object[] entry : entries) {
            tap(chooser, (Integer) entry[0]);
            opened((Class<? extends Activity>) entry[1]);
        }
        tap(chooser, 5);
        Intent qr = opened(QRCodeGenActivity.class);
        // The QR option passes "upi" as its payment mode and "phonepeqr" as its type.
        assertEquals("upi phonepeqr", qr.getStringExtra(AppConfig.PAYMENTMODEID) + " " + qr.getStringExtra(AppConfig.TYPE));
        tap(home.gridviewtab_addmoney, 902);
        assertEquals("true", opened(KycActivity.class).getStringExtra(AppConfig.TYPE));
        tap(home.gridviewtab_addmoney, 904);
        opened(ScanPayActivity.class);
        tap(home.gridviewtab_addmoney, 907);
        opened(OutStandActivity.class);
    }

    @Test
    public void movingFromTheBankWalletToTheMainWalletNeedsAnAmount() throws Exception {
        open();
        tap(home.gridviewtab_addmoney, 905);
        Dialog move = dialog();
        // Submitting with no amount shows the amount error and keeps the dialog open.
        move.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, move.findViewById(R.id.erroramt).getVisibility());
        assertTrue(move.isShowing());

        ((EditText) move.findViewById(R.id.amt)).setText("50");
        move.findViewById(R.id.btn_submit).performClick();
        quiet();

        // Moving 50 adds it to the main wallet, 1500 becomes 1550, and the bank wallet reads 150.
        // Exactly one move-wallet call reaches the backend.
        assertEquals("\u20B950.00 moved to Main wallet", text(dialog(), R.id.sweet_content));
        View header = host.getWindow().getDecorView();
        assertEquals("\u20B9 1550.00 \u20B9 150.00", text(header, R.id.bal) + " " + text(header, R.id.dmr_bal));
        assertEquals(1, Backend.calls().stream().filter(c -> c.endsWith("/movewallet")).count());
    }

    @Test
    public void rechargeBillAndUtilityTilesOpenTheOperatorsOfTheirTypeAndOnToTheForms() throws Exception {
        open();
        // Tiles 100, 101 and 102 lead to their own forms. Any other tile that goes through the
        // operators list ends on the dynamic form.
        Map<Integer, Class<?>> forms = Map.of(100, ROfferActivity.class, 101, PrepaidActivity.class, 102, DthActivity.class);
        for (GridView grid : new GridView[] {home.gridviewtab_rech, home.gridviewtab_bill, home.gridviewtab_Utility}) {
            // The adapter count matching the child count means every tile has a view, so any tile
            // id can be tapped.
            assertEquals(grid.getAdapter().getCount(), grid.getChildCount()); // every row on the page
            for (HomeTabBean tile : new ArrayList<>(tiles(grid))) {
                tap(grid, tile.getId());
                phone.settle();
                Activity screen = phone.top();
                // Tile 107 skips the operators list and opens the dynamic form directly, with its
                // operator code and name already filled in.
                if (tile.getId() == 107) {
                    assertEquals(DyanmicActivity.class, screen.getClass());
                    assertEquals("GLF Google Playstore", screen.getIntent().getStringExtra(AppConfig.OPCODE) + " " + screen.getIntent().getStringExtra(AppConfig.OPNAME));
                } else {
                    String type = screen.getIntent().getStringExtra(AppConfig.TYPE);
                    // Every other tile must hand the operators screen a type that the backend
                    // knows as a provider type, and a non-empty title. The form then receives the
                    // same type.
                    assertTrue(tile.getName() + ": " + type, Backend.db().getAsJsonObject("providertypes").has(type));
                    assertFalse(screen.getIntent().getStringExtra(AppConfig.TITLE).isEmpty());
                    ((OperatorsActivity) screen).<android.widget.ListView>findViewById(R.id.operators_list).performItemClick(null, 0, 0);
                    phone.settle();
                    assertEquals(forms.getOrDefault(tile.getId(), DyanmicActivity.class), phone.top().getClass());
                    assertEquals(type, phone.top().getIntent().getStringExtra(AppConfig.TYPE));
                }
                backHome();
            }
        }
    }

    @Test
    public void aepsOfBothProvidersStartsTheModuleWithTheSessionsConfiguration() throws Exception {
        onboarded();
        open();
        // AePS option 0 starts the module with the instant-pay provider, the session's API token,
        // the Aadhaar number and the five menus.
        tap(home.gridviewtab_aeps, 1001);
        assertEquals("AePS 1", tiles(chooser()).get(0).getName());
        tap(chooser(), 0);
        quiet();
        AepsConfiguration aeps = AepsApplication.getInstance().fetchAepsConfiguration();
        assertEquals(Provider.INSTANTPAY, aeps.getProvider());
        assertEquals(new SessionManager(app).getUSER_API_TOKEN() + " 999941057058", aeps.getRetailerDetail().getApiToken() + " " + aeps.getRetailerDetail().getAadharNumber());
        assertEquals("[CASH_WITHDRAWAL, AADHAR_PAY, BALANCE_ENQUIRY, MINI_STATEMENT, EKYC]", aeps.getMenus().toString());
        backHome();

        tap(home.gridviewtab_aeps, 1001);
        tap(chooser(), 1);
        // AePS option 1 needs the onboarded merchant to pass eKYC, and then starts the module with
        // the fingerprint-pay provider.
        passEkyc();
        assertEquals(Provider.FINGPAY, AepsApplication.getInstance().fetchAepsConfiguration().getProvider());
        backHome();

        // A pending KYC status only reaches the home after a pull. Option 0 then opens the KYC
        // screen instead of the module.
        Session.user("9876543210").addProperty("kycstatus", "PENDING");
        pull(home.swipeRefreshLayout);
        tap(home.gridviewtab_aeps, 1001);
        tap(chooser(), 0);
        opened(KYCIPayActivity.class);
    }

    @Test
    public void microAtmAsksForTheLocationThenPassesTheEkycToTheCardReader() throws Exception {
        onboarded();
        open();
        tap(home.gridviewtab_aeps, 10011);
        Dialog rationale = dialog();
        // The micro-ATM tile first explains why it needs the location. Accepting that dialog
        // grants fine location.
        assertEquals(app.getString(R.string.location_permission), text(rationale, R.id.fancy_title));
        rationale.findViewById(R.id.fancy_positive).performClick();
        phone.settle();
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        // The reported fix is stored in the session as the latitude before the eKYC flow starts.
        Phone.locate(12.97, 77.59);
        phone.settle();
        assertEquals("12.97", new SessionManager(app).getLatitude());

        passEkyc();
        assertEquals(CardUPIActivity.class, phone.top().getClass());
        // After eKYC the card reader screen opens with a toast.
        assertEquals("Launching card swipe", ShadowToast.getTextOfLatestToast());
        backHome();

        // The permission is already granted the second time, so no dialog comes up and the new fix
        // replaces the stored latitude.
        tap(home.gridviewtab_aeps, 10011);
        Phone.locate(28.6315, 77.2167);
        phone.settle();
        assertEquals("28.6315", new SessionManager(app).getLatitude());
    }

    @Test
    public void moneyTransferChooserSettlementAndSocialTiles() throws Exception {
        open();
        tap(home.gridviewtab_aeps, 1101);
        assertEquals("[0, 1, 2]", ids(chooser()).toString());
        assertEquals("Money Transfer 1", tiles(chooser()).get(0).getName());
        Object[][] entries = {{0, MoneyIPayActivity.class}, {1, MoneyActivity.class}, {2, ClareMoneyActivity.class}};
        for (Object[] entry : entries) {
            tap(chooser(), (Integer) entry[0]);
            opened((Class<? extends Activity>) entry[1]);
        }
        // After all three money-transfer picks, the session's DMR type is the IPay type.
        assertEquals(AppConfig.IPAY_TYPE, new SessionManager(app).getDMRType());
        tap(home.gridviewtab_aeps, 1002);
        opened(SettlementActivity.class);
        for (int tile = 1201; tile <= 1204; tile++) {
            // Each of the four social tiles launches one outside intent. Tile 1201 is therefore
            // four from the end and opens YouTube, and tile 1204 is the last and opens Facebook.
            tap(home.gridviewtab_social, tile);
        }
        phone.settle();
        assertEquals(AppConfig.FB, phone.outside.get(phone.outside.size() - 1).getDataString());
        assertEquals(AppConfig.YOUTUBE, phone.outside.get(phone.outside.size() - 4).getDataString());

        // An IPay KYC that is not approved only takes effect after a pull. Money-transfer option 0
        // then opens the IPay KYC screen.
        Session.user("9876543210").addProperty("isipaykycapproved", "false");
        pull(home.swipeRefreshLayout);
        tap(home.gridviewtab_aeps, 1101);
        tap(chooser(), 0);
        opened(KYCIPayActivity.class);
    }

    @Test
    public void aDealersDashboardOpensTheDownlineScreens() throws Exception {
        Session.user("9876543210").addProperty("role", "MDealer");
        // Signing in again makes the session carry the changed role, so the home shows the dealer
        // panel.
        SignedIn.as("9876543210", "retail@123");
        open();
        GridView panel = home.gridviewtab_panel;
        assertEquals("[1701, 1702, 1704, 1705, 1706, 1707]", ids(panel).toString());
        Object[][] tiles = {{1701, CreateUserActivity.class, null}, {1702, CreditAndDebitActivity.class, null}, {1704, UserListActivity.class, "Dealer"},
            {1705, UserListActivity.class, "Vendor"}, {1706, UserPaymentRequestActivity.class, null}, {1707, DownActivity.class, null}};
        for (Object[] tile : tiles) {
            tap(panel, (Integer) tile[0]);
            // Only the two user-list tiles pass a role, Dealer or Vendor. The others pass none, so
            // their role extra is null.
            assertEquals(tile[2], opened((Class<? extends Activity>) tile[1]).getStringExtra(AppConfig.ROLE));
        }
        // The second seeded account has no 1704 tile in its panel.
        SignedIn.as("9876500003", "meena@123");
        open();
        assertEquals("[1701, 1702, 1705, 1706, 1707]", ids(home.gridviewtab_panel).toString());
    }

    @Test
    public void loggingOutHereOrEverywhereEndsTheTokensAndLeadsToTheLogin() throws Exception {
        open();
        String token = new SessionManager(app).getUSER_API_TOKEN();
        // Logging out here deletes only this session's token on the server and marks the stored
        // login as "logout".
        tap(R.id.logout);
        quiet();
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals("logout", new SessionManager(app).getUSER_LOGIN());
        assertFalse(Backend.db().getAsJsonObject("tokens").has(token));

        SignedIn.as("9876543210", "retail@123");
        SignedIn.as("9876543210", "retail@123");
        // Each sign-in creates a token, so two sign-ins leave two. Logging out everywhere deletes
        // all of them.
        assertEquals(2, Backend.db().getAsJsonObject("tokens").size());
        open();
        tap(R.id.logoutall);
        quiet();
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals(0, Backend.db().getAsJsonObject("tokens").size());
        assertEquals("Logged out from all devices", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersKycDemandsForceTheKycScreenOrAskForTheOtp() throws Exception {
        open();
        // The OTP request is called directly on the fragment, not from a tile.
        home.RequestOTP();
        quiet();
        assertEquals("OTP sent to your registered mobile", text(dialog(), R.id.summary));
        ((EditText) dialog().findViewById(R.id.input_otp)).setText("0000000");
        // A wrong OTP brings up a new dialog with an error message, and a new OTP can be entered
        // in it.
        dialog().findViewById(R.id.btn_submit).performClick();
        quiet();
        Dialog otp = dialog();
        assertEquals("Invalid OTP, try again", text(otp, R.id.summary));
        ((EditText) otp.findViewById(R.id.input_otp)).setText(Backend.db().getAsJsonObject("otps").get("ekokyc:9876543210").getAsString());
        otp.findViewById(R.id.btn_submit).performClick();
        quiet();
        assertEquals("true", Session.user("9876543210").get("isekokycapproved").getAsString());

        // When the server reports the KYC as missing, the home opens the KYC screen with "false"
        // as its type extra instead of asking for an OTP.
        Backend.db().getAsJsonObject("ekokyc").addProperty("9876543210", "missing");
        home.RequestOTP();
        quiet();
        assertEquals("false", opened(KycActivity.class).getStringExtra(AppConfig.TYPE));
    }
}
