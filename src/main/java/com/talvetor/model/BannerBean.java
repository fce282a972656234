package com.talvetor.model;

/** One slider image; Gson fills it from a row of the slider reply. */
public class BannerBean {

    private String bannerurl = "";

    public String getBannerurl() {
        return bannerurl;
    }
}
