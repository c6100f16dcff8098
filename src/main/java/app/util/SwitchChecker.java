/*
 * Decides whether ad-related features are hidden, using switch values from
 * SwitchConfig.getSwitchInfo. isHidden checks the master SWITCH_AD switch. Each other method hides
 * its feature when either the master or its own key equals "0".
 */
package app.util;

import android.content.Context;

public class SwitchChecker {
    public static boolean isHidden(Context context) {
        return SwitchConfig.getSwitchInfo(context, "SWITCH_AD").equals("0");
    }

    public static boolean isHiddenSmallTaskDouble(Context context) {
        // The OR short-circuits, so when SWITCH_AD is "0" the feature key is never read. With
        // SWITCH_AD "1" and SMALL_TASK_DOUBLE "0" this returns true, with both "1" it returns
        // false, and any value other than "0" counts as shown.
        return isHidden(context) || SwitchConfig.getSwitchInfo(context, "SMALL_TASK_DOUBLE").equals("0");
    }

    public static boolean isHiddenAnswer2020Double(Context context) {
        return isHidden(context) || SwitchConfig.getSwitchInfo(context, "ANSWER_2020_DOUBLE").equals("0");
    }

    public static boolean isHiddenSignInGold(Context context) {
        return isHidden(context) || SwitchConfig.getSwitchInfo(context, "SIGN_IN_GOLD").equals("0");
    }

    public static boolean isHiddenGoldWatchVideo(Context context) {
        return isHidden(context) || SwitchConfig.getSwitchInfo(context, "GOLD_WATCH_VIDEO").equals("0");
    }

    public static boolean isHiddenUnPack(Context context) {
        return isHidden(context) || SwitchConfig.getSwitchInfo(context, "UNPACK_KEY").equals("0");
    }

    public static boolean isHiddenGoldHitEgg(Context context) {
        return isHidden(context) || SwitchConfig.getSwitchInfo(context, "GOLD_HIT_EGG").equals("0");
    }

    public static boolean isHiddenGoldMonopoly(Context context) {
        return isHidden(context) || SwitchConfig.getSwitchInfo(context, "GOLD_MONOPOLY").equals("0");
    }

    public static boolean isHiddenSign(Context context) {
        return isHidden(context) || SwitchConfig.getSwitchInfo(context, "SIGN_IN_KEY").equals("0");
    }
}
