/*
 * Groups two batches of recommended WorkEntity jobs and a flag for showing the second; the
 * accessors store and return values unchanged, so an unset list reads as null.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.WorkEntity;

import java.util.List;

public class WorkDetailRecommendEntity {

    /**
     * 第一批推荐岗位
     */
    public List<WorkEntity> recommendWorkList1;
    /**
     * 第二批推荐岗位
     */
    public List<WorkEntity> recommendWorkList2;
    /**
     * 是否展示第二批推荐岗位
     */
    public boolean isShowRecommend2;

    public List<WorkEntity> getRecommendWorkList1() {
        return recommendWorkList1;
    }

    public void setRecommendWorkList1(List<WorkEntity> recommendWorkList1) {
        this.recommendWorkList1 = recommendWorkList1;
    }

    public List<WorkEntity> getRecommendWorkList2() {
        return recommendWorkList2;
    }

    public void setRecommendWorkList2(List<WorkEntity> recommendWorkList2) {
        this.recommendWorkList2 = recommendWorkList2;
    }


    /**
     * The accessors use the name showRecommend2 while the field is isShowRecommend2; both paths
     * read and write the same flag, which is false when unset.
     */
    public boolean isShowRecommend2() {
        return isShowRecommend2;
    }

    public void setShowRecommend2(boolean showRecommend2) {
        isShowRecommend2 = showRecommend2;
    }
}
