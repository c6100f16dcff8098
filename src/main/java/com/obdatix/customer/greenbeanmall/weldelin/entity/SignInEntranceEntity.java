/*
 * Serializable holder for today's and tomorrow's sign-in amounts and for whether today's amount
 * was already collected. It has plain getters and setters and no checks on the values.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;

/**
 * Because the class is Serializable, it can go into an Intent or Bundle as a single extra.
 */
public class SignInEntranceEntity implements Serializable {
    /**
     * 今日签到金额
     */
    public double todaySignAmount;
    /**
     * 明日签到金额
     */
    public double tomorrowSignAmount;
    /**
     * 今日领取状态
     */
    public boolean todaySignAmountRewarded;

    public double getTodaySignAmount() {
        return todaySignAmount;
    }

    public double getTomorrowSignAmount() {
        return tomorrowSignAmount;
    }

    /**
     * Stays false until it is set.
     */
    public boolean isTodaySignAmountRewarded() {
        return todaySignAmountRewarded;
    }

    public void setTodaySignAmount(double todaySignAmount) {
        this.todaySignAmount = todaySignAmount;
    }

    public void setTodaySignAmountRewarded(boolean todaySignAmountRewarded) {
        this.todaySignAmountRewarded = todaySignAmountRewarded;
    }

    public void setTomorrowSignAmount(double tomorrowSignAmount) {
        this.tomorrowSignAmount = tomorrowSignAmount;
    }
}
