/*
 * Two amounts for the gold guide popup: coin is the video reward, and coinReward is what the sign
 * paid.
 */
package com.obdatix.point.entity;

public class GoldGuideBean {
    public int coin;
    public int coinReward;

    public int getCoin() {
        return coin;
    }

    public int getCoinReward() {
        return coinReward;
    }
}
