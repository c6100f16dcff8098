/*
 * A flat record whose fields cover several kinds of card: title and image text, jump data,
 * resource placement ids, a read flag, countdown and deadline values, job text, salary and reward
 * text, and a nested list of the same type. Every getter and setter passes its field through
 * unchanged, so absent strings stay null and absent numbers stay 0. The class is deprecated and
 * marked @Keep, so the shrinker keeps it and its member names intact.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 待删除
 */
@Keep
@Deprecated
public class BlackHoleBean implements Serializable {
    /**
     * title and subTitle are free text; title is the first value that toString prints.
     */
    public String title;
    public String subTitle;
    public String targetUrl;
    public String image;
    /**
     * priority is stored as given, and nothing in this class sorts or filters by it.
     */
    public int priority;
    /**
     * jumpType, param and targetUrl sit side by side with no check that they agree; the code that
     * reads them decides how they combine.
     */
    public int jumpType;
    public String param;
    /**
     * The resource ints and status default to 0 when the data leaves them out, so 0 cannot be told
     * apart from missing.
     */
    public int resourceLocation;
    public int resourceId;
    public int resourceType;
    public int status;
    public String shareImage;
    public String content;
    /**
     * createTime is kept as the raw string received, with no parsing or format check; beginTime
     * below is handled the same way.
     */
    public String createTime;
    public String pushMessageId;
    /**
     * The getter for this flag is isReaded, so bean tools see a property named readed.
     */
    public boolean readed;
    public String type;
    //倒计时 小时展示
    public long beginCountDown;

    //兼职开始时间
    public String beginTime;
    //倒计结束时间
    public long entryDeadline;
    //是否买买形式
    public boolean buyingPatterns;
    //兼职任务标题
    public String jobTitle;
    //兼职任务地址
    public String addressDetail;
    /**
     * partJobStatus is a bare int code, and this class defines no constants for its values.
     */
    public int partJobStatus;
    public String subContent;
    public String subLogo;
    public String salaryDesc;//薪资描述
    public String jobTime;//工作时间
    public String applyDesc;//报名人数
    public String rewardDesc;//赏盼提醒
    /**
     * The _2 fields hold a second content line and logo beside subContent and subLogo. Each field
     * is independent and may be null on its own.
     */
    public String subContent_2;
    public String subLogo_2;
    public String tagDesc;
    public String salary;
    public int objectType;

    /**
     * contentId is a long while resourceId is an int, so the two ids have different ranges.
     */
    public long contentId;


    /**
     * Returns the stored list itself, possibly null. Its items are BlackHoleBean objects, so
     * entries can nest further.
     */
    public List<BlackHoleBean> getBlackHoleBeanList() {
        return blackHoleBeanList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through this bean.
     */
    public void setBlackHoleBeanList(List<BlackHoleBean> blackHoleBeanList) {
        this.blackHoleBeanList = blackHoleBeanList;
    }

    //显示列表展示
    public List<BlackHoleBean> blackHoleBeanList;

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getApplyDesc() {
        return applyDesc;
    }

    public long getBeginCountDown() {
        return beginCountDown;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getContent() {
        return content;
    }

    public long getContentId() {
        return contentId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getEntryDeadline() {
        return entryDeadline;
    }

    public String getImage() {
        return image;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getObjectType() {
        return objectType;
    }

    public String getParam() {
        return param;
    }

    public int getPartJobStatus() {
        return partJobStatus;
    }

    public int getPriority() {
        return priority;
    }

    public String getPushMessageId() {
        return pushMessageId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getResourceLocation() {
        return resourceLocation;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalaryDesc() {
        return salaryDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public int getStatus() {
        return status;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubContent_2() {
        return subContent_2;
    }

    public String getSubLogo() {
        return subLogo;
    }

    public String getSubLogo_2() {
        return subLogo_2;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isBuyingPatterns() {
        return buyingPatterns;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public void setBeginCountDown(long beginCountDown) {
        this.beginCountDown = beginCountDown;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBuyingPatterns(boolean buyingPatterns) {
        this.buyingPatterns = buyingPatterns;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEntryDeadline(long entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPartJobStatus(int partJobStatus) {
        this.partJobStatus = partJobStatus;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceLocation(int resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalaryDesc(String salaryDesc) {
        this.salaryDesc = salaryDesc;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setSubContent_2(String subContent_2) {
        this.subContent_2 = subContent_2;
    }

    public void setSubLogo(String subLogo) {
        this.subLogo = subLogo;
    }

    public void setSubLogo_2(String subLogo_2) {
        this.subLogo_2 = subLogo_2;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a one-line dump of most fields and the nested list. The list's own toString calls
     * this method on each entry, so deep nesting gives long output. A null string field prints as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "BlackHoleBean{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", image='" + image + '\'' +
                ", priority=" + priority +
                ", jumpType='" + jumpType + '\'' +
                ", param='" + param + '\'' +
                ", resourceLocation=" + resourceLocation +
                ", resourceId=" + resourceId +
                ", resourceType=" + resourceType +
                ", status=" + status +
                ", shareImage='" + shareImage + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", pushMessageId='" + pushMessageId + '\'' +
                ", readed=" + readed +
                ", type='" + type + '\'' +
                ", beginCountDown=" + beginCountDown +
                ", beginTime='" + beginTime + '\'' +
                ", entryDeadline=" + entryDeadline +
                ", buyingPatterns=" + buyingPatterns +
                ", jobTitle='" + jobTitle + '\'' +
                ", partJobStatus=" + partJobStatus +
                ", blackHoleBeanList=" + blackHoleBeanList +
                '}';
    }
}
