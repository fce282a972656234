package com.talvetor.plan.requestplan;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;
import com.talvetor.plan.model.TariffsBean;
import com.talvetor.plan.planutils.PlanConstant;

import org.json.JSONObject;

import java.util.List;

/**
 * Loads the R-offers of a number (the URL names the number and the operator) into
 * PlanConstant.TARIFFS_MOBILE, then tells the listener "SUCCESS"; otherwise "FAILED" or "ERROR"
 * with the server's message.
 */
public class ROffersTariffsListRequest extends ServerRequest {
    public static ROffersTariffsListRequest mInstance;

    private ROffersTariffsListRequest(Context context) {
        super(context);
    }

    public static ROffersTariffsListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ROffersTariffsListRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        String code = reply.getString("statuscode");
        String message = reply.getString("status");
        if (code.equals("SUCCESS")) {
            PlanConstant.TARIFFS_MOBILE = new Gson().fromJson(reply.getJSONArray("data").toString(),
                    new TypeToken<List<TariffsBean>>() {}.getType());
        }
        tell(listener, code, message);
    }
}
