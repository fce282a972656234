/*
 * Loads the bank list when the view model is created and exposes two LiveData streams, one for
 * loading state and one for the banks. getBanks posts LOADING, reads the retailer's API token from
 * the app configuration and asks the repository for banks. Each emitted result is then mapped to a
 * state. Banks are posted only for a non-empty list, so observers must read the state stream to
 * tell empty or failed loads apart.
 */
package com.lordafen.aepssdk.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.network.aepsApiService
import com.lordafen.aepssdk.ui.scan.Result
import com.lordafen.aepssdk.ui.scan.ScanFingerRepository
import com.lordafen.aepssdk.ui.scan.TranNetworkLoadingState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {
    private val scanFingerRepository = ScanFingerRepository(aepsApiService)
    private var bankLiveData: MutableLiveData<List<Bank>> = MutableLiveData()
    private var tranNetworkLoadingState: MutableLiveData<TranNetworkLoadingState> = MutableLiveData()

    /**
     * Runs at construction, so the request starts before any screen observes; LiveData keeps the
     * latest values for observers that attach later.
     */
    init {
        getBanks()
    }

    fun getBanks() {
        tranNetworkLoadingState.postValue(TranNetworkLoadingState.LOADING)
        viewModelScope.launch {
            val aepsConfiguration = AepsApplication
                .getInstance()
                .fetchAepsConfiguration()

            // A missing retailer detail leaves apiToken null in the map instead of omitting the
            // key.
            val requestMap: HashMap<String, String?> = hashMapOf(
                "apiToken" to aepsConfiguration.retailerDetail?.apiToken,
                "format" to "json"
            )
            // withContext with the coroutine's own context switches nothing. The returned stream
            // is collected in viewModelScope, so collection stops when the view model is cleared.
            withContext(coroutineContext) {
                scanFingerRepository.fetchBanks(requestMap)
            }.collect { banksResult(it) }

        }
    }

    private fun banksResult(result: Result<List<Bank?>>) {
        when (result) {
            is Result.Exception -> tranNetworkLoadingState.postValue(
                TranNetworkLoadingState.LOADED_ERROR
            )
            is Result.Failure -> tranNetworkLoadingState.postValue(
                TranNetworkLoadingState.LOADED_FAILURE
            )
            is Result.Success -> {
                // isNullOrEmpty sends both a null list and an empty list to LOADED_EMPTY, and in
                // that case bankLiveData keeps its previous value.
                if (result.data.isNullOrEmpty()) {
                    tranNetworkLoadingState.postValue(
                        TranNetworkLoadingState.LOADED_EMPTY
                    )
                } else {
                    tranNetworkLoadingState.postValue(
                        TranNetworkLoadingState.LOADED_SUCCESS
                    )
                    bankLiveData.postValue(result.data as List<Bank>)
                }
            }
        }
    }

    fun banksLiveData(): MutableLiveData<List<Bank>> = bankLiveData

    fun tranNetworkLoadingStateLiveData(): MutableLiveData<TranNetworkLoadingState> =
        tranNetworkLoadingState
}
