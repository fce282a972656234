package com.welsaro.android.sdk.ekyc

/** What the eKYC view model uses by default. */
object Graph {
    val commonRepo: CommonRepo by lazy { CommonRepo() }
}
