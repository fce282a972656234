// Stand-in for the AppUpdater library (not served by the registry): the members the app calls. The
// store's answer is that the installed version is the latest (see AppUpdaterUtils).
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.widget.Toast;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {
    private final Context context;
    private boolean showAppUpdated;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom from) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater showAppUpdated(boolean show) {
        showAppUpdated = show;
        return this;
    }

    /** No newer version: says so when asked to. */
    public void start() {
        if (showAppUpdated) {
            Toast.makeText(context, "You have the latest version " + AppUpdaterUtils.latest(context).getLatestVersion(), Toast.LENGTH_LONG).show();
        }
    }
}
