/*
 * Groups three lists of LabelStyle (service, desc and rpo labels), each read and replaced through
 * plain accessors. The getters return the stored list itself, so changes made through it change
 * this entity, and an unset list comes back as null. Serializing succeeds only if the lists and
 * their LabelStyle elements can themselves be serialized.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.LabelStyle;

import java.io.Serializable;
import java.util.List;

public class LabelEntity implements Serializable {

    /**
     * serviceLabels : [{"status":0,"name":"袖标"},{"status":0,"name":"考勤机"}]
     * descLabels : [{"status":1,"name":"社区微杠"}]
     * rpoLabels : [{"status":0,"name":"代招"}]
     */

    public List<LabelStyle> serviceLabels;
    public List<LabelStyle> descLabels;
    public List<LabelStyle> rpoLabels;

    public List<LabelStyle> getServiceLabels() {
        return serviceLabels;
    }

    public void setServiceLabels(List<LabelStyle> serviceLabels) {
        this.serviceLabels = serviceLabels;
    }

    public List<LabelStyle> getDescLabels() {
        return descLabels;
    }

    public void setDescLabels(List<LabelStyle> descLabels) {
        this.descLabels = descLabels;
    }

    public List<LabelStyle> getRpoLabels() {
        return rpoLabels;
    }

    public void setRpoLabels(List<LabelStyle> rpoLabels) {
        this.rpoLabels = rpoLabels;
    }

}
