package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

/** Registers a beneficiary of the remitter (beneficiary_register): "ADD" with its id while it waits for its OTP. */
public class IPayBeneficiaryRegistrationRequest extends IPayRequest {
    public static IPayBeneficiaryRegistrationRequest mInstance;

    private IPayBeneficiaryRegistrationRequest(Context context) {
        super(context);
    }

    public static IPayBeneficiaryRegistrationRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayBeneficiaryRegistrationRequest(context);
        }
        return mInstance;
    }
}
