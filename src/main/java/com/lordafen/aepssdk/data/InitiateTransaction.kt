package com.lordafen.aepssdk.data

/** A transaction started by the initiate call, named by its agent_id in the process call. */
data class InitiateTransaction(val agent_id: String? = null)
