/*
 * Lazily makes one Volley RequestQueue for the process. The holder and the queue are each created
 * on first use inside synchronized methods, so two threads cannot build two of either.
 */
package com.talvetor.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The one Volley request queue of the app. */
public class CustomVolleyRequestQueue {

    public static final String TAG = "CustomVolleyRequestQueue";
    /**
     * Public and static, so code can also reach the instance directly, bypassing getInstance.
     */
    public static CustomVolleyRequestQueue mInstance;
    private final Context mContext;
    private RequestQueue mRequestQueue;

    private CustomVolleyRequestQueue(Context context) {
        // The application context is kept so that the long-lived singleton does not hold any
        // activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }
}
