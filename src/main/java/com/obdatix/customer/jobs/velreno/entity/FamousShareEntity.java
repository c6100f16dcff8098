/*
 * Extends SignResultEntity with a logo link and a list of CompanyDetailEntity.FamousTab job types.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.customer.jobs.job.entity.SignResultEntity;

import java.util.ArrayList;
import java.util.List;

public class FamousShareEntity extends SignResultEntity {

    public String logo;

    public List<CompanyDetailEntity.FamousTab> jobTypes;

    public String getLogo() {
        // A null logo reads as "", and null jobTypes reads as a new empty list that is not stored
        // back, so both can be used without null checks.
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<CompanyDetailEntity.FamousTab> getJobTypes() {
        return jobTypes == null ? new ArrayList<>() : jobTypes;
    }

    public void setJobTypes(List<CompanyDetailEntity.FamousTab> jobTypes) {
        this.jobTypes = jobTypes;
    }
}
