package com.obdatix.common.entity;

import java.io.Serializable;

public class DoubleRewardEntity implements Serializable {
    /**
     * These are the values for type. 1 and 2 match GalnoLiaEntity's reward constants, and 3 is
     * added here.
     */
    public static final int TYPE_REWARD_BEANS = 1;
    public static final int TYPE_REWARD_MONEY = 2;
    public static final int TYPE_REWARD_GOLD = 3;

    /**
     * 是否弹页面
     */
    public boolean popup;

    /**
     * 奖励类型（1-赏豆，2-现金货币，3-金币）
     */
    public int type;

    /**
     * type为2时才有
     */
    public double money;

    /**
     * type为1，3时才有
     */
    public int score;
}
