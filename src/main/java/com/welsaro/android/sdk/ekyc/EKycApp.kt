package com.welsaro.android.sdk.ekyc

import android.content.Context

/** The eKYC module for the process: init(context) first, then the caller sets its eKycConfig. */
class EKycApp private constructor() {
    var eKycConfig: EKycConfig? = null

    companion object {
        @JvmStatic
        lateinit var instance: EKycApp
            private set

        fun init(context: Context) {
            instance = EKycApp()
            SharedPref.init(context)
        }
    }
}
