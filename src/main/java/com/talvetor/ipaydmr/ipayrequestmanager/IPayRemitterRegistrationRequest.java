package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;

import org.json.JSONObject;

/**
 * Registers the remitter with the form's fields and its OTP (remitter): "TXN11" registered (the
 * caller looks it up again), "KYC" biometric KYC comes next; the remitter's state the reply
 * carries is stored first.
 */
public class IPayRemitterRegistrationRequest extends IPayRequest {
    public static IPayRemitterRegistrationRequest mInstance;

    private IPayRemitterRegistrationRequest(Context context) {
        super(context);
    }

    public static IPayRemitterRegistrationRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayRemitterRegistrationRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        IPayRemitterDetailsRequest.store(session, reply);
        super.onReply(listener, body, reply);
    }
}
