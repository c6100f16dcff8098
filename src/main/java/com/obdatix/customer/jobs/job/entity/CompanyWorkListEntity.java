/*
 * One page of WorkEntity results with total pages, total count and page size. results is whatever
 * was assigned and may be null or shorter than pageSize. It is read-only through getters.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class CompanyWorkListEntity implements Serializable {
    public int totalPageNum;
    public int totalCount;
    public int pageSize;
    public List<WorkEntity> results;

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<WorkEntity> getResults() {
        return results;
    }
}
