package com.talvetor.ipaydmr.utils;

import com.talvetor.ipaydmr.model.IPayBeneficiaryBean;
import com.talvetor.ipaydmr.model.IPayRegistrationFields;

import java.util.ArrayList;
import java.util.List;

/** What the last remitter lookup brought: the registration form's fields and the beneficiaries. */
public class IPayConstant {

    public static List<IPayRegistrationFields> IPAY_REGISTRATIONFIELDS = new ArrayList<>();

    public static List<IPayBeneficiaryBean> IPAY_BENEFICIARYDETAIL = new ArrayList<>();
}
