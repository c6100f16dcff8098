/*
 * Job favorites as WorkCollectBean items with a totalCount that is its own field, so it need not
 * equal the list's size.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WCollectListBean implements Serializable {
    public List<WorkCollectBean> partJobFavorites;
    public int totalCount;

    public List<WorkCollectBean> getPartJobFavorites() {
        return partJobFavorites;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
