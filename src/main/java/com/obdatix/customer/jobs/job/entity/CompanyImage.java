/*
 * Holds one company image record: an id, a large and a small image address, the owning company id,
 * a name, a type number and a local path. Each field has a plain getter and setter, and @Keep
 * keeps the class when the app is shrunk.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CompanyImage implements Serializable {

    /**
     * companyImageId : 1
     * imageMax : string
     * imageMin : string
     */
    public long companyImageId;
    public String imageMax;
    public String imageMin;//索引图
    public long companyId;
    public String imageName;
    public int type;
    public String localpath;

    public long getCompanyId() {
        return companyId;
    }

    public long getCompanyImageId() {
        return companyImageId;
    }

    public String getImageMax() {
        return imageMax;
    }

    public String getImageMin() {
        return imageMin;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLocalpath() {
        return localpath;
    }

    public int getType() {
        return type;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyImageId(long companyImageId) {
        this.companyImageId = companyImageId;
    }

    public void setImageMax(String imageMax) {
        this.imageMax = imageMax;
    }

    public void setImageMin(String imageMin) {
        this.imageMin = imageMin;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets only the id and the two image addresses. companyId and type stay 0, and imageName and
     * localpath stay null until they are set.
     */
    public CompanyImage(long companyImageId, String imageMax, String imageMin) {
        this.companyImageId = companyImageId;
        this.imageMax = imageMax;
        this.imageMin = imageMin;
    }

    /**
     * Leaves every field at its default: 0 for the numbers and null for the strings.
     */
    public CompanyImage() {
    }
}
