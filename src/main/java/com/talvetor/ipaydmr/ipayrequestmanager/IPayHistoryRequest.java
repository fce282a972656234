/*
 * Fetches the remitter's transfer history as a single shared instance. It extends ServerRequest
 * directly, not IPayRequest, so it has its own onReply: only "TXN" carries data, and any other
 * status passes the server's text.
 */
package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** The remitter's transfers (gethistoryipaydmr): "TXN" with the list (a JSON array) as the message. */
public class IPayHistoryRequest extends ServerRequest {
    public static IPayHistoryRequest mInstance;

    private IPayHistoryRequest(Context context) {
        super(context);
    }

    public static IPayHistoryRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayHistoryRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        String code = reply.getString("statuscode");
        // On "TXN" the data array is turned back into a string, which the remitter's screen parses
        // again with JSONArray.
        tell(listener, code, code.equals("TXN") ? reply.getJSONArray("data").toString() : reply.getString("status"));
    }
}
