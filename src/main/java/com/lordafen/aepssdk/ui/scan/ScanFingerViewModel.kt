/*
 * Drives the two network steps of a fingerprint transaction: initiateAepsTransaction sends a
 * request map and processAeps sends a ProcessAepsRequest. Each posts LOADING and collects the
 * repository's results inside viewModelScope. Those results become a shared loading state plus a
 * response on that step's own LiveData. Both steps write to the same tranNetworkLoadingState, so
 * when they overlap the last posted state wins, and an observer must check which response LiveData
 * changed.
 */
package com.lordafen.aepssdk.ui.scan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.network.aepsApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanFingerViewModel(application: Application) : AndroidViewModel(application) {
    private val scanFingerRepository = ScanFingerRepository(aepsApiService)
    private var aepsResponseLiveData: MutableLiveData<ProcessAepsResponse> = MutableLiveData()
    private var aepsInitiateResponseLiveData: MutableLiveData<InitiateAepsResponse> =
        MutableLiveData()
    private var tranNetworkLoadingState: MutableLiveData<TranNetworkLoadingState> =
        MutableLiveData()

    /**
     * Callers pass the request fields as a map, and null values are sent as given. LOADING is
     * posted before the coroutine starts.
     */
    fun initiateAepsTransaction(requestMap: HashMap<String, String?>) {
        tranNetworkLoadingState.postValue(TranNetworkLoadingState.LOADING)
        viewModelScope.launch {
            // Same-context withContext only returns the repository's stream, and collect calls
            // aepsInitiateResult for each emitted result.
            withContext(coroutineContext) {
                scanFingerRepository.initiateAepsRequest(requestMap)
            }.collect { aepsInitiateResult(it) }
        }
    }

    /**
     * Follows the same path as initiateAepsTransaction, but its results go through aepsResult,
     * which also checks the status code.
     */
    fun processAeps(request: ProcessAepsRequest) {
        tranNetworkLoadingState.postValue(TranNetworkLoadingState.LOADING)
        viewModelScope.launch {
            withContext(coroutineContext) {
                scanFingerRepository.processAepsRequest(request)
            }.collect { aepsResult(it) }
        }
    }

    /**
     * Exception and Failure post only a state, so aepsInitiateLiveData keeps its last response; a
     * non-null body is posted after LOADED_SUCCESS.
     */
    private fun aepsInitiateResult(result: Result<InitiateAepsResponse?>) {
        when (result) {
            is Result.Exception -> tranNetworkLoadingState.postValue(
                TranNetworkLoadingState.LOADED_ERROR
            )
            is Result.Failure -> tranNetworkLoadingState.postValue(
                TranNetworkLoadingState.LOADED_FAILURE
            )
            is Result.Success -> {
                // Only a reply without a body is empty; the screen reads its status either way.
                if (result.data == null) {
                    tranNetworkLoadingState.postValue(
                        TranNetworkLoadingState.LOADED_EMPTY
                    )
                } else {
                    tranNetworkLoadingState.postValue(
                        TranNetworkLoadingState.LOADED_SUCCESS
                    )
                    aepsInitiateResponseLiveData.postValue(result.data)
                }
            }
        }
    }

    private fun aepsResult(result: Result<ProcessAepsResponse?>) {
        when (result) {
            is Result.Exception -> tranNetworkLoadingState.postValue(
                TranNetworkLoadingState.LOADED_ERROR
            )
            is Result.Failure -> tranNetworkLoadingState.postValue(
                TranNetworkLoadingState.LOADED_FAILURE
            )
            is Result.Success -> {
                // An empty result from the server is reported as empty
                when {
                    result.data == null -> tranNetworkLoadingState.postValue(
                        TranNetworkLoadingState.LOADED_EMPTY
                    )
                    // A statuscode other than exactly SUCCESS, such as FAILED or null, posts
                    // LOADED_FAILURE but still posts the response. Observers of aepsLiveData
                    // therefore receive failed bodies too, and the comparison is case-sensitive.
                    result.data.statuscode != "SUCCESS" -> {
                        tranNetworkLoadingState.postValue(
                            TranNetworkLoadingState.LOADED_FAILURE
                        )
                        aepsResponseLiveData.postValue(result.data)
                    }
                    else -> {
                        tranNetworkLoadingState.postValue(
                            TranNetworkLoadingState.LOADED_SUCCESS
                        )
                        aepsResponseLiveData.postValue(result.data)
                    }
                }
            }
        }
    }

    /**
     * Both getters return the mutable LiveData itself, so callers can also post values into it.
     */
    fun aepsLiveData(): MutableLiveData<ProcessAepsResponse> = aepsResponseLiveData
    fun aepsInitiateLiveData(): MutableLiveData<InitiateAepsResponse> = aepsInitiateResponseLiveData

    fun tranNetworkLoadingStateLiveData(): MutableLiveData<TranNetworkLoadingState> =
        tranNetworkLoadingState
}
