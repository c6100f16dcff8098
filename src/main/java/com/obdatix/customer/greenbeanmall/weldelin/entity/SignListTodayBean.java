package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.math.BigDecimal;

/**
 * Description: 今日列表数据
 */
public class SignListTodayBean {

    public static final int UNPACK = 0;
    public static final int PACKED = 1;
    public boolean fullSignStatus;//全部签到按钮
    public double bagAmount;
    public double completeSignAmount;
    /**
     * bean gold rewards
     */
    public double signAmount;
    //0 未打卡 1: 已打卡
    public int signStatus;

    //0:今天 1:常规（预计金额 未知） 2:查看明日规则 3:明天开始 4:未知
    public int type;
    public String title;

    /**
     * These constants are the 0–4 codes listed in the comment on type above.
     */
    public static final int TYPE_TODAY = 0;
    public static final int TYPE_NEXT = 1;
    public static final int TYPE_NEXT_UN_KNOW = 2;
    public static final int TYPE_NEXT_NEXT = 3;
    public static final int TYPE_UN_KNOW = 4;

    public void setFullSignStatus(boolean fullSignStatus) {
        this.fullSignStatus = fullSignStatus;
    }

    public boolean isFullSignStatus() {
        return fullSignStatus;
    }

    /**
     * BigDecimal.valueOf takes each double's shortest decimal form, and rounding half-up to two
     * places hides float error. For example, 0.1 + 0.2 gives 0.30 here, where plain doubles give
     * 0.30000000000000004, and 1.005 + 0 gives 1.01. completeSignAmount is not part of this total.
     */
    public double getAllAmount() {
        BigDecimal b1 = BigDecimal.valueOf(bagAmount);
        BigDecimal b2 = BigDecimal.valueOf(signAmount);
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setBagAmount(double bagAmount) {
        this.bagAmount = bagAmount;
    }

    public void setCompleteSignAmount(double completeSignAmount) {
        this.completeSignAmount = completeSignAmount;
    }

    public void setSignAmount(double signAmount) {
        this.signAmount = signAmount;
    }

    public double getBagAmount() {
        return bagAmount;
    }

    public double getCompleteSignAmount() {
        return completeSignAmount;
    }

    public double getSignAmount() {
        return signAmount;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSignStatus() {
        return signStatus;
    }


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
