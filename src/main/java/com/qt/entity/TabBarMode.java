/*
 * Serializable wrapper around the list of HomeTabBat home tabs, with a getter and setter; the list
 * is null until set.
 */
package com.qt.entity;

import java.io.Serializable;
import java.util.List;

public class TabBarMode implements Serializable {

    public List<HomeTabBat> tabBats;

    public List<HomeTabBat> getTabBats() {
        return tabBats;
    }

    public void setTabBats(List<HomeTabBat> tabBats) {
        this.tabBats = tabBats;
    }
}
