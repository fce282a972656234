/*
 * Each public call returns a cold Flow that posts one form to baseUrl/path each time it is
 * collected and emits exactly one ViewModelResponse. The three read calls send only the session's
 * token and format; the others send the caller's map as given. One OkHttpClient serves every call
 * of an instance.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The eKYC server's calls, posted as forms under the configuration's base URL. A reply's
 * statuscode SUCCESS gives its data; any other gives its status as the refusal.
 */
class CommonRepo {
    private val client = OkHttpClient()

    fun getStates(): Flow<ViewModelResponse<StatesResponse>> = call("ekyc_states", session(), StatesResponse::class.java)

    fun checkOnboarding(): Flow<ViewModelResponse<OnboardingData>> =
        call("ekyc_checkonboarding", session(), OnboardingData::class.java)

    fun getOnboardingData(): Flow<ViewModelResponse<OnboardingData>> =
        call("ekyc_onboardingdata", session(), OnboardingData::class.java)

    fun onboardUser(params: HashMap<String, String?>): Flow<ViewModelResponse<Any>> = call("ekyc_onboard", params, Any::class.java)

    fun sendOtp(params: HashMap<String, String?>): Flow<ViewModelResponse<SendOtpResponse>> =
        call("ekyc_sendotp", params, SendOtpResponse::class.java)

    fun verifyOtp(params: HashMap<String, String?>): Flow<ViewModelResponse<Any>> = call("ekyc_verifyotp", params, Any::class.java)

    fun ekyc(params: HashMap<String, String?>): Flow<ViewModelResponse<Any>> = call("ekyc_biometric", params, Any::class.java)

    /**
     * Read from EKycApp's configuration on each call. With no configuration the token is null and
     * is posted as an empty apiToken.
     */
    private fun session(): Map<String, String?> = mapOf("apiToken" to EKycApp.instance.eKycConfig?.apiToken, "format" to "json")

    private fun <T> call(path: String, params: Map<String, String?>, type: Class<T>): Flow<ViewModelResponse<T>> = flow {
        val response = try {
            // Only the blocking post runs on the IO dispatcher; parsing and emit run in the
            // collector's context.
            val body = withContext(Dispatchers.IO) {
                val form = FormBody.Builder()
                // A null value is posted as an empty field rather than dropped.
                params.forEach { (key, value) -> form.add(key, value ?: "") }
                val request = Request.Builder().url("${EKycApp.instance.eKycConfig?.baseUrl}/$path").post(form.build()).build()
                client.newCall(request).execute().use { it.body!!.string() }
            }
            val reply = JsonParser.parseString(body).asJsonObject
            if (reply.get("statuscode")?.asString == "SUCCESS") {
                // A reply without data is read from an empty object, so the target type keeps its
                // default fields.
                ViewModelResponse.Success(Gson().fromJson(reply.get("data") ?: JsonObject(), type))
            } else {
                // The message is null when the reply has no status.
                ViewModelResponse.Failed(reply.get("status")?.asString)
            }
        } catch (e: Exception) {
            // Any exception, whether from the network, a body that is not a JSON object or the
            // Gson read, becomes Error, so collecting never throws.
            ViewModelResponse.Error(e)
        }
        emit(response)
    }
}
