/*
 * Holds the Gson-parsed reply of a card BIN lookup. It has the shared envelope of tracking and
 * status strings, plus a DataEntity that nests a BinDetailsEntity of card and issuer details and a
 * PoolEntity of balance strings. Gson writes every private field from its @SerializedName key,
 * with no setters or constructors, and absent keys stay null. Callers reach the card details
 * through getData().getBinDetails(), null-checking each step.
 */
package com.talvetor.verificatation.model;

import com.google.gson.annotations.SerializedName;

public class CardBinVerify {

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
         * This can be null when the reply lacks a binDetails object, even if data itself is
         * present.
         */
        @SerializedName("binDetails")
        private BinDetailsEntity binDetails;
        @SerializedName("pool")
        private PoolEntity pool;
        @SerializedName("externalRef")
        private String externalRef;

        public BinDetailsEntity getBinDetails() {
            return binDetails;
        }

        public PoolEntity getPool() {
            return pool;
        }

        public String getExternalRef() {
            return externalRef;
        }
    }

    /**
     * The class is static nested, so Gson can build it on its own. All ten fields are plain
     * strings, kept as sent with no validation.
     */
    public static class BinDetailsEntity {
        @SerializedName("bin")
        private String bin;
        @SerializedName("cardNetwork")
        private String cardNetwork;
        @SerializedName("cardType")
        private String cardType;
        @SerializedName("cardLevel")
        private String cardLevel;
        @SerializedName("isoCountryName")
        private String isoCountryName;
        /**
         * This is stored separately from isoCountryName, and the class does nothing to keep the
         * two consistent.
         */
        @SerializedName("isoCountryA2")
        private String isoCountryA2;
        @SerializedName("issuerBank")
        private String issuerBank;
        /**
         * The website and phone are free text from the reply, and nothing here checks their
         * format.
         */
        @SerializedName("issuerWebsite")
        private String issuerWebsite;
        @SerializedName("issuerPhone")
        private String issuerPhone;
        /**
         * This is a string rather than a boolean, so reading it as yes or no is left to the
         * caller.
         */
        @SerializedName("cardTransfer")
        private String cardTransfer;

        public String getCardTransfer() {
            return cardTransfer;
        }

        public String getIssuerPhone() {
            return issuerPhone;
        }

        public String getIssuerWebsite() {
            return issuerWebsite;
        }

        public String getIssuerBank() {
            return issuerBank;
        }

        public String getIsoCountryA2() {
            return isoCountryA2;
        }

        public String getIsoCountryName() {
            return isoCountryName;
        }

        public String getCardLevel() {
            return cardLevel;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNetwork() {
            return cardNetwork;
        }

        public String getBin() {
            return bin;
        }
    }

    /**
     * This has the same six string fields as the other PoolEntity classes, but it is a distinct
     * type.
     */
    public static class PoolEntity {
        @SerializedName("referenceId")
        private String referenceId;
        @SerializedName("account")
        private String account;
        @SerializedName("mode")
        private String mode;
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
