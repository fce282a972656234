package com.talvetor.usingupi;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * The order requests of the gateway and UPI screens. A created order is told as "ORDERID" with
 * the whole reply, which the caller reads itself (orderid, deeplink, callback, url, qrcodelink);
 * any other outcome as its statuscode with the server's message. It creates orders, so it is
 * never retried.
 */
public class UPIOrderIDRequest extends ServerRequest {
	public static UPIOrderIDRequest mInstance;

	private UPIOrderIDRequest(Context context) {
		super(context, 0);
	}

	public static UPIOrderIDRequest getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UPIOrderIDRequest(context);
		}
		return mInstance;
	}

	@Override
	protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
		String code = reply.getString("statuscode");
		tell(listener, code.equals("SUCCESS") ? "ORDERID" : code, code.equals("SUCCESS") ? body : reply.getString("status"));
	}
}
