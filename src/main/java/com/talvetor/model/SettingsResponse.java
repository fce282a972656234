/*
 * Holds the stored settings: five pairs of a value and its description as text, plus two nested
 * money-transfer provider entries. The text fields start as "". The nested entries may be null,
 * and their getters hide that.
 */
package com.talvetor.model;

/** The settings reply as stored by SessionManager.setSettings(String). */
public class SettingsResponse {

    private String phonepe = "";
    private String desc_phonepe = "";
    private String mrobo = "";
    private String desc_mrobo = "";
    private String mrobo2 = "";
    private String desc_mrobo2 = "";
    private String hdfc = "";
    private String desc_hdfc = "";
    private String yesbank = "";
    private String desc_yesbank = "";
    /**
     * These nested objects stay null when the reply lacks them.
     */
    private DmrEntity ipaydmr;
    private DmrEntity fingpaydmr;

    public String getPhonepe() {
        return phonepe;
    }

    public String getDesc_phonepe() {
        return desc_phonepe;
    }

    public String getMrobo() {
        return mrobo;
    }

    public String getDesc_mrobo() {
        return desc_mrobo;
    }

    public String getMrobo2() {
        return mrobo2;
    }

    public String getDesc_mrobo2() {
        return desc_mrobo2;
    }

    public String getHdfc() {
        return hdfc;
    }

    public String getDesc_hdfc() {
        return desc_hdfc;
    }

    public String getYesbank() {
        return yesbank;
    }

    public String getDesc_yesbank() {
        return desc_yesbank;
    }

    public DmrEntity getIpaydmr() {
        // A missing entry yields a new empty DmrEntity, so getIpaydmr().getAepsname() gives ""
        // instead of failing with a null.
        return ipaydmr == null ? new DmrEntity() : ipaydmr;
    }

    public DmrEntity getFingpaydmr() {
        return fingpaydmr == null ? new DmrEntity() : fingpaydmr;
    }

    /** A money-transfer provider of the settings; its AEPS title is shown in the AEPS dialog. */
    public static class DmrEntity {
        /**
         * Starts as "", so a provider without an AEPS title shows an empty string.
         */
        private String aepsname = "";

        public String getAepsname() {
            return aepsname;
        }
    }
}
