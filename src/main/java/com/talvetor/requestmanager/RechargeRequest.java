package com.talvetor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talvetor.config.AppConfig;
import com.talvetor.listener.RechargeListener;
import com.talvetor.model.RechargeBean;
import com.talvetor.network.CustomStringVolleyRequest;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.talvetor.utils.MapQuery;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a recharge (or bill payment) and hands its outcome to the listener: "RECHARGE" with a
 * RechargeBean when the reply carries the wallet balance, else "ERROR" with a message. Each request
 * keeps its own listener. A recharge moves money, so it is never retried.
 */
public class RechargeRequest {
   public static RechargeRequest mInstance;
   public static final String TAG = "RechargeRequest";
   public RequestQueue mRequestQueue;
   public String paramsval = "blank";

   public RechargeRequest(Context context) {
      mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
   }

   public static RechargeRequest getInstance(Context context) {
      if (mInstance == null) {
         mInstance = new RechargeRequest(context);
      }
      return mInstance;
   }

   public void serverRequest(final RechargeListener listener, String url, Map<String, String> params) {
      Request<String> request = new CustomStringVolleyRequest(url, params,
        response -> onResponse(listener, response), error -> onErrorResponse(listener, error));
      if (AppConfig.LOG) {
         Log.e(TAG, url + MapQuery.urlEncodeUTF8(params));
      }
      paramsval = url;
      request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
      mRequestQueue.add(request);
   }

   public void onErrorResponse(RechargeListener listener, VolleyError volleyError) {
      FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError));
      listener.onRecharge("ERROR", volleyError.networkResponse == null ? "Server not Responding!" : AppConfig.ERROR, null);
   }

   public void onResponse(RechargeListener listener, String response) {
      String type = "ERROR", message;
      RechargeBean rechargeBean = null;
      try {
         JSONObject jsonObj = new JSONObject(response);
         message = jsonObj.getString("status");
         if (jsonObj.has("balance")) {
            rechargeBean = new RechargeBean();
            rechargeBean.setStatus(jsonObj.getString("statuscode"));
            rechargeBean.setBalance(jsonObj.getString("balance"));
            rechargeBean.setEc(jsonObj.optString("ec"));
            rechargeBean.setRemark(jsonObj.optString("remark", message));
            type = "RECHARGE";
         }
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
         message = "Something wrong happening!!!";
         rechargeBean = null;
      }
      listener.onRecharge(type, message, rechargeBean);
   }
}
