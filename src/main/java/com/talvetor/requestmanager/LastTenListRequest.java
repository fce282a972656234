/*
 * Fetches the user's last ten transactions and parses the reply's data array with Gson into
 * LastTenBean rows. It replaces Constant.LASTTEN before telling the listener, so a screen that
 * reads that list in its callback sees the new rows.
 */
package com.talvetor.requestmanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.LastTenBean;
import com.talvetor.network.ServerRequest;
import com.talvetor.utils.Constant;

import org.json.JSONObject;

import java.util.List;

/** The user's last ten transactions (/getlasttentxns) into Constant.LASTTEN, then "LAST". */
public class LastTenListRequest extends ServerRequest {
    public static LastTenListRequest mInstance;

    private LastTenListRequest(Context context) {
        super(context);
    }

    public static LastTenListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LastTenListRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        // On any other statuscode Constant.LASTTEN keeps its earlier list, so a failed call leaves
        // the previous rows in place for the screen.
        if (reply.getString("statuscode").equals("SUCCESS")) {
            Constant.LASTTEN = new Gson().fromJson(reply.getJSONArray("data").toString(),
                    new TypeToken<List<LastTenBean>>() {}.getType());
        }
        tell(listener, reply, "LAST");
    }
}
