/*
 * Collects the first-screen state of the exchange page: login and sign-in flags, a long nowTime,
 * sign-in and score strings, two String lists and a list of ExchangeDailyEntity daily tasks. Every
 * field has a getter and setter that store and return the reference as given. The class is
 * Serializable, and serializing it walks into every daily task in the list, so every element has
 * to be serializable too.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;
import java.util.List;

public class ExchangeFirstScreenEntity implements Serializable {
    public boolean logined;
    /**
     * The only long field, while signInTime, score and signCount stay Strings with no conversion
     * between them.
     */
    public long nowTime;
    public String signInTime;
    public boolean sign;
    public String score;
    public String signTitle;
    public String signCount;
    /**
     * Setters keep the list passed in rather than a copy, so later changes to that list by the
     * caller show up here.
     */
    public List<String> notices;
    public List<String> headImgs;
    /**
     * Each ExchangeDailyEntity is itself Serializable, but its taskResource is serialized along
     * with it and must be serializable or null for the write to succeed.
     */
    public List<ExchangeDailyEntity> everyDayTask;

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public void setNotices(List<String> notices) {
        this.notices = notices;
    }

    public void setHeadImgs(List<String> headImgs) {
        this.headImgs = headImgs;
    }

    public void setEveryDayTask(List<ExchangeDailyEntity> everyDayTask) {
        this.everyDayTask = everyDayTask;
    }

    public boolean isLogined() {
        return logined;
    }

    public long getNowTime() {
        return nowTime;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public boolean isSign() {
        return sign;
    }

    public String getScore() {
        return score;
    }

    public String getSignTitle() {
        return signTitle;
    }

    public String getSignCount() {
        return signCount;
    }

    public List<String> getNotices() {
        return notices;
    }

    public List<String> getHeadImgs() {
        return headImgs;
    }

    public List<ExchangeDailyEntity> getEveryDayTask() {
        return everyDayTask;
    }

    /**
     * Prints notices right after sign, which differs from the declaration order, so output order
     * should not be read as field order.
     */
    @Override
    public String toString() {
        return "ExchangeFirstScreenEntity{" +
                "logined=" + logined +
                ", nowTime=" + nowTime +
                ", signInTime='" + signInTime + '\'' +
                ", sign=" + sign +
                ", notices=" + notices +
                ", score='" + score + '\'' +
                ", signTitle='" + signTitle + '\'' +
                ", signCount='" + signCount + '\'' +
                ", headImgs=" + headImgs +
                ", everyDayTask=" + everyDayTask +
                '}';
    }
}
