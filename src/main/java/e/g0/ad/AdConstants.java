/*
 * Shared ad constants: recruit tags and signs, messages shown when a video is not watched to the
 * end, style codes, and ad slot ids chosen by environment.
 */
package e.g0.ad;

import ad.util.VideoAdUtils;

public class AdConstants {

    /**
     * 通用
     */
    public static final String RECRUIT_TAG = "QT_ANDROID_RECRUIT";
    /**
     * Joining two constants is itself a compile-time constant, so RECRUIT_TAG_1 is
     * "QT_ANDROID_RECRUIT_1" and is inlined into callers, which must be recompiled if RECRUIT_TAG
     * changes.
     */
    public static final String RECRUIT_TAG_1 = RECRUIT_TAG + "_1";
    public static final String RECRUIT_TAG_2 = RECRUIT_TAG + "_2";
    public static final String RECRUIT_SIGN_1 = "SIGN_PLACEHOLDER_1";
    public static final String RECRUIT_TAG_3 = RECRUIT_TAG + "_3";
    public static final String RECRUIT_TAG_4 = RECRUIT_TAG + "_4";
    public static final String RECRUIT_SIGN_2 = "SIGN_PLACEHOLDER_2";
    public static final String RECRUIT_SIGN_3 = "SIGN_PLACEHOLDER_3";


    /**
     * Tell the user no reward is granted, or the lucky bag cannot be opened, unless the whole
     * video was watched.
     */
    public static final String AD_REWARD_INCOMPLETE_MSG = "未观看完整视频，无法获得奖励";
    public static final String AD_ENVELOPE_INCOMPLETE_MSG = "未观看完整视频，无法拆福袋";

    public static final String ENV_PRODUCE = "PRODUCE";
    public static final int AD_STYLE_1 = 1;
    public static final int AD_STYLE_2 = 2;

    /**
     * 广告位 ID，按 isProduce() 区分正式与测试环境
     */
    public final static String AD_SLOT_1 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_01" : "YOUR_AD_SLOT_ID_02";
    public final static String AD_SLOT_2 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_03" : "YOUR_AD_SLOT_ID_04";
    public final static String AD_SLOT_3 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_05" : "YOUR_AD_SLOT_ID_06";
    public final static String AD_SLOT_4 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_07" : "YOUR_AD_SLOT_ID_02";
    /**
     * When both branches hold the same id, as here, the slot is the same in every environment.
     */
    public final static String AD_SLOT_5 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_08" : "YOUR_AD_SLOT_ID_08";
    public final static String AD_SLOT_6 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_09" : "YOUR_AD_SLOT_ID_09";
    public final static String AD_SLOT_7 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_10" : "YOUR_AD_SLOT_ID_11";
    public final static String AD_SLOT_8 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_12" : "YOUR_AD_SLOT_ID_12";
    public final static String AD_SLOT_9 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_13" : "YOUR_AD_SLOT_ID_13";
    public final static String AD_SLOT_10 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_14" : "YOUR_AD_SLOT_ID_14";
    public final static String AD_SLOT_11 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_15" : "YOUR_AD_SLOT_ID_15";

    public final static String YLH_SLOT_1 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_17" : "YOUR_AD_SLOT_ID_17";
    public final static String YLH_SLOT_2 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_18" : "YOUR_AD_SLOT_ID_18";
    public final static String YLH_SLOT_3 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_19" : "YOUR_AD_SLOT_ID_19";
    public final static String YLH_SLOT_4 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_20" : "YOUR_AD_SLOT_ID_20";
    public final static String YLH_SLOT_5 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_21" : "YOUR_AD_SLOT_ID_21";
    public final static String YLH_SLOT_6 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_22" : "YOUR_AD_SLOT_ID_22";

    public final static String AD_SLOT_12 = VideoAdUtils.isProduce() ? "YOUR_AD_SLOT_ID_16" : "YOUR_AD_SLOT_ID_16";
}
