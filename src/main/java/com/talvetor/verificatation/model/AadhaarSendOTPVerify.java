/*
 * Holds the Gson-parsed reply to an OTP send request. It has the common envelope fields plus a
 * DataEntity with the hash, the OTP reference ID and the aadhaar value as returned. Gson fills the
 * fields only by reflection, and absent keys read back as null.
 */
package com.talvetor.verificatation.model;

import com.google.gson.annotations.SerializedName;

public class AadhaarSendOTPVerify {

    @SerializedName("internalCode")
    private String internalCode;
    @SerializedName("environment")
    private String environment;
    @SerializedName("orderid")
    private String orderid;
    @SerializedName("ipay_uuid")
    private String ipay_uuid;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("data")
    private DataEntity data;
    @SerializedName("status")
    private String status;
    @SerializedName("actcode")
    private String actcode;
    @SerializedName("statuscode")
    private String statuscode;

    public String getInternalCode() {
        return internalCode;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getIpay_uuid() {
        return ipay_uuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public DataEntity getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getActcode() {
        return actcode;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public static class DataEntity {
        @SerializedName("hash")
        private String hash;
        /**
         * Gson's key matching is case-sensitive, so the spelling "otpReferenceID", with a capital
         * ID, must match the JSON exactly.
         */
        @SerializedName("otpReferenceID")
        private String otpReferenceID;
        @SerializedName("aadhaar")
        private String aadhaar;

        public String getHash() {
            return hash;
        }

        public String getOtpReferenceID() {
            return otpReferenceID;
        }

        public String getAadhaar() {
            return aadhaar;
        }
    }
}
