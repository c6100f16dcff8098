/*
 * Holds a list of WorkEntity jobs; a RankJobsResponse carries one as its data field.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class RankJobsEntity implements Serializable {
    public List<WorkEntity> jobs;

    public List<WorkEntity> getJobs() {
        return jobs;
    }
}
