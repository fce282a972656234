package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** The AEPS settings with the fingerprint devices (/getsettingsaeps), kept whole in the session for the fingerprint screens; a failure keeps the list stored before. */
public class GetAepsDeviceListRequest extends ServerRequest {
    public static GetAepsDeviceListRequest mInstance;

    private GetAepsDeviceListRequest(Context context) {
        super(context);
    }

    public static GetAepsDeviceListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GetAepsDeviceListRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        if (reply.getString("statuscode").equals("SUCCESS")) {
            session.setAepsDevicelist(body);
        }
        tell(listener, reply, "SUCCESS");
    }
}
