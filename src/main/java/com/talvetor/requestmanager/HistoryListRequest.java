package com.talvetor.requestmanager;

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
import com.talvetor.model.HistoryBean;
import com.talvetor.network.CustomStringVolleyRequest;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.talvetor.utils.Constant;
import com.talvetor.utils.MapQuery;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a page of the transaction history into Constant.HISTORY, then tells the listener:
 * "HISTORY" for a page with rows, "ELSE" for an empty page (no more rows), "ERROR" with a message.
 * Each request keeps its own listener.
 */
public class HistoryListRequest {
   public static HistoryListRequest mInstance;
   public static final String TAG = "HistoryListRequest";
   public RequestQueue mRequestQueue;
   public String paramsval = "blank";

   public HistoryListRequest(Context context) {
      mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
   }

   public static HistoryListRequest getInstance(Context context) {
      if (mInstance == null) {
         mInstance = new HistoryListRequest(context);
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
      String status = "ERROR", message;
      try {
         JSONObject jsonObj = new JSONObject(response);
         message = jsonObj.getString("status");
         if (jsonObj.getString("statuscode").equals("SUCCESS")) {
            JSONArray data = jsonObj.getJSONArray("data");
            List<HistoryBean> page = new Gson().fromJson(data.toString(), new TypeToken<List<HistoryBean>>() {}.getType());
            Constant.HISTORY = page;
            status = page.isEmpty() ? "ELSE" : "HISTORY";
         }
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
         message = "Something wrong happening!!!";
      }
      listener.onStatus(status, message);
   }
}
