/*
 * Carries a task's incentive reward as a Serializable object: beans earned, money amount, task id,
 * incentive kind, optional video and jump details, and two status flags. Every field is public and
 * also has a plain getter and setter, so reads and writes through either path act on the same
 * value. The nested JumpBean and VideoBean are Serializable, so the whole object graph can be
 * written. @Keep keeps these class and member names from being removed or renamed during code
 * shrinking.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Serializing this object also serializes video and jump. A non-null value in either field must be
 * Serializable, or writing throws NotSerializableException.
 */
@Keep
public class TaskIncentiveResp implements Serializable {
    /**
     * 0-正常激励，1-互动激励，2-激励视频
     */
    public static final int TYPE_INTERACTIVE = 1;
    /**
     * Type 0, normal incentive, has no named constant here. It is also the default value of type
     * when the field is never set.
     */
    public static final int TYPE_VIDEO = 2;

    /**
     * 分得青豆
     */
    public int bean;
    /**
     * 金额
     */
    public double money;
    /**
     * 任务ID
     */
    public int businessId;
    /**
     * 0-正常激励，1-互动激励
     */
    public int type;
    /**
     * 激励视频
     */
    public VideoBean video;

    /**
     * 关联跳转
     */
    public JumpBean jump;
    /**
     * 激励视频是否完成
     */
    public boolean incentive;
    /**
     * 是否还有视频可以看
     */
    public boolean hasIncentive;
    /**
     * 激励方式(是否是互动和视频相关字段):0 青豆 1 转盘+视频
     */
    public int rewardType;

    /**
     * Getters return the raw field, so they also reflect any direct write to the public field.
     */
    public int getBean() {
        return bean;
    }

    public int getBusinessId() {
        return businessId;
    }

    public JumpBean getJump() {
        return jump;
    }

    public double getMoney() {
        return money;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getType() {
        return type;
    }

    public VideoBean getVideo() {
        return video;
    }

    public boolean isHasIncentive() {
        return hasIncentive;
    }

    public boolean isIncentive() {
        return incentive;
    }

    /**
     * Setters do no validation, so any int is accepted, including type or rewardType values with
     * no named constant.
     */
    public void setBean(int bean) {
        this.bean = bean;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setHasIncentive(boolean hasIncentive) {
        this.hasIncentive = hasIncentive;
    }

    public void setIncentive(boolean incentive) {
        this.incentive = incentive;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    /**
     * Money is held as a double, so decimal amounts such as 0.1 are stored as binary
     * approximations.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Holds only a URL string, which may be null when never set.
     */
    @Keep
    public static class JumpBean implements Serializable {
        public String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Until set, uid is 0 and transId and mediaExtra are null.
     */
    @Keep
    public static class VideoBean implements Serializable {
        public int uid;
        public String transId;
        public String mediaExtra;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public String getMediaExtra() {
            return mediaExtra;
        }

        public void setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
        }
    }
}
