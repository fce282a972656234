package com.talvetor.plan.model;

/** One plan or R-offer; Gson fills it from a row of the plan list reply. */
public class TariffsBean {

    private String amount = "";
    private String description = "";
    private String validity = "";

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getValidity() {
        return validity;
    }
}
