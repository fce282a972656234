package com.talvetor.paytm;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.CustomStringVolleyRequest;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

/**
 * Single shared sender for the status check of a gateway order (the order id and the SDK's outcome
 * ride in the URL). The server's verdict is told as "ORDERID" (paid and credited), "PENDING" or
 * "FAILED" with its message. It moves money, so it is never retried.
 */
public class PaytmOrderIDRequest implements Response.Listener<String>, Response.ErrorListener {

	public static final String TAG = "PaytmOrderIDRequest";
	public Context mContext;
	public RequestQueue mRequestQueue;
	public static PaytmOrderIDRequest mInstance;
	public static SessionManager session;
	public RequestListener requestListener;
	public String paramsval = "blank";

	public PaytmOrderIDRequest(Context mContext) {
		this.mContext = mContext;
		mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
	}

	public static PaytmOrderIDRequest getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new PaytmOrderIDRequest(mContext);
			session = new SessionManager(mContext);
		}
		return mInstance;
	}

	public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
		requestListener = listener;
		Request<String> request = new CustomStringVolleyRequest(url, params, this, this);
		if (AppConfig.LOG) Log.e(TAG, url + params);
		paramsval = url;
		request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
		mRequestQueue.add(request);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		requestListener.onStatus("ERROR", AppConfig.ERROR);
		FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error));
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject ob = new JSONObject(response);
			String statuscode = ob.getString("statuscode");
			String status = ob.getString("status");
			if (statuscode.equals("SUCCESS")) {
				requestListener.onStatus("ORDERID", status);
			} else if (statuscode.equals("PENDING")) {
				requestListener.onStatus("PENDING", status);
			} else {
				requestListener.onStatus("FAILED", status);
			}
		} catch (Exception e) {
			requestListener.onStatus("ERROR", AppConfig.ERROR);
			FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
		}
	}
}
