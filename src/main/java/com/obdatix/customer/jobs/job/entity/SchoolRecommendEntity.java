/*
 * Groups a school's name, code and browse count with one BaseList page of its JobEntity entries,
 * and has no methods.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.BaseList;

import java.io.Serializable;

public class SchoolRecommendEntity implements Serializable {

    public String schoolName;
    public int browseCount;
    public String schoolCode;
    public BaseList<JobEntity> pageJobs;
}
