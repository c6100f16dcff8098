/*
 * Serializable section holder extending Placeholder, shaped like AtHomeEntity but with a list of
 * title items: top jump targets, one bottom jump target and homePartJobs. Unlike HotWordEntity's
 * list getter, getHomePartJobs and getTopLocations return null when unset.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.entity.HomeTitleItemBean;
import com.obdatix.common.route.entity.JumpEntity;

import e.g0.h.common.Placeholder;

import java.io.Serializable;
import java.util.List;

public class InLocalEntity extends Placeholder implements Serializable {

    //顶部列表跳转地址
    public List<JumpEntity> topLocations;
    //底部子模块跳转地址
    public JumpEntity bottomLocation;
    /**
     * Several HomeTitleItemBean entries, where AtHomeEntity keeps only one.
     */
    public List<HomeTitleItemBean> homePartJobs;

    public JumpEntity getBottomLocation() {
        return bottomLocation;
    }

    public List<HomeTitleItemBean> getHomePartJobs() {
        return homePartJobs;
    }

    public List<JumpEntity> getTopLocations() {
        return topLocations;
    }

    public void setBottomLocation(JumpEntity bottomLocation) {
        this.bottomLocation = bottomLocation;
    }

    public void setHomePartJobs(List<HomeTitleItemBean> homePartJobs) {
        this.homePartJobs = homePartJobs;
    }

    public void setTopLocations(List<JumpEntity> topLocations) {
        this.topLocations = topLocations;
    }
}
