/*
 * Holds the next sign entry's bag amount, sign amount and status, with plain accessors apart from
 * getAllAmount.
 */
package com.obdatix.customer.task.entity;

import java.math.BigDecimal;

public class SignNextBean {
    public double bagAmount;
    public double signAmount;
    public int signStatus;

    /**
     * Adds bag and sign in BigDecimal and rounds half-up to two places, so bag 1.005 plus sign 0
     * gives 1.01.
     */
    public double getAllAmount() {
        BigDecimal bag=BigDecimal.valueOf(getBagAmount());
        BigDecimal sign=BigDecimal.valueOf(getSignAmount());
        return bag.add(sign).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public double getBagAmount() {
        return bagAmount;
    }

    public void setBagAmount(double bagAmount) {
        this.bagAmount = bagAmount;
    }

    public double getSignAmount() {
        return signAmount;
    }

    public void setSignAmount(double signAmount) {
        this.signAmount = signAmount;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
