package com.peldevo.scenemodule.constant;

/**
 * This class holds shared keys and endpoints. URL values that contain "%s" are format templates:
 * for example, String.format(GAME_GGA_URL, "abc") gives BASE_URL + "guaka?b=abc".
 */
public class Constant {
    /**连网状态 1网络可用 3登录错误**/
    public static final int HTTP_ALLOW=1;
    public static final int LOGIN_ERROR =3;

    /**
     * These SP_ values are key strings. Changing one means values already saved under the old
     * string are no longer found.
     */
    public static final String SP_DEVICEID = "device_id"; //设备id
    public static final String SP_CHANNELID = "sp_chaid_qbb"; //渠道id
    public static final String SP_CHANNEL_UID = "sp_chauserid_qbb";//渠道userid
    public static final String SP_UID = "user_uid_qbb";//用户id
    public static final String SP_INVITER_CODE = "sp_inviter_code";//用户邀请码
    public static final String SP_INVITER = "sp_inviter";//邀请人手机号码
    public static final String SP_USERICON = "user_icon";//用户头像信息
    public static final String SP_NICKNAME = "user_nickname_qbb";//用户昵称
    public static final String SP_PHONE = "user_phone";//电话号码
    public static final String SP_YSFW = "sp_ysfw"; //隐私弹窗相关
    public static final String SP_WCHAT_STATE = "wchat_state";//微信登陆状态 0否 1登陆成功
    public static final String SP_GUEST="sp_guest";//游客登陆状态
    public static final String SP_CHANNEL_OAID = "sp_chaoaid"; //oaid
    public static final String SP_LOGINSTATE="login_state";//登录状态0：没登录 1登录
    public static final String SP_TOKEN="user_token";//用户token


    /**
     * BASE_URL ends with "/", so every path below is appended without a leading slash. The paths
     * are used exactly as written, including letter case, as in "Wenda/" and "wenda/". The game's
     * requests read it when they are made, so it can point at another host.
     */
    public static String BASE_URL = "https://backend.example/index.php/";



    //游客登陆
    public static final String GUEST_LOGIN_URL =BASE_URL+"login/synclogin";
    //超级打赏领取奖励
    public static final String TT_EXTAR_REWARD =BASE_URL+"Zhuanpan/additReward";
    //获取邀请码的能量瓶数量
    public static final String INVITE_ENERGY_URL =BASE_URL+"jsp/getbottle";
    //查询抽奖次数
    public static final String INVITE_DRAWNUM_URL =BASE_URL+"jsp/getnumber";
    //成语游戏首页
    public static final String IDIOM_GAME_URL =BASE_URL+"bu/idiom";
    //奖励成语游戏池额外奖励
    public static final String IDIOM_EXTRA_REWARD_URL =BASE_URL+"bu/reward_list";
    //成语闯关
    public static final String SUBMIT_ANSWER_IDIOM_URL =BASE_URL+"bu/submit_idiom";
    //领取成语额外奖励
    public static final String INVITE_IDIOM_EXTRA_URL = BASE_URL+"bu/get_reward";
    //多倍领取抽奖额外奖励
    public static final String MUL_REWARD_URL = BASE_URL+"Zhuanpan/doubleReward";
    //签到成功后多倍领取签到奖励
    public static final String SIGN__REWARD_DOUBLE_URL=BASE_URL+"bu/reward_double";
    //领取答题额外奖励
    public static final String ANSWER_EXTRA_REWARD_URL=BASE_URL+"wenda/bonus";
    //答题双倍领取奖励
    public static final String NEWQA_DOUBLE_URL=BASE_URL+"wenda/quesbei";
    //答题完成领取奖励
    public static final String ANSWER_FINISH_URL = BASE_URL+"Wenda/getReward";
    //复活卡
    public static final String ANSWER_REVIVE_URL=BASE_URL+"Wenda/fuhuo";
    //获取答题复活卡和真钱卡
    public static final String GETANSWER_CARD_URL=BASE_URL+"Wenda/getBeiCard";
    //获取答题问卷卡
    public static final String GETANSWER_WENCARD_URL=BASE_URL+"Wenda/getWendaCard";
    //转盘
    public static final String GAME_luckyDraw_URL=BASE_URL+"Zhuanpan/index?b=%s";
    //答题关卡
    public static final String GAME_BWDT_URL=BASE_URL+"Wenda/checkpoint2?b=%s";
    //答题关卡（backshow=2）
    public static final String GAME_BWDT_URL_TAB=BASE_URL+"Wenda/checkpoint2?backshow=2&b=%s";
    //刮刮卡双倍领取奖励
    public static final String GUAGUAKA_DOUBLE_URL=BASE_URL+"guaka/endouble";
    //刮刮卡
    public static final String GAME_GGA_URL=BASE_URL+"guaka?b=%s";
    //魔力商城
    public static final String MAGICSTORE_URL=BASE_URL+"debris/index_xy.html?b=%s";
}
