/*
 * Holds the full detail of one job posting as a serializable bean: posting text, place, pay,
 * requirements, apply and favorite state, queue counts, share data and a display template. Most
 * members are public fields with a getter and setter that only read or write them, so direct field
 * access and the accessors see the same value. The methods with logic derive answers from stored
 * values: isOnlineJob reads jobLineType, the five template checks read the nested Template's id,
 * and three getters swap null for an empty string or list. The non-static inner classes Template,
 * CustomizeApplyProcess and ImageV0 hold nested parts of the detail.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.LabelRecommend;
import com.obdatix.common.entity.LabelStyle;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.entity.TownVO;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.customer.jobs.velreno.entity.CompanyBrandEntity;
import com.obdatix.customer.jobs.velreno.entity.CompanyEvaluationEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作详情
 */
@Keep
public class WorkDetailEntity implements Serializable {
    public String title;//职位名称
    public TownVO publishTown;//发布城镇
    public String addressDetail;//详细地址
    public String bonus;// 奖励及佣金
    public KVBean clearingForm;//结算方式
    public CompanyEntity company;//团队及企业
    public String contentPrompt;//内容提示
    public KVBean cycleType;//发布周期
    public int entryCount;//报名人数
    public boolean hasApply;//是否已报名
    public boolean hasFavorite;//是否已收藏

    /**
     * An int, while the other ids here (partJobId, partJobApplyId, activityId) are longs; it is 0
     * when never set.
     */
    public int partJobFavoriteId;//收藏标识

    public String heightRequire;//身高要求
    public String interviewAddress;//面试地点
    public KVBean sexRequire;//性别要求
    public int jobCount;//职位数量
    public String jobTime;//上班时间
    public String jobDate;//上班日期
    public String jobDateDesc;// 上班周期描述
    public String jobDesc;//职位描述
    public String jobSegmentDesc;//时间段描述
    /**
     * Like labelRecommend and labels, this field has no getter or setter, so code reads and writes
     * it directly.
     */
    public DetailFeeEntity jobFeeVO;//职位费用
    /**
     * Stored as given; no method here computes it from jobCount, entryCount or the apply counts,
     * so each count must be set on its own.
     */
    public int applyBalance;//剩余名额
    public List<CompanyImage> jobPhotos;//职位配图
    /**
     * Starts at 0.0, the same as Java's default for a double, so getLongitude and getLatitude
     * report 0.0 when no coordinates were set.
     */
    public double longitude = 0;//经度
    public double latitude = 0;//纬度
    public boolean needHeight;//是否需要身高
    public boolean needHealth;//是否需要健康证
    public String qualityBackground;//资质背景
    public String qualityUrl;//资质链接
    public String salary;// 工资福利
    public ShareContentClassifys shareContentClassifys;//分享的内容
    /**
     * sharePicture, shareUrl, shareImgAfter and miniAppShare are separate strings with plain
     * accessors; nothing in this class joins or derives one from another.
     */
    public String sharePicture;//工作分享图片
    public String shareUrl;//分享的url
    public String status;// 状态
    /**
     * getUsers returns the stored list as is, null included, unlike getWelfareList, which never
     * returns null.
     */
    public List<SignUserEntity> users;//报名用户列表
    public String welfare;//福利待遇
    public List<ImageV0> welfareList;//福利待遇图片
    public String shareImgAfter;//分享图片后缀
    public WorkSecondClassEntity classification;//工作分类
    public String secureTipsImage;//保障卡片图片

    public String logo;//职位logo
    /**
     * Starts as an empty string rather than null, so getAddressBuilding returns "" until a value
     * is assigned; setAddressBuilding(null) still stores null.
     */
    public String addressBuilding = "";//工作详细地址
    public WorkDistanceEntity distance;//工作距离
    public int jobType;//工作类型
    /**
     * The explicit 0 matches the int default, so getDiploma returns 0 when nothing was set.
     */
    public int diploma =0;//学历要求
    public String healthRequire;//健康证要求
    /**
     * Kept as a String, so no date parsing happens here; the getter returns the text unchanged.
     */
    public String createTime;//发布时间

    public String positionTags;//职位标识
    public int memberType;//成员类型
    public String miniAppShare;//小程序分享图片
    public String targetUrl;//客户端跳转

    /**
     * minAge and maxAge both stay 0 when unset; their setters store each value as given without
     * comparing the pair.
     */
    public int minAge;//年龄下限
    public int maxAge;//年龄上限

    /**
     * A double that is 0.0 when unset; the accessors store and return it without rounding.
     */
    public double bondMoney;//需要押金的金额

