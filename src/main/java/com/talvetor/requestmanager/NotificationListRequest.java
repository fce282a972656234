/*
 * Fetches the user's notifications and passes on only the unread count, not the notifications
 * themselves.
 */
package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/** The user's notifications (/notifications_v2): "ND" with the count of unread ones. */
public class NotificationListRequest extends ServerRequest {
    public static NotificationListRequest mInstance;

    private NotificationListRequest(Context context) {
        super(context);
    }

    public static NotificationListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NotificationListRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        // Unlike most requests here, this one names its codes itself. On SUCCESS the message slot
        // carries the "unread" value, for example "3", so the listener must read it as a count
        // rather than as text to show.
        if (reply.getString("statuscode").equals("SUCCESS")) {
            tell(listener, "ND", reply.getString("unread"));
        } else {
            tell(listener, "ERROR", reply.getString("status"));
        }
    }
}
