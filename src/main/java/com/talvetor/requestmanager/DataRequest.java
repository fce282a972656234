package com.talvetor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.CustomStringVolleyRequest;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

/**
 * Shared sender of the calls whose reply the screen reads itself (the verification services, the
 * outstanding reports, the micro-ATM withdrawal). The listener hears the reply's statuscode: with
 * the whole reply when it is SUCCESS, TXN or 0000, otherwise with the server's status text;
 * "ERROR" on a failed call or a reply it cannot read. Each request keeps its own listener. Paid
 * lookups and withdrawals go through here, so nothing is retried.
 */
public class DataRequest {

    public static final String TAG = "DataRequest";
    public static DataRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;

    public DataRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    public static DataRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataRequest(context);
        }
        return mInstance;
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        final String paramsval = url + params.keySet();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }
        Request<String> request = new CustomStringVolleyRequest(url, params, response -> {
            try {
                JSONObject reply = new JSONObject(response);
                // the micro-ATM calls name their outcome response_code / response_msg
                boolean matm = reply.has("response_code");
                String statuscode = reply.getString(matm ? "response_code" : "statuscode");
                if (statuscode.equals("SUCCESS") || statuscode.equals("TXN") || statuscode.equals("0000")) {
                    listener.onStatus(statuscode, response);
                } else {
                    listener.onStatus(statuscode, reply.optString(matm ? "response_msg" : "status"));
                }
            } catch (Exception e) {
                listener.onStatus("ERROR", "Something wrong happening!!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            }
        }, (VolleyError error) -> {
            listener.onStatus("ERROR", error.networkResponse != null ? AppConfig.ERROR
                    : "Please Check The Internet Connection.. Internet Connection is slow.");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error));
        });
        if (AppConfig.LOG) Log.e(TAG, paramsval);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
        mRequestQueue.add(request);
    }
}
