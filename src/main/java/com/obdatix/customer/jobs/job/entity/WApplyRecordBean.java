/*
 * Holds one entry of an application's progress history, the element type of
 * SignDetailBean.applyRecords, as an id, a description, a remark and a creation time.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * desc   : 兼职报名记录
 */

@Keep
public class WApplyRecordBean implements Serializable {

    /**
     * 主键
     */
    public Long partJobApplyRecordId;
    /**
     * 报名记录说明
     */
    public String recordTypeValue;
    /**
     * 备注
     */
    public String remark;
    /**
     * 创建时间
     */
    public String createTime;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The id is a boxed Long that can be null, so unboxing it into a long throws
     * NullPointerException; createTime is kept as text and never parsed here.
     */
    public Long getPartJobApplyRecordId() {
        return partJobApplyRecordId;
    }

    public String getRecordTypeValue() {
        return recordTypeValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPartJobApplyRecordId(Long partJobApplyRecordId) {
        this.partJobApplyRecordId = partJobApplyRecordId;
    }

    public void setRecordTypeValue(String recordTypeValue) {
        this.recordTypeValue = recordTypeValue;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
