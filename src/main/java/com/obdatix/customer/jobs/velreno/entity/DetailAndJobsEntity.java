/*
 * Pairs a famous detail entity with a job list of RecommendWorkEntity items, so both can be passed
 * around as one serializable object.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import java.io.Serializable;

public class DetailAndJobsEntity implements Serializable {

    /**
     * The fields carry an m prefix that the getter and setter names drop. Both fields start null,
     * and the getters return them unchanged.
     */
    public FamousDetailEntity mDetailEntity;
    public FamousJobList<RecommendWorkEntity> mJobList;

    public DetailAndJobsEntity() {
    }

    public FamousDetailEntity getDetailEntity() {
        return mDetailEntity;
    }

    public FamousJobList<RecommendWorkEntity> getJobList() {
        return mJobList;
    }

    public void setDetailEntity(FamousDetailEntity detailEntity) {
        mDetailEntity = detailEntity;
    }

    public void setJobList(FamousJobList<RecommendWorkEntity> jobList) {
        mJobList = jobList;
    }
}
