/*
 * Holds ad slot ids, each chosen once at class initialization between two values by
 * AppUtil.isProduce(). The later constants alias these or AdManager's ids.
 */
package app.util;

import app.task.ad.AdManager;

public class AdSlotIds {

    public static final long lotteryAdSlotId = AppUtil.isProduce() ? 945144294 : 945307823;
    public static final long signInAdSlotId = AppUtil.isProduce() ? 945325831 : 945326106;
    /**
     * Both branches hold the same id, so this slot is identical in either mode;
     * goldDoubleVideoAdSlotId below is the same.
     */
    public static final long unpackFeedAdSlotId = AppUtil.isProduce() ? 945325849 : 945325849;
    public static final long hitEggAdSlotId = AppUtil.isProduce() ? 945325871 : 945289860;
    public static final long bannerAdSlotId = AppUtil.isProduce() ? 945013483 : 945307823;
    public static final long messageCenterPopupAdSlotId = AppUtil.isProduce() ? 940011982 : 945307822;
    public static final long goldDoubleVideoAdSlotId = AppUtil.isProduce() ? 945327491 : 945327491;
    // 翻倍奖励弹窗的信息流广告位：金币（G）与其他奖励（D）
    public static final long adSlotIdG = unpackFeedAdSlotId;
    public static final long adSlotIdD = unpackFeedAdSlotId;
    // 答题成功页：推荐列表的信息流广告位，翻倍奖励的全屏与激励视频广告位
    public static final long NATIVE_EXPRESS = unpackFeedAdSlotId;
    /**
     * Copied from AdManager when this class initializes, so later changes to those AdManager
     * fields are not seen here.
     */
    public static final long FULL_SCREEN_VIDEO = AdManager.fullVideoSlotId;
    public static final long REWARD_VIDEO = AdManager.rewardVideoSlotId;
}
