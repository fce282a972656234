package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

/** Sends a beneficiary's OTP (beneficiary_resend_otp, or beneficiary_remove to remove it): "SEND" with the OTP reference. */
public class IPayBeneficiaryResendOtpRequest extends IPayRequest {
    public static IPayBeneficiaryResendOtpRequest mInstance;

    private IPayBeneficiaryResendOtpRequest(Context context) {
        super(context);
    }

    public static IPayBeneficiaryResendOtpRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayBeneficiaryResendOtpRequest(context);
        }
        return mInstance;
    }
}
