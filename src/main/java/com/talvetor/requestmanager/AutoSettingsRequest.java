package com.talvetor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.CustomStringVolleyRequest;
import com.talvetor.network.CustomVolleyRequestQueue;
import com.talvetor.utils.MapQuery;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the app settings into the session (the whole reply, the provider names and flags, the
 * tariff operators and the plan URL templates), then tells the listener "SETTINGS", or "ERROR"
 * with a message. Each request keeps its own listener.
 */
public class AutoSettingsRequest {
   public static AutoSettingsRequest mInstance;
   public static final String TAG = "AutoSettingsRequest";
   public static SessionManager session;
   public RequestQueue mRequestQueue;
   public String paramsval = "blank";

   public AutoSettingsRequest(Context context) {
      mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
   }

   public static AutoSettingsRequest getInstance(Context context) {
      if (mInstance == null) {
         mInstance = new AutoSettingsRequest(context);
         session = new SessionManager(context);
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
            session.setSettings(response);
            session.setPrefSettingsWhatsappNo(jsonObj.optString("whatsappno"));
            session.setPrefSettingsIPayName(name(jsonObj, "ipaydmr"));
            session.setPrefSettingsEkoName(name(jsonObj, "ekodmr"));
            session.setPrefSettingsClareName(name(jsonObj, "claredmr"));
            session.setPrefSettingsCheckgst(jsonObj.optString("checkgst"));
            session.setPrefSettingsForcegst(jsonObj.optString("forcegst"));
            session.setEnablePinCode(jsonObj.optString("enablepincode"));
            JSONObject tariffs = jsonObj.getJSONObject("tariffs");
            session.setTariffsMOBILE_OP(tariffs.getJSONArray("mobileop").toString());
            session.setTariffsDTH_OP(tariffs.getJSONArray("dthop").toString());
            session.setTariffsURL_ROFFER(tariffs.getString("url_roffer"));
            session.setTariffsURL_DTHROFFER(tariffs.getString("url_dthroffer"));
            status = "SETTINGS";
         }
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
         message = "Something wrong happening!!!";
      }
      listener.onStatus(status, message);
   }

   /** The "name" of a money-transfer provider of the settings, "" when there is none. */
   private static String name(JSONObject settings, String provider) {
      JSONObject entry = settings.optJSONObject(provider);
      return entry == null ? "" : entry.optString("name");
   }
}
