/*
 * Holds one DTH operator of the tariff settings for the plan screens, which fill it through its
 * setters and read back only the operator name and the plan value; every field starts as an empty
 * string, so a getter returns "" until its setter runs.
 */
package com.talvetor.plan.model;

/** One DTH tariff operator of the settings, as the plan screens read it. */
public class TariffsDTHOperatorBean {

    private String id = "";
    private String operator = "";
    private String code = "";
    private String custinfo = "";
    private String plan = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustinfo(String custinfo) {
        this.custinfo = custinfo;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
