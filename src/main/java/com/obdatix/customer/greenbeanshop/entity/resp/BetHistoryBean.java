/*
 * Holds one history entry of an activity: two status codes, a daily participation flag, a count, a
 * win-time text, the goods (GoodsItemBean), a remark and the activity id. Getters and setters pass
 * values through unchanged. Unset fields keep Java defaults, so the goods and text fields can be
 * null.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

@Keep
public class BetHistoryBean {

    /**
     * 	抢购任务状态
     */
    public int status;
    /**
     * 	抢购任务每日活动是否参与
     */
    public boolean todayJoin;
    /**
     * 	报名次数
     */
    public int applyCount;
    /**
     * 	中奖时间描述
     */
    public String winTime;
    /**
     * 	抢购结果
     */
    public int robsStatus;
    /**
     * 	商品信息
     */
    public GoodsItemBean goods;
    /**
     * 	备注信息
     */
    public String remark;
    /**
     * 	任务id
     */
    public int robActivityId;

    public int getApplyCount() {
        return applyCount;
    }

    public GoodsItemBean getGoods() {
        return goods;
    }

    public String getRemark() {
        return remark;
    }

    public int getRobActivityId() {
        return robActivityId;
    }

    /**
     * Kept apart from getStatus; the two int codes sit side by side, and neither is derived from
     * the other.
     */
    public int getRobsStatus() {
        return robsStatus;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A preformatted text, not a timestamp, so it cannot be compared or sorted numerically.
     */
    public String getWinTime() {
        return winTime;
    }

    public boolean isTodayJoin() {
        return todayJoin;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setGoods(GoodsItemBean goods) {
        this.goods = goods;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRobActivityId(int robActivityId) {
        this.robActivityId = robActivityId;
    }

    public void setRobsStatus(int robsStatus) {
        this.robsStatus = robsStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTodayJoin(boolean todayJoin) {
        this.todayJoin = todayJoin;
    }

    public void setWinTime(String winTime) {
        this.winTime = winTime;
    }
}
