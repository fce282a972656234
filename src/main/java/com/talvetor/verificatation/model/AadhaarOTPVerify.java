/*
 * Maps the JSON reply of an Aadhaar OTP verification onto Java objects through Gson. It has the
 * same envelope fields as the other model classes. Its DataEntity holds identity details, a nested
 * AddressEntity and transaction balance strings. Gson sets the private fields by reflection, using
 * each @SerializedName key, so the class exposes only getters. Absent keys leave strings and
 * objects null and the two booleans false, so callers walking getData().getAddress() must
 * null-check each level.
 */
package com.talvetor.verificatation.model;

import com.google.gson.annotations.SerializedName;

public class AadhaarOTPVerify {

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
    /**
     * This is null when the reply has no data object, so no DataEntity getter is reachable without
     * a null check first.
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
     * The class is static nested, so Gson can instantiate it without an outer AadhaarOTPVerify
     * object.
     */
    public static class DataEntity {
        @SerializedName("profilePic")
        private String profilePic;
        /**
         * This is a primitive boolean, so a missing key reads as false, and a caller cannot tell
         * that apart from an explicit false.
         */
        @SerializedName("isEmailVerified")
        private boolean isEmailVerified;
        @SerializedName("isMobileVerified")
        private boolean isMobileVerified;
        @SerializedName("address")
        private AddressEntity address;
        @SerializedName("gender")
        private String gender;
        @SerializedName("dateOfBirth")
        private String dateOfBirth;
        @SerializedName("fullName")
        private String fullName;
        /**
         * The value is stored as the reply sends it; this class does no formatting or masking of
         * its own.
         */
        @SerializedName("shortAadhaarNumber")
        private String shortAadhaarNumber;
        /**
         * The balance and value fields are strings, not numbers, so the caller must parse them,
         * and that parse fails on null or non-numeric text.
         */
        @SerializedName("openingBalance")
        private String openingBalance;
        @SerializedName("payableValue")
        private String payableValue;
        @SerializedName("transactionValue")
        private String transactionValue;
        @SerializedName("ipayId")
        private String ipayId;
        @SerializedName("closingBalance")
        private String closingBalance;

        public String getPayableValue() {
            return payableValue;
        }

        public String getTransactionValue() {
            return transactionValue;
        }

        public String getClosingBalance() {
            return closingBalance;
        }

        public String getOpeningBalance() {
            return openingBalance;
        }

        public String getIpayId() {
            return ipayId;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public AddressEntity getAddress() {
            return address;
        }

        public String getGender() {
            return gender;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getShortAadhaarNumber() {
            return shortAadhaarNumber;
        }

        /**
         * Gson writes the field directly, so the getter's name has no effect on parsing.
         */
        public boolean getIsEmailVerified() {
            return isEmailVerified;
        }

        public boolean getIsMobileVerified() {
            return isMobileVerified;
        }

        public String getFullName() {
            return fullName;
        }
    }

    /**
     * Each address part is a separate string key. The class builds no combined address, so callers
     * join the parts themselves and skip any that are null.
     */
    public static class AddressEntity {
        @SerializedName("subdist")
        private String subdist;
        @SerializedName("loc")
        private String loc;
        @SerializedName("po")
        private String po;
        @SerializedName("vtc")
        private String vtc;
        @SerializedName("careof")
        private String careof;
        @SerializedName("dist")
        private String dist;
        @SerializedName("state")
        private String state;
        @SerializedName("pc")
        private String pc;
        @SerializedName("landmark")
        private String landmark;
        @SerializedName("house")
        private String house;
        @SerializedName("street")
        private String street;
        @SerializedName("country")
        private String country;

        public String getCareof() {
            return careof;
        }

        public String getPc() {
            return pc;
        }

        public String getLandmark() {
            return landmark;
        }

        public String getHouse() {
            return house;
        }

        public String getStreet() {
            return street;
        }

        public String getSubdist() {
            return subdist;
        }

        public String getVtc() {
            return vtc;
        }

        public String getLoc() {
            return loc;
        }

        public String getPo() {
            return po;
        }

        public String getState() {
            return state;
        }

        public String getDist() {
            return dist;
        }

        public String getCountry() {
            return country;
        }
    }
}
