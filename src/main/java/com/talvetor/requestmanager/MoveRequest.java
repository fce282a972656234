package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** Moves an amount between the user's two wallets (the URL says which way): "MOVE". Never retried. */
public class MoveRequest extends ServerRequest {
    public static MoveRequest mInstance;

    private MoveRequest(Context context) {
        super(context, 0);
    }

    public static MoveRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MoveRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        tell(listener, reply, "MOVE");
    }
}
