// Stand-in for the PayU checkout SDK's PayUPaymentParams (the SDK is not served by the registry):
// the payment the checkout is opened for, built with the setters the app calls.
package com.payu.base.models;

import java.util.HashMap;

public class PayUPaymentParams {
    private String amount, productInfo, key, phone, transactionId, firstName, email, surl, furl;
    private HashMap<String, String> additionalParams = new HashMap<>();

    public String getKey() {
        return key;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getSurl() {
        return surl;
    }

    public String getFurl() {
        return furl;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPhone() {
        return phone;
    }

    /** The merchant's extra fields (udf1..udf5 and the hashes the checkout needs). */
    public HashMap<String, String> getAdditionalParams() {
        return additionalParams;
    }

    public static class Builder {
        private final PayUPaymentParams p = new PayUPaymentParams();

        public Builder setAmount(String amount) {
            p.amount = amount;
            return this;
        }

        /**
         * This stub drops the flag; the PayU SDK keeps it to pick its test or production
         * environment.
         */
        public Builder setIsProduction(boolean isProduction) {
            return this;
        }

        public Builder setProductInfo(String productInfo) {
            p.productInfo = productInfo;
            return this;
        }

        public Builder setKey(String key) {
            p.key = key;
            return this;
        }

        public Builder setPhone(String phone) {
            p.phone = phone;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            p.transactionId = transactionId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            p.firstName = firstName;
            return this;
        }

        public Builder setEmail(String email) {
            p.email = email;
            return this;
        }

        public Builder setSurl(String surl) {
            p.surl = surl;
            return this;
        }

        public Builder setFurl(String furl) {
            p.furl = furl;
            return this;
        }

        /**
         * Dropped here; the PayU SDK keeps the credential to find the payer's saved cards.
         */
        public Builder setUserCredential(String userCredential) {
            return this;
        }

        public Builder setAdditionalParams(HashMap<String, String> additionalParams) {
            p.additionalParams = additionalParams;
            return this;
        }

        /**
         * Dropped here, so no standing instruction reaches the checkout, unlike the PayU SDK.
         */
        public Builder setPayUSIParams(PayUSIParams siParams) {
            return this;
        }

        public PayUPaymentParams build() {
            return p;
        }
    }
}
