/*
 * Keeps server-driven feature switches as strings in the "qtsprf" SharedPreferences file.
 * SWITCH_KEY_MAP turns a numeric switch type into a preference key. saveSwitchRules writes each
 * received rule under its mapped key, and resetSwitchInfoList writes a built-in default for every
 * mapped key. The is* getters read a key back through getSwitchInfo and compare it with VALUE_ON,
 * VALUE_OFF or VALUE_FULL. A getter's result therefore depends on whether rules were saved or
 * reset before it runs. An unset key falls back to the default passed to getSwitchInfo.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdatix.common.entity.SwitchRuleVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchConfig {
    public static final String SWITCH_72_KEY = "SWITCH_72";  //是否展示学校信息
    public static final String WORK_DETAIL_FIRST_EXIT_KEY = "WORK_DETAIL_FIRST_EXIT"; //是否展示兼职详情页第一次离开弹窗

    /**
     * keyForType returns this for any type with no mapped key, and saveSwitchRules never stores a
     * value under it.
     */
    public static final String UNKNOWN_KEY = "UN_KNOW_KEY";
    /**
     * Switch values are compared as strings. "1" and "0" mean on and off, and the *ForFull getters
     * test for "2" only.
     */
    public static final String VALUE_ON = "1";
    public static final String VALUE_FULL = "2";
    public static final String VALUE_OFF = "0";

    public static final String SIGN_IN_KEY = "SIGN_IN_KEY";
    public static final String UNPACK_KEY = "UNPACK_KEY";
    public static final String SWITCH_AD_KEY = "SWITCH_AD"; //全局广告开关
    public static final String SIGN_IN_GOLD_KEY = "SIGN_IN_GOLD";
    public static final String GOLD_WATCH_VIDEO_KEY = "GOLD_WATCH_VIDEO";
    public static final String GOLD_MONOPOLY_KEY = "GOLD_MONOPOLY";
    public static final String GOLD_HIT_EGG_KEY = "GOLD_HIT_EGG";
    public static final String SMALL_TASK_DOUBLE_KEY = "SMALL_TASK_DOUBLE";
    public static final String ANSWER_2020_DOUBLE_KEY = "ANSWER_2020_DOUBLE";
    public static final String AD_TYPE_NEWER_KEY = "AD_TYPE_NEWER";
    public static final String AD_TYPE_OLDER_KEY = "AD_TYPE_OLDER";
    public static final String DAILY_EARN_MONEY_KEY = "DAILY_EARN_MONEY";
    public static final String DAILY_EARN_MONEY_SMALL_TASK_KEY = "DAILY_EARN_MONEY_SMALL_TASK";  //是否显示小任务

    public static final String POINT_A_KEY = "POINT_A";
    public static final String POINT_B_KEY = "POINT_B";
    public static final String POINT_D_KEY = "POINT_D";
    public static final String POINT_F_KEY = "POINT_F";
    public static final String POINT_G_KEY = "POINT_G";


    public static final String SWITCH_60_KEY = "SWITCH_60";
    public static final String SWITCH_59_KEY = "SWITCH_59";
    public static final String SWITCH_58_KEY = "SWITCH_58";
    public static final String SWITCH_64_KEY = "SWITCH_64";
    public static final String SWITCH_69_KEY = "SWITCH_69";
    public static final String SWITCH_70_KEY = "SWITCH_70";
    public static final String SWITCH_71_KEY = "SWITCH_71";


    /**
     * Filled once in the static block below. It is public and mutable, so code elsewhere can add
     * or replace entries at run time.
     */
    public static Map<Integer, String> SWITCH_KEY_MAP = new HashMap<>();

    /**
     * Gives the default that resetSwitchInfoList writes. Only the four keys SWITCH_69 to SWITCH_72
     * get VALUE_ON, so SWITCH_70 resets to "1" while POINT_A resets to "0".
     */
    public static String toSwitchFlag(String key) {
        if ("SWITCH_69".equals(key) ||
                "SWITCH_70".equals(key) ||
                "SWITCH_71".equals(key) ||
                "SWITCH_72".equals(key)) {
            return VALUE_ON;
        }
        return VALUE_OFF;
    }

    /**
     * For example, keyForType(61) gives WORK_DETAIL_FIRST_EXIT_KEY. keyForType(9) has no entry, so
     * it gives UNKNOWN_KEY.
     */
    public static String keyForType(int type) {

        return TextUtils.isEmpty(SWITCH_KEY_MAP.get(type)) ? UNKNOWN_KEY : SWITCH_KEY_MAP.get(type);
    }

    static {
        // Each type number maps to exactly one key, with no number repeated. Entry order does not
        // matter because this is a HashMap.
        SWITCH_KEY_MAP.put(7, UNPACK_KEY);
        SWITCH_KEY_MAP.put(8, SIGN_IN_KEY);
        SWITCH_KEY_MAP.put(11, SWITCH_AD_KEY);
        SWITCH_KEY_MAP.put(12, SIGN_IN_GOLD_KEY);
        SWITCH_KEY_MAP.put(13, GOLD_WATCH_VIDEO_KEY);
        SWITCH_KEY_MAP.put(14, GOLD_MONOPOLY_KEY);
        SWITCH_KEY_MAP.put(15, GOLD_HIT_EGG_KEY);
        SWITCH_KEY_MAP.put(16, SMALL_TASK_DOUBLE_KEY);
        SWITCH_KEY_MAP.put(17, ANSWER_2020_DOUBLE_KEY);
        SWITCH_KEY_MAP.put(41, POINT_A_KEY);
        SWITCH_KEY_MAP.put(42, POINT_B_KEY);
        SWITCH_KEY_MAP.put(44, POINT_D_KEY);
        SWITCH_KEY_MAP.put(45, POINT_F_KEY);
        SWITCH_KEY_MAP.put(46, POINT_G_KEY);
        SWITCH_KEY_MAP.put(60, SWITCH_60_KEY);
        SWITCH_KEY_MAP.put(59, SWITCH_59_KEY);
        SWITCH_KEY_MAP.put(58, SWITCH_58_KEY);
        SWITCH_KEY_MAP.put(64, SWITCH_64_KEY);
        SWITCH_KEY_MAP.put(69, SWITCH_69_KEY);
        SWITCH_KEY_MAP.put(70, SWITCH_70_KEY);
        SWITCH_KEY_MAP.put(71, SWITCH_71_KEY);
        SWITCH_KEY_MAP.put(72, SWITCH_72_KEY);
        SWITCH_KEY_MAP.put(61, WORK_DETAIL_FIRST_EXIT_KEY);
        SWITCH_KEY_MAP.put(67, AD_TYPE_NEWER_KEY);
        SWITCH_KEY_MAP.put(68, AD_TYPE_OLDER_KEY);
        SWITCH_KEY_MAP.put(65, DAILY_EARN_MONEY_KEY);
        SWITCH_KEY_MAP.put(66, DAILY_EARN_MONEY_SMALL_TASK_KEY);
    }


    /**
     * Writes nothing for a null or empty list. Otherwise every rule goes into one editor, so all
     * accepted rules are committed together.
     */
    public static void saveSwitchRules(Context context, Map<Integer, String> switchKeyMap, List<SwitchRuleVO> list) {
        SharedPreferences sp = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS);
        if (list == null || list.size() <= 0) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();

        for (SwitchRuleVO vo : list) {
            // Skips a rule whose type has no entry in switchKeyMap or maps to UNKNOWN_KEY. For
            // example, type 61 with value "0" is stored under WORK_DETAIL_FIRST_EXIT, while type 9
            // is dropped.
            if (switchKeyMap.get(vo.getSwitchType()) != null && !UNKNOWN_KEY.equals(switchKeyMap.get(vo.getSwitchType()))) {
                editor.putString(switchKeyMap.get(vo.getSwitchType()), vo.getSwitchValue());
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the getters see new values straight away.
        editor.apply();
    }


    /**
     * Delegates with an empty-string default, so any getter using this overload treats an unset
     * key as neither VALUE_OFF nor VALUE_FULL.
     */
    public static String getSwitchInfo(Context context, String key) {
        return getSwitchInfo(context, key, "");
    }

    /**
     * A null context gives false. An unset key counts as on, because only an explicit "0" turns
     * the switch off. isB, isD and isF follow the same rule.
     */
    public static boolean isA(Context context) {
        if (context == null) {
            return false;
        }
        return !getSwitchInfo(context, POINT_A_KEY).equals(VALUE_OFF);
    }


    /**
     * True only for a stored "2". An unset key, "1" or a null context all give false; every other
     * *ForFull getter and isWithdrawFull behave the same.
     */
    public static boolean isAnswerDoubleForFull(Context context) {
        return getSwitchInfo(context, ANSWER_2020_DOUBLE_KEY).equals(VALUE_FULL);
    }

    public static boolean isB(Context context) {
        if (context == null) {
            return false;
        }
        return !getSwitchInfo(context, POINT_B_KEY).equals(VALUE_OFF);
    }

    public static boolean isD(Context context) {
        if (context == null) {
            return false;
        }
        return !getSwitchInfo(context, POINT_D_KEY).equals(VALUE_OFF);
    }

    /**
     * Passes VALUE_ON as the default, so an unset key or a null context both give true. The switch
     * is off only when some other value is stored.
     */
    public static boolean isDailyEarnMoney(Context context) {
        return getSwitchInfo(context, DAILY_EARN_MONEY_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isDailyEarnMoneySmallTask(Context context) {
        return getSwitchInfo(context, DAILY_EARN_MONEY_SMALL_TASK_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isF(Context context) {
        if (context == null) {
            return false;
        }
        return !getSwitchInfo(context, POINT_F_KEY).equals(VALUE_OFF);
    }

    public static boolean isGoldSignForFull(Context context) {
        return getSwitchInfo(context, SIGN_IN_GOLD_KEY).equals(VALUE_FULL);
    }


    public static boolean isGoldWatchForFull(Context context) {
        return getSwitchInfo(context, GOLD_WATCH_VIDEO_KEY).equals(VALUE_FULL);
    }

    public static boolean isNewBigBusiness(Context context) {
        return getSwitchInfo(context, SWITCH_64_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isNewPageRecommend(Context context) {
        return getSwitchInfo(context, SWITCH_69_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isNewUserHot(Context context) {
        return getSwitchInfo(context, SWITCH_59_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isNewUserMore(Context context) {
        return getSwitchInfo(context, SWITCH_60_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isNewUserTab(Context context) {
        return getSwitchInfo(context, SWITCH_58_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isShowBusinessInfo(Context context) {
        return getSwitchInfo(context, SWITCH_71_KEY, VALUE_ON).equals(VALUE_ON);
    }

    /**
     * 是否展示兼职详情第一次点击离开的弹窗
     *
     * @param context context
     */
    public static boolean isShowExitWorkDetailConfirmDialog(Context context) {
        // Like isA, this guards against null and counts an unset key as on.
        if (context == null) {
            return false;
        }
        return !getSwitchInfo(context, WORK_DETAIL_FIRST_EXIT_KEY).equals(VALUE_OFF);
    }

    public static boolean isShowMetroInfo(Context context) {
        return getSwitchInfo(context, SWITCH_70_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isShowSchoolInfo(Context context) {
        return getSwitchInfo(context, SWITCH_72_KEY, VALUE_ON).equals(VALUE_ON);
    }

    public static boolean isSignInForFull(Context context) {
        return getSwitchInfo(context, SIGN_IN_KEY).equals(VALUE_FULL);
    }

    public static boolean isSmallTaskForFull(Context context) {
        return getSwitchInfo(context, SMALL_TASK_DOUBLE_KEY).equals(VALUE_FULL);
    }

    public static boolean isUnPackForFull(Context context) {
        return getSwitchInfo(context, UNPACK_KEY).equals(VALUE_FULL);
    }

    public static boolean isWithdrawFull(Context context) {
        return getSwitchInfo(context, POINT_G_KEY).equals(VALUE_FULL);
    }


    /**
     * Overwrites every mapped key with its toSwitchFlag default, which replaces any previously
     * saved rule values.
     */
    public static void resetSwitchInfoList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<Integer, String> entry : SWITCH_KEY_MAP.entrySet()) {
            if (!StringUtil2.isEmpty(entry.getValue())) {
                editor.putString(entry.getValue(), toSwitchFlag(entry.getValue()));
            }
        }
        editor.apply();
    }

    /**
     * Uses the shared SWITCH_KEY_MAP. The list check repeats the one in saveSwitchRules.
     */
    public static void saveSwitchInfoList(Context context, List<SwitchRuleVO> switchRuleVOList) {
        if (switchRuleVOList != null && switchRuleVOList.size() > 0) {
            SwitchConfig.saveSwitchRules(context, SwitchConfig.SWITCH_KEY_MAP, switchRuleVOList);
        }
    }


    /**
     * Returns defValue when context is null, so a caller's default decides the result without
     * touching storage. MODE_MULTI_PROCESS asks Android to reload the file when it changes on
     * disk, for access from more than one process.
     */
    public static String getSwitchInfo(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS);
        return sp.getString(key, defValue);
    }
}
