/*
 * One red bag item: a status, a newcomer flag kept as an int, the total and completed ad counts,
 * the remaining seconds and an amount string. Only isCurrentBag derives anything, and it reads
 * only status; every other member just reads or writes one field.
 */
package com.obdatix.customer.me.entity;

public class RedBagItemBean {
    public int status;

    /**
     * Only status 2 counts as current; any other value, including the default 0, returns false.
     */
    public boolean isCurrentBag(){
        return status == 2;
    }

    /**
     * 是不是新人
     */
    public int isNewcomer;

    /**
     * completeAdNum is stored separately, and nothing here keeps it at or below adNum.
     */
    public int adNum;//可开总次数
    public int completeAdNum;

    public int remainingSeconds;

    public String amount;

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
