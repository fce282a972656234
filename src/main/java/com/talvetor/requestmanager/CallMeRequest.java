/*
 * Asks the server for a call-back and passes the reply's outcome to the listener under "CALL";
 * nothing from the reply is stored.
 */
package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** A call-back request (/callme): "CALL" with the server's message. */
public class CallMeRequest extends ServerRequest {
    public static CallMeRequest mInstance;

    /**
     * Uses the one-argument base constructor, unlike the money-moving requests, which pass 0 so
     * that they are never retried.
     */
    private CallMeRequest(Context context) {
        super(context);
    }

    public static CallMeRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CallMeRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        tell(listener, reply, "CALL");
    }
}
