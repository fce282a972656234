package com.talvetor.listener;

import com.talvetor.appsession.SessionManager;
import com.talvetor.model.RechargeBean;

/** Told when the stored balances or the session changed, so a screen can show them again. */
public interface BalUpdateListener {
    void onUpdate(SessionManager session, RechargeBean rechargeBean, String notif, String from);
}
