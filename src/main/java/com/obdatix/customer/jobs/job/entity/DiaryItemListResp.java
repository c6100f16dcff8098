/*
 * Holds one page of check-in list results: the DiaryItemResp entries, the paging counters and a
 * hasNext flag. Each field is public and also has a plain getter and setter, so both paths read
 * and write the same value. @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 打卡列表返回结果
 */
@Keep
public class DiaryItemListResp {

    /**
     * Read through isHasNext(). Nothing here derives it from pageNum and totalPageNum, so the
     * values can disagree if they are set separately.
     */
    public boolean hasNext;//是否有更多
    public List<DiaryItemResp> results;//结果集合

    public int pageNum;//当前页
    public int pageSize;//每页大小
    public int totalCount;//总条数
    public int totalPageNum;//总页数

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DiaryItemResp> getResults() {
        return results;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
    public boolean isHasNext() {
        return hasNext;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResults(List<DiaryItemResp> results) {
        this.results = results;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }


    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
