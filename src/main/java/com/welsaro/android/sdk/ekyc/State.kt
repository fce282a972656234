/*
 * A state's id and name, and a list of them that defaults to empty.
 */
package com.welsaro.android.sdk.ekyc

data class State(val stateId: String = "", val state: String = "")

data class StatesResponse(val states: List<State> = emptyList())
