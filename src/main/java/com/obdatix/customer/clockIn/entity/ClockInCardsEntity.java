/*
 * Serializable holder for one user's state on a punch card: punch and reissue status codes and
 * counts, int timestamps, paid totals, reward, notice and reminder flags, and the nested
 * CardPunchBean describing the card itself. Fields are public and each has a plain getter and
 * setter that store values as given. toString lists most fields alphabetically rather than in
 * declaration order. It embeds cardPunchVO through the default Object.toString, because
 * CardPunchBean does not override it.
 */
package com.obdatix.customer.clockIn.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever members are added or
 * removed, and older serialized copies then fail to load.
 */
public class ClockInCardsEntity implements Serializable {

    /**
     * Status code and punchStatusDesc are separate fields; nothing here keeps the text matching
     * the code.
     */
    public int punchStatus;
    public String punchStatusDesc;
    public int reissueStatus;
    public int reissueCount;
    /**
     * Held as an int, unlike the String expiredTime in CardPunchBean, so values above 2147483647
     * cannot be stored.
     */
    public int beginTimeStamp;
    public boolean expired;
    public int allPaidGreenBeansCount;
    public int currentPaidManNum;
    public int punchNum;
    public int punchManNum;
    public int shareUserIdSelf;
    public boolean reward;
    public int unSignStatus;
    public int payScore;
    public boolean firstGetReissue;
    /**
     * CardPunchBean is itself Serializable, so the card is written with this object; it is null
     * until set and then printed as null by toString.
     */
    public CardPunchBean cardPunchVO;
    public int waitingStamp;
    public int myPunchTimes;
    public int personBririVioCount;
    /**
     * An int, while CardPunchBean.keep with the same name is a String.
     */
    public int keep;
    public boolean settingsNotice;
    public boolean remind;
    public boolean twiceTomorrow;
    public int suspendDays;
    public int bestTomorrow;
    public int canUseCount;

    public int getPunchStatus() {
        return punchStatus;
    }

    /**
     * Setters store any value, including negative counts or codes that disagree with
     * punchStatusDesc.
     */
    public void setPunchStatus(int punchStatus) {
        this.punchStatus = punchStatus;
    }

    public String getPunchStatusDesc() {
        return punchStatusDesc;
    }

    public void setPunchStatusDesc(String punchStatusDesc) {
        this.punchStatusDesc = punchStatusDesc;
    }

    public int getReissueStatus() {
        return reissueStatus;
    }

    public void setReissueStatus(int reissueStatus) {
        this.reissueStatus = reissueStatus;
    }

    public int getReissueCount() {
        return reissueCount;
    }

    public void setReissueCount(int reissueCount) {
        this.reissueCount = reissueCount;
    }

    public int getBeginTimeStamp() {
        return beginTimeStamp;
    }

    public void setBeginTimeStamp(int beginTimeStamp) {
        this.beginTimeStamp = beginTimeStamp;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public int getAllPaidGreenBeansCount() {
        return allPaidGreenBeansCount;
    }

    public void setAllPaidGreenBeansCount(int allPaidGreenBeansCount) {
        this.allPaidGreenBeansCount = allPaidGreenBeansCount;
    }

    public int getCurrentPaidManNum() {
        return currentPaidManNum;
    }

    public void setCurrentPaidManNum(int currentPaidManNum) {
        this.currentPaidManNum = currentPaidManNum;
    }

    public int getPunchNum() {
        return punchNum;
    }

    public void setPunchNum(int punchNum) {
        this.punchNum = punchNum;
    }

    public int getPunchManNum() {
        return punchManNum;
    }

    public void setPunchManNum(int punchManNum) {
        this.punchManNum = punchManNum;
    }

    public int getShareUserIdSelf() {
        return shareUserIdSelf;
    }

    public void setShareUserIdSelf(int shareUserIdSelf) {
        this.shareUserIdSelf = shareUserIdSelf;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public int getUnSignStatus() {
        return unSignStatus;
    }

    public void setUnSignStatus(int unSignStatus) {
        this.unSignStatus = unSignStatus;
    }

    public int getPayScore() {
        return payScore;
    }

    public void setPayScore(int payScore) {
        this.payScore = payScore;
    }

    public boolean isFirstGetReissue() {
        return firstGetReissue;
    }

    public void setFirstGetReissue(boolean firstGetReissue) {
        this.firstGetReissue = firstGetReissue;
    }

    public CardPunchBean getCardPunchVO() {
        return cardPunchVO;
    }

    public void setCardPunchVO(CardPunchBean cardPunchVO) {
        this.cardPunchVO = cardPunchVO;
    }

    public int getWaitingStamp() {
        return waitingStamp;
    }

    public void setWaitingStamp(int waitingStamp) {
        this.waitingStamp = waitingStamp;
    }

    public int getMyPunchTimes() {
        return myPunchTimes;
    }

    public void setMyPunchTimes(int myPunchTimes) {
        this.myPunchTimes = myPunchTimes;
    }

    public int getPersonBririVioCount() {
        return personBririVioCount;
    }

    public void setPersonBririVioCount(int personBririVioCount) {
        this.personBririVioCount = personBririVioCount;
    }

    public int getKeep() {
        return keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public boolean isSettingsNotice() {
        return settingsNotice;
    }

    public void setSettingsNotice(boolean settingsNotice) {
        this.settingsNotice = settingsNotice;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isTwiceTomorrow() {
        return twiceTomorrow;
    }

    public void setTwiceTomorrow(boolean twiceTomorrow) {
        this.twiceTomorrow = twiceTomorrow;
    }

    public int getSuspendDays() {
        return suspendDays;
    }

    public void setSuspendDays(int suspendDays) {
        this.suspendDays = suspendDays;
    }

    public int getBestTomorrow() {
        return bestTomorrow;
    }

    public void setBestTomorrow(int bestTomorrow) {
        this.bestTomorrow = bestTomorrow;
    }

    public int getCanUseCount() {
        return canUseCount;
    }

    public void setCanUseCount(int canUseCount) {
        this.canUseCount = canUseCount;
    }

    @Override
    public String toString() {
        // Fields are listed alphabetically, not in declaration order, and new fields appear only
        // if added here by hand; cardPunchVO prints as class name and hash code.
        return "ClockInCardsEntity{" +
                "allPaidGreenBeansCount=" + allPaidGreenBeansCount +
                ", beginTimeStamp=" + beginTimeStamp +
                ", canUseCount=" + canUseCount +
                ", cardPunchVO=" + cardPunchVO +
                ", currentPaidManNum=" + currentPaidManNum +
                ", expired=" + expired +
                ", firstGetReissue=" + firstGetReissue +
                ", keep=" + keep +
                ", myPunchTimes=" + myPunchTimes +
                ", personBririVioCount=" + personBririVioCount +
                ", punchManNum=" + punchManNum +
                ", punchNum=" + punchNum +
                ", punchStatus=" + punchStatus +
                ", punchStatusDesc='" + punchStatusDesc + '\'' +
                ", reissueCount=" + reissueCount +
                ", reissueStatus=" + reissueStatus +
                ", remind=" + remind +
                ", reward=" + reward +
                ", settingsNotice=" + settingsNotice +
                ", shareUserIdSelf=" + shareUserIdSelf +
                ", suspendDays=" + suspendDays +
                ", unSignStatus=" + unSignStatus +
                ", waitingStamp=" + waitingStamp +
                '}';
    }
}
