package com.lordafen.aepssdk.app

import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.SettingResponse
import com.lordafen.aepssdk.util.config.AepsConfiguration

/**
 * What the AEPS module holds for the process: the caller's configuration (stored by
 * SplashActivity.start, before anything reaches the network), the settings, the banks and the
 * last processed transaction.
 */
class AepsApplication {
    private var aepsConfiguration: AepsConfiguration? = null
    private var setting: SettingResponse? = null
    var processAepsResponse: ProcessAepsResponse? = null
    var banks: List<Bank> = ArrayList()

    fun saveAepsConfiguration(configuration: AepsConfiguration) {
        aepsConfiguration = configuration
    }

    fun fetchAepsConfiguration(): AepsConfiguration =
        aepsConfiguration ?: throw IllegalStateException("Start the AEPS module through SplashActivity.start")

    fun saveSetting(setting: SettingResponse) {
        this.setting = setting
    }

    fun fetchSetting(): SettingResponse = setting ?: SettingResponse()

    companion object {
        private var mInstance: AepsApplication? = null

        @JvmStatic
        fun getInstance(): AepsApplication = mInstance ?: AepsApplication().also { mInstance = it }

        @get:JvmName("instanceValue")
        val instance: AepsApplication get() = getInstance()
    }
}
