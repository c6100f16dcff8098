/*
 * Carries account balance data: coin count, money and cumulative cash as Strings, newcomer cash
 * amount with its guide text, and two status fields. It only gives field access, with no
 * validation.
 */
package com.obdatix.point.entity;

public class AccountAmountResp {

    /**
     * coinAmount : 金币数
     * money : 可用余额
     * totalMoney : 累计现金金额
     * newcomerCashAmount: 新人现金剩余
     * newcomerCashGuideMsg: 提现引导文案
     */

    public int canCash;
    public int coinAmount;
    /**
     * A String here, while ConfigResp and RedBagItemBean hold a field of the same name as an int,
     * so values from these responses cannot be compared directly.
     */
    public String isNewcomer;
    /**
     * money and totalMoney are Strings but newcomerCashAmount is a double, so combining them needs
     * parsing.
     */
    public String money;
    public String totalMoney;
    public double newcomerCashAmount;
    public String newcomerCashGuideMsg;

    public int getCanCash() {
        return canCash;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    /**
     * Returns the raw String, not a boolean, despite the is-style name.
     */
    public String getIsNewcomer() {
        return isNewcomer;
    }

    public String getMoney() {
        return money;
    }

    public double getNewcomerCashAmount() {
        return newcomerCashAmount;
    }

    public String getNewcomerCashGuideMsg() {
        return newcomerCashGuideMsg;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setCanCash(int canCash) {
        this.canCash = canCash;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setIsNewcomer(String isNewcomer) {
        this.isNewcomer = isNewcomer;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNewcomerCashAmount(double newcomerCashAmount) {
        this.newcomerCashAmount = newcomerCashAmount;
    }

    public void setNewcomerCashGuideMsg(String newcomerCashGuideMsg) {
        this.newcomerCashGuideMsg = newcomerCashGuideMsg;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
