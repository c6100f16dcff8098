/*
 * A job tag with an image, a title and one BaseList page of WorkEntity jobs, each read through a
 * getter; all three are null until they are filled.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;

@Keep
public class WorkTagEntity implements Serializable {
    public String image;
    public String title;
    public BaseList<WorkEntity> jobs;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public BaseList<WorkEntity> getJobs() {
        return jobs;
    }
}
