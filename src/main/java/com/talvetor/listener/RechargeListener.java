package com.talvetor.listener;

import com.talvetor.model.RechargeBean;

/** Hears the outcome of a recharge: "RECHARGE" with its bean, or "ERROR" with a message. */
public interface RechargeListener {
    void onRecharge(String type, String message, RechargeBean rechargeBean);
}
