/*
 * Holds one parsed JSON reply of a demographic Aadhaar check. Gson fills it from the keys named in
 * each @SerializedName annotation, not through a constructor or setters. The top-level envelope
 * carries request-tracking and status strings. The nested DataEntity carries four optional
 * value/label pairs and a PoolEntity of balance figures. There are no setters, so callers can only
 * read an instance after parsing, and any key missing from the JSON leaves its field null.
 */
package com.talvetor.verificatation.model;

import com.google.gson.annotations.SerializedName;

public class AadhaarDemoGraphic {

    /**
     * Gson matches the annotation value, not the Java field name, against the JSON key. Renaming a
     * field is harmless, but changing the string stops that key from being read.
     */
    @SerializedName("internalCode")
    private String internalCode;
    @SerializedName("environment")
    private String environment;
    @SerializedName("orderid")
    private String orderid;
    /**
     * The field keeps the underscore form of the key, and the getter name follows the field.
     */
    @SerializedName("ipay_uuid")
    private String ipay_uuid;
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * This is null when the reply has no data object, so callers must null-check before chaining
     * getData().getPool().
     */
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

    /**
     * The class is static nested, so Gson can create it without an enclosing AadhaarDemoGraphic
     * instance.
     */
    public static class DataEntity {
        /**
         * Each optionalN value comes with a separate optionalNLabel key. The class does not pair
         * them, so callers read both getters with the same number.
         */
        @SerializedName("optional4")
        private String optional4;
        @SerializedName("optional4Label")
        private String optional4Label;
        @SerializedName("optional3")
        private String optional3;
        @SerializedName("optional3Label")
        private String optional3Label;
        @SerializedName("optional2")
        private String optional2;
        @SerializedName("optional2Label")
        private String optional2Label;
        @SerializedName("optional1")
        private String optional1;
        @SerializedName("optional1Label")
        private String optional1Label;
        @SerializedName("pool")
        private PoolEntity pool;
        @SerializedName("poolReferenceId")
        private String poolReferenceId;

        public String getOptional4() {
            return optional4;
        }

        public String getOptional4Label() {
            return optional4Label;
        }

        public String getOptional3() {
            return optional3;
        }

        public String getOptional3Label() {
            return optional3Label;
        }

        public String getOptional2() {
            return optional2;
        }

        public String getOptional2Label() {
            return optional2Label;
        }

        public String getOptional1() {
            return optional1;
        }

        public String getOptional1Label() {
            return optional1Label;
        }

        public PoolEntity getPool() {
            return pool;
        }

        public String getPoolReferenceId() {
            return poolReferenceId;
        }
    }

    /**
     * This has the same six string fields as the PoolEntity classes in the other model files, but
     * it is a separate Java type, so instances cannot be passed between them.
     */
    public static class PoolEntity {
        @SerializedName("referenceId")
        private String referenceId;
        @SerializedName("account")
        private String account;
        @SerializedName("mode")
        private String mode;
        /**
         * The balances and the amount are kept as strings exactly as sent. Any arithmetic needs
         * parsing by the caller, and that parse fails on null or non-numeric text.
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
