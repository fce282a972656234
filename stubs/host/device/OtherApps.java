/*
 * Part of the phone stand-in (see Phone): the other apps this phone comes with, each a plain stand-in
 * that answers the intents it accepts.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import backend.TopUp;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.paytm.pgsdk.PaytmPGService;
import com.payu.checkoutpro.PayUCheckoutPro;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class OtherApps {
    /** The UPI payment apps on this phone: they open upi://pay links (billing services, top-up). */
    static final String[] UPI_APPS = {"com.phonepe.app", "com.google.android.apps.nbu.paisa.user", "in.org.npci.upiapp"};
    private static boolean upiAppsPay;

    private OtherApps() {
    }

    static void install() {
        Contacts.install();
        RdService.install();
        upiAppsPay = false;
        PaytmPGService.setOutcome(null); // the payment gateways: unpaid
        PayUCheckoutPro.setOutcome(null);
        AppUpdaterUtils.setStoreVersion(null); // the app store: the installed version is the latest
        try {
            installUpiApps();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Phone.answer(intent -> "upi".equals(intent.getScheme()), OtherApps::payByUpi);
    }

    private static void installUpiApps() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String app : UPI_APPS) {
            ComponentName pay = new ComponentName(app, app + ".PayActivity");
            packages.addActivityIfNotPresent(pay);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("upi");
            packages.addIntentFilterForActivity(pay, filter);
        }
    }

    /** Makes the UPI apps pay what they are asked to (a test's own call); Phone.reset() puts back "unpaid". */
    public static void upiAppsPay(boolean pay) {
        upiAppsPay = pay;
    }

    /**
     * A UPI app: the payer pays the link's amount (am) for its reference (tr), which the UPI network
     * tells the merchant's server, or does not pay; the app answers as UPI apps do.
     */
    private static Phone.Answer payByUpi(Intent intent) {
        Uri link = intent.getData();
        if (upiAppsPay) {
            TopUp.paid(link.getQueryParameter("tr"), link.getQueryParameter("am"));
        }
        String response = "txnId=UPI" + System.currentTimeMillis() + "&responseCode=" + (upiAppsPay ? "00" : "ZD")
            + "&Status=" + (upiAppsPay ? "SUCCESS" : "FAILURE") + "&txnRef=" + link.getQueryParameter("tr");
        return new Phone.Answer(Activity.RESULT_OK, new Intent().putExtra("response", response));
    }
}
