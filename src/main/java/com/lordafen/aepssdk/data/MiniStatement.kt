package com.lordafen.aepssdk.data

/** One line of a mini statement; txnType "Dr" for a debit. */
data class MiniStatement(
    val date: String? = null,
    val narration: String? = null,
    val amount: String? = null,
    val txnType: String = ""
)
