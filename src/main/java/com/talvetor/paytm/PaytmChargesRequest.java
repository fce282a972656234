package com.talvetor.paytm;

import android.content.Context;

import com.talvetor.config.AppConfig;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * The gateway charges request. On "SUCCESS" the charge of each top-up mode is stored in the
 * session before the listener is told, so the caller re-reads it from there; "FAILED" or "ERROR"
 * otherwise, with the server's message.
 */
public class PaytmChargesRequest extends ServerRequest {
	public static PaytmChargesRequest mInstance;

	private PaytmChargesRequest(Context context) {
		super(context);
	}

	public static PaytmChargesRequest getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PaytmChargesRequest(context);
		}
		return mInstance;
	}

	@Override
	protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
		String code = reply.getString("statuscode");
		if (code.equals("SUCCESS")) {
			session.setdcupi(reply.getString(AppConfig.DCUPI));
			session.setccwallet(reply.getString(AppConfig.CCWALLET));
			session.setnetbanking(reply.getString(AppConfig.NETBANKING));
		}
		tell(listener, code.equals("SUCCESS") || code.equals("FAILED") ? code : "ERROR", reply.getString("status"));
	}
}
