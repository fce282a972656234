package com.welsaro.android.sdk.ekyc

/** The RD device's info and a fingerprint capture are the AEPS module's. */
typealias DeviceInfo = com.lordafen.aepssdk.data.DeviceInfo
typealias CaptureResponse = com.lordafen.aepssdk.data.CaptureResponse
