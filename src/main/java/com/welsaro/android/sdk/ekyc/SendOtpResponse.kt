package com.welsaro.android.sdk.ekyc

/** The OTP request that verifyOtp and ekyc refer to. */
data class SendOtpResponse(val encodeFPTxnId: String = "", val primaryKeyId: String = "")
