/*
 * Holds the summary of one internship job as plain data: a long id, title, logo, company name,
 * salary and town strings, a highlights list, and three ChineseMode objects for education,
 * industry and work days. Every field is public and each accessor only reads or writes its field.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.BrightSpotMode;
import com.obdatix.common.entity.ChineseMode;

import java.io.Serializable;
import java.util.List;

/**
 * The androidx Keep annotation keeps build-time minification from removing the class; Java
 * serialization also requires each ChineseMode and BrightSpotMode it references to be
 * serializable.
 */
@Keep
public class PracticeJobBean implements Serializable {
    /**
     * practiceId : 0
     * title :
     * logo :
     * companyName :
     * salary :
     * townName :
     * brightSpots : []
     * educationRequire : {}
     * industry : {}
     * workContent :
     * workDays : {}
     */

    public long practiceId;
    public String title;
    public String logo;
    public String companyName;
    public String salary;
    public String townName;
    public ChineseMode educationRequire;
    public ChineseMode industry;
    public String workContent;
    public ChineseMode workDays;
    /**
     * Placed before its field, which Java allows; returns null until brightSpots is assigned.
     */
    public List<BrightSpotMode> getBrightSpots() {
        return brightSpots;
    }

    public List<BrightSpotMode> brightSpots;

    public String getCompanyName() {
        return companyName;
    }

    public ChineseMode getEducationRequire() {
        return educationRequire;
    }

    public ChineseMode getIndustry() {
        return industry;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * The id is a long here, so values beyond the int range survive, and code that passes it to an
     * int parameter must cast and can lose the high bits.
     */
    public long getPracticeId() {
        return practiceId;
    }

    public String getSalary() {
        return salary;
    }

    public String getTitle() {
        return title;
    }

    public String getTownName() {
        return townName;
    }

    public String getWorkContent() {
        return workContent;
    }

    public ChineseMode getWorkDays() {
        return workDays;
    }

    public void setBrightSpots(List<BrightSpotMode> brightSpots) {
        this.brightSpots = brightSpots;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEducationRequire(ChineseMode educationRequire) {
        this.educationRequire = educationRequire;
    }

    public void setIndustry(ChineseMode industry) {
        this.industry = industry;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPracticeId(long practiceId) {
        this.practiceId = practiceId;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setWorkDays(ChineseMode workDays) {
        this.workDays = workDays;
    }
}
