package com.talvetor.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One OkHttp client for the calls that post raw bodies; callers enqueue the calls it makes. */
public class OkhttpUtil {

    public static OkhttpUtil mInstance;
    private final OkHttpClient client = new OkHttpClient.Builder()
      .connectTimeout(60, TimeUnit.SECONDS)
      .readTimeout(300, TimeUnit.SECONDS)
      .writeTimeout(300, TimeUnit.SECONDS)
      .build();

    public static synchronized OkhttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpUtil();
        }
        return mInstance;
    }

    /** A POST of a JSON body. */
    public Call RawRequest(String url, String json) {
        return post(url, RequestBody.create(json, MediaType.get("application/json; charset=utf-8")));
    }

    /** A POST of a plain text body. */
    public Call post(String url, String body) {
        return post(url, RequestBody.create(body, MediaType.get("text/plain; charset=utf-8")));
    }

    private Call post(String url, RequestBody body) {
        return client.newCall(new Request.Builder().url(url).post(body).build());
    }
}
