/*
 * Describes one hot part-time job entry: its images, start time and countdown, sign-up heat, ids,
 * status and share images, plus the two flags isPreviousItem and clickable. HotWorkListEntity and
 * HotWorkReviewListEntity carry lists of it. Each field is public with a plain getter and setter.
 * Serializable lets the whole item, flags included, be passed as one object, provided the
 * PhotoBean fields can be serialized too.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.PhotoBean;

import java.io.Serializable;

@Keep
public class HotWorkEntity implements Serializable {
    public PhotoBean backgroundImg; // 背景大图
    public String beginTime; // 开始倒计时时间
    /**
     * A long count of minutes. beginTime and beginTimeStandard are separate strings, and nothing
     * here keeps them in step with this value.
     */
    public long beginCountDown; // 距开始分钟
    public long entryDeadline;
    public int focusCount; // 报名热度
    public PhotoBean informationImg; // 封面图
    public long jobFlashId;
    public long partJobId;
    /**
     * An int code passed through as received; this class interprets none of its values.
     */
    public int partJobStatus;
    public PhotoBean shareImgAfter;
    public PhotoBean shareImgBefore;
    /**
     * A second start-time string kept next to beginTime; both are stored unparsed.
     */
    public String beginTimeStandard;
    public String partJobTitle;
    //以下是业务字段
    public boolean isPreviousItem;//标记是否是上一次获取的数据
    /**
     * Starts true on every constructed instance, unlike isPreviousItem, which starts false. An
     * item therefore stays clickable until setClickable(false) is called.
     */
    public boolean clickable = true;//标记是否可点击

    public PhotoBean getBackgroundImg() {
        return backgroundImg;
    }

    public long getBeginCountDown() {
        return beginCountDown;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getBeginTimeStandard() {
        return beginTimeStandard;
    }

    public long getEntryDeadline() {
        return entryDeadline;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public PhotoBean getInformationImg() {
        return informationImg;
    }

    public long getJobFlashId() {
        return jobFlashId;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public int getPartJobStatus() {
        return partJobStatus;
    }

    public PhotoBean getShareImgAfter() {
        return shareImgAfter;
    }

    public PhotoBean getShareImgBefore() {
        return shareImgBefore;
    }

    public void setBackgroundImg(PhotoBean backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setBeginCountDown(long beginCountDown) {
        this.beginCountDown = beginCountDown;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBeginTimeStandard(String beginTimeStandard) {
        this.beginTimeStandard = beginTimeStandard;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public void setEntryDeadline(long entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public void setInformationImg(PhotoBean informationImg) {
        this.informationImg = informationImg;
    }

    public void setJobFlashId(long jobFlashId) {
        this.jobFlashId = jobFlashId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setPartJobStatus(int partJobStatus) {
        this.partJobStatus = partJobStatus;
    }

    public void setShareImgAfter(PhotoBean shareImgAfter) {
        this.shareImgAfter = shareImgAfter;
    }

    public void setShareImgBefore(PhotoBean shareImgBefore) {
        this.shareImgBefore = shareImgBefore;
    }

    /**
     * The accessors use the property name previousItem, so bean-style tools and
     * setPreviousItem(true) both map to the isPreviousItem field.
     */
    public boolean isPreviousItem() {
        return isPreviousItem;
    }

    public void setPreviousItem(boolean previousItem) {
        isPreviousItem = previousItem;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and other fields are printed raw, so a
        // missing title shows as partJobTitle='null'. PhotoBean fields print through their own
        // toString, and both flags are included.
        return "HotWorkBean{" +
                "backgroundImg=" + backgroundImg +
                ", beginTime='" + beginTime + '\'' +
                ", beginCountDown=" + beginCountDown +
                ", entryDeadline=" + entryDeadline +
                ", focusCount=" + focusCount +
                ", informationImg=" + informationImg +
                ", jobFlashId=" + jobFlashId +
                ", partJobId=" + partJobId +
                ", partJobStatus=" + partJobStatus +
                ", shareImgAfter=" + shareImgAfter +
                ", shareImgBefore=" + shareImgBefore +
                ", beginTimeStandard='" + beginTimeStandard + '\'' +
                ", partJobTitle='" + partJobTitle + '\'' +
                ", isPreviousItem=" + isPreviousItem +
                ", clickable=" + clickable +
                '}';
    }

}
