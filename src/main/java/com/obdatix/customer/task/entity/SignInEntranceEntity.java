/*
 * Serializable entrance summary: today's sign amount, whether it has been rewarded, and tomorrow's
 * amount. It has the same three fields as the top of BagRewardEntity, without the next bag or
 * reward description. All fields are primitives, so there is no null substitution.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class SignInEntranceEntity implements Serializable {
    public boolean todaySignAmountRewarded;
    public double todaySignAmount;
    public double tomorrowSignAmount;
    public boolean isTodaySignAmountRewarded() {
        return todaySignAmountRewarded;
    }
    public void setTodaySignAmountRewarded(boolean todaySignAmountRewarded) {
        this.todaySignAmountRewarded = todaySignAmountRewarded;
    }
    public double getTodaySignAmount() {
        return todaySignAmount;
    }
    public void setTodaySignAmount(double todaySignAmount) {
        this.todaySignAmount = todaySignAmount;
    }
    public double getTomorrowSignAmount() {
        return tomorrowSignAmount;
    }
    public void setTomorrowSignAmount(double tomorrowSignAmount) {
        this.tomorrowSignAmount = tomorrowSignAmount;
    }
}
