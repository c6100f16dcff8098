/*
 * Serializable sign-in home data: remaining sign count, remaining bag count and amount, lucky bag
 * counts, per-day sign list, extra bag number and amount, clock bag list and today's amount. Every
 * accessor reads or writes the field directly. List getters return the stored reference, which may
 * be null, and callers share it.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;
import java.util.List;

public class SignInResp implements Serializable  {
    public int signCountSurplus;
    public int bagCountSurplus;
    public double bagAmountsSurplus;
    /**
     * The null check doubles as the feature test, and it must come before reading getOpenedBagNum
     * or getTotalBagNum.
     */
    public LuckyBagEntity bag; // 不为null时，说明已经开启幸运红包功能
    /**
     * Each item is a SignListItemEntity holding one day's base sign amount and extra upgrade
     * amount.
     */
    public List<SignListItemEntity> signList;
    public int extraBagNum;
    public double extraBagAmount;
    /**
     * Each item is a ClockBagItemEntity with its own countdown seconds and status.
     */
    public List<ClockBagItemEntity> clockBagList;
    public double todaySignAmount;

    public double getTodaySignAmount() {
        return todaySignAmount;
    }

    public void setTodaySignAmount(double todaySignAmount) {
        this.todaySignAmount = todaySignAmount;
    }

    public int getBagCountSurplus() {
        return bagCountSurplus;
    }
    public void setBagCountSurplus(int bagCountSurplus) {
        this.bagCountSurplus = bagCountSurplus;
    }
    public double getBagAmountsSurplus() {
        return bagAmountsSurplus;
    }
    public void setBagAmountsSurplus(double bagAmountsSurplus) {
        this.bagAmountsSurplus = bagAmountsSurplus;
    }
    public LuckyBagEntity getBag() {
        return bag;
    }
    public void setBag(LuckyBagEntity bag) {
        this.bag = bag;
    }

    public List<SignListItemEntity> getSignList() {
        return signList;
    }
    public void setSignList(List<SignListItemEntity> signList) {
        this.signList = signList;
    }
    public int getSignCountSurplus() {
        return signCountSurplus;
    }
    public void setSignCountSurplus(int signCountSurplus) {
        this.signCountSurplus = signCountSurplus;
    }
    public int getExtraBagNum() {
        return extraBagNum;
    }
    public void setExtraBagNum(int extraBagNum) {
        this.extraBagNum = extraBagNum;
    }
    public double getExtraBagAmount() {
        return extraBagAmount;
    }
    public void setExtraBagAmount(double extraBagAmount) {
        this.extraBagAmount = extraBagAmount;
    }

    public List<ClockBagItemEntity> getClockBagList() {
        return clockBagList;
    }

    public void setClockBagList(List<ClockBagItemEntity> clockBagList) {
        this.clockBagList = clockBagList;
    }
}
