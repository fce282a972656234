/*
 * Single instance of an IPayRequest whose replies go through IPayRequest.onReply unchanged.
 * getInstance builds it once with the first Context given, and later Contexts are ignored.
 */
package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

/** Removes a beneficiary with its OTP (beneficiary_remove_validate): "TXN" when removed. */
public class IPayBeneficiaryRemoveValidateRequest extends IPayRequest {
    public static IPayBeneficiaryRemoveValidateRequest mInstance;

    private IPayBeneficiaryRemoveValidateRequest(Context context) {
        super(context);
    }

    public static IPayBeneficiaryRemoveValidateRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayBeneficiaryRemoveValidateRequest(context);
        }
        return mInstance;
    }
}
