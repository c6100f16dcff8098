/*
 * Holds one part-time job listing as public fields with getters and setters, annotated @Keep and
 * marked @Deprecated. Most getters return their field unchanged, but three merge two fields,
 * returning a fallback when the primary text is null or empty: partJobLogo falls back to logo,
 * partJobTitle to title, and newJobStandTime to jobDate. getSalaryUnit formats a boxed Double
 * through StringUtil2, getBondMoney returns fixed text, and isPersonal tests companyType. Several
 * fields have no accessors and are reached only directly.
 */
package com.obdatix.common.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.StringUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:兼职实体类（已废弃）
 */
@Keep
@Deprecated
public class WorkBean implements Serializable {

    /**
     * Fixed at 1L so Java serialization still reads stored instances after fields change; a field
     * missing from the stream then reads as null or zero, not as its initializer below, because
     * deserialization does not run this class's field initializers.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Defaults of "" hold only until something assigns the field; setters accept null, and getters
     * other than the fallback ones return whatever is stored.
     */
    public String addressDetail = "";       //详细地址
    public String addressBuilding = "";     //楼盘
    /**
     * areaId and townId start at 0, so a stored 0 cannot be told apart from a value never set.
     */
    public int areaId = 0;             //市
    public String bonus = "";               //海报上面的bonus语句
    public ChineseMode clearingForm;
    public int entryCount = 0;         //报名人数
    public String entryDeadline = "";       //报名截止时间
    public int jobCount = 0;           //招聘人数
    public String jobTime = "";             //上岗时间
    public long partJobId = 0L;            //兼职Id
    public String partJobLogo = "";         //用户LOGO
    public String logo = "";                //商户LOGO
    public String partJobTitle = "";        //用户职位
    public String title = "";               //商户职位
    public String salary = "";              //海报上面的薪资语句
    public String sexRequire = "";          //性别要求
    public int townId = 0;             //区
    public String welfare = "";             //福利
    public String distance = "";            //距离
    public String status = "";              //职位状态
    public String jobTimeStandard = "";     //具体上班时间，yyyymmdd或者yyyymm或者yyyy或者空
    public String jobDate = "";     //曾经的上班时间
    public String type = "";
    public String category = "";
    public String salaryTicketType = "";    //薪资的后缀 元/时 等

    //我的申请列表反显信息
    public ChineseMode salaryTimeUnit;
    /**
     * A boxed Double, so it may be null, unlike bondMoney; getSalaryUnit turns that null into the
     * text "null" before formatting.
     */
    public Double salaryUnit;

    /**
     * getBondMoney does not read this amount; it is visible only through the public field and
     * toString.
     */
    public double bondMoney;  //保证金

    /**
     * latitude and longitude both start at 0.0, so a location at 0,0 reads the same as one never
     * set.
     */
    public double latitude = 0.0;  //纬度
    public double longitude;  //经度
    public String contactMobile;       //手机号
    /**
     * A number kept as text, starting at "0" rather than empty.
     */
    public String hotScore = "0";

    /**
     * isPersonal tests this field for the exact text PERSONAL.
     */
    public String companyType;//职位来源
    public String companyName;//公司名称

    //职位浏览量详情头部信息
    //联系人姓名
    public String contacter;
    //副标题
    public String subhead;


    //用于离开页面之后与列表中的收藏状态同步
    public boolean hasFavorite;

    /**
     * A String, unlike the long partJobId; nothing here keeps it in step with hasFavorite.
     */
    public String partJobFavoriteId;

    //热单推荐 （未改造）
    public String newJobStandTime = "";
    //推荐理由
    public String recommendReason;

    public String brandName = "";

    /**
     * flagCompanyFamous, companyName, jobLineType, labels, jobPattern and jobDirect have no
     * accessors and are left out of toString, so they are reached only through the fields.
     */
    public String flagCompanyFamous;

    public String objectType = "";

    //黑洞新字段
    public BlackHoleBean resourceLocation;

    //个人简历关联--是否给企业展示手机号 1-展示 0-不展示
    public int showMobile;

    //勾选tag（新字段）
    public List<String> partJobTags;

    //人岗直播 --状态
    public int memberType;
    public int jobLineType;

    /**
     * Holds LabelStyle objects, the type TagDataAdapter builds from JSON.
     */
    public ArrayList<LabelStyle> labels;

