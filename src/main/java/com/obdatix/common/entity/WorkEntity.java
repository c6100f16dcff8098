/*
 * Holds one job listing for display: address, company, pay, schedule, tags and pictures. It
 * extends BaseTrace, which supplies partJobId, distance, sourceTag, sourceId, dataSource and
 * classBackground; those fields are used here but not declared. Every field is public, and
 * getter/setter pairs sit beside some of them. The isBusinessType, isSchoolType and isSubwayType
 * checks read only the tag type of the first labelRecommend entry, and jobLineType 1 forces the
 * business and subway checks to false. Small nested value types carry the tag, picture and
 * grouped-label data.
 */
package com.obdatix.common.entity;

import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.route.entity.JumpEntity;

import app.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkEntity extends BaseTrace implements Serializable {
    /**
     * Keep this at 1L. Changing it makes instances serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * String fields with an initialiser start as an empty string on construction, while jobDate,
     * subTitle, classImage, logo and the other uninitialised references start null, so callers
     * must null-check those.
     */
    public String addressDetail = "";        //详细地址

    public String addressBuilding = "";    //大厦

    public KVBean clearingForm;            //清算形式

    public String companyLogo = "";      //公司logo

    public String companyName = "";      //公司名称

    public String title = "";            //标题

    public String jobDate;                    //时间  短期用

    public String salary = "";           //薪资

    public String welfare = "";          //福利

    public String type = "";             //兼职类型

    public String salaryTicketType = "";             //打款时间

    /**
     * isPersonal compares this pair's key with "PERSONAL".
     */
    public KVBean companyType;             //公司类型

    public KVBean jobPattern;              //工作时间类型

    public String subTitle;                  //副标题

    public JobFeeBean jobFee;

    public List<JobIntroductionBean> jobIntroduction;

    public List<JobTagFormVO> jobTagFormList;

    /**
     * The boolean accessor shares this name as isNewTag(), and the setter is setNewTag.
     */
    public boolean isNewTag;                //是否是新人标记

    public String classImage;              //分类logo

    public String logo;

    public String recommendReason;              //推荐理由

    /**
     * 品牌名称
     */
    public String brandName = "";

    /**
     * 列表样式
     */
    public int listStyle;

    /**
     * 兼职类型
     */
    public int objectType;

    /**
     * 跳转资源位信息
     */
    public JumpEntity resourceLocation;

    /**
     * 列表页底部提示语
     */
    public String qtsRemark;

    /**
     * 所属线路
     */
    public int jobLineType;

    /**
     * 短期周期类型
     */
    public KVBean cycleType;

    /**
     * 兼职标记
     */
    public List<LabelRecommend> labelRecommend;

    /**
     * 标签
     */
    public ArrayList<LabelStyle> labels;

    /**
     * 课程目录Id
     */
    public int classId;
    /**
     * 课程目录名称
     */
    public String classBackgroundDesc;

    /**
     * Each entry pairs a pictureType code with a picture string; the list is null until assigned.
     */
    public List<ImageType> jobPicture;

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

    public KVBean getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(KVBean clearingForm) {
        this.clearingForm = clearingForm;
    }

    /**
     * partJobId is inherited through BaseTrace, as is distance.
     */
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

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSalaryTicketType() {
        return salaryTicketType;
    }

    public void setSalaryTicketType(String salaryTicketType) {
        this.salaryTicketType = salaryTicketType;
    }

    public KVBean getCompanyType() {
        return companyType;
    }

    public void setCompanyType(KVBean companyType) {
        this.companyType = companyType;
    }

    public KVBean getJobPattern() {
        return jobPattern;
    }

    public void setJobPattern(KVBean jobPattern) {
        this.jobPattern = jobPattern;
    }

    /**
     * 是不是个人
     */
    public boolean isPersonal() {
        // A null companyType gives false, and putting the literal first means a null key also
        // gives false instead of throwing.
        return companyType != null && "PERSONAL".equals(companyType.getKey());
    }

    public boolean isNewTag() {
        return isNewTag;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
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

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public int getObjectType() {
        return objectType;
    }

    public JumpEntity getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(JumpEntity resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * Static accessor for the serialization constant; it reads the same value on every instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Only labelRecommend.get(0) decides the result. For jobLineType 0 with labels [business tag,
     * school tag], this returns true and isSchoolType returns false. For jobLineType 1, it returns
     * false whatever the labels are. A null or empty list, or a null first entry, also gives
     * false.
     */
    public boolean isBusinessType() {

        if (jobLineType == 1) {
            return false;
        }
        if (ListUtils.isNotEmpty(labelRecommend) && labelRecommend.get(0) != null) {
            return labelRecommend.get(0).getTagType() == LabelRecommend.TYPE_BUSINESS;
        }
        return false;
    }

    /**
     * Unlike the business and subway checks, this does not test jobLineType, so a jobLineType 1
     * listing whose first label has the school tag type still returns true.
     */
    public boolean isSchoolType() {
        if (ListUtils.isNotEmpty(labelRecommend) && labelRecommend.get(0) != null) {
            return labelRecommend.get(0).getTagType() == LabelRecommend.TYPE_SCHOOL;
        }
        return false;
    }

    /**
     * Returns false for every instance, whatever its fields hold.
     */
    public boolean isEducationType() {
        return false;
    }

    /**
     * Follows the same rules as isBusinessType, but compares against the subway tag type:
     * jobLineType 1 gives false, and otherwise only the first label counts.
     */
    public boolean isSubwayType() {

        if (jobLineType == 1) {
            return false;
        }
        if (ListUtils.isNotEmpty(labelRecommend) && labelRecommend.get(0) != null) {
            return labelRecommend.get(0).getTagType() == LabelRecommend.TYPE_SUBWAY;
        }
        return false;
    }

    @Override
    public String toString() {
        // Includes the inherited trace fields but leaves out subTitle, jobFee, jobIntroduction,
        // logo, listStyle and labelRecommend. Null references print as "null".
        return "WorkEntity{" +
                "addressDetail='" + addressDetail + '\'' +
                ", addressBuilding='" + addressBuilding + '\'' +
                ", clearingForm=" + clearingForm +
                ", partJobId=" + partJobId +
                ", companyLogo='" + companyLogo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", title='" + title + '\'' +
                ", jobDate='" + jobDate + '\'' +
                ", salary='" + salary + '\'' +
                ", welfare='" + welfare + '\'' +
                ", distance='" + distance + '\'' +
                ", type='" + type + '\'' +
                ", salaryTicketType='" + salaryTicketType + '\'' +
                ", companyType=" + companyType +
                ", jobPattern=" + jobPattern +
                ", jobTagFormList=" + jobTagFormList +
                ", isNewTag=" + isNewTag +
                ", classImage='" + classImage + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", brandName='" + brandName + '\'' +
                ", objectType=" + objectType +
                ", resourceLocation=" + resourceLocation +
                ", qtsRemark='" + qtsRemark + '\'' +
                ", jobLineType=" + jobLineType +
                ", cycleType=" + cycleType +
                ", sourceTag='" + sourceTag + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", dataSource='" + dataSource + '\'' +
                ", labels=" + labels +
                ", classId=" + classId +
                ", classBackground='" + classBackground + '\'' +
                ", classBackgroundDesc='" + classBackgroundDesc + '\'' +
                ", jobPicture=" + jobPicture +
                '}';
    }


    /**
     * colourType is a boxed Integer, so it may be null when the source omits it; unboxing it
     * directly would throw.
     */
    public static class JobTagFormVO implements Serializable {
        public Integer colourType;
        public String value;
    }

    public static class ImageType implements Serializable{
        public Integer pictureType;
        public String picture;
    }

    /**
     * Groups four separate label lists of the same LabelStyle type, each null until assigned.
     */
    public static class MuliteLabel implements Serializable {
        public ArrayList<LabelStyle> descLabels;
        public ArrayList<LabelStyle> rpoLabels;
        public ArrayList<LabelStyle> serviceLabels;
        public ArrayList<LabelStyle> commentLabels;
    }
}
