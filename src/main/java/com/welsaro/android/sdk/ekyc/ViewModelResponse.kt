package com.welsaro.android.sdk.ekyc

/** A call's outcome: the server's data, its refusal (status), or an error on the way. */
sealed class ViewModelResponse<out T> {
    data class Success<out T>(val data: T) : ViewModelResponse<T>()
    data class Failed(val status: String?) : ViewModelResponse<Nothing>()
    data class Error(val throwable: Throwable?) : ViewModelResponse<Nothing>()
}
