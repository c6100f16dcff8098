/*
 * Groups a jump target with a show flag, a list of JumpEntity items and four HomeTitleItemBean
 * sections, all public and reached through plain accessors without defaults.
 */
package com.obdatix.customer.homepage.bean;

import com.obdatix.common.entity.HomeTitleItemBean;
import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

public class InterstingFirstEntity implements Serializable {
    public JumpEntity jobFlash;
    /**
     * Stored independently of jobFlash, so a non-null jobFlash does not imply this flag; it
     * defaults to false when never set.
     */
    public boolean showJobFlash;
    public List<JumpEntity> operatings;

    public HomeTitleItemBean partJobs;
    public HomeTitleItemBean travels;
    public HomeTitleItemBean novels;
    /**
     * The field is spelled experices, and both accessors use that spelling too. Any binding by
     * field name must use this exact key.
     */
    public HomeTitleItemBean experices;

    public HomeTitleItemBean getExperices() {
        return experices;
    }

    public JumpEntity getJobFlash() {
        return jobFlash;
    }

    public HomeTitleItemBean getNovels() {
        return novels;
    }

    public List<JumpEntity> getOperatings() {
        return operatings;
    }

    public HomeTitleItemBean getPartJobs() {
        return partJobs;
    }

    public HomeTitleItemBean getTravels() {
        return travels;
    }

    /**
     * Uses the is-prefix for a boolean, so bean-style tools see a property named showJobFlash.
     */
    public boolean isShowJobFlash() {
        return showJobFlash;
    }

    public void setExperices(HomeTitleItemBean experices) {
        this.experices = experices;
    }

    public void setJobFlash(JumpEntity jobFlash) {
        this.jobFlash = jobFlash;
    }

    public void setNovels(HomeTitleItemBean novels) {
        this.novels = novels;
    }

    public void setOperatings(List<JumpEntity> operatings) {
        this.operatings = operatings;
    }

    public void setPartJobs(HomeTitleItemBean partJobs) {
        this.partJobs = partJobs;
    }

    public void setShowJobFlash(boolean showJobFlash) {
        this.showJobFlash = showJobFlash;
    }

    public void setTravels(HomeTitleItemBean travels) {
        this.travels = travels;
    }
}
