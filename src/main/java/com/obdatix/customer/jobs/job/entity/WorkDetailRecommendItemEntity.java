/*
 * Pairs one recommended WorkEntity with its index in the recommendations and a
 * TrackPositionIdEntity; the constructor takes the index first and fills all three public fields,
 * which stay writable afterward.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;

public class WorkDetailRecommendItemEntity {
    public WorkDetailRecommendItemEntity(int index, WorkEntity recommendEntity, TrackPositionIdEntity trackPositionIdEntity) {
        this.recommendEntity = recommendEntity;
        this.trackPositionIdEntity = trackPositionIdEntity;
        this.indexOfRecommend = index;
    }

    public int indexOfRecommend;
    public WorkEntity recommendEntity;
    public TrackPositionIdEntity trackPositionIdEntity;
}
