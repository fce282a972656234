package com.talvetor.requestmanager;

import android.content.Context;

import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

/**
 * The user's own payment QR of a wallet. The QR image URL is told as "QR"; any other outcome as
 * its statuscode with the server's message.
 */
public class MyQRCodeRequest extends ServerRequest {
	public static MyQRCodeRequest mInstance;

	private MyQRCodeRequest(Context context) {
		super(context);
	}

	public static MyQRCodeRequest getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MyQRCodeRequest(context);
		}
		return mInstance;
	}

	@Override
	protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
		String code = reply.getString("statuscode");
		tell(listener, code.equals("SUCCESS") ? "QR" : code, reply.getString(code.equals("SUCCESS") ? "qrcodelink" : "status"));
	}
}
