/*
 * One outstanding row as Gson reads it, all text; each field starts as "", so a key absent from
 * the row reads empty, and amounts stay unparsed.
 */
package com.talvetor.model;

/** One row of the outstanding reply; Gson fills it. */
public class Data {

    private String rolename = "";
    private String user = "";
    private String parent = "";
    private String amtgiven = "";
    private String amtreceived = "";
    private String amtoutstanding = "";

    public String getRolename() {
        return rolename;
    }

    public String getUser() {
        return user;
    }

    public String getParent() {
        return parent;
    }

    public String getAmtgiven() {
        return amtgiven;
    }

    public String getAmtreceived() {
        return amtreceived;
    }

    public String getAmtoutstanding() {
        return amtoutstanding;
    }
}
