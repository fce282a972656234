package com.talvetor.plan.planlistener;

/** Told which plan was picked. */
public interface SelectListener {
    void onSelect(String amount, String operator, String code);
}
