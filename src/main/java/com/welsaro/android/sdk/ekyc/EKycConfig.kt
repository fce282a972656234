package com.welsaro.android.sdk.ekyc

/** The merchant's session and place, the device id, and the base URL of the server's calls. */
data class EKycConfig(
    val apiToken: String?,
    val lat: String?,
    val lng: String?,
    val imei: String?,
    val baseUrl: String
)
