/*
 * Persists user, session, location and UI-flag settings as string key-value pairs through
 * MapDataManager, and reports device facts from android.os.Build. Each accessor builds a fresh
 * MapDataManager from the given Context, so calls share no object and only share what that store
 * keeps. Setters wrap the key and text value in a MapBean for insert; getters read by the same
 * literal key. Numbers and booleans become text on the way in and go through the typed getters,
 * with a fallback, on the way out.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.obdatix.common.entity.MapBean;

import app.database.MapDataManager;
import app.message.Message22;
import app.eventbus.EventBusHolder;

@Keep
public class DBUtil {

    /**
     * The value is read by the same "firstGuide" key that setFirstGuide writes, with 0 passed as
     * the fallback. For example, setFirstGuide(ctx, 3) stores the text "3" and this returns 3.
     */
    public static int getFirstGuide(Context context) {
        return new MapDataManager(context).getIntValue("firstGuide", 0);
    }

    public static void setFirstGuide(Context context, int firstGuide) {
        new MapDataManager(context).insert(new MapBean("firstGuide", "" + firstGuide));
    }

    public static void setTIMOfficialAccount(Context context, String officialAccount) {
        // A null account is ignored, so the earlier stored value stays in place; an empty string
        // is still written. setTIMOfficialPhone follows the same rule.
        if (officialAccount != null) {
            new MapDataManager(context).insert(new MapBean("officialAccount", officialAccount));
        }
    }

    public static String getTIMOfficialAccount(Context context) {
        return new MapDataManager(context).getValue("officialAccount");
    }

    public static void setTIMOfficialPhone(Context context, String officialPhone) {
        if (officialPhone != null) {
            new MapDataManager(context).insert(new MapBean("officialPhone", officialPhone));
        }
    }

    public static String getTIMOfficialPhone(Context context) {
        return new MapDataManager(context).getValue("officialPhone");
    }

    public static String getCityName(Context context) {
        return new MapDataManager(context).getValue("cityName");
    }

    public static void setCityName(Context context, String name) {
        // Unlike the official account and phone setters, this has no null check and passes the
        // name straight to insert.
        new MapDataManager(context).insert(new MapBean("cityName", name));
    }

    public static int getCityId(Context context) {
        // Falls back to 87 rather than 0, unlike the other integer settings here.
        return new MapDataManager(context).getIntValue("cityId", 87);
    }

    public static void setCityId(Context context, int id) {
        new MapDataManager(context).insert(new MapBean("cityId", "" + id));
    }

    public static int getFilterCityId(Context context) {
        return new MapDataManager(context).getIntValue("filterCityId", 0);
    }

    public static void setFilterCityId(Context context, int id) {
        new MapDataManager(context).insert(new MapBean("filterCityId", "" + id));
    }

    public static String getSchoolName(Context context) {
        return new MapDataManager(context).getValue("schoolName");
    }

    public static void setSchoolName(Context context, String name) {
        new MapDataManager(context).insert(new MapBean("schoolName", name));
    }
    public static int getSchoolId(Context context) {
        return new MapDataManager(context).getIntValue("schoolId",0);
    }

    public static void setSchoolId(Context context, int id) {
        new MapDataManager(context).insert(new MapBean("schoolId", "" + id));
    }

    /**
     * Deprecated getters delegate to their TIM counterparts, so getHXUsername reads the "timName"
     * key and getHXPassword reads "timPassword".
     */
    @Deprecated
    public static String getHXUsername(Context context) {
        return getTIMUserId(context);
    }

    @Deprecated
    public static void setHXUsername(Context context, String username) {
        new MapDataManager(context).insert(new MapBean("xname", username));
    }

    /**
     * The id is written first, then an event is posted, so a listener that queries getTIMUserId
     * after the event sees the new id. Null or empty ids are still stored but post no event;
     * TextUtils.isEmpty treats both the same.
     */
    public static void setTIMUserId(Context context, String username) {
        new MapDataManager(context).insert(new MapBean("timName", username));
        // notify listeners when a non-empty user id is set
        if (!TextUtils.isEmpty(username)) {
            // Any exception from reaching or posting to the event bus is printed and swallowed, so
            // the stored id is kept and the caller never sees the failure.
            try {
                EventBusHolder.getEventBus().post(new Message22());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getTIMUserId(Context context) {
        return new MapDataManager(context).getValue("timName");
    }

    @Deprecated
    public static String getHXPassword(Context context) {
        return getTIMPassword(context);
    }

    public static void setTIMPassword(Context context, String password) {
        new MapDataManager(context).insert(new MapBean("timPassword", password));
    }

    public static String getTIMPassword(Context context) {
        return new MapDataManager(context).getValue("timPassword");
    }

    public static void setToken(Context context, String token) {
        new MapDataManager(context).insert(new MapBean("token", token));
    }

    public static String getToken(Context context) {
        return new MapDataManager(context).getValue("token");
    }

    public static void setName(Context context, String name) {
        new MapDataManager(context).insert(new MapBean("name", name));
    }

    public static String getName(Context context) {
        return new MapDataManager(context).getValue("name");
    }

    public static void setPhone(Context context, String phone) {
        new MapDataManager(context).insert(new MapBean("phone", phone));
    }

    public static String getPhone(Context context) {
        return new MapDataManager(context).getValue("phone");
    }

    public static void setEmail(Context context, String email) {
        new MapDataManager(context).insert(new MapBean("email", email));
    }

    public static String getEmail(Context context) {
        return new MapDataManager(context).getValue("email");
    }

    public static void setUserId(Context context, int userId) {
        // Stored as decimal text, for example 42 becomes "42", and read back by getUserId with 0
        // as the fallback.
        new MapDataManager(context).insert(new MapBean("userId", "" + userId));
    }

    public static int getUserId(Context context) {
        return new MapDataManager(context).getIntValue("userId", 0);
    }

    public static String getJwt(Context context) {
        return new MapDataManager(context).getValue("jwtToken");
    }

    public static void setPushToken(Context context, String pushToken) {
        new MapDataManager(context).insert(new MapBean("pushToken", pushToken));
    }

    public static String getPushToken(Context context) {
        return new MapDataManager(context).getValue("pushToken");
    }

    public static void setSalaryTicketUrl(Context context, String url) {
        new MapDataManager(context).insert(new MapBean("salaryTicketUrl", url));
    }

    public static void setSalaryTicketGoodsId(Context context, String url) {
        new MapDataManager(context).insert(new MapBean("salaryTicketGoodsId", url));
    }

    public static String getSalaryTicketGoodsId(Context context) {
        return new MapDataManager(context).getValue("salaryTicketGoodsId");
    }

    public static String getSalaryTicketUrl(Context context) {
        return new MapDataManager(context).getValue("salaryTicketUrl");
    }


    public static void setDefaultPushToken(Context context, String token) {
        new MapDataManager(context).insert(new MapBean("defaultPushToken", token));
    }

    public static String getDefaultPushToken(Context context) {
        return new MapDataManager(context).getValue("defaultPushToken");
    }


    /**
     * These device getters need no Context and touch no storage; they return the fields Android
     * fills in for the running device.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemBrand() {
        return Build.BRAND;
    }


    public static String getSystemProduct() {
        // Returns Build.MANUFACTURER, not Build.PRODUCT, so callers get the maker name.
        return Build.MANUFACTURER;
    }


    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void setHistorySend(Context context, boolean isSend) {
        // Booleans are stored as the text "true" or "false" and read back by isHistorySend with
        // false as the fallback, so an unset flag counts as not sent.
        new MapDataManager(context).insert(new MapBean("HistorySend", "" + isSend));
    }

    public static boolean isHistorySend(Context context) {
        return new MapDataManager(context).getBooleanValue("HistorySend", false);
    }

    public static void setAtHomeGuidePopup(Context context, boolean show) {
        new MapDataManager(context).insert(new MapBean("atHomeGuide",String.valueOf(show)));
    }

    public static boolean getAtHomeGuidePopup(Context context) {
        // Falls back to true, so the popup counts as due until setAtHomeGuidePopup stores false.
        // getAtHomeRedDot uses the same true fallback.
        return new MapDataManager(context).getBooleanValue("atHomeGuide", true);
    }

    public static boolean getAtHomeRedDot(Context context) {
        return new MapDataManager(context).getBooleanValue("atHomeRedDot", true);
    }

    public static void setAtHomeRedDot(Context context, boolean redDot) {
        new MapDataManager(context).insert(new MapBean("atHomeRedDot",String.valueOf(redDot)));
    }

    /**
     * The caller's key goes into the same store as every fixed key here, so a key such as "token"
     * would overwrite that setting with "true" or "false".
     */
    public static void setGuidePopup(Context context, @NonNull String key, boolean show) {
        new MapDataManager(context).insert(new MapBean(key,String.valueOf(show)));
    }

    public static boolean showGuiStudyHomePagerPerWork(Context context) {
        // Same read as getGuidePopup(context, "GuiStudyHomePagerPerWork"), so setGuidePopup with
        // that key controls this result.
        return new MapDataManager(context).getBooleanValue("GuiStudyHomePagerPerWork", true);
    }

    /**
     * Any key never written reads as true, so an unseen guide shows until it is set to false.
     */
    public static boolean getGuidePopup(Context context, @NonNull String key) {
        return new MapDataManager(context).getBooleanValue(key, true);
    }
}
