package com.talvetor.plan.planutils;

import com.talvetor.plan.model.TariffsBean;
import com.talvetor.plan.model.TariffsDTHOperatorBean;
import com.talvetor.plan.model.TariffsOperatorBean;

import java.util.ArrayList;
import java.util.List;

/** The plan screens' lists: the tariff operators shown and the plans of the latest reply. */
public class PlanConstant {

    public static List<TariffsOperatorBean> TARIFFS_OPERATOR = new ArrayList<>();
    public static List<TariffsDTHOperatorBean> TARIFFS_DTH_OP = new ArrayList<>();
    public static List<TariffsBean> TARIFFS_MOBILE = new ArrayList<>();
}
