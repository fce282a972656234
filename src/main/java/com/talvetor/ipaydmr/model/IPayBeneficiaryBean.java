/*
 * A plain holder that Gson fills by field name from the lookup reply. It has getters only, and
 * every value stays a String, including isvalidated, which the screen compares with "1".
 */
package com.talvetor.ipaydmr.model;

/** A beneficiary of the remitter, as the remitter lookup lists it. */
public class IPayBeneficiaryBean {

    /**
     * Any key the reply lacks leaves its field null.
     */
    private String id, name, mobile, account, ifsc, bank, bankid, isvalidated;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccount() {
        return account;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBank() {
        return bank;
    }

    public String getBankid() {
        return bankid;
    }

    public String getIsvalidated() {
        return isvalidated;
    }
}
