package com.lordafen.aepssdk.data

/** The AEPS service provider the caller uses; its name, lower-cased, goes to the 2FA call. */
enum class Provider { EKO, PAYTM, INSTANTPAY, FINGPAY, PAYSPRINT, LORDAFEN }
