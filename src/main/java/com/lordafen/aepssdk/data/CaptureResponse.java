package com.lordafen.aepssdk.data;

/**
 * A fingerprint capture (the RD service's PID XML) split into its parts by SplitXML, plus raw, the
 * formatted XML that goes to the server.
 */
public class CaptureResponse {
    public String errCode;
    public String errInfo = "";
    public String fCount;
    public String fType;
    public String iCount;
    public String iType;
    public String pCount;
    public String pType;
    public String nmPoints;
    public String qScore;
    public String dpID;
    public String rdsID;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
    public String ci;
    public String sessionKey;
    public String hmac;
    public String pidDatatype;
    public String piddata;
    public String raw;
}
