/*
 * Tests the micro-ATM screen CardUPIActivity. open() logs in and seeds the eKYC SDK's SharedPref
 * with merchant, mobile and super merchant ids. It registers a LocationUpdatesService binder with
 * the shadow application so binding to that service succeeds, and can grant fine location before
 * the screen starts. Withdrawals go through proceed(), which types the amount, taps btn_add and
 * waits for pDialog. Balance enquiry skips the amount and the server call. The last test drives
 * the permission and settings callbacks by hand and checks that a location fix reaches
 * SessionManager.
 */
package com.talvetor.micro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import device.Phone;

import com.talvetor.AppTest;
import com.talvetor.R;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.service.LocationUpdatesService;
import com.talvetor.verificatation.VerificationPageActivityTest;
import com.welsaro.android.sdk.ekyc.SharedPref;

import org.junit.Test;

public class CardUPIActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The micro-ATM screen after a login and an eKYC that stored the merchant, with the location service bindable. */
    private CardUPIActivity open(boolean locationGranted) throws Exception {
        VerificationPageActivityTest.login();
        SharedPref.Companion.init(app);
        SharedPref.Companion.getInstance().put(SharedPref.Key.MERCHANT_USERID, "FPM1001");
        SharedPref.Companion.getInstance().put(SharedPref.Key.MOBILE_NUMBER, "9876543210");
        SharedPref.Companion.getInstance().put(SharedPref.Key.SUPER_MERCHANTID, "SM501");
        Intent service = new Intent(app, LocationUpdatesService.class);
        // Robolectric delivers no binder by itself; this ties the service intent to the binder of
        // a created LocationUpdatesService, so the screen's bind gets a connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, LocationUpdatesService.class),
            Robolectric.buildService(LocationUpdatesService.class, service).create().get().onBind(service));
        if (locationGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return (CardUPIActivity) phone.start(new Intent(app, CardUPIActivity.class));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void proceed(CardUPIActivity screen, String amount) throws Exception {
        ((TextView) screen.findViewById(R.id.input_amount)).setText(amount);
        screen.findViewById(R.id.btn_add).performClick();
        // Waits for pDialog to close and then settles, so the result of the server's answer, an
        // alert or the result panel, is on screen before the checks.
        waitFor(() -> !screen.pDialog.isShowing());
        phone.settle();
    }

    @Test
    public void cashWithdrawalRunsTheServersTransactionOnTheCardReader() throws Exception {
        CardUPIActivity screen = open(true);
        // An empty amount must show errorinputAmount.
        proceed(screen, "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorinputAmount).getVisibility());
        // An amount of 50 ends with E01 in the dialog title, and no matm record is stored.
        proceed(screen, "50");
        assertEquals("E01", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fancy_title)).getText().toString());
        assertEquals(0, Backend.db().getAsJsonArray("matm").size());

        proceed(screen, "500");

        // A 500 withdrawal shows its result on the same screen; no new activity starts.
        assertEquals(screen, phone.top());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.data_response).getVisibility());
        assertEquals("Transaction Successful", text(screen, R.id.MESSAGE));
        // The amount appears as 500.0 after the rupee sign, with one decimal, not two.
        assertEquals(AppConfig.RUPEE_SIGN + "500.0", text(screen, R.id.TRANS_AMOUNT));
        assertEquals("CASH WITHDRAWAL", text(screen, R.id.TYPE));
        // The transaction id shown must be the one the backend stored in its first matm record.
        assertEquals(Backend.db().getAsJsonArray("matm").get(0).getAsJsonObject().get("TXN_ID").getAsString(), text(screen, R.id.TRANS_ID));
        // The terminal id is the merchant id seeded in open() with a T in front.
        assertEquals("TFPM1001", text(screen, R.id.TERMINAL_ID));
    }

    @Test
    public void balanceEnquiryGoesStraightToTheCardReader() throws Exception {
        CardUPIActivity screen = open(true);
        screen.findViewById(R.id.balcheck).performClick();
        // Choosing balance check hides the amount field, so btn_add needs no amount.
        assertEquals(View.GONE, screen.findViewById(R.id.edit_amount).getVisibility());

        screen.findViewById(R.id.btn_add).performClick();
        phone.settle();

        assertEquals("BALANCE ENQUIRY", text(screen, R.id.TYPE));
        assertEquals("Transaction Successful", text(screen, R.id.MESSAGE));
        // The id comes from the card reader's own result: the backend never receives the initiate
        // call.
        assertTrue(text(screen, R.id.TRANS_ID).startsWith("1001"));
        assertFalse(Backend.calls().contains("/ws/mobile/v5/initiatefingpaymatmtxn"));
    }

    @Test
    public void grantingTheLocationStartsTheUpdatesIntoTheSession() throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are turned off so no location is available until the settings step turns
        // GPS on.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CardUPIActivity screen = open(false);
        // Started without the permission, the screen must request it with
        // REQUEST_PERMISSIONS_REQUEST_CODE.
        assertEquals(CardUPIActivity.REQUEST_PERMISSIONS_REQUEST_CODE, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric shows no system permission dialog, so the grant is made on the shadow
        // application and the callback is then invoked directly.
        screen.onRequestPermissionsResult(CardUPIActivity.REQUEST_PERMISSIONS_REQUEST_CODE,
            new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        phone.settle();
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Stands in for the user accepting the location settings: GPS is enabled first, then
        // RESULT_OK arrives for REQUEST_CHECK_SETTINGS.
        screen.onActivityResult(CardUPIActivity.REQUEST_CHECK_SETTINGS, Activity.RESULT_OK, null);
        Phone.locate(28.6315, 77.2167);
        phone.settle();

        SessionManager session = new SessionManager(app);
        // The session keeps the fix as strings, so 28.6315 and 77.2167 are compared as text.
        assertEquals("28.6315", session.getLatitude());
        assertEquals("77.2167", session.getLongitude());
    }
}
