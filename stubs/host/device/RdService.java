/*
 * Part of the phone stand-in (see Phone): the RD-service fingerprint app, the device's part of a
 * fingerprint capture. The app reaches it with the two implicit intents named in the AEPS module's
 * Constants. INFO answers that the device is ready, with its service info and device info; CAPTURE
 * answers a PID block built from the PID options it is sent (a fresh session key, HMAC and data
 * each time), or a PID block with an error when the options can't be read. Its package is known to
 * the package manager, so the app's installation checks find it.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.lordafen.aepssdk.util.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

public final class RdService {
    /** The package the AEPS settings name as the device's rdservicepackage (stubs/data/aeps.json). */
    public static final String PACKAGE = "example.rdservice.fingerprint";
    private static final String DEVICE = "<DeviceInfo dpId=\"EXAMPLE.DP\" rdsId=\"EXAMPLE.RD.001\" rdsVer=\"1.0.0\""
        + " dc=\"device-code-0001\" mi=\"FP-100\" mc=\"bWMtY2VydGlmaWNhdGU=\"><additional_info>"
        + "<Param name=\"srno\" value=\"0001\"/></additional_info></DeviceInfo>";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RdService() {
    }

    static void install() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(PACKAGE, PACKAGE + ".CaptureActivity");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Constants.CUSTOM_ACTION_INFO_FINGERPRINT);
        filter.addAction(Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(activity, filter);
        Phone.answer(i -> Constants.CUSTOM_ACTION_INFO_FINGERPRINT.equals(i.getAction()), i -> info());
        Phone.answer(i -> Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT.equals(i.getAction()), RdService::capture);
    }

    private static Phone.Answer info() {
        Intent data = new Intent()
            .putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Fingerprint device stand-in\">"
                + "<Interface id=\"DEVICEINFO\" path=\"" + Constants.CUSTOM_ACTION_INFO_FINGERPRINT + "\"/>"
                + "<Interface id=\"CAPTURE\" path=\"" + Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT + "\"/></RDService>")
            .putExtra("DEVICE_INFO", DEVICE);
        return new Phone.Answer(Activity.RESULT_OK, data);
    }

    private static Phone.Answer capture(Intent request) {
        Element opts;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(String.valueOf(request.getStringExtra("PID_OPTIONS"))))).getDocumentElement();
            opts = (Element) root.getElementsByTagName("Opts").item(0);
        } catch (Exception e) {
            opts = null;
        }
        String pid;
        if (opts == null) {
            pid = "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PID options\"/></PidData>";
        } else {
            pid = "<PidData>\n<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + opts.getAttribute("fCount")
                + "\" fType=\"" + opts.getAttribute("fType") + "\" iCount=\"" + opts.getAttribute("iCount")
                + "\" pCount=\"" + opts.getAttribute("pCount") + "\" nmPoints=\"34\" qScore=\"72\"/>\n" + DEVICE
                + "\n<Skey ci=\"" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\">" + random(256) + "</Skey>\n"
                + "<Hmac>" + random(48) + "</Hmac>\n<Data type=\"" + ("1".equals(opts.getAttribute("format")) ? "P" : "X")
                + "\">" + random(512) + "</Data>\n</PidData>";
        }
        return new Phone.Answer(Activity.RESULT_OK, new Intent().putExtra("PID_DATA", pid));
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
