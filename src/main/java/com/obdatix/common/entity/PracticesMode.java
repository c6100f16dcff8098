/*
 * Deprecated, serializable record of an internship posting together with the current user's state
 * toward it. Posting details such as company, title, salary, town, address, cycle, work days,
 * requirements, industry, education, majors, coordinates and label styles sit beside per-user
 * flags like hasApply and hasRemuse and a resume-completeness figure. Getters and setters only
 * read or assign fields. townName and addressDetail start as empty strings, and every other
 * reference field starts null. @Keep keeps members through shrinking.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
@Keep
public class PracticesMode implements Serializable {

    /**
     * Per-user flag, false by default. It is separate from hasApply.
     */
    public boolean hasRemuse;
    /**
     * Text shown alongside hasRemuse. The class does not tie the two together.
     */
    public String remindAddResume;

    public String brandName;
    public String companyName;
    public String logo;
    /**
     * Identifier of the posting. It is 0 when never set, so 0 cannot be told apart from unset.
     */
    public long practiceId;
    public String title;
    /**
     * 简历完整度
     */
    public int practiceResumePerfect;
    //职位名称
    @Deprecated
    public JobTitle position;
    //薪资待遇
    public String salary;
    /**
     * Used together with townName, which holds the display text. townSort is an int with no range
     * check here.
     */
    public long townId;
    public int townSort;
    //实习城市
    public String townName = "";
    //详细地址
    public String addressDetail = "";
    //实习周期
    public String practiceCycle;
    //工作周期
    public ChineseMode workDays;
    /**
     * A plain string kept beside workDays, which is a ChineseMode. The two are not linked.
     */
    public String weekWorkDays;
    //工作内容
    public String workContent;
    //创建时间
    public String createTime;
    //简历投递数量
    public String entryCount;
    //简历浏览量
    public String viewCount;
    /**
     * Separate from practiceId and practiceApplyId. All three are independent longs.
     */
    public long positionId;
    //实习申请ID
    public long practiceApplyId;

    //亮点标签数组
    public List<BrightSpotMode> brightSpots;

    /**
     * Declared as ArrayList instead of List, so assigning a value requires an ArrayList.
     */
    public ArrayList<LabelStyle> labelStyles;
    /**
     * KVBean pairs, read as public fields. jobPattern below has the same shape.
     */
    public KVBean jobDirect;
    public KVBean jobPattern;

    //精选优企
    public String flagCompanyFamous;
    //福利待遇
    public String brightSpot;
    //任职要求
    public String postRequire;
    //是否已发送简历
    public boolean hasApply;
    //验证状态
    public String practiceVerifyStatus;
    //实习状态
    public String practiceStatus;
    //行业
    public ChineseMode industry;
    //学历
    public ChineseMode educationRequire;
    //  性别要求
    public String sexRequire;
    //  专业
    public String preferenceMajor;
    //专业
    public List<MajorsMode> preferenceMajors;
    //纬度
    public double latitude;
    //经度
    public double longitude;

    /**
     * Returns "" until it is set, because of the field initializer. Calling setAddressDetail(null)
     * makes it return null.
     */
    public String getAddressDetail() {
        return addressDetail;
    }

    public String getBrightSpot() {
        return brightSpot;
    }

    public List<BrightSpotMode> getBrightSpots() {
        return brightSpots;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ChineseMode getEducationRequire() {
        return educationRequire;
    }

    public String getEntryCount() {
        return entryCount;
    }

    public ChineseMode getIndustry() {
        return industry;
    }

    /**
     * Defaults to 0.0, so a missing coordinate looks like a real zero.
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

    /**
     * Reads the deprecated position field. positionId is kept separately.
     */
    public JobTitle getPosition() {
        return position;
    }

    public long getPositionId() {
        return positionId;
    }

    public String getPostRequire() {
        return postRequire;
    }

    public long getPracticeApplyId() {
        return practiceApplyId;
    }

    public String getPracticeCycle() {
        return practiceCycle;
    }

    public long getPracticeId() {
        return practiceId;
    }

    /**
     * A raw int with no range enforced here.
     */
    public int getPracticeResumePerfect() {
        return practiceResumePerfect;
    }

    public String getPracticeStatus() {
        return practiceStatus;
    }

    public String getPracticeVerifyStatus() {
        return practiceVerifyStatus;
    }

    public String getPreferenceMajor() {
        return preferenceMajor;
    }

    /**
     * Returns the stored list itself, or null when never set. Its elements are the deprecated
     * MajorsMode.
     */
    public List<MajorsMode> getPreferenceMajors() {
        return preferenceMajors;
    }

    public String getRemindAddResume() {
        return remindAddResume;
    }

    public String getSalary() {
        return salary;
    }

    public String getSexRequire() {
        return sexRequire;
    }

    public String getTitle() {
        return title;
    }

    public long getTownId() {
        return townId;
    }

    /**
     * Like getAddressDetail, it returns "" until it is set and can return null only after
     * setTownName(null).
     */
    public String getTownName() {
        return townName;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getWorkContent() {
        return workContent;
    }

    public ChineseMode getWorkDays() {
        return workDays;
    }

    /**
     * Reflects only the stored flag. Nothing in this class updates it when the user applies.
     */
    public boolean isHasApply() {
        return hasApply;
    }

    public boolean isHasRemuse() {
        return hasRemuse;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setBrightSpot(String brightSpot) {
        this.brightSpot = brightSpot;
    }

    public void setBrightSpots(List<BrightSpotMode> brightSpots) {
        this.brightSpots = brightSpots;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEducationRequire(ChineseMode educationRequire) {
        this.educationRequire = educationRequire;
    }

    public void setEntryCount(String entryCount) {
        this.entryCount = entryCount;
    }

    public void setHasApply(boolean hasApply) {
        this.hasApply = hasApply;
    }

    /**
     * Changes only this flag. remindAddResume is left as it is.
     */
    public void setHasRemuse(boolean hasRemuse) {
        this.hasRemuse = hasRemuse;
    }

    public void setIndustry(ChineseMode industry) {
        this.industry = industry;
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

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public void setPostRequire(String postRequire) {
        this.postRequire = postRequire;
    }

    public void setPracticeApplyId(long practiceApplyId) {
        this.practiceApplyId = practiceApplyId;
    }

    public void setPracticeCycle(String practiceCycle) {
        this.practiceCycle = practiceCycle;
    }

    public void setPracticeId(long practiceId) {
        this.practiceId = practiceId;
    }

    public void setPracticeResumePerfect(int practiceResumePerfect) {
        this.practiceResumePerfect = practiceResumePerfect;
    }

    public void setPracticeStatus(String practiceStatus) {
        this.practiceStatus = practiceStatus;
    }

    public void setPracticeVerifyStatus(String practiceVerifyStatus) {
        this.practiceVerifyStatus = practiceVerifyStatus;
    }

    public void setPreferenceMajor(String preferenceMajor) {
        this.preferenceMajor = preferenceMajor;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through.
     */
    public void setPreferenceMajors(List<MajorsMode> preferenceMajors) {
        this.preferenceMajors = preferenceMajors;
    }

    public void setRemindAddResume(String remindAddResume) {
        this.remindAddResume = remindAddResume;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    /**
     * Passing null here replaces the empty-string default.
     */
    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    /**
     * workDays is a ChineseMode, while weekWorkDays stays a separate string.
     */
    public void setWorkDays(ChineseMode workDays) {
        this.workDays = workDays;
    }
}
