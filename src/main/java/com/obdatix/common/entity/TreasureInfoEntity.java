/*
 * Describes one treasure activity entry with its counts, status codes, goods and win details. The
 * getters for winTime and remark turn null into an empty string; every other getter returns its
 * field unchanged.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TreasureInfoEntity implements Serializable {
    public int robActivityId;//夺宝id
    public int applyCount;  //参与次数
    public int status;      //状态  0未开始 1进行中 2已开奖 3已结束
    /**
     * Its accessors are named getRobsStatus and setRobsStatus, so bean tools that derive names
     * from accessors see robsStatus, not robStatus.
     */
    public int robStatus;  //领取状态  0未领取 1已领取
    public String remark; //夺宝结果描述
    /**
     * No null fallback here, so getGoods can return null.
     */
    public BaseGoodEntity goods;
    public String winTime;
    public boolean todayJoin;//今日是否参与过

    public boolean isTodayJoin() {
        return todayJoin;
    }

    public void setTodayJoin(boolean todayJoin) {
        this.todayJoin = todayJoin;
    }

    /**
     * E.g. an unset winTime gives "" rather than null.
     */
    public String getWinTime() {
        return winTime == null ? "" : winTime;
    }

    public void setWinTime(String winTime) {
        this.winTime = winTime;
    }

    public BaseGoodEntity getGoods() {
        return goods;
    }

    public void setGoods(BaseGoodEntity goods) {
        this.goods = goods;
    }

    public int getRobActivityId() {
        return robActivityId;
    }

    public void setRobActivityId(int robActivityId) {
        this.robActivityId = robActivityId;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRobsStatus() {
        return robStatus;
    }

    public void setRobsStatus(int robStatus) {
        this.robStatus = robStatus;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
