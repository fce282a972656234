package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

import com.google.gson.Gson;
import com.talvetor.ipaydmr.model.IPayBeneficiaryBean;
import com.talvetor.ipaydmr.utils.IPayConstant;
import com.talvetor.listener.RequestListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Confirms a beneficiary with its OTP (beneficiary_register_validate), a new one ("ADD_BEN") or a
 * listed one being validated ("VAL_BEN"). On "TXN" the beneficiary the reply carries takes its
 * place in IPayConstant.IPAY_BENEFICIARYDETAIL, so the remitter's screen shows it without a reload.
 */
public class IPayBeneficiaryRegisterValidateRequest extends IPayRequest {
    public static IPayBeneficiaryRegisterValidateRequest mInstance;

    private IPayBeneficiaryRegisterValidateRequest(Context context) {
        super(context);
    }

    public static IPayBeneficiaryRegisterValidateRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayBeneficiaryRegisterValidateRequest(context);
        }
        return mInstance;
    }

    /** mode: the screen's mode; the reply's beneficiary is stored the same way for both. */
    public void serverRequest(RequestListener listener, String url, Map<String, String> params, String mode) {
        serverRequest(listener, url, params);
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        if (reply.getString("statuscode").equals("TXN")) {
            IPayBeneficiaryBean bean = new Gson().fromJson(reply.getJSONObject("beneficiary").toString(), IPayBeneficiaryBean.class);
            int i = 0;
            while (i < IPayConstant.IPAY_BENEFICIARYDETAIL.size() && !IPayConstant.IPAY_BENEFICIARYDETAIL.get(i).getId().equals(bean.getId())) {
                i++;
            }
            if (i < IPayConstant.IPAY_BENEFICIARYDETAIL.size()) {
                IPayConstant.IPAY_BENEFICIARYDETAIL.set(i, bean);
            } else {
                IPayConstant.IPAY_BENEFICIARYDETAIL.add(bean);
            }
        }
        super.onReply(listener, body, reply);
    }
}
