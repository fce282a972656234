package com.talvetor.usingupi;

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
 * Single shared sender for the order requests of the gateway and UPI screens. A created order is
 * told as "ORDERID" with the whole reply, which the caller reads itself (orderid, deeplink,
 * callback, url, qrcodelink); any other outcome as its statuscode with the server's message. It
 * creates orders, so it is never retried.
 */
public class UPIOrderIDRequest implements Response.Listener<String>, Response.ErrorListener {

	public static final String TAG = "UPIOrderIDRequest";
	public Context mContext;
	public RequestQueue mRequestQueue;
	public static UPIOrderIDRequest mInstance;
	public static SessionManager session;
	public RequestListener requestListener;
	public String paramsval = "blank";

	public UPIOrderIDRequest(Context mContext) {
		this.mContext = mContext;
		mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
	}

	public static UPIOrderIDRequest getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new UPIOrderIDRequest(mContext);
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
			if (statuscode.equals("SUCCESS")) {
				requestListener.onStatus("ORDERID", response);
			} else {
				requestListener.onStatus(statuscode, ob.getString("status"));
			}
		} catch (Exception e) {
			requestListener.onStatus("ERROR", AppConfig.ERROR);
			FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
		}
	}
}
