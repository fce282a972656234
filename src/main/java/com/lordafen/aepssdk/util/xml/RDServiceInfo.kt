package com.lordafen.aepssdk.util.xml

/** The RD service's RD_SERVICE_INFO XML: its status (e.g. READY) and description. */
data class RDServiceInfo(val status: String?, val info: String?)
