/*
 * Holds one mobile operator of the tariff settings for the plan screens, set field by field and
 * read through the operator, code, simple and roffer getters. Every field starts as an empty
 * string, so a getter returns "" rather than null until its setter is called.
 */
package com.talvetor.plan.model;

/** One mobile tariff operator of the settings, as the plan screens read it. */
public class TariffsOperatorBean {

    private String id = "";
    private String operator = "";
    private String code = "";
    private String simple = "";
    private String roffer = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getRoffer() {
        return roffer;
    }

    public void setRoffer(String roffer) {
        this.roffer = roffer;
    }
}
