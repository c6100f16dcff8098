/*
 * Gives a tab layout only a title, set by the constructor, through TabEntity; both icon getters
 * return resource id 0.
 */
package com.obdatix.customer.me.entity;

import app.tab.layout.listener.TabEntity;

public class TabData implements TabEntity {
    public String title;

    public TabData(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
