/*
 * Carries two sets of WorkEntity results, a plain recommendList and a searchList wrapped in
 * BaseList; the accessors pass the stored references through, so either is null until set.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.WorkEntity;

import java.util.List;

public class SearchJobResultResp {
    public List<WorkEntity> recommendList;

    public BaseList<WorkEntity> searchList;

    public List<WorkEntity> getRecommendList() {
        return recommendList;
    }

    public BaseList<WorkEntity> getSearchList() {
        return searchList;
    }

    public void setRecommendList(List<WorkEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public void setSearchList(BaseList<WorkEntity> searchList) {
        this.searchList = searchList;
    }
}
