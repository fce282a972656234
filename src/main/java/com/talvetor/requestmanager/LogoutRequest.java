package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** Logs the token out on this device or on all devices (the URL says which): "LOGOUT". */
public class LogoutRequest extends ServerRequest {
    public static LogoutRequest mInstance;

    private LogoutRequest(Context context) {
        super(context);
    }

    public static LogoutRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LogoutRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        tell(listener, reply, "LOGOUT");
    }
}
