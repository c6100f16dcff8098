/*
 * Reply of the business-area hot list that CircleRecommendJobsRepository requests: the area's
 * name, browse count, background, head image URLs and one BaseList page of jobs.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.BaseList;

import java.io.Serializable;
import java.util.List;

@Keep
public class HotBusinessEntity implements Serializable {
    public String areaName;
    public int browseCount;
    public String background;
    public List<String> headImageUrlList;
    public BaseList<JobEntity> pageJobs;
}
