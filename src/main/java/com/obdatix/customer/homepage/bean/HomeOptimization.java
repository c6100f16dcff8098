/*
 * One page of paged JumpEntity results, carrying the page number, page size and an end flag
 * alongside the list.
 */
package com.obdatix.customer.homepage.bean;

import com.obdatix.common.route.entity.JumpEntity;

import java.util.ArrayList;

public class HomeOptimization {
    public int pageNum;
    public int pageSize;
    /**
     * Because the field is named isEnd, its accessors are isEnd() and setEnd().
     */
    public boolean isEnd;
    public ArrayList<JumpEntity> results;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list as is, so it is null when no results were set.
     */
    public ArrayList<JumpEntity> getResults() {
        return results;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResults(ArrayList<JumpEntity> results) {
        this.results = results;
    }
}
