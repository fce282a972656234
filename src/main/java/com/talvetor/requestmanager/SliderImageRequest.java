/*
 * Fetches the top banner images, turns the reply's data array into BannerBean rows with Gson and
 * swaps them into Constant.BANNER. The swap happens before the listener is told, so its callback
 * can read the fresh list straight away.
 */
package com.talvetor.requestmanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.BannerBean;
import com.talvetor.network.ServerRequest;
import com.talvetor.utils.Constant;

import org.json.JSONObject;

import java.util.List;

/** The top banners (/getsliderimages) into Constant.BANNER, then "899". */
public class SliderImageRequest extends ServerRequest {
    public static SliderImageRequest mInstance;

    private SliderImageRequest(Context context) {
        super(context);
    }

    public static SliderImageRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SliderImageRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        // Any other statuscode leaves Constant.BANNER as it was, so earlier banners stay shown.
        // The code "899" is what separates this reply from the bottom banners' "900" when one
        // listener hears both.
        if (reply.getString("statuscode").equals("SUCCESS")) {
            Constant.BANNER = new Gson().fromJson(reply.getJSONArray("data").toString(),
                    new TypeToken<List<BannerBean>>() {}.getType());
        }
        tell(listener, reply, "899");
    }
}
