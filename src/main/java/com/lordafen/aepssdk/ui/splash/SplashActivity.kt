/*
 * start stores the configuration in the AepsApplication singleton and initialises SharedPref
 * before launching the activity. onCreate fetches the settings in the lifecycle scope. If the call
 * fails or statuscode is not SUCCESS, it shows a toast and goes no further. Otherwise it saves the
 * settings and routes to the daily 2FA or to the menu, and in every case the splash finishes
 * itself.
 */
package com.lordafen.aepssdk.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.network.aepsApiService
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity
import com.lordafen.aepssdk.ui.main.MainActivity
import com.lordafen.aepssdk.util.SharedPref
import com.lordafen.aepssdk.util.config.AepsConfiguration
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The AEPS module's entry: loads the settings, then opens the agent's daily 2FA when it is on and
 * not yet done today, else the menu.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        /** The configuration is kept for the process (it can't travel in an intent). */
        fun start(context: Context, aepsConfiguration: AepsConfiguration) {
            AepsApplication.getInstance().saveAepsConfiguration(aepsConfiguration)
            SharedPref.init(context)
            context.startActivity(Intent(context, SplashActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aeps_activity_splash)
        // This throws unless start ran earlier in this process, because the configuration lives
        // only in memory.
        val config = AepsApplication.getInstance().fetchAepsConfiguration()
        lifecycleScope.launch {
            val settings = try {
                aepsApiService.getSettings(mapOf("apiToken" to config.retailerDetail?.apiToken, "format" to "json"))
            } catch (e: Exception) {
                null
            }
            if (settings?.statuscode != "SUCCESS") {
                Toast.makeText(this@SplashActivity, settings?.status ?: getString(R.string.aeps_something_went_wrong), Toast.LENGTH_LONG).show()
            } else {
                AepsApplication.getInstance().saveSetting(settings)
                // The key and the date are the ones AuthenticateActivityOkListener writes.
                val last2fa = SharedPref.getInstance()
                    .getString("LAST_2FA_AT${config.provider}${config.retailerDetail?.aadharNumber}")
                // A null enableDaily2fa counts as off. The stored day is compared as text with
                // today in dd/MM/yyyy form. An unset key reads as "", which never matches, so an
                // agent who has never done 2FA is sent to AuthenticateActivity.
                if (config.enableDaily2fa == true && last2fa != SimpleDateFormat("dd/MM/yyyy").format(Date())) {
                    AuthenticateActivity.start(this@SplashActivity, "", "DAILY", true)
                } else {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                }
            }
            // Runs after either branch, so a failed settings call also closes the splash.
            finish()
        }
    }
}
