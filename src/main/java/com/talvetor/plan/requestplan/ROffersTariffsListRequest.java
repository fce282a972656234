package com.talvetor.plan.requestplan;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.CustomStringVolleyRequest;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.talvetor.plan.model.TariffsBean;
import com.talvetor.plan.planutils.PlanConstant;
import com.talvetor.utils.MapQuery;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the R-offers of a number (the URL names the number and the operator) into
 * PlanConstant.TARIFFS_MOBILE, then tells the listener "SUCCESS"; otherwise "FAILED" or "ERROR"
 * with the server's message. Each request keeps its own listener.
 */
public class ROffersTariffsListRequest {
   public static ROffersTariffsListRequest mInstance;
   public static final String TAG = "ROffersTariffsListRequest";
   public RequestQueue mRequestQueue;
   public String paramsval = "blank";

   public ROffersTariffsListRequest(Context context) {
      mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
   }

   public static ROffersTariffsListRequest getInstance(Context context) {
      if (mInstance == null) {
         mInstance = new ROffersTariffsListRequest(context);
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
      request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      mRequestQueue.add(request);
   }

   public void onErrorResponse(RequestListener listener, VolleyError volleyError) {
      FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError));
      listener.onStatus("ERROR", volleyError.networkResponse == null ? "Server not Responding!" : AppConfig.ERROR);
   }

   public void onResponse(RequestListener listener, String response) {
      String status, message;
      try {
         JSONObject jsonObj = new JSONObject(response);
         status = jsonObj.getString("statuscode");
         message = jsonObj.getString("status");
         if (status.equals("SUCCESS")) {
            PlanConstant.TARIFFS_MOBILE = new Gson().fromJson(jsonObj.getJSONArray("data").toString(),
              new TypeToken<List<TariffsBean>>() {}.getType());
         }
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
         status = "ERROR";
         message = "Something wrong happening!!!";
      }
      listener.onStatus(status, message);
   }
}
