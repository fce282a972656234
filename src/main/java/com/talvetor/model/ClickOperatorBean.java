/*
 * Holds one operator as Gson reads it; each field starts as "", so a key absent from the row reads
 * as "" rather than null.
 */
package com.talvetor.model;

/** One operator; Gson fills it from a row of the operators reply (SessionManager.StaticLoadOP). */
public class ClickOperatorBean {

    private String id = "";
    private String providertype = "";
    private String isenabled = "";
    /**
     * Every value is kept as the reply's text, including isenabled; nothing is parsed here.
     */
    private String providercode = "";
    private String providericon = "";
    private String providername = "";

    public String getId() {
        return id;
    }

    public String getProvidertype() {
        return providertype;
    }

    public String getIsenabled() {
        return isenabled;
    }

    public String getProvidercode() {
        return providercode;
    }

    public String getProvidericon() {
        return providericon;
    }

    public String getProvidername() {
        return providername;
    }
}
