package com.lordafen.scandata

/** The RD device entry of the settings is the AEPS module's one. */
typealias AepsDeviceList = com.lordafen.aepssdk.data.AepsDeviceList
