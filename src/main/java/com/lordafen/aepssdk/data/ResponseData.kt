package com.lordafen.aepssdk.data

/** The transaction a process call carried out, with the customer's balance and statement. */
data class ResponseData(
    val transactionValue: String? = null,
    val bankAccountBalance: String? = null,
    val walletIpayId: String? = null,
    val miniStatement: List<MiniStatement> = emptyList()
)
