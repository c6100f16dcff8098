/*
 * Holds one page of internship list results together with paging counters and a refresh time
 * string. Each accessor only reads or writes its field, and toString joins all seven fields into
 * one line for logging or debugging.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.PracticesMode;

import java.io.Serializable;
import java.util.List;

/**
 * Description:实习
 */
public class PracticeEntity implements Serializable {
    /**
     * Unlike the fields below it has no description; like the other counters it is a plain int
     * that reads 0 when absent.
     */
    public int totalPageNum;
    /**
     * 总数
     */
    public int totalCount;
    /**
     * 当前页数
     */
    public int pageNum;
    /**
     * 每页数量
     */
    public int pageSize;
    /**
     * 分页剩余数量
     */
    public int surplusNum;
    /**
     * 实习信息列表
     */
    public List<PracticesMode> results;
    /**
     * 刷新时间
     */
    public String refreshTime;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null until set.
     */
    public List<PracticesMode> getResults() {
        return results;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setResults(List<PracticesMode> results) {
        this.results = results;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on the results list, so each element's own toString
        // appears, and refreshTime is wrapped in single quotes; with nothing set the output ends
        // "results=null, refreshTime='null'}".
        return "PracticeEntity{" +
                "totalPageNum=" + totalPageNum +
                ", totalCount=" + totalCount +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", surplusNum=" + surplusNum +
                ", results=" + results +
                ", refreshTime='" + refreshTime + '\'' +
                '}';
    }
}
