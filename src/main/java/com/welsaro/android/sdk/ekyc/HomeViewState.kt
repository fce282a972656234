package com.welsaro.android.sdk.ekyc

/** Where the screen stands: a call running, its error, and the step the last call completed. */
data class HomeViewState(
    val isLoading: Boolean = false,
    val isErrorOccurred: Boolean = false,
    val isVerifyOtpSuccessful: Boolean = false,
    val errorMessage: String? = null,
    val isOnboardingSubmissionSuccessful: Boolean = false,
    val isOtpSentSuccessful: Boolean = false
)
