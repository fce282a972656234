package com.lordafen.aepssdk.network

import com.lordafen.aepssdk.app.AepsApplication
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Initialised when this file's members are first used, and it reads the configured domain, so the
 * app configuration must be loaded before then. The base URL ends in "/" so Retrofit can resolve
 * relative paths. Its calls are not logged: they carry the agent's token, the customer's Aadhaar
 * number and the fingerprint data.
 */
val aepsApiService: AepsApiService =
    createNetworkClient(
        "https://" + AepsApplication.getInstance()
            .fetchAepsConfiguration().sslPinningConfiguration!!.domain + "/ws/mobile/v5/", false, true
    ).create(AepsApiService::class.java)

fun createNetworkClient(
    url: String, logging: Boolean = true, debug: Boolean = false
): Retrofit {
    return retrofitClient(url, httpClient(logging, debug))
}

fun httpClient(logging: Boolean, debug: Boolean): OkHttpClient {
    val loggingInterceptor =
        HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)

    val okHttpClient = OkHttpClient
        .Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)

    // BODY logs full request and response bodies plus headers.
    if (logging) {
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        okHttpClient.addInterceptor(loggingInterceptor)
    }

    return okHttpClient.build()
}


fun retrofitClient(url: String, httpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(url)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create(Gson())).build()
}
