package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

/** Refunds a failed transfer: sendrefundotp gives "SEND" with the OTP reference, verifyrefundotp "TXN" once refunded. */
public class IPayRefundResendOtpRequest extends IPayRequest {
    public static IPayRefundResendOtpRequest mInstance;

    private IPayRefundResendOtpRequest(Context context) {
        super(context);
    }

    public static IPayRefundResendOtpRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayRefundResendOtpRequest(context);
        }
        return mInstance;
    }
}
