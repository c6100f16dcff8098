/*
 * Serializable entry for one sign day with its base sign amount and extra upgrade amount. The
 * accessors are plain and never add the two amounts together.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class SignListItemEntity implements Serializable   {

    //签到日
    public int signDay;

    //签到金额
    public double signAmount;

    //额外获取金额
    public double extraUpgradeAmount;

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public double getSignAmount() {
        return signAmount;
    }

    public void setSignAmount(double signAmount) {
        this.signAmount = signAmount;
    }
    public double getExtraUpgradeAmount() {
        return extraUpgradeAmount;
    }

    public void setExtraUpgradeAmount(double extraUpgradeAmount) {
        this.extraUpgradeAmount = extraUpgradeAmount;
    }
}
