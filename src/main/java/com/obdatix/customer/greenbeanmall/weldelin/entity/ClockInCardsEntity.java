/*
 * Gathers the state of a clock-in card into one Serializable object: counts such as redeemed
 * beans, usable and reissue counts, int status codes, an int start and waiting stamp, a nested
 * CardPunchBean and five boolean flags. Every field is public and also has a matching getter and
 * setter, with an is-prefix for the booleans. toString prints all 23 fields in alphabetical order
 * rather than in declaration order. Nothing is derived or checked, so each value is exactly what
 * was last assigned.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;

public class ClockInCardsEntity implements Serializable {
    //历史累计兑换的绿豆数
    public int allPaidGreenBeansCount;
    //开始时间
    public int beginTimeStamp;
    public int canUseCount;

    /**
     * Getters return the field value itself, so getCardPunchVO hands back the same CardPunchBean
     * instance held here, and changes made through it show up in this entity.
     */
    public int getAllPaidGreenBeansCount() {
        return allPaidGreenBeansCount;
    }

    public int getBeginTimeStamp() {
        return beginTimeStamp;
    }

    public int getCanUseCount() {
        return canUseCount;
    }

    public CardPunchBean getCardPunchVO() {
        return cardPunchVO;
    }

    public int getCurrentPaidManNum() {
        return currentPaidManNum;
    }

    public int getKeep() {
        return keep;
    }

    public int getMyPunchTimes() {
        return myPunchTimes;
    }

    public int getPersonBririVioCount() {
        return personBririVioCount;
    }

    public int getPunchManNum() {
        return punchManNum;
    }

    public int getPunchNum() {
        return punchNum;
    }

    public int getPunchStatus() {
        return punchStatus;
    }

    public String getPunchStatusDesc() {
        return punchStatusDesc;
    }

    public int getReissueCount() {
        return reissueCount;
    }

    public int getReissueStatus() {
        return reissueStatus;
    }

    public int getShareUserIdSelf() {
        return shareUserIdSelf;
    }

    public int getSuspendDays() {
        return suspendDays;
    }

    public int getUnSignStatus() {
        return unSignStatus;
    }

    public void setAllPaidGreenBeansCount(int allPaidGreenBeansCount) {
        this.allPaidGreenBeansCount = allPaidGreenBeansCount;
    }

    public void setBeginTimeStamp(int beginTimeStamp) {
        this.beginTimeStamp = beginTimeStamp;
    }

    public void setCanUseCount(int canUseCount) {
        this.canUseCount = canUseCount;
    }

    /**
     * Stores the reference as passed, with no copy and no null check.
     */
    public void setCardPunchVO(CardPunchBean cardPunchVO) {
        this.cardPunchVO = cardPunchVO;
    }

    public void setCurrentPaidManNum(int currentPaidManNum) {
        this.currentPaidManNum = currentPaidManNum;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public void setMyPunchTimes(int myPunchTimes) {
        this.myPunchTimes = myPunchTimes;
    }

    public void setPersonBririVioCount(int personBririVioCount) {
        this.personBririVioCount = personBririVioCount;
    }

    public void setPunchManNum(int punchManNum) {
        this.punchManNum = punchManNum;
    }

    public void setPunchNum(int punchNum) {
        this.punchNum = punchNum;
    }

    public void setPunchStatus(int punchStatus) {
        this.punchStatus = punchStatus;
    }

    public void setPunchStatusDesc(String punchStatusDesc) {
        this.punchStatusDesc = punchStatusDesc;
    }

    public void setReissueCount(int reissueCount) {
        this.reissueCount = reissueCount;
    }

    public void setReissueStatus(int reissueStatus) {
        this.reissueStatus = reissueStatus;
    }

    public void setShareUserIdSelf(int shareUserIdSelf) {
        this.shareUserIdSelf = shareUserIdSelf;
    }

    public void setSuspendDays(int suspendDays) {
        this.suspendDays = suspendDays;
    }

    public void setUnSignStatus(int unSignStatus) {
        this.unSignStatus = unSignStatus;
    }

    /**
     * Serializing this entity writes cardPunchVO too, which only succeeds when the object held
     * here is serializable or the field is null.
     */
    public CardPunchBean cardPunchVO;
    public int currentPaidManNum;
    public int keep;
    public int myPunchTimes;
    public int personBririVioCount;
    public int punchManNum;
    public int punchNum;
    public int punchStatus;
    /**
     * The only String field, so it is the only one that can be null and the only one toString
     * wraps in quotes.
     */
    public String punchStatusDesc;
    public int reissueCount;
    public int reissueStatus;
    public int shareUserIdSelf;
    public int suspendDays;
    public int unSignStatus;
    public int waitingStamp;
    /**
     * The five boolean flags default to false until set, so a flag that was never assigned reads
     * the same as one explicitly set to false.
     */
    public boolean expired;
    public boolean firstGetReissue;
    public boolean remind;
    public boolean reward;
    public boolean settingsNotice;

    /**
     * The boolean getters use the is-prefix, as in isExpired for expired, so bean-style tools see
     * each flag as a property named after its field.
     */
    public boolean isExpired() {
        return expired;
    }

    public boolean isFirstGetReissue() {
        return firstGetReissue;
    }

    public boolean isRemind() {
        return remind;
    }

    public boolean isReward() {
        return reward;
    }

    public boolean isSettingsNotice() {
        return settingsNotice;
    }

    public int getWaitingStamp() {
        return waitingStamp;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setFirstGetReissue(boolean firstGetReissue) {
        this.firstGetReissue = firstGetReissue;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public void setSettingsNotice(boolean settingsNotice) {
        this.settingsNotice = settingsNotice;
    }

    public void setWaitingStamp(int waitingStamp) {
        this.waitingStamp = waitingStamp;
    }

    /**
     * Prints every field, booleans and ints as plain values and punchStatusDesc in single quotes;
     * a null punchStatusDesc prints as 'null'.
     */
    @Override
    public String toString() {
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
