/*
 * Wraps one page of WorkEntity results in a Serializable list, readable through the field or the
 * getter, and kept by @Keep.
 */
package com.obdatix.customer.jobs.velreno.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class PagePartJobsEntity implements Serializable {
    public List<WorkEntity> results;

    public List<WorkEntity> getResults() {
        return results;
    }
}
