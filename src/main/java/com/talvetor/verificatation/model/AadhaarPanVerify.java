/*
 * Models the Gson-parsed reply of a linking check. It holds the shared envelope of tracking and
 * status strings, plus a DataEntity with the linking status, its description and a PoolEntity of
 * balance strings. Only Gson sets the fields, using the @SerializedName keys, and absent keys
 * leave them null.
 */
package com.talvetor.verificatation.model;

import com.google.gson.annotations.SerializedName;

public class AadhaarPanVerify {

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
        /**
         * The linking status and its description are separate raw strings. The class interprets
         * neither, so any decision on the status value is made by the caller.
         */
        @SerializedName("linkingDescription")
        private String linkingDescription;
        @SerializedName("linkingStatus")
        private String linkingStatus;
        @SerializedName("pool")
        private PoolEntity pool;
        @SerializedName("poolReferenceId")
        private String poolReferenceId;

        public String getLinkingDescription() {
            return linkingDescription;
        }

        public String getLinkingStatus() {
            return linkingStatus;
        }

        public PoolEntity getPool() {
            return pool;
        }

        public String getPoolReferenceId() {
            return poolReferenceId;
        }
    }

    /**
     * This PoolEntity matches those in AccountVerify and CardBinVerify field for field, yet Java
     * treats it as a different, non-interchangeable type.
     */
    public static class PoolEntity {
        @SerializedName("referenceId")
        private String referenceId;
        @SerializedName("account")
        private String account;
        @SerializedName("mode")
        private String mode;
        /**
         * These figures arrive as strings and stay strings. Parse them before comparing, because
         * as text "10" sorts before "9".
         */
        @SerializedName("openingBalance")
        private String openingBalance;
        @SerializedName("amount")
        private String amount;
        @SerializedName("closingBalance")
        private String closingBalance;

        public String getClosingBalance() {
            return closingBalance;
        }

        public String getAmount() {
            return amount;
        }

        public String getAccount() {
            return account;
        }

        public String getMode() {
            return mode;
        }

        public String getOpeningBalance() {
            return openingBalance;
        }

        public String getReferenceId() {
            return referenceId;
        }
    }
}
