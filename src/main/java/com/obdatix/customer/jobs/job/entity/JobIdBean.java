/*
 * Carries two int ids, partJobId and partJobApplyId, each with a getter and a setter; being int,
 * they hold only 32-bit values, unlike the long partJobId in MultiFamousJobEntity.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class JobIdBean implements Serializable {
    public int partJobId;
    public int partJobApplyId;

    public int getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(int partJobId) {
        this.partJobId = partJobId;
    }

    public int getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(int partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }
}
