package com.talvetor.ipaydmr.ipayrequestmanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetor.appsession.SessionManager;
import com.talvetor.config.AppConfig;
import com.talvetor.ipaydmr.model.IPayBeneficiaryBean;
import com.talvetor.ipaydmr.model.IPayRegistrationFields;
import com.talvetor.ipaydmr.utils.IPayConstant;
import com.talvetor.listener.RequestListener;
import com.talvetor.network.ServerRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks the remitter up by mobile (remitter_details) and tells the server's statuscode: "TXN"
 * found, "RNF" not registered, "IRN" registered incompletely, "KYC" biometric KYC pending. First
 * it stores what the reply carries: the remitter, its limits and beneficiaries, the registration
 * form's fields, the reference key of this remitter's flow, the KYC charge.
 */
public class IPayRemitterDetailsRequest extends ServerRequest {
    public static IPayRemitterDetailsRequest mInstance;

    private IPayRemitterDetailsRequest(Context context) {
        super(context);
    }

    public static IPayRemitterDetailsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayRemitterDetailsRequest(context);
        }
        return mInstance;
    }

    @Override
    protected void onReply(RequestListener listener, String body, JSONObject reply) throws Exception {
        store(session, reply);
        JSONObject remitter = reply.optJSONObject("remitter");
        if (remitter != null) {
            session.setPref_IPAY_ID(remitter.getString("id"));
            session.setPref_IPAY_NAME(remitter.getString("name") + " " + remitter.getString("surname"));
            session.setPref_IPAY_CONSUMEDLIMIT(remitter.getString("consumedlimit"));
            session.setPref_IPAY_REMAININGLIMIT(remitter.getString("remaininglimit"));
        }
        IPayConstant.IPAY_BENEFICIARYDETAIL = list(reply, "beneficiaries", new TypeToken<List<IPayBeneficiaryBean>>() {});
        IPayConstant.IPAY_REGISTRATIONFIELDS = list(reply, "registrationfields", new TypeToken<List<IPayRegistrationFields>>() {});
        tell(listener, reply.getString("statuscode"), reply.getString("status"));
    }

    /** The remitter's state that the lookup and the registration replies carry. */
    static void store(SessionManager session, JSONObject reply) throws Exception {
        JSONObject remitter = reply.has("remitter") ? reply.getJSONObject("remitter") : reply;
        if (reply.has(AppConfig.REFERENCEKEY)) session.setReferenceKey(reply.getString(AppConfig.REFERENCEKEY));
        if (reply.has("kyccharge")) session.setKyccharge(reply.getString("kyccharge"));
        if (remitter.has("isverified")) session.setPref_IPAY_IS_VERIFIED(remitter.getString("isverified"));
        if (remitter.has(AppConfig.AADHAARNUMBER)) session.setRemitter_Aadhaarnumber(remitter.getString(AppConfig.AADHAARNUMBER));
    }

    private static <T> List<T> list(JSONObject reply, String key, TypeToken<List<T>> type) {
        List<T> list = reply.has(key) ? new Gson().<List<T>>fromJson(reply.optJSONArray(key).toString(), type.getType()) : null;
        return list != null ? list : new ArrayList<T>();
    }
}
