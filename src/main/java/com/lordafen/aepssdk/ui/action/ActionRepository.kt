/*
 * Wraps calls on the AEPS API service in cold Flows, so a collector starts the request and
 * receives its single response.
 */
package com.lordafen.aepssdk.ui.action

import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.network.AepsApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActionRepository(private val aepsApiService: AepsApiService) {


    suspend fun initiateAepsTransaction(initiateAepsRequestMap: Map<String, String>)
            : Flow<InitiateAepsResponse> {
        // The service call runs on each collection, not when this method returns, and any
        // exception it throws reaches the collector.
        return flow {
            emit(aepsApiService.initiateAepsTransaction(initiateAepsRequestMap))
        }
    }

    suspend fun processAeps(request: String): Flow<ProcessAepsResponse> {
        return flow {
        }
    }
}
