/*
 * Maps a settings JSON response through Gson's @SerializedName keys: a status code, several text
 * notes and terms, three integer timeouts and a list of AEPS devices.
 */
package com.lordafen.scandata

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can then
 * leave keys missing from the JSON at 30 for each timeout and at an empty device list.
 */
data class SettingResponse(
    @SerializedName("statuscode")
    var statuscode: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("aepshomescreennotes")
    var aepshomescreennotes: String? = null,

    @SerializedName("ekycterms")
    var ekycterms: String? = null,

    @SerializedName("aepsefaterms")
    var aepsefaterms: String? = null,

    @SerializedName("aepsterms")
    var aepsterms: String? = null,

    @SerializedName("aepsscreennotes")
    var aepsscreennotes: String? = null,

    @SerializedName("ekycscreennotes")
    var ekycscreennotes: String? = null,

    @SerializedName("tfascreennotes")
    var tfascreennotes: String? = null,

    @SerializedName("ekycapitimeout")
    var ekycapitimeout: Int = 30,

    @SerializedName("aeps2faapitimeout")
    var aeps2faapitimeout: Int = 30,

    @SerializedName("aepsapitimeout")
    var aepsapitimeout: Int = 30,

    @SerializedName("aepsdevicelist")
    var aepsdevicelist: ArrayList<AepsDeviceList> = arrayListOf()
)
