/*
 * Serializable bean describing one home tab: its click and non-click image addresses, an
 * identifier and a priority. All fields default to empty or zero, so they are null only if a
 * setter stores null.
 */
package com.qt.entity;

import java.io.Serializable;

/**
 * 首页tab bat bean
 */

public class HomeTabBat implements Serializable {

    /**
     * 点击图
     */
    public String clickImg = "";

    /**
     * 非点击图
     */
    public String notClickImg = "";

    public String homeTabBatId = "";

    public int priority = 0;

    public String getClickImg() {
        return clickImg;
    }

    public void setClickImg(String clickImg) {
        this.clickImg = clickImg;
    }

    public String getNotClickImg() {
        return notClickImg;
    }

    public void setNotClickImg(String notClickImg) {
        this.notClickImg = notClickImg;
    }

    public String getHomeTabBatId() {
        return homeTabBatId;
    }

    public void setHomeTabBatId(String homeTabBatId) {
        this.homeTabBatId = homeTabBatId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
