package com.lordafen.aepssdk.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The AEPS module's stored values: the last chosen RD device and the day of each agent's last
 * daily 2FA. SplashActivity.start calls init(context) before anything reads it.
 */
class SharedPref private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("aeps_sdk", Context.MODE_PRIVATE)

    enum class Key { LAST_SELECTED_DEVICE, LAST_2FA_AT }

    fun getString(key: Key, default: String? = ""): String? = getString(key.name, default)

    fun getString(key: String, default: String? = ""): String? = preferences.getString(key, default)

    fun put(key: Key, value: String?) = put(key.name, value)

    fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        private var mInstance: SharedPref? = null

        fun init(context: Context) {
            mInstance = SharedPref(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): SharedPref =
            mInstance ?: throw IllegalStateException("Start the AEPS module through SplashActivity.start")

        @get:JvmName("instanceValue")
        val instance: SharedPref get() = getInstance()
    }
}
