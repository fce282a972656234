package com.talvetor.model;

/** One recent recharge; Gson fills it from a row of the last-ten reply. */
public class LastTenBean {

    private String providername = "";
    private String mn = "";
    private String amt = "";
    private String timestamp = "";
    private String status = "";

    public String getProvidername() {
        return providername;
    }

    public String getMn() {
        return mn;
    }

    public String getAmt() {
        return amt;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }
}
