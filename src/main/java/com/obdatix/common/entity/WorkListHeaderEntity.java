/*
 * Holds the filter data for the top of a job list: city name, city areas, category tree, pay-type
 * options and sort options. Each value is kept exactly as set.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 兼职列表头部实体类
 */
@Keep
public class WorkListHeaderEntity implements Serializable {

    /**
     * 城市名称
     */
    public String cityName;            //城市名称
    /**
     * 城市分区数据
     */
    public List<WorkAreaClassEntity> areas; //城市分区数据
    /**
     * 兼职分类
     */
    public List<WorkFirstClassEntity> classifications;
    /**
     * 薪资类型
     */
    public List<KVBean> clearingForms;

    /**
     * 列表排序
     */
    public List<KVBean> sortRules;

    /**
     * Starts as an empty string; it has no accessor pair, and toString leaves it out.
     */
    public String userSex = "";

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<WorkAreaClassEntity> getAreas() {
        return areas;
    }

    public void setAreas(List<WorkAreaClassEntity> areas) {
        this.areas = areas;
    }

    public List<WorkFirstClassEntity> getClassifications() {
        return classifications;
    }

    public void setClassifications(List<WorkFirstClassEntity> classifications) {
        this.classifications = classifications;
    }

    public List<KVBean> getClearingForms() {
        return clearingForms;
    }

    public void setClearingForms(List<KVBean> clearingForms) {
        this.clearingForms = clearingForms;
    }

    public List<KVBean> getSortRules() {
        return sortRules;
    }

    public void setSortRules(List<KVBean> sortRules) {
        this.sortRules = sortRules;
    }

    /**
     * Prints the four lists only, leaving out cityName and userSex.
     */
    @Override
    public String toString() {
        return "WorkListHeaderEntity{" +
                ", areas=" + areas +
                ", classifications=" + classifications +
                ", clearingForms=" + clearingForms +
                ", sortRules=" + sortRules +
                '}';
    }
}
