package com.lordafen.aepssdk.util.xml

/** The options of a capture (a PidOptions document's Opts). */
class FormXML {
    var fCount: String? = null
    var fType: String? = null
    var format: String? = null
    var posh: String? = null
    var timeout: String? = null
    var wadh: String? = null
    var env: String? = null
}
