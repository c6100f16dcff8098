/*
 * Describes one red bag in the sign list: ad counts, amount as a String, a newcomer flag,
 * remaining seconds and a status code. isCurrentBag derives a value from status; everything else
 * is a plain getter or setter.
 */
package com.obdatix.point.entity;

public class RedBagItemBean {

    /**
     * adNum : 广告次数
     * amount : 开启后的金额
     * completeAdNum : 完成广告次数
     * isNewcomer : 是否新手
     * remainingSeconds : 加速剩余时间(秒)
     * status : 开启状态
     */

    public int adNum;
    public String amount;
    /**
     * Read against adNum as progress; nothing here caps it, so a value such as 3 of 2 can be
     * stored.
     */
    public int completeAdNum;
    public int isNewcomer;
    public int remainingSeconds;
    public int status;

    public int getAdNum() {
        return adNum;
    }

    public String getAmount() {
        return amount;
    }

    public int getCompleteAdNum() {
        return completeAdNum;
    }

    public int getIsNewcomer() {
        return isNewcomer;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Status 2 alone marks the current bag: status 2 gives true, while 1 or 3 give false. No other
     * status value is named here.
     */
    public boolean isCurrentBag() {
        return status == 2;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompleteAdNum(int completeAdNum) {
        this.completeAdNum = completeAdNum;
    }

    public void setIsNewcomer(int isNewcomer) {
        this.isNewcomer = isNewcomer;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
