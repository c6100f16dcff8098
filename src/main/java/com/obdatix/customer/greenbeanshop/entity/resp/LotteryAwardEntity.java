/*
 * Holds a lottery award summary: two reward flags, a card count, a list of reward entries and a
 * list of banner entries. It is Serializable and nested in LotteryHomeZipEntity.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LotteryAwardEntity implements Serializable {

    public boolean receiveReward;
    public boolean loginReward;
    public int raffleCardCount;
    public List<LotteryRewardInfoEntity> rewardList;
    public List<LotteryWinnersBean> bannerList;

    public List<LotteryWinnersBean> getBannerList() {
        // When the field is null, this method (like getRewardList) returns a new empty ArrayList
        // on every call. Items added to that list are not stored, and the field stays null, so
        // setBannerList must be used to keep a list.
        return bannerList == null ? new ArrayList<>() : bannerList;
    }

    public int getRaffleCardCount() {
        return raffleCardCount;
    }

    public List<LotteryRewardInfoEntity> getRewardList() {
        return rewardList == null ? new ArrayList<>() : rewardList;
    }

    public boolean isLoginReward() {
        return loginReward;
    }

    public boolean isReceiveReward() {
        return receiveReward;
    }

    public void setBannerList(List<LotteryWinnersBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setLoginReward(boolean loginReward) {
        this.loginReward = loginReward;
    }

    public void setRaffleCardCount(int raffleCardCount) {
        this.raffleCardCount = raffleCardCount;
    }

    public void setReceiveReward(boolean receiveReward) {
        this.receiveReward = receiveReward;
    }

    public void setRewardList(List<LotteryRewardInfoEntity> rewardList) {
        this.rewardList = rewardList;
    }
}
