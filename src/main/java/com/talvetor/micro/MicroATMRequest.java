package com.talvetor.micro;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.CustomStringVolleyRequest;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the server to open a micro-ATM cash withdrawal. The listener hears the reply's
 * response_code: "0000" with the whole reply (it holds TXN_ID), any other code with its
 * response_msg, "ERROR" on a failed call or a reply it cannot read. It moves money, so nothing is
 * retried.
 */
public class MicroATMRequest {

    public static final String TAG = "MicroATMRequest";
    public static MicroATMRequest mInstance;
    public RequestQueue mRequestQueue;

    public MicroATMRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static MicroATMRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MicroATMRequest(context);
        }
        return mInstance;
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        Request<String> request = new CustomStringVolleyRequest(url, params, response -> {
            try {
                JSONObject reply = new JSONObject(response);
                String code = reply.getString("response_code");
                listener.onStatus(code, code.equals("0000") ? response : reply.optString("response_msg"));
            } catch (Exception e) {
                listener.onStatus("ERROR", "Something wrong happening!!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(url + " " + response));
            }
        }, error -> {
            listener.onStatus("ERROR", error.networkResponse != null ? AppConfig.ERROR
                    : "Please Check The Internet Connection.. Internet Connection is slow.");
            FirebaseCrashlytics.getInstance().recordException(new Exception(url + " " + error));
        });
        if (AppConfig.LOG) Log.e(TAG, url);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
        mRequestQueue.add(request);
    }
}
