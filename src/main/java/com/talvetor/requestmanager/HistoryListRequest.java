package com.talvetor.requestmanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.HistoryBean;
import com.talvetor.network.ServerRequest;
import com.talvetor.utils.Constant;

import org.json.JSONObject;

import java.util.List;

/**
 * Loads a page of the transaction history into Constant.HISTORY, then tells the listener:
 * "HISTORY" for a page with rows, "ELSE" for an empty page (no more rows), "ERROR" with a message.
 */
public class HistoryListRequest extends ServerRequest {
    public static HistoryListRequest mInstance;

    private HistoryListRequest(Context context) {
        super(context);
    }

    public static HistoryListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HistoryListRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        String code = "ERROR";
        if (reply.getString("statuscode").equals("SUCCESS")) {
            List<HistoryBean> page = new Gson().fromJson(reply.getJSONArray("data").toString(),
                    new TypeToken<List<HistoryBean>>() {}.getType());
            Constant.HISTORY = page;
            code = page.isEmpty() ? "ELSE" : "HISTORY";
        }
        tell(listener, code, reply.getString("status"));
    }
}
