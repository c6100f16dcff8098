/*
 * Groups a company star list, an id list and two paged collections into one serializable holder.
 * Unlike the other entities here, none of its getters supplies a default: each returns its field
 * as stored, so any of them can be null and callers check before iterating.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.io.Serializable;
import java.util.List;

public class CompanyStarListEntity implements Serializable {

    public PagePracticesEntity pagePractices;
    public PagePartJobsEntity pagePartJobs;
    public List<CompanyStarEntity> companyStarList;
    /**
     * ids holds boxed Integers, so an element can be null, and unboxing such an element to int
     * throws NullPointerException.
     */
    public List<Integer> ids;

    public List<CompanyStarEntity> getCompanyStarList() {
        return companyStarList;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public PagePartJobsEntity getPagePartJobs() {
        return pagePartJobs;
    }

    public PagePracticesEntity getPagePractices() {
        return pagePractices;
    }

    public void setCompanyStarList(List<CompanyStarEntity> companyStarList) {
        this.companyStarList = companyStarList;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public void setPagePartJobs(PagePartJobsEntity pagePartJobs) {
        this.pagePartJobs = pagePartJobs;
    }

    public void setPagePractices(PagePracticesEntity pagePractices) {
        this.pagePractices = pagePractices;
    }
}
