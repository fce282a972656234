package com.talvetor.model;

/** One tile of a grid: id, icon resource, title and a text value (an id or a package name). */
public class HomeTabBean {

    private final int id;
    private final int icon;
    private final String name;
    private final String enable;

    public HomeTabBean(int id, int icon, String name, String enable) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable = enable;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getEnable() {
        return enable;
    }
}
