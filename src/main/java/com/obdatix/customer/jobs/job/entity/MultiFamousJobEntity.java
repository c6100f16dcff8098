/*
 * One job in PartJobRecommend's list: a long id plus title, address, distance and salary as
 * strings; addressDetail and salary have no getters and are read from the public fields.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MultiFamousJobEntity implements Serializable {
    public long partJobId;
    public String title;
    public String addressDetail;
    public String distance;
    public String salary;

    public long getPartJobId() {
        return partJobId;
    }

    public String getTitle() {
        return title;
    }

    public String getDistance() {
        return distance;
    }
}
