/*
 * Holds a user's coin balance and a newcomer-coin flag, both ints.
 */
package com.obdatix.point.entity;

public class UserStatusResp {

    /**
     * coin : 金币余额
     * getCoin : 是否拿新人金币
     */

    public int coin;
    public int getCoin;

    /**
     * Returns the coin field, not the getCoin field; the getCoin flag is read through getGetCoin.
     */
    public int getCoin() {
        return coin;
    }

    public int getGetCoin() {
        return getCoin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setGetCoin(int getCoin) {
        this.getCoin = getCoin;
    }
}
