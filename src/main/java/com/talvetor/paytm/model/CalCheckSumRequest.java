/*
 * Sends checksum requests through the shared Volley queue and turns each JSON reply into an
 * onStatus call. serverRequest stores the caller's listener and queues a
 * CustomStringVolleyRequest. That request's callbacks set the listener again and then hand off to
 * onResponse or onErrorResponse. A "SUCCESS" statuscode is forwarded as status "CHECK" with the
 * whole raw response, so the listener must parse the JSON itself. The URL and parameters of the
 * most recent request are kept for crash reports.
 */
package com.talvetor.paytm.model;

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
 * Single shared sender for checksum requests. Each response is parsed and passed to the listener
 * given by the serverRequest call that sent it.
 */
public class CalCheckSumRequest implements Response.Listener<String>, Response.ErrorListener {

	public static final String TAG = "CalCheckSumRequest";
	public Context mContext;
	public RequestQueue mRequestQueue;
	public static CalCheckSumRequest mInstance;
	public static SessionManager session;
	public RequestListener requestListener;
	/**
	 * Holds the URL plus parameters of the most recently sent request, and is attached to every
	 * crash report recorded in the handlers below.
	 */
	public String paramsval="blank";

	public CalCheckSumRequest(Context mContext) {
		this.mContext = mContext;
		mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
	}

	/**
	 * The first call creates the instance and the session from its context; later calls return
	 * that same instance and ignore their context argument.
	 */
	public static CalCheckSumRequest getInstance(Context mContext){
		if(mInstance == null){
			mInstance = new CalCheckSumRequest(mContext);
			session = new SessionManager(mContext);
		}
		return mInstance;
	}

	public void serverRequest(RequestListener listener, String url, Map<String,String> params){

		// Only one listener is held, so each request sets its own listener again before its result
		// is passed on.
		requestListener = listener;
		Request<String> request = new CustomStringVolleyRequest(url, params,
				response -> { requestListener = listener; onResponse(response); },
				error -> { requestListener = listener; onErrorResponse(error); });
		if (AppConfig.LOG) Log.e(TAG, url+params.toString());
		paramsval = url+params.toString();
		// Sets a 300000 ms (five minute) timeout with zero retries and a backoff multiplier of 0,
		// so a slow request fails once rather than being sent again.
		request.setRetryPolicy(new DefaultRetryPolicy(300000,0,0));
		mRequestQueue.add(request);
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		// Every Volley error, whatever its cause, reaches the listener as "ERROR" with the same
		// fixed connection message.
		requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
		if (AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + error.toString());
		FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
	}

	@Override
	public void onResponse(String response) {
		
		try {

			// Parsing happens before the checks below, so any text that is not a JSON object
			// throws here and is reported as "ERROR" by the catch branch.
			JSONObject ob = new JSONObject(response);
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

				// getString throws if either key is missing, which also ends in the catch branch.
				String statuscode = ob.getString("statuscode");
				String status = ob.getString("status");
				if (statuscode.equals("SUCCESS")) {
					requestListener.onStatus("CHECK", response);
				}else if(statuscode.equals("FAILED")){
					requestListener.onStatus(statuscode, status);
				}else {
					// Any other statuscode is passed through with a fixed message, e.g. statuscode
					// "PENDING" gives onStatus("PENDING", "Server not Responding!").
					requestListener.onStatus( statuscode, "Server not Responding!");
				}					

			} else {
				requestListener.onStatus("ELSE", "Server not Responding!");
				FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
			}

		} catch (Exception e) {
			requestListener.onStatus("ERROR", "Something wrong happening!!");
			if (AppConfig.LOG) Log.e(TAG, e.toString());
			FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
		}
		// Logs the raw response after the listener has been called, on every path.
		if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
	}

	
}
