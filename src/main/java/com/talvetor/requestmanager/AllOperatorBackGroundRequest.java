package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * Refreshes the operator list: stores it in the session and in Constant.OP, then tells the
 * listener "OP", or "ERROR" with a message.
 */
public class AllOperatorBackGroundRequest extends ServerRequest {
    public static AllOperatorBackGroundRequest mInstance;

    private AllOperatorBackGroundRequest(Context context) {
        super(context);
    }

    public static AllOperatorBackGroundRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AllOperatorBackGroundRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        if (reply.getString("statuscode").equals("SUCCESS")) {
            String operators = reply.getJSONArray("data").toString();
            session.setOP(operators);
            session.StaticLoadOP(operators);
        }
        tell(listener, reply, "OP");
    }
}
