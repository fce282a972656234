/*
 * Loading-indicator states for one network call: in progress, hidden, or one of its outcomes.
 */
package com.lordafen.aepssdk.ui.scan

enum class TranNetworkLoadingState { LOADING, DISMISS, LOADED_SUCCESS, LOADED_FAILURE, LOADED_ERROR, LOADED_EMPTY }
