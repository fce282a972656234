package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * Files a complaint on a transaction: "COMP" with the server's message when it is registered,
 * "ERROR" with a message otherwise. It is never retried.
 */
public class ComplaintRequest extends ServerRequest {
    public static ComplaintRequest mInstance;

    private ComplaintRequest(Context context) {
        super(context, 0);
    }

    public static ComplaintRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ComplaintRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        tell(listener, reply, "COMP");
    }
}
