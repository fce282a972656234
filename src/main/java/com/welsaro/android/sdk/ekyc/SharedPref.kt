package com.welsaro.android.sdk.ekyc

import android.content.Context
import android.content.SharedPreferences

/**
 * The eKYC module's stored values: the merchant that the onboarding and the eKYC gave, which the
 * micro-ATM screen reads. init(context) (done by EKycApp.init) comes before getInstance().
 */
class SharedPref private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("ekyc_sdk", Context.MODE_PRIVATE)

    enum class Key { MERCHANT_USERID, MOBILE_NUMBER, SUPER_MERCHANTID }

    @JvmOverloads
    fun getString(key: Key, default: String = ""): String = preferences.getString(key.name, default) ?: default

    fun put(key: Key, value: String?) {
        preferences.edit().putString(key.name, value).apply()
    }

    companion object {
        private var mInstance: SharedPref? = null

        fun init(context: Context) {
            mInstance = SharedPref(context.applicationContext)
        }

        fun getInstance(): SharedPref =
            mInstance ?: throw IllegalStateException("SharedPref.init(context) must come first")
    }
}
