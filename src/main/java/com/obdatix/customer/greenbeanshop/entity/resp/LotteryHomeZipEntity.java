/*
 * Bundles the lottery award summary and a paged list of LotteryHomeItemEntity, so both arrive in
 * one Serializable object.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import com.obdatix.common.entity.BaseList;

import java.io.Serializable;

public class LotteryHomeZipEntity implements Serializable {
    public LotteryAwardEntity lotteryAward;
    public BaseList<LotteryHomeItemEntity> lotteryList;

    /**
     * Returns null when unset; unlike the lists inside LotteryAwardEntity, no empty default is
     * substituted.
     */
    public LotteryAwardEntity getLotteryAward() {
        return lotteryAward;
    }

    public BaseList<LotteryHomeItemEntity> getLotteryList() {
        return lotteryList;
    }

    public void setLotteryAward(LotteryAwardEntity lotteryAward) {
        this.lotteryAward = lotteryAward;
    }

    public void setLotteryList(BaseList<LotteryHomeItemEntity> lotteryList) {
        this.lotteryList = lotteryList;
    }
}
