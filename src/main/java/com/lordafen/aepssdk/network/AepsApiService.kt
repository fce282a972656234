/*
 * Retrofit endpoints, relative to the client's base URL, for the settings, the bank list, the
 * initiate call and the process call. Three of them take their parameters as a query map, and only
 * processAeps sends a JSON body.
 */
package com.lordafen.aepssdk.network

import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.SettingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The AEPS calls, under https://<domain>/ws/mobile/v5/. Each sends apiToken and format=json. */
interface AepsApiService {
    @GET("getsettingsaeps")
    suspend fun getSettings(@QueryMap params: Map<String, String?>): SettingResponse

    /**
     * getBanks and processAeps return Response, so an HTTP error arrives as a value. The other two
     * throw Retrofit's HttpException on a non-2xx reply.
     */
    @GET("getaepsbanks")
    suspend fun getBanks(@QueryMap params: Map<String, String?>): Response<List<Bank?>>

    @POST("initiateaeps")
    suspend fun initiateAepsTransaction(@QueryMap params: Map<String, String?>): InitiateAepsResponse

    @POST("processaeps")
    suspend fun processAeps(@Query("format") format: String, @Body request: ProcessAepsRequest): Response<ProcessAepsResponse>
}
