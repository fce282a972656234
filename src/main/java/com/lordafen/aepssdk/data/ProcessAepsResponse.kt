package com.lordafen.aepssdk.data

/** The reply of the process call: statuscode SUCCESS or not, status the message. */
data class ProcessAepsResponse(
    val statuscode: String? = null,
    val status: String = "",
    val data: ResponseData = ResponseData(),
    val printurl: String = "",
    val pdfurl: String = ""
)
