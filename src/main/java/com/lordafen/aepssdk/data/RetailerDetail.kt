package com.lordafen.aepssdk.data

/** The agent: the API token of the caller's session and the agent's Aadhaar number. */
data class RetailerDetail(val apiToken: String?, val aadharNumber: String?)
