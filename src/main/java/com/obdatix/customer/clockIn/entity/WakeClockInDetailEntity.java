/*
 * Holds one clock-in detail as public fields: amounts and counts as int, times as String, a nested
 * begin and end time, and two rank lists. @Keep keeps shrinking from removing or renaming the
 * class and its fields.
 */
package com.obdatix.customer.clockIn.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WakeClockInDetailEntity implements Serializable {
    public int rewardPoolAmount;
    public int paidCount;
    public int payAmount;
    public int userCoinAmount;
    public int status;
    public int isNewcomerPunch;
    public String punchBeginTime;
    public String punchEndTime;
    public String rewardTime;
    public int rewardAmountGrand;
    public int todayRewardAmount;
    public int todayRewardAmountGrand;
    public BeanPunchDetail beanPunchDetail;
    public PunchRank.RankVOList rewardGrandRank;
    public PunchRank.RankVOList firstPunchRank;

    @Keep
    public static class BeanPunchDetail implements Serializable {
        public String punchBeginTime;
        public String punchEndTime;
    }
}
