/*
 * One detail entry of a downline's outstanding balance, read by Gson into text fields that start
 * as "". It holds an id, a time, the given, received and pending amounts, and one count per note
 * or coin value. Nothing is parsed or summed, so callers must convert the text themselves.
 */
package com.talvetor.model;

/** One entry of a downline's outstanding details with its note counts; Gson fills it. */
public class DataDetails {

    private String tranid = "";
    /**
     * The time is kept as the reply's text and is not parsed into a date here.
     */
    private String timestamp = "";
    private String amtgiven = "";
    private String amtreceived = "";
    private String amtpending = "";
    /**
     * From here down there is one count per denomination, largest first. A denomination absent
     * from the entry reads as "" rather than 0.
     */
    private String two_thousand = "";
    private String one_thousand = "";
    private String five_hundred = "";
    private String two_hundred = "";
    private String one_hundred = "";
    private String fifty = "";
    private String twenty = "";
    private String ten = "";
    private String five = "";
    private String two = "";
    private String one = "";

    public String getTranid() {
        return tranid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAmtgiven() {
        return amtgiven;
    }

    public String getAmtreceived() {
        return amtreceived;
    }

    public String getAmtpending() {
        return amtpending;
    }

    public String getTwo_thousand() {
        return two_thousand;
    }

    public String getOne_thousand() {
        return one_thousand;
    }

    public String getFive_hundred() {
        return five_hundred;
    }

    public String getTwo_hundred() {
        return two_hundred;
    }

    public String getOne_hundred() {
        return one_hundred;
    }

    public String getFifty() {
        return fifty;
    }

    public String getTwenty() {
        return twenty;
    }

    public String getTen() {
        return ten;
    }

    public String getFive() {
        return five;
    }

    public String getTwo() {
        return two;
    }

    public String getOne() {
        return one;
    }
}
