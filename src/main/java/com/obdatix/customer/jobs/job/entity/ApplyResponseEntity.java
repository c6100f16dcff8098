/*
 * Serializable, @Keep-protected result of an apply action: counts, prompt and tips text, a main
 * job id, a fee flag, and a list of per-job entries describing each company and contact. Several
 * getters normalize nulls: getPartJobList hands back an empty list, and most String getters of the
 * nested entries return an empty string, so callers can iterate and display without null checks.
 * Every field is also public, so direct field reads bypass that normalization.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ApplyResponseEntity implements Serializable {

    /**
     * Counts are primitive ints, so an unset count reads as 0 rather than null.
     */
    public int successCount;
    public int queueCount;
    public String prompt;
    public int successCompanyCount;
    public int mainPartJobId;
    public List<PartJobList> partJobList;
    public String tips;
    public boolean feeApply;
    /**
     * Stored as an int rather than a boolean; nothing in this class limits which values it may
     * take.
     */
    public int hasAnchorExperience;

    public int getHasAnchorExperience() {
        return hasAnchorExperience;
    }

    public void setHasAnchorExperience(int hasAnchorExperience) {
        this.hasAnchorExperience = hasAnchorExperience;
    }

    public int getMainPartJobId() {
        return mainPartJobId;
    }

    public void setMainPartJobId(int mainPartJobId) {
        this.mainPartJobId = mainPartJobId;
    }

    /**
     * A null field yields a fresh empty ArrayList that is not stored back, so adding to the
     * returned list changes nothing; when the field is non-null, the caller gets the live list
     * itself.
     */
    public List<PartJobList> getPartJobList() {
        return null == partJobList ? new ArrayList<>() : partJobList;
    }

    public void setPartJobList(List<PartJobList> partJobList) {
        this.partJobList = partJobList;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(int queueCount) {
        this.queueCount = queueCount;
    }

    public int getSuccessCompanyCount() {
        return successCompanyCount;
    }

    public void setSuccessCompanyCount(int successCompanyCount) {
        this.successCompanyCount = successCompanyCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }



    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Non-static inner class, so it can only be created through an enclosing ApplyResponseEntity,
     * and each instance keeps a reference to that outer object. Entries are mutable, and isClick
     * has no accessors, so it can only be reached through the public field.
     */
    public class PartJobList implements Serializable {

        public int partJobApplyId;
        public int partJobId;
        public int contactWay;
        public String contacter;
        public String contactNo;
        public String address;
        public int companyId;
        public String companyName;
        public String companyLogo;
        public String title;
        public String brandName;
        public boolean whiteCompany;
        public String contactMobile;
        public int showMobile;
        public String distance;
        public String jobPlatform;
        public boolean isClick;//是否点击

        public int getShowMobile() {
            return showMobile;
        }

        public void setShowMobile(int showMobile) {
            this.showMobile = showMobile;
        }

        /**
         * Null becomes an empty string: a missing contactMobile reads as "", so string operations
         * on the result do not throw.
         */
        public String getContactMobile() {
            return null == contactMobile ? "" : contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getJobPlatform() {
            return null == jobPlatform ? "" : jobPlatform;
        }

        public void setJobPlatform(String jobPlatform) {
            this.jobPlatform = jobPlatform;
        }

        /**
         * Unlike the neighboring String getters, this returns the raw field, so a null distance
         * stays null.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getPartJobApplyId() {
            return partJobApplyId;
        }

        public void setPartJobApplyId(int partJobApplyId) {
            this.partJobApplyId = partJobApplyId;
        }

        public int getPartJobId() {
            return partJobId;
        }

        public void setPartJobId(int partJobId) {
            this.partJobId = partJobId;
        }

        public int getContactWay() {
            return contactWay;
        }

        public void setContactWay(int contactWay) {
            this.contactWay = contactWay;
        }

        public String getContacter() {
            return null == contacter ? "" : contacter;
        }

        public void setContacter(String contacter) {
            this.contacter = contacter;
        }

        /**
         * Follows the same null-to-empty rule as the other contact getters.
         */
        public String getContactNo() {

            return null == contactNo ? "" : contactNo;
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }

        public String getAddress() {
            return null == address ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return null == companyName ? "" : companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyLogo() {
            return null == companyLogo ? "" : companyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public String getTitle() {
            return null == title ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrandName() {
            return null == brandName ? "" : brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        /**
         * Plain boolean read; false is both the default and the value when the field was never
         * set.
         */
        public boolean isWhiteCompany() {
            return whiteCompany;
        }

        public void setWhiteCompany(boolean whiteCompany) {
            this.whiteCompany = whiteCompany;
        }
    }
}
