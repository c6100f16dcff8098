/*
 * Describes one reward item. type picks interactive or video, and rewardType picks beans or money.
 * The amount goes in bean or money, and jump or video holds the payload for that type.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class GalnoLiaEntity implements Serializable {
    public static final int TYPE_INTERACTIVE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * These reward constants reuse the values 1 and 2 from the type constants above, so compare
     * rewardType only against them.
     */
    public static final int TYPE_REWARD_BEANS = 1;
    public static final int TYPE_REWARD_MONEY = 2;

    //类型：1-互动，2-视频
    public int type;

    public int adSource;
    public boolean incentive;

    /**
     * 奖励类型（1-赏豆，2-现金货币）
     */
    public int rewardType;
    //贝壳数量
    public int bean;
    //现金数量
    public double money;

    public TuiaJumpVO jump;//互动跳转

    public VideoVO video;//视频

    public static class TuiaJumpVO implements Serializable {
        //跳转链接
        public String jumpUrl;
    }

    public static class VideoVO implements Serializable {
        public int uid;
        public String sign;
        public String transId;
        public String mediaExtra;
    }
}
