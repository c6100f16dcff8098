/*
 * Static accessors that save and read small app settings, flags, counters and timestamps. Most
 * live in the SharedPreferences file "qtsprf", opened in multi-process mode; a few use "qts_prf",
 * "qts_ad", "qtspopup", "qtslesswinmore", "qtsgetup", "qts_share_info" or "LeadingActivity". Every
 * method opens its file afresh and keeps no state, so a getter and its setter are tied only by the
 * same file name and key string. Changing either string on one side alone makes the getter return
 * its default. Setters that write to "qtsprf" directly use apply, while most popup and first-use
 * setters use commit. User id and sex go through MapDataManager instead, and the zm score through
 * SharedPrefsHelper.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.obdatix.common.entity.MapBean;

import app.database.MapDataManager;
import app.util.SharedPrefsHelper;
import app.util.DateUtil;

import java.util.Date;

@Keep
public class SPUtil {
    /**
     * Stores the count under "lineup" in "qtsprf". apply queues the disk write and returns at
     * once, so another process may briefly still read the old value.
     */
    public static void setLineupCount(Context context, int count) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putInt("lineup", count).apply();
    }

    /**
     * Returns 0 until setMessageCount has written "messageCount".
     */
    public static int getMessageCount(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getInt("messageCount", 0);
    }

    public static void setMessageCount(Context context, int messageCount) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putInt("messageCount", messageCount).apply();
    }

    /**
     * Returns false until setRemoveARMV8Flag writes "compatible_remove_armv8".
     */
    public static boolean getRemoveARMV8Flag(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("compatible_remove_armv8", false);
    }

    public static void setRemoveARMV8Flag(Context context, boolean hasRemoved) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("compatible_remove_armv8", hasRemoved).apply();
    }

    /**
     * Passing null to putString removes the key, so a later read falls back to the getter's
     * default "".
     */
    public static void setWechatAuthOpenId(Context context, String openIdStr) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putString("wechatAuthOpenId", openIdStr).apply();
    }
    /**
     * Returns "" when the key is absent, including after a null was stored.
     */
    public static String getWechatOpenId(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("wechatAuthOpenId", "");
    }
    /**
     * The key ends in OpenId although the parameter is a user id. The getter below reads that same
     * key, so both strings must change together.
     */
    public static void setAlipayAuthUserId(Context context, String userId) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putString("alipayAuthOpenId", userId).apply();
    }
    public static String getAlipayAuthOpenId(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("alipayAuthOpenId", "");
    }

    /**
     * Defaults to false when "resSwitch" has never been written.
     */
    public static boolean getResSwitch(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("resSwitch", false);
    }

    public static void setResSwitch(Context context, boolean isOpenResSwtich) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("resSwitch",
                isOpenResSwtich).apply();
    }

    /**
     * Defaults to false when "simplifySwitch" has never been written.
     */
    public static boolean getSimplifySwitch(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("simplifySwitch", false);
    }

    public static void setSimplifySwitch(Context context, boolean isOpenSimplifySwitch) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("simplifySwitch", isOpenSimplifySwitch).apply();
    }

    public static void setFlutterProxy(Context context, String proxy) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit().putString("flutterProxy", proxy).apply();
    }

    /**
     * Falls back to "PRODUCE" when unset, the same default getEnv uses, but "flutterProxy" and
     * "environment" are separate keys that do not mirror each other.
     */
    public static String getFlutterProxy(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("flutterProxy", "PRODUCE");
    }

    /**
     * Defaults to false when "smallTaskSwitch" is absent.
     */
    public static boolean getSmallTaskSwitch(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
        .getBoolean("smallTaskSwitch", false);

    }

    public static void setSmallTaskSwitch(Context context, boolean isOpenSmallTask) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("smallTaskSwitch", isOpenSmallTask).apply();
    }

    public static void setJobsRefreshIndex(Context context, int jobsRefreshIndex) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putInt("jobsRefreshIndex", jobsRefreshIndex).apply();
    }

    /**
     * Returns 17 when "jobsRefreshIndex" has never been written, so a stored 0 and an unset key
     * read differently.
     */
    public static int getJobsRefreshIndex(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getInt("jobsRefreshIndex",
                17);
    }

    /**
     * Falls back to the string "NOT_SUBMIT" when no status has been stored.
     */
    public static String getAuthStatus(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("authStatus", "NOT_SUBMIT");
    }

    public static void setAuthStatus(Context context, String authStatus) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putString("authStatus", authStatus).apply();
    }

    /**
     * Returns 0 until setChance writes "chance".
     */
    public static int getChance(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getInt("chance", 0);
    }

    public static void setChance(Context context, int chance) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putInt("chance", chance).apply();
    }

    /**
     * Defaults to false under key "postBack".
     */
    public static boolean isHasPostBack(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("postBack", false);
    }

    public static void setHasPostBack(Context context, boolean isPostBack) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("postBack", isPostBack).apply();
    }

    /**
     * Returns "" when "meldelio_alarm" is absent.
     */
    public static String getMeldeLioAlarm(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("meldelio_alarm", "");
    }

    public static void setMeldeLioAlarm(Context context, String meldeLioAlarm) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putString("meldelio_alarm", meldeLioAlarm).apply();
    }

    /**
     * Defaults to true, so the first read before any write returns true. Once setBetWelcome(false)
     * is called, reads stay false.
     */
    public static boolean getBetWelcome(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("bet_welcome", true);
    }

    public static void setBetWelcome(Context context, boolean welcome) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("bet_welcome", welcome).apply();
    }

    /**
     * Defaults to true when "tenBeanTreasure" is absent, the same pattern as getBetWelcome.
     */
    public static boolean getTenBeanTreasure(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("tenBeanTreasure", true);
    }

    public static void setTenBeanTreasure(Context context, boolean isTenBeanTreasure) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("tenBeanTreasure", isTenBeanTreasure).apply();
    }

    /**
     * Defaults to true when "tenBeanZone" is absent.
     */
    public static boolean getTenBeanZone(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("tenBeanZone", true);
    }

    public static void setTenBeanZone(Context context, boolean isTenBeanZone) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("tenBeanZone", isTenBeanZone).apply();
    }

    /**
     * Reads any caller-chosen key from the private "qtspopup" file. That file also holds
     * "olderSignPopTime" and "isShowedPrivacy", so those keys can be reached through these generic
     * methods too.
     */
    public static String getStringPopupValue(Context context, String key, String def) {
        return context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * commit writes to disk synchronously on the calling thread before returning. Its boolean
     * success result is discarded here.
     */
    public static void setStringPopupValue(Context context, String key, String value) {
        context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).edit().putString(
                key, value).commit();
    }

    /**
     * getBoolean throws ClassCastException if the same key was stored as a string through
     * setStringPopupValue, so string and boolean keys in "qtspopup" must not overlap.
     */
    public static boolean getBoolPopupValue(Context context, String key, boolean def) {
        return context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).getBoolean(key, def);
    }

    /**
     * Synchronous commit, the same as setStringPopupValue.
     */
    public static void setBoolPopupValue(Context context, String key, boolean value) {
        context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * "qtslesswinmore" holds both "isFirst" and "isMeldeLio". The caller supplies the default for
     * when the key is absent.
     */
    public static boolean getFirstLessWinMore(Context context, boolean defaultValue) {
        // The caller's defaultValue is returned only when "isFirst" is absent from
        // "qtslesswinmore".
        return context.getSharedPreferences("qtslesswinmore", Context.MODE_PRIVATE)
                .getBoolean("isFirst", defaultValue);
    }

    /**
     * Uses commit, so the flag is on disk before the call returns.
     */
    public static void setFirstLessWinMore(Context context, boolean isFirst) {
        context.getSharedPreferences("qtslesswinmore", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", isFirst).commit();
    }

    /**
     * Reads "isMeldeLio" from the same file as getFirstLessWinMore, with the caller supplying the
     * default.
     */
    public static boolean getFirstMeldeLio(Context context, boolean defaultValue) {
        return context.getSharedPreferences("qtslesswinmore", Context.MODE_PRIVATE)
                .getBoolean("isMeldeLio", defaultValue);
    }

    /**
     * Synchronous commit of "isMeldeLio".
     */
    public static void setFirstMeldeLio(Context context, boolean isMeldeLio) {
        context.getSharedPreferences("qtslesswinmore", Context.MODE_PRIVATE).edit()
                .putBoolean("isMeldeLio", isMeldeLio).commit();
    }

    /**
     * "qtsgetup" is its own file, so its "isFirst" key never collides with the "isFirst" key in
     * "qtslesswinmore".
     */
    public static boolean getFirstGetUpPunch(Context context, boolean defaultValue) {
        return context.getSharedPreferences("qtsgetup", Context.MODE_PRIVATE)
                .getBoolean("isFirst", defaultValue);
    }

    /**
     * Synchronous commit, matching the other first-use flags.
     */
    public static void setFirstGetUpPunch(Context context, boolean isFirst) {
        context.getSharedPreferences("qtsgetup", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", isFirst).commit();
    }

    /**
     * Does not use SharedPreferences. It builds a new MapDataManager on every call and looks up
     * "userId", so the result on a missing key depends on MapDataManager.
     */
    public static String getUserId(Context context) {
        return new MapDataManager(context).getValue("userId");
    }

    /**
     * Reads "sex" through a fresh MapDataManager, the store that setSex writes to.
     */
    public static String getSex(Context context) {
        return new MapDataManager(context).getValue("sex");
    }

    public static void setSex(Context context, String sex) {
        // Writes a MapBean keyed "sex" through a new MapDataManager, not through "qtsprf".
        new MapDataManager(context).insert(new MapBean("sex", sex));
    }

    public static String getLatitude(Context context) {
        // Defaults to "" when no latitude has been stored.
        String latitude = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("latitude", "");
        // Any stored value containing an uppercase "E" is treated as invalid. An example is
        // "3.0E-5", the form Double.toString gives for very small or large numbers. Such a value
        // is wiped and reported as empty; a lowercase "e" is not caught.
        if (latitude.contains("E")) {
            // The wipe goes through setLatitude, which accepts "" because it contains no "E", so
            // the bad value is replaced on disk.
            SPUtil.setLatitude(context, "");
            return "";
        } else {
            return latitude;
        }
    }

    public static void setLatitude(Context context, String latitude) {
        // Values containing "E" are dropped silently and the previous value stays. For example,
        // setLatitude("30.27") stores it, and a later setLatitude("1.0E-4") leaves "30.27" in
        // place. A null argument throws NullPointerException from contains before anything is
        // written.
        if (!latitude.contains("E")) {
            context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                    .edit().putString("latitude", latitude).apply();
        }
    }

    public static String getLongitude(Context context) {
        // Defaults to "" when no longitude has been stored.
        String longitude = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("longitude", "");
        // Same "E" rule as getLatitude: a stored "1.2E-4" is overwritten with "" and "" is
        // returned.
        if (longitude.contains("E")) {
            SPUtil.setLongitude(context, "");
            return "";
        } else {
            return longitude;
        }
    }

    public static void setLongitude(Context context, String longitude) {
        // Rejects values containing "E" and keeps the old one. A null argument throws
        // NullPointerException from contains.
        if (!longitude.contains("E")) {
            context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                    .edit().putString("longitude", longitude).apply();
        }
    }

    public static int getApplyProcessType(Context context) {
        // Defaults to 1 when "applyProcessType" is absent.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getInt("applyProcessType", 1);
    }

    public static void setApplyProcessType(Context context, int mode) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putInt("applyProcessType", mode).apply();
    }

    public static void setIsNewcomer(Context context, boolean isNewcomer) {
        // "qts_prf" (with an underscore) is a different file from "qtsprf", so this flag cannot be
        // read from "qtsprf".
        context.getSharedPreferences("qts_prf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("isNewcomer", isNewcomer).apply();
    }

    public static boolean isNewcomer(Context context) {
        // Defaults to true until setIsNewcomer(false) is stored in "qts_prf".
        return context.getSharedPreferences("qts_prf", Context.MODE_MULTI_PROCESS)
                .getBoolean("isNewcomer", true);
    }


    public static int getDefaultHeadImage(Context context) {
        // Returns 0 when unset. The key "defaultHeadImg" is shared with setDefaultHeadImg even
        // though the method names differ.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getInt("defaultHeadImg", 0);
    }

    public static void setDefaultHeadImg(Context context, int index) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putInt("defaultHeadImg", index).apply();
    }

    public static String getHeadImage(Context context) {
        // Returns "" when "headImg" is absent.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("headImg", "");
    }

    public static void setHeadImg(Context context, String url) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putString("headImg", url).apply();
    }


    public static void setEnv(Context context, String env) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit().putString("environment", env).apply();
    }

    public static String getEnv(Context context) {
        // Defaults to "PRODUCE" when "environment" was never set.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("environment", "PRODUCE");
    }

    public static long getTreasureInfo(Context context) {
        // Returns 0 when "treasureInfo" is absent. The value is a long, so storing it as an int
        // elsewhere would make getLong throw ClassCastException.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getLong("treasureInfo", 0);
    }

    public static void setTreasureInfo(Context context, long mTreasureRemainingTime) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putLong(
                "treasureInfo", mTreasureRemainingTime).apply();
    }

    public static void setNextJobListBanner(Context context, long jobListBannerTime) {
        // Stores a long under "nextJobListBanner"; the getter below returns 0 when it is absent.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putLong(
                "nextJobListBanner", jobListBannerTime).apply();
    }

    public static long getNextJobListBanner(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).
                getLong("nextJobListBanner", 0);
    }

    public static void setLocationAddress(Context context, String address) {
        // Address and city are independent keys, and setting one does not update the other.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().
                putString("locationAddress", address).apply();
    }

    public static void setLocationCity(Context context, String city) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().
                putString("locationCity", city).apply();
    }

    public static String getLocationCity(Context context) {
        // When unset, it returns the same fixed city name that getLocationAddress uses, never "".
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString(
                "locationCity", "杭州市");
    }

    public static String getLocationAddress(Context context) {
        // An unset address reads back as a city name rather than "", so callers cannot tell "no
        // address" from that value.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString(
                "locationAddress", "杭州市");
    }

    public static void setCityChange(Context context, boolean isChange) {
        // Key "cityChange" is shared with getCityChanged despite the differing method names.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("cityChange", isChange).apply();
    }

    public static boolean getCityChanged(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("cityChange", false);
    }

    public static void setString(Context context, String key, String value) {
        // Writes a caller-named key to the "qts_ad" file. String and long keys there share one
        // namespace with setLong and getLong.
        SharedPreferences sp = context.getSharedPreferences("qts_ad", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("qts_ad", Context.MODE_MULTI_PROCESS);
        // Returns "" when the key is absent.
        return sp.getString(key, "");
    }

    /**
     * Long values go into the same "qts_ad" file as the strings from setString.
     */
    public static void setLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences("qts_ad", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("qts_ad", Context.MODE_MULTI_PROCESS);
        // getLong throws ClassCastException if the key was written by setString, so callers must
        // keep string keys and long keys apart.
        return sp.getLong(key, 0);
    }

    public static String getLogUpdate(Context context) {
        // The value is a string with default "-1", so callers that need a number must parse it.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("logUpdate", "-1");
    }

    public static void setLogUpdate(Context context, String index) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putString("logUpdate", index).apply();
    }

    public static void setLocationPop(Context context, long time) {
        // Stores a long under "locationPop", read back with 0 as the default.
        SharedPreferences.Editor editor = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit();
        editor.putLong("locationPop", time);
        editor.apply();
    }

    public static long getLocationPop(Context context) {
        // Returns 0 when "locationPop" was never written.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getLong("locationPop", 0);
    }

    public static void setLocationPermission(Context context, long time) {
        // Same pattern as setLocationPop, under its own key "locationPermission".
        SharedPreferences.Editor editor = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit();
        editor.putLong("locationPermission", time);
        editor.apply();
    }

    public static long getLocationPermission(Context context) {
        // Returns 0 when "locationPermission" was never written.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getLong("locationPermission", 0);
    }

    public static String getDirectionalTicketDate(Context applicationContext) {
        // Unlike most string getters here, the default is null, so callers must handle a null
        // result.
        return applicationContext
                .getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("directionalTicketDate", null);
    }

    public static void setDirectionalTicketDate(Context context, String date) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putString("directionalTicketDate", date).apply();
    }

    public static void setJobListNew(Context context, long userId, boolean isNew) {
        // The key is built per user: userId 42 gives "jobListNew42", and -5 gives "jobListNew-5".
        // Each id gets its own flag in "qtsprf".
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("jobListNew" + userId, isNew).apply();
    }

    public static boolean getJobListNew(Context context, long userId) {
        // Defaults to true, so any user id with no stored flag reads as new.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("jobListNew" + userId, true);
    }

    public static long getCityDifferentTips(Context context) {
        // Returns 0 when unset. hasTodayShowChangeCityDialog treats this value as epoch
        // milliseconds.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getLong("cityDifferentTips", 0);
    }

    public static long getCityChangeTips(Context context) {
        // A separate key from "cityDifferentTips"; hasTodayShowChangeCityDialog does not read it.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getLong("cityChangeTips", 0);
    }

    public static void setCityChangeTips(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putLong("cityChangeTips", time);
        editor.apply();
    }

    public static void setCityDifferentTips(Context context, long time) {
        // This is the timestamp hasTodayShowChangeCityDialog compares against the current time.
        SharedPreferences.Editor editor = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putLong("cityDifferentTips", time);
        editor.apply();
    }

    public static boolean hasTodayShowChangeCityDialog(Context context) {
        // Turns the "cityDifferentTips" millis and System.currentTimeMillis() into Dates and
        // returns DateUtil.isTheSameDay's result. When nothing was stored, the first Date is the
        // epoch (0).
        return DateUtil.isTheSameDay(new Date(getCityDifferentTips(context)), new Date(System.currentTimeMillis()));
    }

    public static boolean isHasAskLocationPermission(Context context) {
        // "hasAskLocationPermission" and "hasAskPermission" below are separate flags, and each
        // defaults to false.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("hasAskLocationPermission", false);
    }

    public static void setHasAskLocationPermission(Context context, boolean hasAskLocationPermission) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("hasAskLocationPermission", hasAskLocationPermission).apply();
    }


    public static boolean isHasAskPermission(Context context) {
        // Independent of isHasAskLocationPermission; setting one leaves the other unchanged.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("hasAskPermission", false);
    }

    public static void setHasAskPermission(Context context, boolean hasAskPermission) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("hasAskPermission", hasAskPermission).apply();
    }

    public static void setCitySelected(Context context, boolean isSelected) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("citySelected", isSelected).apply();
    }

    public static boolean getCitySelected(Context context) {
        // Defaults to false when "citySelected" is absent.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("citySelected", false);
    }

    public static int getLocationCityId(Context context) {
        // The key is "locationCityTownId", not the method's name. Returns 0 when unset.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getInt("locationCityTownId", 0);
    }

    public static void setLocationCityId(Context context, int cityId) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putInt("locationCityTownId", cityId).apply();
    }

    public static void setBindAccountInfo(Context applicationContext, String info) {
        // The info string is stored under key "midSource", which getBindAccountInfo reads back.
        applicationContext.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit()
                .putString("midSource", info)
                .apply();
    }

    public static String getBindAccountInfo(Context context) {
        // Returns "" when "midSource" is absent.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("midSource", "");
    }

    public static boolean isFirstNotifyPermission(Context context) {
        // Defaults to true until setFirstNotifyPermission(false) is stored.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).
                getBoolean("isFirstNotifyPermission", true);
    }

    public static void setFirstNotifyPermission(Context context, boolean isFirst) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("isFirstNotifyPermission", isFirst).apply();
    }
    public static void setNotifyOpenDialogShowTime(Context context, long time) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putLong("notifyOpenDialogShowTime", time).apply();
    }

    public static long getNotifyOpenDialogShowTime(Context context) {
        // Returns 0 when the show time was never recorded.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getLong("notifyOpenDialogShowTime", 0);
    }

    public static void setNotificationSwitch(Context context, boolean isNotifyShow) {
        // Key "isNotificationShow", shared with getNotificationSwitch.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("isNotificationShow", isNotifyShow).apply();
    }

    public static boolean getNotificationSwitch(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("isNotificationShow", false);
    }

    public static void setLeadingSwitch(Context context, boolean isShowed) {
        // Uses its own private "LeadingActivity" file rather than "qtsprf" in multi-process mode.
        context.getSharedPreferences("LeadingActivity", Context.MODE_PRIVATE).edit()
                .putBoolean("isShowedLeading", isShowed).apply();
    }

    public static boolean getLeadingSwitch(Context context) {
        // Returns false until setLeadingSwitch(true) has been stored.
        return context.getSharedPreferences("LeadingActivity", Context.MODE_PRIVATE)
                .getBoolean("isShowedLeading", false);
    }

    public static void setStartPosition(Context context, String position) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .edit().putString("startPosition", position).apply();
    }

    public static String getStartPosition(Context context) {
        // Returns "" when no start position is stored.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getString("startPosition", "");
    }

    public static String getSignOlderPopupValue(Context context, String def) {
        // Reads the fixed key "olderSignPopTime" from "qtspopup", with the caller supplying the
        // default. getStringPopupValue with that key returns the same value.
        return context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).getString("olderSignPopTime", def);
    }

    public static void setSignOlderPopupValue(Context context, String value) {
        // Writes with apply, unlike the commit used by setStringPopupValue on the same file, so
        // this write may reach disk after the call returns.
        context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).edit().putString("olderSignPopTime",
                value).apply();
    }

    public static boolean getPerfectInternResume(Context context) {
        // "perfectInternResume" and "perfectResume" below are independent flags, and both default
        // to false.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean(
                "perfectInternResume", false);
    }

    public static void setPerfectInternResume(Context context, boolean isPerfect) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean(
                "perfectInternResume", isPerfect).apply();
    }

    public static boolean getPerfectResume(Context context) {
        // Defaults to false when "perfectResume" is absent.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean(
                "perfectResume", false);
    }

    public static void setPerfectResume(Context context, boolean isPerfect) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean(
                "perfectResume", isPerfect).apply();
    }

    public static boolean getCompanyPayNotify(Context context) {
        // The underlying key is "isshowPop", which setCompanyPayNotify also uses. Defaults to
        // false.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean(
                "isshowPop", false);
    }

    public static void setCompanyPayNotify(Context context, boolean isshowPop) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean(
                "isshowPop", isshowPop).apply();
    }

    public static Boolean getReOpenWorkInfo(Context context) {
        // Returns a boxed Boolean autoboxed from the primitive result, so it is never null.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("reOpenWorkInfo", false);
    }

    public static void setReOpenWorkInfo(Context context, boolean isReOpenWorkInfo) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean(
                "reOpenWorkInfo", isReOpenWorkInfo).apply();
    }

    public static long getReOpenTime(Context context) {
        // Returns 0 when "reOpenTime" was never written.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getLong(
                "reOpenTime", 0);
    }

    public static void setReOpenTime(Context context, long time) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putLong(
                "reOpenTime", time).apply();
    }

    public static int getReOpenInfoCount(Context context) {
        // Returns 0 when "reOpenInfoCount" was never written.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getInt(
                "reOpenInfoCount", 0);
    }

    public static void setReOpenInfoCount(Context context, int count) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putInt(
                "reOpenInfoCount", count).apply();
    }

    public static boolean getFirstShare(Context context, long sharedId) {
        // The key is the decimal id itself: sharedId 1001 is stored as "1001" in "qts_share_info".
        // Returns false until setFirstShare is called for that id.
        return context.getSharedPreferences("qts_share_info", Context.MODE_MULTI_PROCESS)
                .getBoolean(String.valueOf(sharedId), false);
    }

    public static void setFirstShare(Context context, long sharedId) {
        // Always writes true. No method here turns an id's flag back to false.
        context.getSharedPreferences("qts_share_info", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean(String.valueOf(sharedId), true).apply();
    }

    public static boolean getTaskHomeNewTaskPopup(Context context) {
        // Defaults to true when "showTaskHomeNewTaskPopup" is absent.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS)
                .getBoolean("showTaskHomeNewTaskPopup", true);
    }

    public static void setTaskHomeNewTaskPopup(Context context, boolean isShow) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean(
                "showTaskHomeNewTaskPopup", isShow).apply();
    }

    public static boolean getWithdrawNewGuidePopHasShow(Context context) {
        // Defaults to false when "withdrawNewGuide" is absent.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean(
                "withdrawNewGuide", false);
    }

    public static void setWithdrawNewGuidePopHasShow(Context context, boolean isShowed) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean(
                "withdrawNewGuide", isShowed).apply();
    }

    public static int getzmScore(Context context) {
        // Delegates to SharedPrefsHelper with key "zmscore", default 0 and the file name "qtsprf".
        return SharedPrefsHelper.getInt(context, "zmscore", 0, "qtsprf");
    }

    public static void setzmScore(Context context, int score) {
        // Writes "zmscore" through SharedPrefsHelper, naming the same "qtsprf" file as the getter.
        SharedPrefsHelper.put(context, "zmscore", score, "qtsprf");
    }

    /**
     * 首次进入兼职详情页面
     */
    public static boolean isFirstEntranceWorkDetailPage(Context context) {
        // Stored in "qts_prf", not "qtsprf". Defaults to true until the setter below records
        // false.
        return context
                .getSharedPreferences("qts_prf", Context.MODE_MULTI_PROCESS)
                .getBoolean("isFirstEntranceWorkDetailPage", true);
    }

    public static void setFirstEntranceWorkDetailPage(Context context, boolean isFirstEntranceWorkDetailPage) {
        // Writes to "qts_prf" with apply.
        context.getSharedPreferences("qts_prf", Context.MODE_MULTI_PROCESS)
                .edit()
                .putBoolean("isFirstEntranceWorkDetailPage", isFirstEntranceWorkDetailPage)
                .apply();
    }

    public static void setAgreePrivacy(Context context, boolean isAgree) {
        // A null context is ignored without error. Otherwise the flag is committed synchronously
        // to "qtspopup" under "isShowedPrivacy".
        if (context != null) {
            SPUtil.setBoolPopupValue(context, "isShowedPrivacy", isAgree);
        }
    }

    public static boolean hasAgreePrivacy(Context context) {
        // A null context reads as not agreed, the same as when the key is absent.
        if (context == null) {
            return false;
        }

        return SPUtil.getBoolPopupValue(context, "isShowedPrivacy", false);
    }

}
