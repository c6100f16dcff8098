/*
 * Serializable card holding a type code, a title and subtitle, a list of jobs and a list of class
 * ids, each with a plain getter and setter. Getters return the stored lists themselves, so callers
 * share them, and nothing sets defaults, so an unassigned field stays null.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class AnchorCard implements Serializable {
    /**
     * Boxed Integer, so it can be null, and unboxing a null into an int throws.
     */
    public Integer type;
    public String title;         //标题
    public String subTitle;
    public ArrayList<WorkEntity> jobs;
    public ArrayList<Integer> classIds;

    public ArrayList<Integer> getClassIds() {
        return classIds;
    }

    public ArrayList<WorkEntity> getJobs() {
        return jobs;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setClassIds(ArrayList<Integer> classIds) {
        this.classIds = classIds;
    }

    public void setJobs(ArrayList<WorkEntity> jobs) {
        this.jobs = jobs;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
