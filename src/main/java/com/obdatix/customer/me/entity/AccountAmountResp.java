/*
 * Holds a balance summary: cash and total money as nullable Double values, a coin amount, a
 * newcomer flag with its guide text, and the sign state with its coin reward. Each value is read
 * and written through its own accessor.
 */
package com.obdatix.customer.me.entity;

/**
 * 余额信息
 *
 */
public class AccountAmountResp {
    public boolean isNewcomer;

    public String guideMsg;//引导文案

    /**
     * Double rather than double, so this may be null; unboxing a null value in arithmetic throws
     * NullPointerException.
     */
    public Double money;

    public int coinAmount;

    public Double totalMoney;

    public boolean sign;

    public int signCoin;

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getGuideMsg() {
        return guideMsg;
    }

    public Double getMoney() {
        return money;
    }

    public int getSignCoin() {
        return signCoin;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public boolean isNewcomer() {
        return isNewcomer;
    }

    public boolean isSign() {
        return sign;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setGuideMsg(String guideMsg) {
        this.guideMsg = guideMsg;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    /**
     * The field is named isNewcomer but this setter is setNewcomer, so accessor-based tools see
     * the property as newcomer.
     */
    public void setNewcomer(boolean newcomer) {
        isNewcomer = newcomer;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setSignCoin(int signCoin) {
        this.signCoin = signCoin;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
