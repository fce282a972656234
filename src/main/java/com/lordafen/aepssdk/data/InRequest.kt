package com.lordafen.aepssdk.data

/** The transaction of a process call; agent_id comes from the initiate reply. */
data class InRequest(
    val amount: String,
    val aadhaar_number: String,
    val bankiin: String,
    val latitude: String,
    val longitude: String,
    val mobile_number: String,
    val ad1: String,
    val ad2: String?,
    val ad3: String?
) {
    var agent_id: String? = null
}
