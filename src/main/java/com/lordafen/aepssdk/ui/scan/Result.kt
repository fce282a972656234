package com.lordafen.aepssdk.ui.scan

/** The outcome of one AEPS call: its reply, an HTTP failure, or an error on the way. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val message: String?) : Result<Nothing>()
    data class Exception(val throwable: Throwable) : Result<Nothing>()
}
