package com.lordafen.aepssdk.data

/**
 * One RD device of the settings' aepsdevicelist: the RD service app's package and the PID options
 * sent to it for a transaction, a 2FA and an eKYC capture.
 */
data class AepsDeviceList(
    val name: String? = null,
    val rdservicepackage: String? = null,
    val requestaeps: String? = null,
    val request2fa: String? = null,
    val requestekyc: String? = null
)
