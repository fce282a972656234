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
import com.talvetor.utils.MapQuery;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

/**
 * Files a complaint on a transaction: "COMP" with the server's message when it is registered,
 * "ERROR" with a message otherwise. Each request keeps its own listener; it is never retried.
 */
public class ComplaintRequest {
   public static ComplaintRequest mInstance;
   public static final String TAG = "ComplaintRequest";
   public RequestQueue mRequestQueue;
   public String paramsval = "blank";

   public ComplaintRequest(Context context) {
      mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
   }

   public static ComplaintRequest getInstance(Context context) {
      if (mInstance == null) {
         mInstance = new ComplaintRequest(context);
      }
      return mInstance;
   }

   public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
      Request<String> request = new CustomStringVolleyRequest(url, params,
        response -> onResponse(listener, response), error -> onErrorResponse(listener, error));
      if (AppConfig.LOG) {
         Log.e(TAG, url + MapQuery.urlEncodeUTF8(params));
      }
      paramsval = url;
      request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
      mRequestQueue.add(request);
   }

   public void onErrorResponse(RequestListener listener, VolleyError volleyError) {
      FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError));
      listener.onStatus("ERROR", volleyError.networkResponse == null ? "Server not Responding!" : AppConfig.ERROR);
   }

   public void onResponse(RequestListener listener, String response) {
      String status = "ERROR", message;
      try {
         JSONObject jsonObj = new JSONObject(response);
         message = jsonObj.getString("status");
         if (jsonObj.getString("statuscode").equals("SUCCESS")) {
            status = "COMP";
         }
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
         message = "Something wrong happening!!!";
      }
      listener.onStatus(status, message);
   }
}
