package com.talvetor.model;

/** The totals of the outstanding reply; Gson fills it. */
public class OutstandingBean {

    private String totalamtgiven = "";
    private String totalamtreceived = "";
    private String totalamtoutstanding = "";

    public String getTotalamtgiven() {
        return totalamtgiven;
    }

    public String getTotalamtreceived() {
        return totalamtreceived;
    }

    public String getTotalamtoutstanding() {
        return totalamtoutstanding;
    }
}
