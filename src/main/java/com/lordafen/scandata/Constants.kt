/*
 * Holds shared string constants for intent actions and intent extra keys, plus an integer request
 * code. Each is a mutable var that @JvmField exposes to Java as a plain static field.
 */
package com.lordafen.scandata

object Constants {
    @JvmField
    var CUSTOM_ACTION_INFO_FINGERPRINT = "in.gov.uidai.rdservice.fp.INFO"
    @JvmField
    var CUSTOM_ACTION_CAPTURE_FINGERPRINT = "in.gov.uidai.rdservice.fp.CAPTURE"
    @JvmField
    var CAPTURE_DATA_REQUEST = 11204

    object INTENTS {
        @JvmField
        var CAPTURE_DATA_STATUS = "captureDataStatus"
        @JvmField
        var CAPTURE_DATA = "captureData"
        @JvmField
        var DEVICE_LIST = "deviceList"
    }
}
