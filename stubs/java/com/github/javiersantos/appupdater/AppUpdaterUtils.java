// Stand-in for the AppUpdater library (not served by the registry): the members the app calls. The
// app store is a billing service and is not reached: its answer is that the installed version is
// the latest, unless a test's own call names another.
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {
    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private static String storeVersion;
    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /** For a test: the version the store offers (null: the installed one); Phone.reset() puts back null. */
    public static void setStoreVersion(String version) {
        storeVersion = version;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Update latest = latest(context);
        listener.onSuccess(latest, !latest.getLatestVersion().equals(installed(context)));
    }

    /** The store's latest version. */
    static Update latest(Context context) {
        return new Update(storeVersion != null ? storeVersion : installed(context));
    }

    static String installed(Context context) {
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return installed == null ? "" : installed;
        } catch (Exception e) {
            return "";
        }
    }
}
