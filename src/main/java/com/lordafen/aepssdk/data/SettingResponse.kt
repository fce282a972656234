package com.lordafen.aepssdk.data

/** The AEPS settings are the host's own settings reply. */
typealias SettingResponse = com.lordafen.scandata.SettingResponse
