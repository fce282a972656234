/*
 * One transaction row as Gson reads it. Each field starts as "", so a key absent from the row
 * reads empty rather than null. Amounts, balance and flags all stay as the server's text.
 */
package com.talvetor.model;

/** One transaction; Gson fills it from a row of the history reply. */
public class HistoryBean {

    private String tranid = "";
    private String mn = "";
    private String amt = "";
    private String status = "";
    private String opname = "";
    private String providertype = "";
    private String serviceproviderid = "";
    /**
     * deduction and balance are kept as text, so any arithmetic on them needs parsing first.
     */
    private String deduction = "";
    private String balance = "";
    private String optranid = "";
    private String timestamp = "";
    private String summary = "";
    /**
     * The refund flag is text, not a boolean, so callers compare the string themselves.
     */
    private String isrefundprocessed = "";

    public String getTranid() {
        return tranid;
    }

    public String getMn() {
        return mn;
    }

    public String getAmt() {
        return amt;
    }

    public String getStatus() {
        return status;
    }

    public String getOpname() {
        return opname;
    }

    public String getProvidertype() {
        return providertype;
    }

    public String getServiceproviderid() {
        return serviceproviderid;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getBalance() {
        return balance;
    }

    public String getOptranid() {
        return optranid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSummary() {
        return summary;
    }

    public String getIsrefundprocessed() {
        return isrefundprocessed;
    }
}
