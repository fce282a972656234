/*
 * Holds the stored login reply. The four String getters turn an unset value into "", so callers
 * can compare without null checks, while each boolean getter returns its field directly.
 */
package com.talvetor.model;

/**
 * The login reply as stored by SessionManager.setLogin(String). Gson reads the flags from JSON
 * booleans or "true"/"false" text; a missing flag is false.
 */
public class LoginResponse {

    /**
     * Unlike the other beans, these Strings have no initializer and stay null until set; the
     * getters below supply "" in that case.
     */
    private String userid;
    private String email;
    private String ipayoutletid;
    private String certificateurl;
    /**
     * Feature flags follow, one per service the account may use; each is read as-is by its getter.
     */
    private boolean enablemicroatm;
    private boolean enableaeps;
    /**
     * The fingpay flags here and the ipay flags below come in parallel sets: eKYC, daily 2FA and
     * per-transaction 2FA.
     */
    private boolean enablefingpayaeps;
    private boolean enableaadhaarpay;
    private boolean enablefingpayaepsekyc;
    private boolean enablefingpayaepsdaily2fa;
    private boolean enablefingpayaepstxn2fa;
    private boolean enableipayaepsekyc;
    private boolean enableipayaepsdaily2fa;
    private boolean enableipayaepstxn2fa;
    private boolean ipaydmrkycmandatory;
    private boolean isipaykycapproved;
    /**
     * An overall verifications flag stands beside the per-document ones below; this class does not
     * tie them together.
     */
    private boolean enableverifications;
    private boolean enableaadhaarverify;
    private boolean enableaadhaardemographicverify;
    private boolean enablevoteridverify;
    private boolean enabledlverify;
    private boolean enablercverify;
    private boolean enabledinverify;
    private boolean enablecardbinverify;
    private boolean enablecompanyverify;
    private boolean enablecompanysearch;
    private boolean enablesearchifsc;
    private boolean enablesearchgstinbypan;
    private boolean enableudyogaadhaarverify;
    private boolean enablebankacverify;
    private boolean enablegstinverify;
    private boolean enablepanverify;

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getIpayoutletid() {
        return ipayoutletid == null ? "" : ipayoutletid;
    }

    /**
     * Named without the get prefix, unlike its neighbours, so callers must use this exact name.
     */
    public String Certificateurl() {
        return certificateurl == null ? "" : certificateurl;
    }

    public boolean isEnablemicroatm() {
        return enablemicroatm;
    }

    public boolean isEnableaeps() {
        return enableaeps;
    }

    public boolean isEnablefingpayaeps() {
        return enablefingpayaeps;
    }

    public boolean isEnableaadhaarpay() {
        return enableaadhaarpay;
    }

    public boolean isEnablefingpayaepsekyc() {
        return enablefingpayaepsekyc;
    }

    public boolean isEnablefingpayaepsdaily2fa() {
        return enablefingpayaepsdaily2fa;
    }

    public boolean isEnablefingpayaepstxn2fa() {
        return enablefingpayaepstxn2fa;
    }

    public boolean isEnableipayaepsekyc() {
        return enableipayaepsekyc;
    }

    public boolean isEnableipayaepsdaily2fa() {
        return enableipayaepsdaily2fa;
    }

    public boolean isEnableipayaepstxn2fa() {
        return enableipayaepstxn2fa;
    }

    public boolean isIpaydmrkycmandatory() {
        return ipaydmrkycmandatory;
    }

    /**
     * The doubled "Is" comes from adding the is prefix to a field already named isipaykycapproved.
     */
    public boolean isIsipaykycapproved() {
        return isipaykycapproved;
    }

    public boolean isEnableverifications() {
        return enableverifications;
    }

    public boolean isEnableaadhaarverify() {
        return enableaadhaarverify;
    }

    public boolean isEnableaadhaardemographicverify() {
        return enableaadhaardemographicverify;
    }

    public boolean isEnablevoteridverify() {
        return enablevoteridverify;
    }

    public boolean isEnabledlverify() {
        return enabledlverify;
    }

    public boolean isEnablercverify() {
        return enablercverify;
    }

    public boolean isEnabledinverify() {
        return enabledinverify;
    }

    public boolean isEnablecardbinverify() {
        return enablecardbinverify;
    }

    public boolean isEnablecompanyverify() {
        return enablecompanyverify;
    }

    public boolean isEnablecompanysearch() {
        return enablecompanysearch;
    }

    public boolean isEnablesearchifsc() {
        return enablesearchifsc;
    }

    public boolean isEnablesearchgstinbypan() {
        return enablesearchgstinbypan;
    }

    public boolean isEnableudyogaadhaarverify() {
        return enableudyogaadhaarverify;
    }

    public boolean isEnablebankacverify() {
        return enablebankacverify;
    }

    public boolean isEnablegstinverify() {
        return enablegstinverify;
    }

    public boolean isEnablepanverify() {
        return enablepanverify;
    }
}
