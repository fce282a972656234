package com.lordafen.aepssdk.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object AppUtil {
    /** False when the package manager does not know the package (or does not show it to this app). */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isValidString(value: String?): Boolean = value != null && value.trim { it <= ' ' }.isNotEmpty()

    fun openInBrowser(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
