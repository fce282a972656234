package com.talvetor.utils

import android.app.Activity
import android.provider.Settings
import com.talvetor.appsession.SessionManager
import com.talvetor.config.AppConfig
import com.welsaro.android.sdk.ekyc.EKycConfig

/** The eKYC module's configuration from the session: token, last location, device id, the app's server. */
object EkycUtil {
    fun config(activity: Activity, session: SessionManager): EKycConfig = EKycConfig(
        session.getUSER_API_TOKEN(),
        session.getLatitude(),
        session.getLongitude(),
        Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID),
        AppConfig.BASE_URL
    )
}
