/*
 * Serializable section holder extending Placeholder: a list of top jump targets, one bottom jump
 * target and a HomeTitleItemBean, each with a plain getter and setter. No field has a default, so
 * getters return null until set.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.entity.HomeTitleItemBean;
import com.obdatix.common.route.entity.JumpEntity;

import e.g0.h.common.Placeholder;

import java.io.Serializable;
import java.util.List;

public class AtHomeEntity extends Placeholder implements Serializable {
    //顶部列表跳转地址
    public List<JumpEntity> topLocations;

    //底部子模块跳转地址
    public JumpEntity bottomLocation;

    /**
     * Holds a single title item, whereas InLocalEntity holds a list of them.
     */
    public HomeTitleItemBean home;

    public JumpEntity getBottomLocation() {
        return bottomLocation;
    }

    public HomeTitleItemBean getHome() {
        return home;
    }

    public List<JumpEntity> getTopLocations() {
        return topLocations;
    }

    public void setBottomLocation(JumpEntity bottomLocation) {
        this.bottomLocation = bottomLocation;
    }

    public void setHome(HomeTitleItemBean home) {
        this.home = home;
    }

    public void setTopLocations(List<JumpEntity> topLocations) {
        this.topLocations = topLocations;
    }
}
