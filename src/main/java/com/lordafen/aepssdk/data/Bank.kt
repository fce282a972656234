package com.lordafen.aepssdk.data

/** One bank of the AEPS bank list. */
data class Bank(val bank_name: String? = null, val bank_iin: String = "")
