package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.math.BigDecimal;

public class SignNextBean {

    public double bagAmount;
    public double signAmount;
    //0 未打卡 1: 已打卡
    public int signStatus;

    /**
     * Uses the same rounding as SignListTodayBean.getAllAmount: the doubles' decimal values are
     * summed, then rounded half-up to two places. For example, 1.5 + 0.25 gives 1.75.
     */
    public double getAllAmount() {
        BigDecimal b1 = BigDecimal.valueOf(bagAmount);
        BigDecimal b2 = BigDecimal.valueOf(signAmount);
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setBagAmount(double bagAmount) {
        this.bagAmount = bagAmount;
    }

    public void setSignAmount(double signAmount) {
        this.signAmount = signAmount;
    }

    public double getBagAmount() {
        return bagAmount;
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

}
