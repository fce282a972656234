package com.talvetor.model;

/** One tile of a dialog grid, as HomeTabBean; the colour the callers pass is not shown. */
public class TabBean extends HomeTabBean {

    public TabBean(int id, int icon, String name, String enable, String color) {
        super(id, icon, name, enable);
    }
}
