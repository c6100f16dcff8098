/*
 * Describes one part-time job listing as a Serializable bean, made of public fields with plain
 * getters and setters plus a few accessors that compute their result. Most strings start as empty
 * strings and the counts start at 0, but fields such as jobDate, salaryUnit, contactMobile, the
 * lists and the KVBean fields start as null, so code that reads them needs null checks.
 * getSalaryUnit formats the nullable Double salaryUnit, isPersonal inspects the key of
 * companyType, and getBondMoney returns fixed text. toString joins most of the fields into one
 * line of text.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.route.entity.JumpEntity;

import app.util.StringUtil2;

import java.io.Serializable;
import java.util.List;

public class WorkEntity implements Serializable {

    /**
     * Java serialization checks this value against the one stored in a stream, so changing it
     * makes instances written under the old value fail to load with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * With these empty-string defaults, a string field that is never assigned after construction
     * reads as "" rather than null; a field with no initializer stays null.
     */
    public String addressDetail = "";//上班地址
    public String addressBuilding = "";//固定地址缩略文本地址
    public int areaId = 0;//区域id
    public String bonus = "";//兼职佣金
    public KVBean clearingForm;//兼职结算方式
    public int entryCount = 0;//报名人数
    public String entryDeadline = "";//报名截止时间
    public int jobCount = 0;//事务数量
    public String jobTime = "";//详细工作时间
    public long partJobId = 0L;//兼职事物id
    public String companyLogo = "";//公司Logo Url
    public String title = "";//兼职标题
    public String jobDate;
    public KVBean salaryTimeUnit;
    /**
     * A boxed Double, so that absence can be null; getSalaryUnit then turns null into an empty
     * string instead of 0.
     */
    public Double salaryUnit;//兼职单位时间薪酬
    public String salary = "";//兼职薪酬
    public String sexRequire = "";//性别要求
    public int townId = 0; //区、县id
    public String welfare = "";//福利
    public String distance = "";//距离
    public String status = "";//兼职完成状态
    public String jobTimeStandard = "";
    public String type = "";
    /**
     * latitude and longitude both default to 0, so by its value alone an unset position cannot be
     * told apart from the real point at 0, 0.
     */
    public double latitude = 0;
    public double longitude = 0;
    public String contactMobile; //联系电话
    public List<String> partJobTags;//兼职标签
    /**
     * Its elements are JobTagFormVO, which is Serializable; serializing a WorkEntity with a
     * non-null list needs every element to be serializable. No getter or setter exists for this
     * field, so it is reached only through the public field.
     */
    public List<JobTagFormVO> jobTagFormList;
    public String salaryTicketType = "";
    public KVBean companyType;// 公司类型
    /**
     * Stored as a double, but getBondMoney returns a String and does not read it, so the number
     * can be read only through this field.
     */
    public double bondMoney;
    /**
     * Starts as "0", unlike the other strings in this class, which start empty.
     */
    public String hotScore = "0";// 热议值
    public String contacter; // 联系人
    public String subhead;  // 兼职副标题
    public KVBean jobPattern;//工作模式（KEY-VALUE）
    public boolean hasFavorite;//是否收藏
    public String partJobFavoriteId;
    public String newJobStandTime;
    /**
     * Because the field is named isNewTag, its accessors are isNewTag and setNewTag, and the
     * setter can assign it without this, since its parameter has a different name.
     */
    public boolean isNewTag;
    public String recommendReason;

    public String brandName = "";//品牌名
    public int objectType;
    public JumpEntity resourceLocation;
    public String sourceTag;
    public String qtsRemark;

    /**
     * Wraps each string in single quotes, so a null title prints as title='null' and a title of
     * Cafe prints as title='Cafe'. salaryUnit and bondMoney print as raw numbers, such as 15.0,
     * not as the text their getters return. jobTagFormList, isNewTag, sourceTag and qtsRemark are
     * left out, so their values never appear in this output.
     */
    @Override
    public String toString() {
        return "WorkEntity{" +
                "addressDetail='" + addressDetail + '\'' +
                ", addressBuilding='" + addressBuilding + '\'' +
                ", areaId=" + areaId +
                ", bonus='" + bonus + '\'' +
                ", clearingForm=" + clearingForm +
                ", entryCount=" + entryCount +
                ", entryDeadline='" + entryDeadline + '\'' +
                ", jobCount=" + jobCount +
                ", jobTime='" + jobTime + '\'' +
                ", partJobId=" + partJobId +
                ", companyLogo='" + companyLogo + '\'' +
                ", title='" + title + '\'' +
                ", jobDate='" + jobDate + '\'' +
                ", salaryTimeUnit=" + salaryTimeUnit +
                ", salaryUnit=" + salaryUnit +
                ", salary='" + salary + '\'' +
                ", sexRequire='" + sexRequire + '\'' +
                ", townId=" + townId +
                ", welfare='" + welfare + '\'' +
                ", distance='" + distance + '\'' +
                ", status='" + status + '\'' +
                ", jobTimeStandard='" + jobTimeStandard + '\'' +
                ", type='" + type + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", contactMobile='" + contactMobile + '\'' +
                ", partJobTags=" + partJobTags +
                ", salaryTicketType='" + salaryTicketType + '\'' +
                ", companyType=" + companyType +
                ", bondMoney=" + bondMoney +
                ", hotScore='" + hotScore + '\'' +
                ", contacter='" + contacter + '\'' +
                ", subhead='" + subhead + '\'' +
                ", jobPattern=" + jobPattern +
                ", hasFavorite=" + hasFavorite +
                ", partJobFavoriteId='" + partJobFavoriteId + '\'' +
                ", newJobStandTime='" + newJobStandTime + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", brandName='" + brandName + '\'' +
                ", objectType=" + objectType +
                ", resourceLocation=" + resourceLocation +
                '}';
    }

    /**
     * Static, so it returns the class-wide value 1 and does not depend on any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getNewJobStandTime() {
        return newJobStandTime;
    }

    public void setNewJobStandTime(String newJobStandTime) {
        this.newJobStandTime = newJobStandTime;
    }

    public boolean isNewTag() {
        return isNewTag;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
    }

    public boolean isHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public String getPartJobFavoriteId() {
        return partJobFavoriteId;
    }

    public void setPartJobFavoriteId(String partJobFavoriteId) {
        this.partJobFavoriteId = partJobFavoriteId;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getHotScore() {
        return hotScore;
    }

    public void setHotScore(String hotScore) {
        this.hotScore = hotScore;
    }

    public void setBondMoney(double bondMoney) {
        this.bondMoney = bondMoney;
    }

    public KVBean getCompanyType() {
        return companyType;
    }

    public void setCompanyType(KVBean companyType) {
        this.companyType = companyType;
    }

    public String getSalaryTicketType() {
        return salaryTicketType;
    }

    public void setSalaryTicketType(String salaryTicketType) {
        this.salaryTicketType = salaryTicketType;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getJobTimeStandard() {
        return jobTimeStandard;
    }

    public void setJobTimeStandard(String jobTimeStandard) {
        this.jobTimeStandard = jobTimeStandard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public KVBean getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(KVBean salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    /**
     * 薪资报酬多少
     */
    public String getSalaryUnit() {
        // String.valueOf renders the Double with a decimal part, so 15.0 becomes "15.0" before
        // subZeroAndDot receives it. A null salaryUnit yields an empty string.
        return salaryUnit == null ? "" : StringUtil2.subZeroAndDot(String.valueOf(salaryUnit));
    }

    /**
     * This setter takes a Double while getSalaryUnit returns a String, so the two are not a
     * matching property pair of one type; the raw number is read through the field.
     */
    public void setSalaryUnit(Double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public KVBean getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(KVBean clearingForm) {
        this.clearingForm = clearingForm;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public String getEntryDeadline() {
        return entryDeadline;
    }

    public void setEntryDeadline(String entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns the stored list itself, which may be null, so adding to or removing from the result
     * changes this object's tags.
     */
    public List<String> getPartJobTags() {
        return partJobTags;
    }

    public void setPartJobTags(List<String> partJobTags) {
        this.partJobTags = partJobTags;
    }

    public KVBean getJobPattern() {
        return jobPattern;
    }

    public void setJobPattern(KVBean jobPattern) {
        this.jobPattern = jobPattern;
    }

    /**
     * Returns false when companyType is null. Because the literal comes first, a null key also
     * gives false instead of throwing, and the match is case-sensitive, so a key of personal in
     * lower case gives false.
     */
    public boolean isPersonal() {
        return this.companyType != null && "PERSONAL".equals(this.companyType.getKey());
    }

    /**
     * Returns the same fixed message on every call, whatever bondMoney holds, including 0.
     */
    public String getBondMoney() {
        return "该兼职已交保证金";
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public JumpEntity getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(JumpEntity resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    /**
     * Serializable so that a WorkEntity holding these in jobTagFormList can be serialized.
     * colourType is a boxed Integer and may be null, so unboxing it to an int without a check
     * throws NullPointerException.
     */
    public static class JobTagFormVO implements Serializable {

        public String value;
        public Integer colourType;

    }
}
