package com.lordafen.aepssdk.data

/** The reply of the initiate call: its status and the started transaction(s). */
data class InitiateAepsResponse(
    val statuscode: String? = null,
    val status: String? = null,
    val transactions: List<InitiateTransaction> = emptyList(),
    val xmlFormat: String? = null,
    val skey: String? = null,
    val hmac: String? = null,
    val piddata: String? = null
)
