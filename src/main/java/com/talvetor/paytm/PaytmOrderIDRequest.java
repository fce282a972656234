package com.talvetor.paytm;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * The status check of a gateway order (the order id and the SDK's outcome ride in the URL). The
 * server's verdict is told as "ORDERID" (paid and credited), "PENDING" or "FAILED" with its
 * message. It moves money, so it is never retried.
 */
public class PaytmOrderIDRequest extends ServerRequest {
	public static PaytmOrderIDRequest mInstance;

	private PaytmOrderIDRequest(Context context) {
		super(context, 0);
	}

	public static PaytmOrderIDRequest getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PaytmOrderIDRequest(context);
		}
		return mInstance;
	}

	@Override
	protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
		String code = reply.getString("statuscode");
		String status = reply.getString("status");
		tell(listener, code.equals("SUCCESS") ? "ORDERID" : code.equals("PENDING") ? "PENDING" : "FAILED", status);
	}
}
