/*
 * Serializable holder for one clock-in result with two ints, a reward flag, two description
 * strings and a success picture URL, each reachable as a public field or through plain getters and
 * setters. No serialVersionUID is declared, so changing members breaks reading older serialized
 * copies.
 */
package com.obdatix.customer.clockIn.entity;

import java.io.Serializable;

/**
 * 打卡实体类
 */

public class ClockInEntity implements Serializable {

    public int no;
    /**
     * An int, matching ClockInCardsEntity.keep but not the String keep in CardPunchBean.
     */
    public int keep;
    public boolean reward;
    public String awardDesc;
    public String desc;
    public String successPicUrl;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getKeep() {
        return keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSuccessPicUrl() {
        return successPicUrl;
    }

    public void setSuccessPicUrl(String successPicUrl) {
        this.successPicUrl = successPicUrl;
    }
}
