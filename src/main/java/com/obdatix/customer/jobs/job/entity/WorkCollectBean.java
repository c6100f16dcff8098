/*
 * Represents one saved favourite: its id, the WorkBean job and PracticesMode entry it points to,
 * and its creation time, all as public fields with plain accessors.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.PracticesMode;
import com.obdatix.common.entity.WorkBean;

import java.io.Serializable;

/**
 * YES and NO are the text flags "1" and "0", so they only match String values compared with
 * equals; an int or boolean flag never equals them.
 */
@Keep
public class WorkCollectBean implements Serializable {
    /*是*/
    public static final String YES = "1";
    /*否*/
    public static final String NO = "0";

    /**
     * 收藏id
     */
    public String partJobFavoriteId;
    /**
     * 兼职任务
     */
    public WorkBean partJob;
    /**
     * 门店
     */
    public PracticesMode practice;
    /**
     * 创建时间
     */
    public String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public WorkBean getPartJob() {
        return partJob;
    }

    public String getPartJobFavoriteId() {
        return partJobFavoriteId;
    }

    public PracticesMode getPractice() {
        return practice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPartJob(WorkBean partJob) {
        this.partJob = partJob;
    }

    public void setPartJobFavoriteId(String partJobFavoriteId) {
        this.partJobFavoriteId = partJobFavoriteId;
    }

    public void setPractice(PracticesMode practice) {
        this.practice = practice;
    }
}
