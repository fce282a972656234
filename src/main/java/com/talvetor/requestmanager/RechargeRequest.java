package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RechargeListener;
import com.talvetor.listener.RequestListener;
import com.talvetor.model.RechargeBean;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends a recharge (or bill payment) and hands its outcome to the listener: "RECHARGE" with a
 * RechargeBean when the reply carries the wallet balance, else "ERROR" with a message. A recharge
 * moves money, so it is never retried.
 */
public class RechargeRequest extends ServerRequest {
    public static RechargeRequest mInstance;

    private RechargeRequest(Context context) {
        super(context, 0);
    }

    public static RechargeRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RechargeRequest(context);
        }
        return mInstance;
    }

    public void serverRequest(RechargeListener listener, String url, Map<String, String> params) {
        serverRequest(listener == null ? null : new Outcome(listener), url, params);
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        String message = reply.getString("status");
        if (!reply.has("balance")) {
            tell(listener, "ERROR", message);
            return;
        }
        RechargeBean rechargeBean = new RechargeBean();
        rechargeBean.setStatus(reply.getString("statuscode"));
        rechargeBean.setBalance(reply.getString("balance"));
        rechargeBean.setEc(reply.optString("ec"));
        rechargeBean.setRemark(reply.optString("remark", message));
        if (listener instanceof Outcome) {
            ((Outcome) listener).rechargeBean = rechargeBean;
        }
        tell(listener, "RECHARGE", message);
    }

    /** Hands the outcome on to the recharge listener, with the bean of a recharge that was made. */
    private static class Outcome implements RequestListener {
        final RechargeListener to;
        RechargeBean rechargeBean;

        Outcome(RechargeListener to) {
            this.to = to;
        }

        @Override
        public void onStatus(String status, String message) {
            to.onRecharge(status, message, rechargeBean);
        }
    }
}
