package com.obdatix.point.entity;

/**
 * What the reward popup shows: its type (RewardPopup.TYPE_BAG or TYPE_GOLD) and the amount.
 */
public class RewardPopLiveData {
    public int type;
    public String amount;

    public RewardPopLiveData(int type, String amount) {
        this.type = type;
        this.amount = amount;
    }
}
