/*
 * Serializable holder for a reward's integer score, read through getScore.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;

public class BeanRewardResp implements Serializable {
    public int score;

    public int getScore() {
        return score;
    }
}
