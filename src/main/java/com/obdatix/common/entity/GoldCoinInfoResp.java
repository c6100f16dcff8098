/*
 * Holds a member's coin summary as five ints: current coins, coins gained today, the amount still
 * exchangeable today, total coins gained and the maximum exchange amount. The getters and setters
 * pass values straight through. Every field stays 0 until it is set, so a zero cannot be told
 * apart from a missing value.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class GoldCoinInfoResp implements Serializable {

    public int memberCoin;
    public int todayGetCoin;
    public int todayExchangeCoinSurplus;
    public int totalGetCoin;
    public int maxExchangeAmount;

    public int getMaxExchangeAmount() {
        return maxExchangeAmount;
    }

    public int getMemberCoin() {
        return memberCoin;
    }

    public int getTodayExchangeCoinSurplus() {
        return todayExchangeCoinSurplus;
    }

    public int getTodayGetCoin() {
        return todayGetCoin;
    }

    public int getTotalGetCoin() {
        return totalGetCoin;
    }

    public void setMaxExchangeAmount(int maxExchangeAmount) {
        this.maxExchangeAmount = maxExchangeAmount;
    }

    public void setMemberCoin(int memberCoin) {
        this.memberCoin = memberCoin;
    }

    public void setTodayExchangeCoinSurplus(int todayExchangeCoinSurplus) {
        this.todayExchangeCoinSurplus = todayExchangeCoinSurplus;
    }

    public void setTodayGetCoin(int todayGetCoin) {
        this.todayGetCoin = todayGetCoin;
    }

    public void setTotalGetCoin(int totalGetCoin) {
        this.totalGetCoin = totalGetCoin;
    }
}
