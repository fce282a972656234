package com.talvetor.ekokyc;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** Asks for the onboarding KYC OTP: the server's code (1282 sent, 1317 documents missing) and message; "FAILED" as "ERROR". */
public class RequestOtp extends ServerRequest {
    public static RequestOtp mInstance;

    protected RequestOtp(Context context) {
        super(context);
    }

    public static RequestOtp getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestOtp(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        String code = reply.getString("statuscode");
        tell(listener, code.equals("FAILED") ? "ERROR" : code, reply.getString("status"));
    }
}
