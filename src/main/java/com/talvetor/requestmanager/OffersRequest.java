/*
 * Fetches the current offer and copies its enableoffers flag, title and content into the session.
 * Other screens can read them there once the listener hears back.
 */
package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** Today's offer (/getofferdata): stores whether it shows, its title and its page, then "SUCCESS". */
public class OffersRequest extends ServerRequest {
    public static OffersRequest mInstance;

    private OffersRequest(Context context) {
        super(context);
    }

    public static OffersRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OffersRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        // On failure the session keeps the previous offer values. getString throws on a missing
        // key, so a reply that lacks "title" stores enableoffers but neither title nor content.
        if (reply.getString("statuscode").equals("SUCCESS")) {
            session.setPrefEnableOffers(reply.getString("enableoffers"));
            session.setPrefTitle(reply.getString("title"));
            session.setPrefContent(reply.getString("content"));
        }
        tell(listener, reply, "SUCCESS");
    }
}
