/*
 * Holds the Gson-parsed reply of a company search, where data is a JSON array of name and ID pairs
 * rather than a single object. Gson reads the element type from the field's generic List
 * declaration to build each DataEntity.
 */
package com.talvetor.verificatation.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanySearch {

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
     * This is null when the key is absent and an empty list when the JSON array is empty, so
     * callers handle both cases.
     */
    @SerializedName("data")
    private List<DataEntity> data;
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

    /**
     * This returns the stored list itself, so any change a caller makes to it shows in later calls
     * on the same instance.
     */
    public List<DataEntity> getData() {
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
     * The class is static nested, so Gson can create each list element without an outer
     * CompanySearch object.
     */
    public static class DataEntity {
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("companyID")
        private String companyID;

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyID() {
            return companyID;
        }
    }
}
