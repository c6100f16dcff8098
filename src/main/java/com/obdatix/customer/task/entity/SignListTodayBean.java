/*
 * One of today's sign entries, with bag and sign amounts, a complete sign amount, a status, a
 * title, a type, a full-sign flag and an ad source. The class also has constants for packing state
 * and entry types. getAllAmount gives the rounded sum of bag and sign amounts, which
 * RedBagSignResp.completeNumber then totals.
 */
package com.obdatix.customer.task.entity;

import java.math.BigDecimal;

public class SignListTodayBean {
    public double bagAmount; //红包金额
    public double completeSignAmount;//完满签到金额
    public double signAmount;//签到金额
    public int signStatus; // 0可领取 1已领取 2未到期
    public String title;//签到序号
    public int type;
    public boolean fullSignStatus// false:未完满 true:完满
    ;
    public int adSource;

    public static final int UNPACK = 0;
    public static final int PACKED = 1;

    /**
     * These constants are values for the type field, so an unset type reads as 0, the same as
     * TYPE_TODAY.
     */
    public static final int TYPE_TODAY = 0;
    public static final int TYPE_NEXT = 1;
    public static final int TYPE_NEXT_UN_KNOW = 2;
    public static final int TYPE_NEXT_NEXT = 3;
    public static final int TYPE_UN_KNOW = 4;


    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFullSignStatus() {
        return fullSignStatus;
    }

    public void setFullSignStatus(boolean fullSignStatus) {
        this.fullSignStatus = fullSignStatus;
    }

    public double getSignAmount() {
        return signAmount;
    }

    public double getBagAmount() {
        return bagAmount;
    }

    /**
     * BigDecimal.valueOf goes through the double's string form, so 0.1 stays exactly 0.1 before
     * the sum is rounded half-up to two places. Bag 0.125 plus sign 0.2 gives 0.325, which becomes
     * 0.33.
     */
    public double getAllAmount() {
        BigDecimal bag = BigDecimal.valueOf(getBagAmount());
        BigDecimal sign = BigDecimal.valueOf(getSignAmount());
        return bag.add(sign).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double getCompleteSignAmount() {
        return completeSignAmount;
    }

    public void setCompleteSignAmount(double completeSignAmount) {
        this.completeSignAmount = completeSignAmount;
    }

    public void setBagAmount(double bagAmount) {
        this.bagAmount = bagAmount;
    }

    public void setSignAmount(double signAmount) {
        this.signAmount = signAmount;
    }

    public int getSignStatus() {
        return  signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
