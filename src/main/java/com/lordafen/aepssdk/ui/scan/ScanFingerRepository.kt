/*
 * Wraps each AEPS call in a cold Flow built by call. A 2xx reply becomes Success with the body,
 * any other reply becomes Failure with the HTTP message, and a thrown error becomes Exception.
 * Collecting a flow twice makes the request twice.
 */
package com.lordafen.aepssdk.ui.scan

import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.network.AepsApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/** Each flow makes its call once when collected and emits its one Result. */
class ScanFingerRepository(private val aepsApiService: AepsApiService) {

    fun fetchBanks(map: Map<String, String?>): Flow<Result<List<Bank?>>> =
        call { aepsApiService.getBanks(map) }

    fun initiateAepsRequest(map: Map<String, String?>): Flow<Result<InitiateAepsResponse?>> =
        call { Response.success(aepsApiService.initiateAepsTransaction(map)) }

    fun processAepsRequest(request: ProcessAepsRequest): Flow<Result<ProcessAepsResponse?>> =
        call { aepsApiService.processAeps("json", request) }

    private fun <T> call(request: suspend () -> Response<T>): Flow<Result<T>> = flow {
        val result = try {
            val response = request()
            // A 2xx reply with no body still gives Success, holding null.
            if (response.isSuccessful) Result.Success(response.body() as T) else Result.Failure(response.message())
        } catch (e: Exception) {
            Result.Exception(e)
        }
        emit(result)
    }
}
