/*
 * One recharge outcome whose fields start with defaults and are set one by one through the
 * setters.
 */
package com.talvetor.model;

/** The outcome of one recharge, as the recharge request reads it from the reply. */
public class RechargeBean {

    private String status = "";
    /**
     * balance starts at "0" rather than "", so parsing it as a number gives zero when it was never
     * set.
     */
    private String balance = "0";
    private String ec = "";
    private String remark = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getEc() {
        return ec;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
