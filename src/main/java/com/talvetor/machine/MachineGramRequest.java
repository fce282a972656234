package com.talvetor.machine;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** Starts the BC agent's AEPS (/initiatemahagramaeps): "GRAM" with the reply as it came, which the caller reads. */
public class MachineGramRequest extends ServerRequest {
    public static MachineGramRequest mInstance;

    private MachineGramRequest(Context context) {
        super(context);
    }

    public static MachineGramRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MachineGramRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        tell(listener, "GRAM", body);
    }
}
