/*
 * Part of the phone stand-in (see Phone): Android's side of binding to the app's own services. Each
 * service the manifest declares is created, and a bindService to it connects with the binder that
 * its onBind hands back, as on a device.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

final class Services {
    private Services() {
    }

    static void install() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo s : services == null ? new ServiceInfo[0] : services) {
                Intent intent = new Intent().setClassName(app, s.name);
                Service service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class), intent).create().get();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, s.name), service.onBind(intent));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
