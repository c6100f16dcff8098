/*
 * Holds one day's entry in RedBagSignResp's signList: the day number, its sign amount and an extra
 * upgrade amount, all as plain fields with getters and setters.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

public class SignListItemEntity {
    /**
     * Stored as a double; no rounding is applied here.
     */
    public double signAmount;
    public int signDay;
    public double extraUpgradeAmount;

    public double getExtraUpgradeAmount() {
        return extraUpgradeAmount;
    }

    public double getSignAmount() {
        return signAmount;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setExtraUpgradeAmount(double extraUpgradeAmount) {
        this.extraUpgradeAmount = extraUpgradeAmount;
    }

    public void setSignAmount(double signAmount) {
        this.signAmount = signAmount;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
}
