package com.lordafen.aepssdk.data

/** The body of the process call. */
data class ProcessAepsRequest(val apiToken: String?, val request: InRequest?, val source: String)