    public List<JobPictureEntity> jobPictures;//工作实景图
    /**
     * A list of boxed Integers, so it may hold null elements; the accessors pass the list through
     * unchanged.
     */
    public List<Integer> floors;//楼层

    public ApplyResponseParam applyResponseParam;
    public String buttonStatus;//按钮状态

    public String contactNo;//面试联系方式
    public int contactWay;//联系方式类型
    public String secureTips;//保障提示
    public List<LabelRecommend> labelRecommend;//推荐标签

    //队列相关
    public int needLiveExper;//是否需要实操经验
    public int queueCount;//当前队列人数
    public ArrayList<LabelStyle> labels;//标签样式
    public int needPicture;//是否需要上传图片
    /**
     * partJobId and partJobApplyId are longs and print early in toString, right after activityId.
     */
    public long partJobId;//职位id
    public long partJobApplyId;//报名id

    public int allApplyCount;//总共报名数量
    public int applySuccessCount;//当前报名数量

    public LabelEntity labelList;//标签

    /**
     * Chooses the display variant; isAppPlay, isRPO, isClassOnline, isAnchor and isEducation all
     * read its templateId and return false while it is null.
     */
    public Template template;

    /**
     * A long that toString prints first; it is 0 when never set.
     */
    public long activityId; //活动id

    public int showAddress;//是否显示职位地址
    public int bonusType;//奖励类型

    public String qingtuanbaoProctionUrl;//保障链接

    public int channelId;//渠道id

    public CompanyBrandEntity companyFamousBrand;//知名品牌企业对象

    public CompanyEvaluationEntity companyEnterprisesEvaluation;//评优入驻企业对象

    public int jobLineType; //职位的线上线下 1：线上 0：线下

    /**
     * Null when absent; the getter returns it unchanged, so callers check for null before reading
     * its texts.
     */
    public CustomizeApplyProcess customizeApplyProcess;//定制化报名流程

    /**
     * True only when jobLineType equals 1; 0, or any other value such as 2, gives false.
     */
    public boolean isOnlineJob(){
        return jobLineType == 1;
    }

    public boolean isHasFavorite() {
        return hasFavorite;
    }

    public KVBean getCycleType() {
        return cycleType;
    }

    public void setCycleType(KVBean cycleType) {
        this.cycleType = cycleType;
    }

    public boolean isHasApply() {

        return hasApply;
    }

    public void setContentPrompt(String contentPrompt) {
        this.contentPrompt = contentPrompt;
    }

    public String getContentPrompt() {
        return contentPrompt;
    }

    public boolean isNeedHealth() {
        return needHealth;
    }

    public void setNeedHealth(boolean needHealth) {
        this.needHealth = needHealth;
    }

    /**
     * Only updates this flag; nothing here changes entryCount, applyBalance or the apply counts
     * along with it.
     */
    public void setHasApply(boolean hasApply) {
        this.hasApply = hasApply;
    }

    /**
     * Returns the string as stored, null included; it is set independently of hasApply and queued.
     */
    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public ApplyResponseParam getApplyResponseParam() {
        return applyResponseParam;
    }

    public void setApplyResponseParam(ApplyResponseParam applyResponseParam) {
        this.applyResponseParam = applyResponseParam;
    }

    /**
     * Changes only hasFavorite; partJobFavoriteId is set separately through setPartJobFavoriteId.
     */
    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public int getPartJobFavoriteId() {
        return partJobFavoriteId;
    }

