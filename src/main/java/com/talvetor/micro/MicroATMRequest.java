package com.talvetor.micro;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.requestmanager.DataRequest;

import java.util.Map;

/**
 * Asks the server to open a micro-ATM cash withdrawal. The listener hears the reply's
 * response_code: "0000" with the whole reply (it holds TXN_ID), any other code with its
 * response_msg, "ERROR" on a failed call or a reply it cannot read. Nothing is retried.
 */
public class MicroATMRequest {

    public static MicroATMRequest mInstance;
    public Context mContext;

    public MicroATMRequest(Context context) {
        this.mContext = context;
    }

    public static MicroATMRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MicroATMRequest(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
        DataRequest.getInstance(mContext).serverRequest(listener, url, params);
    }
}
