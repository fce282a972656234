// Stand-in for the AppUpdater library (not served by the registry): the members the app calls. The
// store's answer comes from AppUpdaterUtils: a newer version is offered in a dialog that leads to
// the store's page, else the user is told the installed version is the latest when asked to.
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

    public void start() {
        String latest = AppUpdaterUtils.latest(context).getLatestVersion();
        if (!latest.equals(AppUpdaterUtils.installed(context))) {
            new AlertDialog.Builder(context)
                    .setTitle("Update available")
                    .setMessage("Version " + latest + " is in the store.")
                    .setPositiveButton("Update", (d, w) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName()))))
                    .setNegativeButton("Later", null)
                    .show();
        } else if (showAppUpdated) {
            Toast.makeText(context, "You have the latest version " + latest, Toast.LENGTH_LONG).show();
        }
    }
}
