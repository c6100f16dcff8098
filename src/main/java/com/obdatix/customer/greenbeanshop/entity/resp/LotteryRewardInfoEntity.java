/*
 * Holds one lottery reward entry: two long ids and three strings, Serializable so it can be passed
 * as one object.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;

public class LotteryRewardInfoEntity implements Serializable {
    public long rewardId;
    public long experienceId;
    public String mainImg;
    public String name;
    public String receiveDeadline;

    public long getExperienceId() {
        return experienceId;
    }

    public String getMainImg() {
        // Each String getter returns an empty string in place of null, so callers can call length
        // or equals without a null check. The public field itself can still be null when read
        // directly.
        return mainImg == null ? "" : mainImg;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getReceiveDeadline() {
        return receiveDeadline == null ? "" : receiveDeadline;
    }

    /**
     * Returns 0 when never set.
     */
    public long getRewardId() {
        return rewardId;
    }

    public void setExperienceId(long experienceId) {
        this.experienceId = experienceId;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveDeadline(String receiveDeadline) {
        this.receiveDeadline = receiveDeadline;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }
}
