package com.talvetor.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.utils.MapQuery;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The common part of the request classes written after LoginRequest: a form POST through the
 * shared queue whose reply goes to the listener handed with that call. The listener always hears
 * back, also on a timeout or a reply that cannot be read ("ERROR"); a null listener is skipped.
 */
public abstract class ServerRequest {
    public static final int TIMEOUT = 300000;
    public SessionManager session;
    private final RequestQueue mRequestQueue;
    private final int retries;

    /** retries: 0 for a call that moves money, so that it is never sent twice. */
    protected ServerRequest(Context context, int retries) {
        session = new SessionManager(context.getApplicationContext());
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        this.retries = retries;
    }

    protected ServerRequest(Context context) {
        this(context, DefaultRetryPolicy.DEFAULT_MAX_RETRIES);
    }

    public void serverRequest(final RequestListener listener, final String url, Map<String, String> params) {
        Map<String, String> sent = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sent.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (AppConfig.LOG) {
            Log.e(getClass().getSimpleName(), url + MapQuery.urlEncodeUTF8(sent));
        }
        Request<String> request = new CustomStringVolleyRequest(url, sent, response -> {
            try {
                onReply(listener, response, new JSONObject(response));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(url + " " + response, e));
                tell(listener, "ERROR", AppConfig.ERROR);
            }
        }, error -> {
            FirebaseCrashlytics.getInstance().recordException(new Exception(url + " " + error));
            tell(listener, "ERROR", AppConfig.ERROR);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    /** Stores what the reply carries, then tells the listener. */
    protected abstract void onReply(RequestListener listener, String body, JSONObject reply) throws Exception;

    protected static void tell(RequestListener listener, String status, String message) {
        if (listener != null) {
            listener.onStatus(status, message);
        }
    }

    /**
     * The reply's own code and message for a "SUCCESS" reply, else "ERROR" and the message: the
     * home screens take "FAILED" as an expired login and go back to the login screen.
     */
    protected static void tell(RequestListener listener, JSONObject reply, String success) throws Exception {
        boolean ok = reply.getString("statuscode").equals("SUCCESS");
        tell(listener, ok ? success : "ERROR", reply.getString("status"));
    }
}
