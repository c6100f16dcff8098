/*
 * Response wrapper whose data field holds the RankJobsEntity with its job list.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RankJobsResponse implements Serializable {
    public RankJobsEntity data;

    public RankJobsEntity getData() {
        return data;
    }
}
