// Stand-in for the AppUpdater library (not served by the registry): the members the app calls. The
// app store is a billing service and is not reached: its answer is that the installed version is
// the latest.
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {
    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        listener.onSuccess(latest(context), false);
    }

    /** The store's latest version: the one installed. */
    static Update latest(Context context) {
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return new Update(installed == null ? "" : installed);
        } catch (Exception e) {
            return new Update("");
        }
    }
}
