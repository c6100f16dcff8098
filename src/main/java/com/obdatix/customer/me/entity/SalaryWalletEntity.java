/*
 * Wallet state: a status, the balance as a string, the minimum withdrawal as an int, the wallet id
 * and an auto-withdrawal flag.
 */
package com.obdatix.customer.me.entity;

import java.io.Serializable;

public class SalaryWalletEntity implements Serializable {
    public int status;//钱罐子状态

    public String money;//钱罐子余额

    /**
     * This is an int while money is a String, so comparing the balance with it needs the balance
     * to be parsed first.
     */
    public int minMoney; //最小提现额

    public int walletId;

    public boolean autoWithdrawal;


    public int getMinMoney() {
        return minMoney;
    }

    /**
     * Returns an empty string in place of a null balance, so callers can show it without a null
     * check; the field itself can still hold null.
     */
    public String getMoney() {
        return money == null ? "" : money;
    }

    public int getStatus() {
        return status;
    }

    public int getWalletId() {
        return walletId;
    }

    public boolean isAutoWithdrawal() {
        return autoWithdrawal;
    }

    public void setAutoWithdrawal(boolean autoWithdrawal) {
        this.autoWithdrawal = autoWithdrawal;
    }

    public void setMinMoney(int minMoney) {
        this.minMoney = minMoney;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWalletId(int walletId) {
        this.walletId = walletId;
    }
}
