package com.talvetor.plan.planlistener;

/** Told which plan was picked; the first argument is the plan's amount. */
public interface SelectListener {
    void onSelect(String type, String operator, String code);
}
