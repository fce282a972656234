/*
 * Maps the JSON reply of an account check onto Java objects via Gson. Unlike the other model
 * classes, the envelope has no internalCode field, so Gson by default ignores such a key in the
 * reply. The DataEntity links to payer, payee and pool objects, plus transaction strings and a
 * cached flag, and each level may be null when its key is absent. Nothing has setters, so values
 * come only from parsing.
 */
package com.talvetor.verificatation.model;

import com.google.gson.annotations.SerializedName;

public class AccountVerify {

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
         * This is a primitive boolean, so a missing key reads as false.
         */
        @SerializedName("isCached")
        private boolean isCached;
        /**
         * PayeeEntity and PayerEntity have identical fields but are different types, so one method
         * parameter type cannot accept both.
         */
        @SerializedName("payee")
        private PayeeEntity payee;
        @SerializedName("payer")
        private PayerEntity payer;
        @SerializedName("pool")
        private PoolEntity pool;
        /**
         * The value is kept as a string. Parse it before any arithmetic, and expect that parse to
         * fail on null or non-numeric text.
         */
        @SerializedName("txnValue")
        private String txnValue;
        @SerializedName("txnReferenceId")
        private String txnReferenceId;
        @SerializedName("externalRef")
        private String externalRef;
        @SerializedName("poolReferenceId")
        private String poolReferenceId;

        public boolean getIsCached() {
            return isCached;
        }

        public PayeeEntity getPayee() {
            return payee;
        }

        public PayerEntity getPayer() {
            return payer;
        }

        public PoolEntity getPool() {
            return pool;
        }

        public String getTxnReferenceId() {
            return txnReferenceId;
        }

        public String getTxnValue() {
            return txnValue;
        }

        public String getPoolReferenceId() {
            return poolReferenceId;
        }

        public String getExternalRef() {
            return externalRef;
        }
    }

    /**
     * This has the same layout as the pool classes elsewhere in the package, but it is a distinct
     * type.
     */
    public static class PoolEntity {
        @SerializedName("referenceId")
        private String referenceId;
        @SerializedName("account")
        private String account;
        @SerializedName("mode")
        private String mode;
        /**
         * The opening balance, amount and closing balance are all strings, and the class never
         * checks that they add up.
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

    public static class PayerEntity {
        @SerializedName("name")
        private String name;
        @SerializedName("account")
        private String account;

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }
    }

    public static class PayeeEntity {
        @SerializedName("name")
        private String name;
        @SerializedName("account")
        private String account;

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }
    }
}
