/*
 * Fetches the second set of banner images and parses the data array with Gson into BannerBean
 * rows. It replaces Constant.BANNER2 before telling the listener, so a listener that reads
 * Constant.BANNER2 in its callback finds the new rows.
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

/** The bottom banners (/getsliderimages2) into Constant.BANNER2, then "900". */
public class SliderImage2Request extends ServerRequest {
    public static SliderImage2Request mInstance;

    private SliderImage2Request(Context context) {
        super(context);
    }

    public static SliderImage2Request getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SliderImage2Request(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        // On a non-SUCCESS reply Constant.BANNER2 keeps the banners of the last good call. The
        // code "900" differs from the top banners' "899", so a listener shared by both requests
        // can tell them apart.
        if (reply.getString("statuscode").equals("SUCCESS")) {
            Constant.BANNER2 = new Gson().fromJson(reply.getJSONArray("data").toString(),
                    new TypeToken<List<BannerBean>>() {}.getType());
        }
        tell(listener, reply, "900");
    }
}