    public void setPartJobFavoriteId(int partJobFavoriteId) {
        this.partJobFavoriteId = partJobFavoriteId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Reads the queued flag, which is declared below this pair of accessors rather than with the
     * other queue fields.
     */
    public boolean isQueued() {
        return queued;
    }

    /**
     * Changes only the flag; queueCount is not adjusted with it.
     */
    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    public boolean queued;//是否已入队

    public String getSecureTips() {
        return secureTips;
    }

    public void setSecureTips(String secureTips) {
        this.secureTips = secureTips;
    }

    /**
     * Returns the held Template itself, so changing its templateId through this reference changes
     * what the five template checks return.
     */
    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    /**
     * Each of these template checks returns false when template is null, so no null check is
     * needed before calling. They compare the one templateId with different constants (6, 12, 13,
     * 9, 11), so at most one of the five can be true for a given detail; templateId 6 makes only
     * this one true.
     */
    public boolean isAppPlay() {//是否为app播放派单视频（6:app播放模板 ）
        return this.template != null && this.template.getTemplateId() == 6;
    }

    public boolean isRPO() {//是否为RPO模板（12:app RPO模板 ）
        return this.template != null && this.template.getTemplateId() == 12;
    }

    /**
     * 是否是在线课程
     */
    public boolean isClassOnline() {
        // With templateId 13 this returns true, while isEducation, which needs 11, returns false.
        return this.template != null && this.template.getTemplateId() == 13;
    }

    /**
     * True only for templateId 9; a null template gives false.
     */
    public boolean isAnchor() {
        return this.template != null && this.template.getTemplateId() == 9;
    }

    /**
     * 是否是教育类模板
     */
    public boolean isEducation() {
        return this.template != null && this.template.getTemplateId() == 11;
    }

    /**
     * A non-static inner class, so each Template keeps a reference to the WorkDetailEntity that
     * created it and is written out together with that outer object when serialized; building one
     * needs an outer instance, as in detail.new Template().
     */
    @Keep
    public class Template implements Serializable {
        /**
         * The single value the outer template checks compare; it is 0 when unset, which matches
         * none of them.
         */
        public int templateId;//模板类型
        /**
         * Separate from the outer secureTips; the outer getSecureTips never reads this field.
         */
        public String secureTips;//保障提示
        public String backgroundUrl;//背景图
        public String subTitle;//副标题

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getSecureTips() {
            return secureTips;
        }

        public void setSecureTips(String secureTips) {
            this.secureTips = secureTips;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }


    public List<JobPictureEntity> getJobPictures() {
        return jobPictures;
    }

    public void setJobPictures(List<JobPictureEntity> jobPictures) {
        this.jobPictures = jobPictures;
    }

    public int getContactWay() {
        return contactWay;
    }

    public void setContactWay(int contactWay) {
        this.contactWay = contactWay;
    }

    /**
     * Swaps a null contactNo for an empty string without storing it, so the field stays null while
     * callers get "" and can use String methods on the result directly.
     */
    public String getContactNo() {
        if (contactNo == null) {
            return "";
        }
        return contactNo;
    }

    /**
     * Stores null as given; only the getter substitutes the empty string.
     */
    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getQualityBackground() {
        return qualityBackground;
    }

    public void setQualityBackground(String qualityBackground) {
        this.qualityBackground = qualityBackground;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublishTown(TownVO townVO) {
        this.publishTown = townVO;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setClearingForm(KVBean clearingForm) {
        this.clearingForm = clearingForm;
    }

    public void setCompany(CompanyEntity company) {
        this.company = company;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public void setHeightRequire(String heightRequire) {
        this.heightRequire = heightRequire;
    }

    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    public void setSexRequire(KVBean sexRequire) {
        this.sexRequire = sexRequire;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public void setApplyBalance(int applyBalance) {
        this.applyBalance = applyBalance;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getJobPhotos.
     */
    public void setJobPhotos(List<CompanyImage> ids) {
        this.jobPhotos = ids;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setNeedHeight(boolean needHeight) {
        this.needHeight = needHeight;
    }

    public void setQualityUrl(String qualityUrl) {
        this.qualityUrl = qualityUrl;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setShareContentClassifys(ShareContentClassifys shareContentClassifys) {
        this.shareContentClassifys = shareContentClassifys;
    }

    public void setSharePicture(String sharePicture) {
        this.sharePicture = sharePicture;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsers(List<SignUserEntity> users) {
        this.users = users;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setWelfareList(List<ImageV0> welfareList) {
        this.welfareList = welfareList;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public TownVO getPublishTown() {
        return publishTown;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getBonus() {
        return bonus;
    }

    public KVBean getClearingForm() {
        return clearingForm;
    }

    public CompanyEntity getCompany() {
        return company;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public boolean isNeedHeight() {
        return needHeight;
    }

    public String getQualityUrl() {
        return qualityUrl;
    }

    public String getSalary() {
        return salary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ShareContentClassifys getShareContentClassifys() {
        return shareContentClassifys;
    }

    public String getSharePicture() {
        return sharePicture;
    }

    public String getStatus() {
        return status;
    }

    public List<SignUserEntity> getUsers() {
        return users;
    }

    public String getWelfare() {
        return welfare;
    }

    /**
     * On null it returns a new empty ArrayList on every call and does not keep it, so items added
     * to that list are lost and the field stays null; use setWelfareList to store a list.
     */
    public List<ImageV0> getWelfareList() {
        if (welfareList == null) {
            return new ArrayList<>();
        }
        return welfareList;
    }

    public String getHeightRequire() {
        return heightRequire;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public KVBean getSexRequire() {
        return sexRequire;
    }

    public int getJobCount() {
        return jobCount;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getJobDate() {
        return jobDate;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public String getJobSegmentDesc() {
        return jobSegmentDesc;
    }

    public void setJobSegmentDesc(String jobSegmentDesc) {
        this.jobSegmentDesc = jobSegmentDesc;
    }

    public int getApplyBalance() {
        return applyBalance;
    }

    public List<CompanyImage> getJobPhotos() {
        return jobPhotos;
    }

    public String getJobDateDesc() {
        return jobDateDesc;
    }

    public void setJobDateDesc(String jobDateDesc) {
        this.jobDateDesc = jobDateDesc;
    }

    public String getShareImgAfter() {
        return shareImgAfter;
    }

    public void setShareImgAfter(String shareImgAfter) {
        this.shareImgAfter = shareImgAfter;
    }

    public WorkSecondClassEntity getClassification() {
        return classification;
    }

    public void setClassification(WorkSecondClassEntity classification) {
        this.classification = classification;
    }

    /**
     * Same rule as getContactNo: a null secureTipsImage comes back as "", while the field keeps
     * null.
     */
    public String getSecureTipsImage() {
        if (secureTipsImage == null) {
            return "";
        }
        return secureTipsImage;
    }

    public void setSecureTipsImage(String secureTipsImage) {
        this.secureTipsImage = secureTipsImage;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    public WorkDistanceEntity getDistance() {
        return distance;
    }

    public void setDistance(WorkDistanceEntity distance) {
        this.distance = distance;
    }

    public String getHealthRequire() {
        return healthRequire;
    }

    public void setHealthRequire(String healthRequire) {
        this.healthRequire = healthRequire;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPositionTags() {
        return positionTags;
    }

    public void setPositionTags(String positionTags) {
        this.positionTags = positionTags;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMiniAppShare() {
        return miniAppShare;
    }

    public void setMiniAppShare(String miniAppShare) {
        this.miniAppShare = miniAppShare;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public double getBondMoney() {
        return bondMoney;
    }

    public void setBondMoney(double bondMoney) {
        this.bondMoney = bondMoney;
    }

    public int getDiploma() {
        return diploma;
    }

    public void setDiploma(int diploma) {
        this.diploma = diploma;
    }

    public int getNeedLiveExper() {
        return needLiveExper;
    }

    public void setNeedLiveExper(int needLiveExper) {
        this.needLiveExper = needLiveExper;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(int queueCount) {
        this.queueCount = queueCount;
    }

    public int getNeedPicture() {
        return needPicture;
    }

    public void setNeedPicture(int needPicture) {
        this.needPicture = needPicture;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public List<Integer> getFloors() {
        return floors;
    }

    public void setFloors(List<Integer> floors) {
        this.floors = floors;
    }

    public int getAllApplyCount() {
        return allApplyCount;
    }

    public void setAllApplyCount(int allApplyCount) {
        this.allApplyCount = allApplyCount;
    }

    public int getApplySuccessCount() {
        return applySuccessCount;
    }

    public void setApplySuccessCount(int applySuccessCount) {
        this.applySuccessCount = applySuccessCount;
    }

    public LabelEntity getLabelList() {
        return labelList;
    }

    public void setLabelList(LabelEntity labelList) {
        this.labelList = labelList;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(int showAddress) {
        this.showAddress = showAddress;
    }

    public int getBonusType() {
        return bonusType;
    }

    public void setBonusType(int bonusType) {
        this.bonusType = bonusType;
    }

    public String getQingtuanbaoProctionUrl() {
        return qingtuanbaoProctionUrl;
    }

    public void setQingtuanbaoProctionUrl(String qingtuanbaoProctionUrl) {
        this.qingtuanbaoProctionUrl = qingtuanbaoProctionUrl;
    }

    public CompanyBrandEntity getCompanyFamousBrand() {
        return companyFamousBrand;
    }

    public void setCompanyFamousBrand(CompanyBrandEntity companyFamousBrand) {
        this.companyFamousBrand = companyFamousBrand;
    }

    public CompanyEvaluationEntity getCompanyEnterprisesEvaluation() {
        return companyEnterprisesEvaluation;
    }

    public void setCompanyEnterprisesEvaluation(CompanyEvaluationEntity companyEnterprisesEvaluation) {
        this.companyEnterprisesEvaluation = companyEnterprisesEvaluation;
    }

    public int getJobLineType() {
        return jobLineType;
    }

    public void setJobLineType(int jobLineType) {
        this.jobLineType = jobLineType;
    }

    public CustomizeApplyProcess getCustomizeApplyProcess() {
        return customizeApplyProcess;
    }

    public void setCustomizeApplyProcess(CustomizeApplyProcess customizeApplyProcess) {
        this.customizeApplyProcess = customizeApplyProcess;
    }




    /**
     * Holds the texts of a customized apply flow as four public fields with no accessors. Like
     * Template it is a non-static inner class, so each instance keeps a reference to its enclosing
     * detail and needs one to be created.
     */
    public class CustomizeApplyProcess implements Serializable{
        public String applyDesc;
        public String title;
        public String applyButtonText;
        public String confirmButtonText;

    }

    /**
     * One entry of welfareList, with three string values and a non-static reference to its
     * enclosing detail. Each getter turns null into an empty string, so the getters never return
     * null, although the public fields can still hold it.
     */
    public class ImageV0 implements Serializable {
        public String imageMax; //  图片max
        public String imageMin; //  图片min
        public String imageName; //  图片name

        public String getImageMax() {
            if (imageMax == null) {
                return "";
            }
            return imageMax;
        }

        /**
         * Stores null as given; only the getter replaces it with "".
         */
        public void setImageMax(String imageMax) {
            this.imageMax = imageMax;
        }

        public String getImageMin() {
            if (imageMin == null) {
                return "";
            }
            return imageMin;
        }

        public void setImageMin(String imageMin) {
            this.imageMin = imageMin;
        }

        public String getImageName() {
            if (imageName == null) {
                return "";
            }
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

    }


    /**
     * Builds a one-line dump of part of the fields, in the order listed; minAge, maxAge,
     * queueCount, labels, floors, jobPictures, contactNo and others are left out, so a new field
     * appears here only if added by hand. Nested objects print through their own toString and null
     * values print as null. The logo field is printed under the label partJobLogo, distance is
     * wrapped in single quotes like a string, and template prints as a class name and hash because
     * Template does not override toString.
     */
    @Override
    public String toString() {
        return "WorkDetailEntity{" +
                "activityId=" + activityId +
                ", partJobId=" + partJobId +
                ", partJobApplyId=" + partJobApplyId +
                ", title='" + title + '\'' +
                ", publishTown=" + publishTown +
                ", addressDetail='" + addressDetail + '\'' +
                ", bonus='" + bonus + '\'' +
                ", clearingForm=" + clearingForm +
                ", company=" + company +
                ", contentPrompt='" + contentPrompt + '\'' +
                ", cycleType=" + cycleType +
                ", entryCount=" + entryCount +
                ", hasApply=" + hasApply +
                ", hasFavorite=" + hasFavorite +
                ", partJobFavoriteId=" + partJobFavoriteId +
                ", heightRequire='" + heightRequire + '\'' +
                ", interviewAddress='" + interviewAddress + '\'' +
                ", sexRequire=" + sexRequire +
                ", jobCount=" + jobCount +
                ", jobTime='" + jobTime + '\'' +
                ", jobDate='" + jobDate + '\'' +
                ", jobDateDesc='" + jobDateDesc + '\'' +
                ", jobDesc='" + jobDesc + '\'' +
                ", applyBalance=" + applyBalance +
                ", jobPhotos=" + jobPhotos +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", needHeight=" + needHeight +
                ", needHealth=" + needHealth +
                ", qualityBackground='" + qualityBackground + '\'' +
                ", qualityUrl='" + qualityUrl + '\'' +
                ", salary='" + salary + '\'' +
                ", shareContentClassifys=" + shareContentClassifys +
                ", sharePicture='" + sharePicture + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", status='" + status + '\'' +
                ", users=" + users +
                ", welfare='" + welfare + '\'' +
                ", welfareList=" + welfareList +
                ", shareImgAfter='" + shareImgAfter + '\'' +
                ", classification=" + classification +
                ", secureTipsImage='" + secureTipsImage + '\'' +
                ", partJobLogo='" + logo + '\'' +
                ", addressBuilding='" + addressBuilding + '\'' +
                ", distance='" + distance + '\'' +
                ", healthRequire='" + healthRequire + '\'' +
                ", createTime='" + createTime + '\'' +
                ", miniAppShare='" + miniAppShare + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", bondMoney=" + bondMoney +
                ", applyResponseParam=" + applyResponseParam +
                ", diploma=" + diploma +
                ", buttonStatus='" + buttonStatus + '\'' +
                ", qingtuanbaoProctionUrl='" + qingtuanbaoProctionUrl + '\'' +
                ", secureTips='" + secureTips + '\'' +
                ", channelId=" + channelId +
                ", jobLineType=" + jobLineType +
                ", template=" + template +
                '}';
    }
}
