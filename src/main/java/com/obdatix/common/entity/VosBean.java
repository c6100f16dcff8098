/*
 * Holds one sign-in day entry; every field is public and also reachable through getters and
 * setters that do no conversion.
 */
package com.obdatix.common.entity;

public class VosBean {
    public int status;//状态
    /**
     * An int flag returned unchanged by getFirstSign; the amount in its note is not a value held
     * here.
     */
    public int firstSign;//第一次签到多领取500金币 （引导用户）
    /**
     * day and coin are text, so numeric use needs parsing by the caller.
     */
    public String day;//签到第几天
    public boolean signDay;//false 补签
    public String coin;//签到获得的金币
    public String bubbleCoin;//气泡显示文案
    /**
     * An int, not a boolean, so a caller tests it against 1; getIsBubble returns it unchanged.
     */
    public int isBubble;//显示气泡 1显示

    public String getBubbleCoin() {
        return bubbleCoin;
    }

    public void setBubbleCoin(String bubbleCoin) {
        this.bubbleCoin = bubbleCoin;
    }

    public int getIsBubble() {
        return isBubble;
    }

    public void setIsBubble(int isBubble) {
        this.isBubble = isBubble;
    }

    public int getFirstSign() {
        return firstSign;
    }

    public void setFirstSign(int firstSign) {
        this.firstSign = firstSign;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSignDay() {
        return signDay;
    }

    public void setSignDay(boolean signDay) {
        this.signDay = signDay;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
