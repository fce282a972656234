package com.talvetor.ekokyc;

import android.content.Context;

/** Checks the onboarding KYC OTP: the server's code (SUCCESS, 302 wrong OTP, 876 under review) and message, as RequestOtp answers. */
public class RequestOtpVerify extends RequestOtp {
    public static RequestOtpVerify mInstance;

    private RequestOtpVerify(Context context) {
        super(context);
    }

    public static RequestOtpVerify getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestOtpVerify(context);
        }
        return mInstance;
    }
}
