/*
 * Holds one detail record for a timed activity: the goods shown (BetGoodsBean), bill entries
 * (BillsBean), participating users (EnjoyUsersBean), counters, status codes, countdown values, win
 * details and share data. Every accessor passes its value through with no checks or defaults. The
 * fields are also public, so reads and writes by either path reach the same state. Unset fields
 * keep Java defaults: null for lists, strings and goods, 0 for numbers and false for flags. @Keep
 * stops code shrinking from removing or renaming the class, so lookups by its names still work.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BetDetailResp {
    /**
     * Can be null as well as empty, because nothing here replaces a missing list; the lottery
     * entities, by contrast, return an empty list in that case.
     */
    public List<BillsBean> bills;
    public BetGoodsBean goods;
    /**
     * 	抢购活动id
     */
    public int robActivityId;
    /**
     * 	已报名次数
     */
    public int applyCount;
    /**
     * Stored separately from applyCount and remainCount. The class computes none of these from the
     * others, so whoever fills them must keep them consistent.
     */
    public int limitCount;
    /**
     * 	抢购状态
     */
    public int robStatus;
    /**
     * 用户状态
     */
    public int userStatus;
    public List<EnjoyUsersBean> users;
    /**
     * scene and miniPage are free-form strings passed through untouched, and they are null when
     * absent.
     */
    public String scene;

    public String miniPage;

    public boolean hasFree;

    /**
     * This value and remainPaidTime are longs whose unit this class does not fix. Nothing here
     * decrements them, so a live countdown must be computed by the caller from the value received.
     */
    public long remainTime;
    /**
     * 剩余可报名次数
     */
    public int remainCount;
    /**
     * 是否是中奖拦截
     */
    public boolean winLimit;
    /**
     * 中奖拦截成功用户昵称
     */
    public String winUserName;
    /**
     * 中奖成功时间描述
     */
    public String winTimeDesc;
    /**
     * 中奖码
     */
    public String winCode;
    public long remainPaidTime;
    /**
     * 用户当前积分
     */
    public int score;

    /**
     * 是否可以分享
     */
    public boolean canShare;
    /**
     * 分享链接
     */
    public String shareUrl;

    public int getApplyCount() {
        return applyCount;
    }

    /**
     * Returns the stored reference, not a copy, so edits to the returned list change this object.
     */
    public List<BillsBean> getBills() {
        return bills;
    }

    public BetGoodsBean getGoods() {
        return goods;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getMiniPage() {
        return miniPage;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public long getRemainPaidTime() {
        return remainPaidTime;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public int getRobActivityId() {
        return robActivityId;
    }

    public int getRobStatus() {
        return robStatus;
    }

    public String getScene() {
        return scene;
    }

    public int getScore() {
        return score;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public List<EnjoyUsersBean> getUsers() {
        return users;
    }

    public String getWinCode() {
        return winCode;
    }

    public String getWinTimeDesc() {
        return winTimeDesc;
    }

    public String getWinUserName() {
        return winUserName;
    }

    public boolean isCanShare() {
        return canShare;
    }

    /**
     * Uses the JavaBeans is-prefix, so an introspector reports the property as hasFree, which
     * matches the field name.
     */
    public boolean isHasFree() {
        return hasFree;
    }

    public boolean isWinLimit() {
        return winLimit;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setBills(List<BillsBean> bills) {
        this.bills = bills;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public void setGoods(BetGoodsBean goods) {
        this.goods = goods;
    }

    public void setHasFree(boolean hasFree) {
        this.hasFree = hasFree;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setMiniPage(String miniPage) {
        this.miniPage = miniPage;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setRemainPaidTime(long remainPaidTime) {
        this.remainPaidTime = remainPaidTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setRobActivityId(int robActivityId) {
        this.robActivityId = robActivityId;
    }

    public void setRobStatus(int robStatus) {
        this.robStatus = robStatus;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setUsers(List<EnjoyUsersBean> users) {
        this.users = users;
    }

    public void setWinCode(String winCode) {
        this.winCode = winCode;
    }

    public void setWinLimit(boolean winLimit) {
        this.winLimit = winLimit;
    }

    public void setWinTimeDesc(String winTimeDesc) {
        this.winTimeDesc = winTimeDesc;
    }

    public void setWinUserName(String winUserName) {
        this.winUserName = winUserName;
    }
}
