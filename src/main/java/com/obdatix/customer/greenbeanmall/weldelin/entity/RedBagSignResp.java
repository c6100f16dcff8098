/*
 * Groups the data of one red bag sign-in reply: a LuckyBagEntity with opened and total counts, a
 * list of per-day sign entries, a list of clock bag entries, and an extra bag amount and count. It
 * holds no logic. Each list getter returns the stored reference, which stays null until it is set.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.util.List;

public class RedBagSignResp {
    public LuckyBagEntity bag;
    public  int signCountSurplus;
    public List<SignListItemEntity> signList;
    public List<ClockBagItemEntity> clockBagList;
    /**
     * Stored as a plain double. Elsewhere in this package, sums of such amounts are rounded
     * through BigDecimal rather than added as doubles.
     */
    public double extraBagAmount;
    public int extraBagNum;

    public LuckyBagEntity getBag() {
        return bag;
    }

    public int getSignCountSurplus() {
        return signCountSurplus;
    }

    public List<ClockBagItemEntity> getClockBagList() {
        return clockBagList;
    }

    public List<SignListItemEntity> getSignList() {
        return signList;
    }

    public double getExtraBagAmount() {
        return extraBagAmount;
    }

    public int getExtraBagNum() {
        return extraBagNum;
    }

    public void setBag(LuckyBagEntity bag) {
        this.bag = bag;
    }

    public void setClockBagList(List<ClockBagItemEntity> clockBagList) {
        this.clockBagList = clockBagList;
    }

    public void setExtraBagAmount(double extraBagAmount) {
        this.extraBagAmount = extraBagAmount;
    }

    public void setExtraBagNum(int extraBagNum) {
        this.extraBagNum = extraBagNum;
    }

    public void setSignCountSurplus(int signCountSurplus) {
        this.signCountSurplus = signCountSurplus;
    }

    public void setSignList(List<SignListItemEntity> signList) {
        this.signList = signList;
    }
}
