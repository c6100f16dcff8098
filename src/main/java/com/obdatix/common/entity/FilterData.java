/*
 * Bundles the four option lists that a job filter offers: areas, nested categories, pay methods
 * and sort orders, with the last two as KVBean pairs. Each list is public and passes through its
 * getter and setter unchanged, so a missing list stays null.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选项
 */
@Keep
public class FilterData implements Serializable {
    /**
     * 区域
     */
    public List<WorkAreaClassEntity> areas;
    /**
     * 多级兼职分类
     */
    public List<WorkFirstClassEntity> category;
    /**
     * 计酬方式
     */
    public List<KVBean> clearingForms;
    /**
     * 排序
     */
    public List<KVBean> sorts;

    public List<WorkAreaClassEntity> getAreas() {
        return areas;
    }

    public List<WorkFirstClassEntity> getCategory() {
        return category;
    }

    public List<KVBean> getClearingForms() {
        return clearingForms;
    }

    public List<KVBean> getSorts() {
        return sorts;
    }

    /**
     * The setters keep the given list reference, so later edits to that list are seen here.
     */
    public void setAreas(List<WorkAreaClassEntity> areas) {
        this.areas = areas;
    }

    public void setCategory(List<WorkFirstClassEntity> category) {
        this.category = category;
    }

    public void setClearingForms(List<KVBean> clearingForms) {
        this.clearingForms = clearingForms;
    }

    public void setSorts(List<KVBean> sorts) {
        this.sorts = sorts;
    }
}
