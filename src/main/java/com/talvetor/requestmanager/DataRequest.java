package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * Shared sender of the calls whose reply the screen reads itself (the verification services, the
 * outstanding reports, the micro-ATM withdrawal). The listener hears the reply's statuscode: with
 * the whole reply when it is SUCCESS, TXN or 0000, otherwise with the server's status text;
 * "ERROR" on a failed call or a reply it cannot read. Paid lookups and withdrawals go through
 * here, so nothing is retried.
 */
public class DataRequest extends ServerRequest {
    public static DataRequest mInstance;

    private DataRequest(Context context) {
        super(context, 0);
    }

    public static DataRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        // the micro-ATM calls name their outcome response_code / response_msg
        boolean matm = reply.has("response_code");
        String code = reply.getString(matm ? "response_code" : "statuscode");
        boolean whole = code.equals("SUCCESS") || code.equals("TXN") || code.equals("0000");
        tell(listener, code, whole ? body : reply.optString(matm ? "response_msg" : "status"));
    }
}
