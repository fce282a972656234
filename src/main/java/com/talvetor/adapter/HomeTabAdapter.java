package com.talvetor.adapter;

import android.content.Context;

import com.talvetor.model.HomeTabBean;
import com.talvetor.usingupi.activity.UPIAdapter;

import java.util.List;

/**
 * Grid adapter of the home's and the verification screen's tiles: the cells of UPIAdapter (the
 * icon and name of each HomeTabBean). Clicks are handled by the callers through the position.
 */
public class HomeTabAdapter extends UPIAdapter {

    public HomeTabAdapter(Context context, List<HomeTabBean> TAB_LIST, String op) {
        super(context, TAB_LIST, op);
    }
}
