/*
 * Holds a coin task result as two ints, an apply id and a coin amount, each with a plain getter
 * and setter.
 */
package com.obdatix.point.entity;

public class GoldTaskResultResp {

    public int applyId;
    public int coinAmount;

    public int getApplyId() {
        return applyId;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }
}
