package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * The common reply of the money-transfer calls: the server's statuscode goes to the listener as
 * it is ("TXN" done, "SEND" an OTP was sent, "ADD" a beneficiary waits for its OTP, anything else
 * an error), with the OTP reference for "SEND", the new beneficiary's id for "ADD", else the
 * server's message. An OTP sent for a beneficiary comes with the reference key that its
 * confirmation sends back (the session's temporary key). None of these calls is sent twice.
 */
public abstract class IPayRequest extends ServerRequest {

    protected IPayRequest(Context context) {
        super(context, 0);
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        String code = reply.getString("statuscode");
        if ((code.equals("SEND") || code.equals("ADD")) && reply.has(AppConfig.REFERENCEKEY)) {
            session.setReferenceKeyTemp(reply.getString(AppConfig.REFERENCEKEY));
        }
        tell(listener, code, code.equals("SEND") ? reply.getString("otpreference")
                : code.equals("ADD") ? reply.getString(AppConfig.IPAY_BENEFICIARY_ID) : reply.getString("status"));
    }
}
