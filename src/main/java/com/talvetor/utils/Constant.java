/*
 * Static holders for the latest reply data, shared across the app. Requests fill them before they
 * call their listeners, so screens read the results here rather than from the callback. Every list
 * starts empty, not null.
 */
package com.talvetor.utils;

import com.talvetor.model.BannerBean;
import com.talvetor.model.ClickOperatorBean;
import com.talvetor.model.Data;
import com.talvetor.model.HistoryBean;
import com.talvetor.model.LastTenBean;
import com.talvetor.model.NoticeBean;
import com.talvetor.model.OutstandingBean;

import java.util.ArrayList;
import java.util.List;

/** The lists of the latest replies, filled by the requests before they call their listener. */
public class Constant {

    public static List<NoticeBean> NOTICES = new ArrayList<>();
    public static List<LastTenBean> LASTTEN = new ArrayList<>();
    public static List<BannerBean> BANNER = new ArrayList<>();
    public static List<BannerBean> BANNER2 = new ArrayList<>();
    public static List<ClickOperatorBean> OP = new ArrayList<>();
    public static List<HistoryBean> HISTORY = new ArrayList<>();
    /**
     * A single reply object rather than a list, so readers see a default bean until a request
     * fills it.
     */
    public static OutstandingBean OUTSTAND = new OutstandingBean();
    public static List<Data> DATA = new ArrayList<>();
}
