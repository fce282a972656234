/*
 * Wraps DataRequest instead of extending the base request. DataRequest makes the call without
 * retries and hands back the raw reply body as the message on SUCCESS. The callback here then
 * parses that body twice: once whole into OutstandingBean and once for its data array.
 */
package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.model.Data;
import com.talvetor.model.OutstandingBean;
import com.talvetor.utils.Constant;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the field-officer outstanding of a user over a date range. On success Constant.OUTSTAND
 * holds the totals and Constant.DATA the rows before the listener hears "OUT"; otherwise it hears
 * the server's code and text, or "ERROR".
 */
public class OutListRequest {

    public static final String TAG = "OutListRequest";
    public static OutListRequest mInstance;
    public Context mContext;

    public OutListRequest(Context context) {
        this.mContext = context;
    }

    public static OutListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OutListRequest(context);
        }
        return mInstance;
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        DataRequest.getInstance(mContext).serverRequest((code, message) -> {
            if (!code.equals("SUCCESS")) {
                listener.onStatus(code, message);
                return;
            }
            try {
                Gson gson = new Gson();
                // A body that JSONObject or Gson cannot read, or one without a data array, lands
                // in the catch below. The catch records it to Crashlytics and tells the listener
                // "ERROR".
                JSONObject reply = new JSONObject(message);
                // If parsing then fails on the data array, OUTSTAND has already been replaced
                // while DATA still holds the old rows.
                Constant.OUTSTAND = gson.fromJson(message, OutstandingBean.class);
                Constant.DATA = gson.fromJson(reply.getJSONArray("data").toString(), new TypeToken<List<Data>>() {
                }.getType());
                listener.onStatus("OUT", reply.optString("status"));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                listener.onStatus("ERROR", "Something wrong happening!!");
            }
        }, url, params);
    }
}
