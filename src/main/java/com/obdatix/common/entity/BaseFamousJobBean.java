/*
 * Carries one job listing: ids, titles, logo, distance text, coordinates, address parts, class and
 * tag ids, salary and welfare text, two int mode fields, label styles and a data source string.
 * Every String getter and getTagIds replace null with an empty value, so callers can bind text
 * without null checks. The primitive fields already default to 0. The labels list and dataSource
 * have no accessors and are read or written only through the public fields.
 */
package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseFamousJobBean implements Serializable {
    public long partJobId;
    public String companyId;
    public String title;
    public String titleSimple;
    public String logo;
    /**
     * Distance is kept as display text, separate from the latitude/longitude pair, and nothing
     * here computes one from the other.
     */
    public String distance;
    public double latitude;
    public double longitude;
    public String addressBuilding;
    public String addressDetail;
    public int classId;
    public List<Integer> tagIds;
    public String salary;
    public int jobDirect;
    public int jobPattern;
    public String welfare;

    /**
     * labels has no getter, so it stays null when absent and readers must check it themselves.
     */
    public ArrayList<LabelStyle> labels;
    public String dataSource;

    public String getAddressBuilding() {
        // Returns "" instead of null. Each String getter below follows the same pattern.
        return addressBuilding == null ? "" : addressBuilding;
    }

    public String getAddressDetail() {
        return addressDetail == null ? "" : addressDetail;
    }

    public int getClassId() {
        return classId;
    }

    public String getCompanyId() {
        return companyId == null ? "" : companyId;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public int getJobDirect() {
        return jobDirect;
    }

    public int getJobPattern() {
        return jobPattern;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public String getSalary() {
        return salary == null ? "" : salary;
    }

    /**
     * When tagIds is null, a fresh empty list is returned but not stored, so elements added to it
     * never reach the bean. Attach a list with setTagIds instead.
     */
    public List<Integer> getTagIds() {
        return tagIds == null ? new ArrayList<>() : tagIds;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTitleSimple() {
        return titleSimple == null ? "" : titleSimple;
    }

    public String getWelfare() {
        return welfare == null ? "" : welfare;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setJobDirect(int jobDirect) {
        this.jobDirect = jobDirect;
    }

    public void setJobPattern(int jobPattern) {
        this.jobPattern = jobPattern;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSimple(String titleSimple) {
        this.titleSimple = titleSimple;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }
}
