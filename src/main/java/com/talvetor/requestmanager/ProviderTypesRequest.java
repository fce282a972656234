/*
 * Fetches the provider types the user may use and passes the outcome to the listener under
 * "PROVIDERTYPES"; nothing from the reply is stored here.
 */
package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** The provider types open to the user (/providertypes): "PROVIDERTYPES" with the server's message. */
public class ProviderTypesRequest extends ServerRequest {
    public static ProviderTypesRequest mInstance;

    /**
     * Uses the one-argument base constructor, unlike the retry-free requests, which pass 0.
     */
    private ProviderTypesRequest(Context context) {
        super(context);
    }

    public static ProviderTypesRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ProviderTypesRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        tell(listener, reply, "PROVIDERTYPES");
    }
}