    public KVBean jobPattern;

    public KVBean jobDirect;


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

    public ChineseMode getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(ChineseMode clearingForm) {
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

    public String getPartJobLogo() {
        // Falls back to logo when partJobLogo is null or empty, e.g. partJobLogo "" and logo
        // "a.png" give "a.png". The setter stores the raw value, so reading and writing back
        // through these accessors copies logo into partJobLogo.
        return TextUtils.isEmpty(partJobLogo) ? logo : partJobLogo;
    }

    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPartJobTitle() {
        // Same fallback as getPartJobLogo, with title standing in for an empty partJobTitle.
        return TextUtils.isEmpty(partJobTitle) ? title : partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSalary() {
        return salary;
    }

    /**
     * Returns the same fixed text whatever bondMoney holds, even 0.
     */
    public String getBondMoney() {
        return "该兼职已交保证金";
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJobTimeStandard() {
        return jobTimeStandard;
    }

    public void setJobTimeStandard(String jobTimeStandard) {
        this.jobTimeStandard = jobTimeStandard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    /**
     * Returns the stored list itself with no copy and no null fallback, so changes made through it
     * alter this object.
     */
    public List<String> getPartJobTags() {
        return partJobTags;
    }

    public void setPartJobTags(List<String> partJobTags) {
        this.partJobTags = partJobTags;
    }

    public String getCategory() {
        return category;
    }

    public String getSalaryTicketType() {
        return salaryTicketType;
    }

    public void setSalaryTicketType(String salaryTicketType) {
        this.salaryTicketType = salaryTicketType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isPersonal() {
        // Exact, case-sensitive match; calling equals on the literal makes a null companyType give
        // false instead of throwing, and "personal" also gives false.
        return "PERSONAL".equals(companyType);
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    /**
     * Takes a double while getBondMoney returns a String, so the two do not form one bean
     * property.
     */
    public void setBondMoney(double bondMoney) {
        this.bondMoney = bondMoney;
    }

    public String getHotScore() {
        return hotScore;
    }

    public void setHotScore(String hotScore) {
        this.hotScore = hotScore;
    }

    public ChineseMode getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(ChineseMode salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    public String getSalaryUnit() {
        // String.valueOf renders the Double, e.g. 15.0 as "15.0", and a null field as "null";
        // StringUtil2.subZeroAndDot then shapes that text, so a null unit yields whatever it
        // returns for "null".
        return StringUtil2.subZeroAndDot(String.valueOf(salaryUnit));
    }

    public void setSalaryUnit(Double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }


    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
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

    public String getNewJobStandTime() {
        // Falls back to jobDate when newJobStandTime is null or empty; jobDate may itself be
        // empty, giving "".
        return TextUtils.isEmpty(newJobStandTime) ? jobDate : newJobStandTime;
    }

    public void setNewJobStandTime(String newJobStandTime) {
        this.newJobStandTime = newJobStandTime;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public BlackHoleBean getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(BlackHoleBean resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public int getShowMobile() {
        return showMobile;
    }

    public void setShowMobile(int showMobile) {
        this.showMobile = showMobile;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /**
     * Static accessor for the serialization ID; it never varies per instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Prints the raw partJobLogo, partJobTitle and newJobStandTime rather than their fallback
        // getters, and omits logo, title, jobDate, companyName, showMobile and memberType along
        // with the fields that lack accessors.
        return "WorkBean{" +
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
                ", partJobLogo='" + partJobLogo + '\'' +
                ", partJobTitle='" + partJobTitle + '\'' +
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
                ", category='" + category + '\'' +
                ", salaryTicketType='" + salaryTicketType + '\'' +
                ", companyType='" + companyType + '\'' +
                ", bondMoney=" + bondMoney +
                ", hotScore='" + hotScore + '\'' +
                ", contacter='" + contacter + '\'' +
                ", subhead='" + subhead + '\'' +
                ", hasFavorite=" + hasFavorite +
                ", partJobFavoriteId='" + partJobFavoriteId + '\'' +
                ", newJobStandTime='" + newJobStandTime + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", brandName='" + brandName + '\'' +
                ", objectType='" + objectType + '\'' +
                ", resourceLocation=" + resourceLocation +
                '}';
    }

}
