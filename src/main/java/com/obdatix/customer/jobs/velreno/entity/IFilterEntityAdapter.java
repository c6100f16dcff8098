/*
 * Base for filter data shown as a two-row option matrix plus a linked category popup. Subclasses
 * supply the row options and the categories, and the base keeps the two row titles.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.util.List;

public abstract class IFilterEntityAdapter {
    public String firstTitleName;//矩阵第一行title
    public String secondTitleName;//矩阵第二行title

    /**
     * Subclasses build a new list from one of their own lists, so changing the returned list
     * leaves the entity unchanged.
     */
    public abstract List<IFilterEntity> getFirstFilter();//筛选组 第一行
    public abstract List<IFilterEntity> getSecondFilter();//筛选组 第二行

    /**
     * Each returned entry is a top-level node that may carry second-level nodes.
     */
    public abstract List<IFilterClass>  getFilterClass(); //联动弹框内的数据
    /**
     * 矩阵文本
     */
    public String getFirstTitleName() {
        return firstTitleName;
    }
    /**
     * 矩阵文本
     */
    public String getSecondTitleName() {
        return secondTitleName;
    }

    public void setFirstTitleName(String firstTitleName) {
        this.firstTitleName = firstTitleName;
    }
    public void setSecondTitleName(String secondTitleName) {
        this.secondTitleName = secondTitleName;
    }
}
