package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list from the server: the items, whether this is the last page, and the
 * totals.
 */
public class BaseList<T> implements Serializable {
    public List<T> results;
    public boolean isEnd;
    public int totalCount;
    public int totalPageNum;
    public int pageSize;

    public List<T> getResults() {
        return results;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
