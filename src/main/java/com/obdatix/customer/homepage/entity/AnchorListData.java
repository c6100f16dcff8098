/*
 * Pairs a job list with a list of AnchorCard entries through plain accessors; neither field has a
 * default, so each stays null until set.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.entity.WorkListEntity;

import java.util.ArrayList;

public class AnchorListData {
    public WorkListEntity jobList;                 //兼职列表
    public ArrayList<AnchorCard> hostClassList;    //卡片列表，里面有标题和副标题

    public ArrayList<AnchorCard> getHostClassList() {
        return hostClassList;
    }

    public WorkListEntity getJobList() {
        return jobList;
    }

    public void setHostClassList(ArrayList<AnchorCard> hostClassList) {
        this.hostClassList = hostClassList;
    }

    public void setJobList(WorkListEntity jobList) {
        this.jobList = jobList;
    }
}
