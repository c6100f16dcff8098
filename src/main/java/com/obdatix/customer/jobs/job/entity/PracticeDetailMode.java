/*
 * Carries the details of one internship posting as plain data: application and favourite flags
 * with their ids, company and position objects, several coded requirements held as ChineseMode,
 * photo, highlight and major lists, salary text, location text and coordinates, and sharing
 * fields. No method computes anything; each getter returns its field and each setter replaces it,
 * and every field is also public. Several String fields start as an empty string while the rest
 * start as null or zero, so readers must handle both depending on the field.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.BrightSpotMode;
import com.obdatix.common.entity.ChineseMode;
import com.obdatix.common.entity.JobTitle;
import com.obdatix.common.entity.MajorsMode;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.ShareContentClassifys;

import java.io.Serializable;
import java.util.List;

/**
 * The androidx Keep annotation stops build-time minification from removing the class; Java
 * serialization of an instance writes every non-transient field, so each referenced type, list
 * elements included, must itself be serializable or writing throws NotSerializableException.
 */
@Keep
public class PracticeDetailMode implements Serializable {
    /**
     * 是否已申请
     */
    public boolean hasApply;
    /**
     * 是否已收藏
     */
    public boolean hasFavorite;
    /**
     * 头像
     */
    public String logo;
    /**
     * 公司信息
     */
    public CompanyMode company;
    /**
     * 实习收藏id
     */
    public String practiceFavoriteId;
    /**
     * 实习学历要求
     */
    public ChineseMode educationRequire;
    /**
     * 实习职位信息
     */
    public JobTitle position;
    /**
     * 实习申请id
     */
    public int practiceApplyId;
    /**
     * 实习状态
     */
    public ChineseMode practiceStatus;

    /**
     * 实习周期
     */
    public ChineseMode practiceCycle;
    /**
     * 性别要求
     */
    public ChineseMode sexRequire;
    /**
     * 上班天数
     */
    public ChineseMode workDays;
    /**
     * 偏好专业
     */
    public List<MajorsMode> preferenceMajors;

    /**
     * 图片集合
     */
    public List<PhotoBean> practicePhotos;

    /***
     * 最大薪资
     */
    public String salaryMax = "";
    /**
     * 最小薪资
     */
    public String salaryMin = "";
    /**
     * 薪资
     */
    public String salary;
    /**
     * 城镇名
     */
    public String townName = "";
    /***
     * 亮点
     */
    public List<BrightSpotMode> brightSpots;

    /**
     * 具体地址
     */
    public String addressDetail = "";

    /**
     * 工作内容
     */
    public String workContent = "";

    /**
     * 岗位要求
     */
    public String postRequire = "";

    /**
     * title
     */
    public String title;
    /**
     * The share and location fields from here down have no description and no initial value, so
     * the strings start as null and the two coordinates start at 0.0 until assigned.
     */
    public String shareUrl;
    public String shareLogo;
    public String shareContent;
    /**
     * Held as ready-made text; no member here derives it from latitude and longitude.
     */
    public String distance;
    public double latitude;
    public double longitude;
    public ShareContentClassifys shareContentClassifys;

    /**
     * Returns the stored value, which is an empty string when nothing has been assigned, unlike
     * getDistance or getTitle, which return null in that case.
     */
    public String getAddressDetail() {
        return addressDetail;
    }

    public List<BrightSpotMode> getBrightSpots() {
        return brightSpots;
    }

    public CompanyMode getCompany() {
        return company;
    }

    public String getDistance() {
        return distance;
    }

    public ChineseMode getEducationRequire() {
        return educationRequire;
    }

    /**
     * Defaults to 0.0 when unset, which is itself a valid coordinate, so this value alone cannot
     * tell an absent location from one at 0.0.
     */
    public double getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public double getLongitude() {
        return longitude;
    }

    public JobTitle getPosition() {
        return position;
    }

    public String getPostRequire() {
        return postRequire;
    }

    /**
     * The apply id is a plain int, so an unset value reads as 0, while the favourite id is a
     * String that reads as null when unset; callers checking for presence need a different test
     * for each.
     */
    public int getPracticeApplyId() {
        return practiceApplyId;
    }

    public ChineseMode getPracticeCycle() {
        return practiceCycle;
    }

    public String getPracticeFavoriteId() {
        return practiceFavoriteId;
    }

    public List<PhotoBean> getPracticePhotos() {
        return practicePhotos;
    }

    public ChineseMode getPracticeStatus() {
        return practiceStatus;
    }

    public List<MajorsMode> getPreferenceMajors() {
        return preferenceMajors;
    }

    /**
     * Returns the single salary string as stored; it starts as null and is independent of
     * salaryMin and salaryMax, which start as empty strings, and nothing here keeps the three
     * consistent.
     */
    public String getSalary() {
        return salary;
    }

    public String getSalaryMax() {
        return salaryMax;
    }

    public String getSalaryMin() {
        return salaryMin;
    }

    public ChineseMode getSexRequire() {
        return sexRequire;
    }

    public String getShareContent() {
        return shareContent;
    }

    public ShareContentClassifys getShareContentClassifys() {
        return shareContentClassifys;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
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

    /**
     * Boolean accessors use the is-prefix, giving isHasApply and isHasFavorite rather than
     * getHasApply; both read false when unset.
     */
    public boolean isHasApply() {
        return hasApply;
    }

    public boolean isHasFavorite() {
        return hasFavorite;
    }

    /**
     * Accepts null as well, which replaces the empty-string start value, so getAddressDetail can
     * return null after this call.
     */
    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setBrightSpots(List<BrightSpotMode> brightSpots) {
        this.brightSpots = brightSpots;
    }

    public void setCompany(CompanyMode company) {
        this.company = company;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEducationRequire(ChineseMode educationRequire) {
        this.educationRequire = educationRequire;
    }

    public void setHasApply(boolean hasApply) {
        this.hasApply = hasApply;
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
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

    public void setPosition(JobTitle position) {
        this.position = position;
    }

    public void setPostRequire(String postRequire) {
        this.postRequire = postRequire;
    }

    public void setPracticeApplyId(int practiceApplyId) {
        this.practiceApplyId = practiceApplyId;
    }

    public void setPracticeCycle(ChineseMode practiceCycle) {
        this.practiceCycle = practiceCycle;
    }

    public void setPracticeFavoriteId(String practiceFavoriteId) {
        this.practiceFavoriteId = practiceFavoriteId;
    }

    public void setPracticePhotos(List<PhotoBean> practicePhotos) {
        this.practicePhotos = practicePhotos;
    }

    public void setPracticeStatus(ChineseMode practiceStatus) {
        this.practiceStatus = practiceStatus;
    }

    public void setPreferenceMajors(List<MajorsMode> preferenceMajors) {
        this.preferenceMajors = preferenceMajors;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Stores the value without comparing it to salaryMin; no member here checks that the minimum
     * does not exceed the maximum.
     */
    public void setSalaryMax(String salaryMax) {
        this.salaryMax = salaryMax;
    }

    public void setSalaryMin(String salaryMin) {
        this.salaryMin = salaryMin;
    }

    public void setSexRequire(ChineseMode sexRequire) {
        this.sexRequire = sexRequire;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareContentClassifys(ShareContentClassifys shareContentClassifys) {
        this.shareContentClassifys = shareContentClassifys;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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
