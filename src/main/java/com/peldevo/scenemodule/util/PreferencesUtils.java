/*
 * Static helpers that read and write small values in Android SharedPreferences, plus the key names
 * and default JSON texts used for lock-screen, invite, guard and update data. The put/get…Sp group
 * and the remove/clear methods open the preference file named by the value of UPDATETIME. The Save
 * and SplashFirst methods open the file named by SP_LONG_NAME. The remaining setters and getters
 * pass a group name, key and default to Preferences. Each method that opens SharedPreferences
 * itself first checks the Context and, when it is null, does nothing or returns a fixed fallback.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
	/**
	 * Serves two roles: it is the file name opened by the put/get…Sp, removeSp and clearSp
	 * methods, and the group name passed to Preferences for the "time", "word" and "count" keys.
	 */
	public static final String UPDATETIME="updatencstxfz";//更新时间
	/**
	 * Names a second file, separate from the UPDATETIME one, so the same key string can hold
	 * different values in each and clearSp leaves this file untouched.
	 */
	public static final String SP_LONG_NAME="long_name";
	/**
	 * Group name handed to Preferences by the ad, invite and lock-right methods.
	 */
	public static final String SP_NAME = "lock";//存储文件名
	/**
	 * Used as a group name rather than a key: setSpTaskid and getSpTaskid store under the key "id"
	 * inside it.
	 */
	public static final String SP_TASKID="abc_back";//上一次id
	public static final String SP_AD_LIST="web_ad";//本地配置锁屏原生广告列表
	public static final String INVITE_NAV = "invite_nav";//锁屏页导航

	public static final String INVITE_TASK = "invite_task";
	/**
	 * Fallback returned by getLockRightWeather when nothing has been stored under
	 * LOCK_RIGHT_WEATHER.
	 */
	public static final String WEATHER_ORIGIN_DATA = "{\"date\":\"2017-07-08\",\"wendu\":29.5,\"kongqi\":\"\\u826f\",\"tianqi\":\"\\u9634\",\"url\":\"http:\\/\\/m.weather.com.cn\"}";//默认原始数据
	public static final String LOCK_FLOAT_AD_TIME = "lock_float_ad_time";//锁屏头部动态广告
	public static final String LOCK_FLOAT_AD_LIST = "lock_float_ad_list";
	public static final String LOCK_RIGHT_TIME = "lock_right_time";//锁屏右侧
	public static final String LOCK_RIGHT_WEATHER = "lock_right_weather";//右侧天气
	public static final String LOCK_RIGHT_NAV = "lock_right_nav";//右侧导航
	public static final String LOCK_AD_CLICK_LIST = "lock_ad_click_list";//记录点击广告
	public static final String GET_NEWS_COLUMN_FROM_NET = "column_time";//从后台获取频道
	/**
	 * setGuardWarn and getGuardWarn use GUARDSWARNDIALOG as the group and this value as the key.
	 */
	public static final String GUARDSWARNDATA = "guards_data";//防护大师小红点数量
	public static final String GUARDSWARNDIALOG = "guards_warn";//防护大师小红点弹框
	//默认导航分享数据
	public static final String INVITE_NAV_DEFUALT = "{\"inviteinfo\":[{\"nid\":\"25\",\"name\":\"\\u5fae\\u4fe1\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f1685b750.png\",\"url\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f1685b750.png\",\"action\":\"1\"},{\"nid\":\"26\",\"name\":\"QQ\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f14c8b249.png\",\"url\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f14c8b249.png\",\"action\":\"2\"},{\"nid\":\"27\",\"name\":\"\\u670b\\u53cb\\u5708\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f12f398b8.png\",\"url\":\"www.host-a.example\",\"action\":\"3\"},{\"nid\":\"28\",\"name\":\"QQ\\u7a7a\\u95f4\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f117bf9a8.png\",\"url\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/08\\/5960916e7764b.png\",\"action\":\"4\"},{\"invitecode\":\"20\"},{\"nid\":\"29\",\"name\":\"\\u4e8c\\u7ef4\\u7801\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f0ef236a0.png\",\"url\":\"www.host-b.example\",\"action\":\"5\"}],\"banner\":[{\"nid\":\"33\",\"name\":\"banner1\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f0699a5c7.png\",\"url\":\"www.host-a.example\"},{\"nid\":\"34\",\"name\":\"banner2\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f0d7bf37f.png\",\"url\":\"www,host-a.example\"}],\"lativemoney\":\"0\",\"expand\":\"0\",\"status\":1,\"msg\":\"\\u83b7\\u53d6\\u6210\\u529f\"}";

	/**
	 * A null Context drops the write silently. apply updates the in-memory copy at once and writes
	 * to disk in the background, so an immediate getStringSp already sees the new value.
	 */
	public static void putStringSp(Context context, String key, String value) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		// Per the SharedPreferences contract, a null value removes the key, after which
		// getStringSp returns "".
		e.putString(key, value);
		e.apply();
	}

	/**
	 * Returns "" both for a null Context and for a missing key, so callers cannot tell the two
	 * apart. A key stored with another type makes getString throw ClassCastException, and nothing
	 * here catches it.
	 */
	public static String getStringSp(Context context, String key) {
		if (context == null) {
			return "";
		}
		
		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static void putLongSp(Context context, String key, long value) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putLong(key, value);
		e.apply();
	}

	/**
	 * Returns 0 for a null Context and for a missing key alike.
	 */
	public static long getLongSp(Context context, String key) {
		if (context == null) {
			return 0;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}

	public static void putIntSp(Context context, String key, int value) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putInt(key, value);
		e.apply();
	}

	/**
	 * SigninUtil reads its stored uid through this method and treats the 0 returned for a missing
	 * key as "no uid".
	 */
	public static int getIntSp(Context context, String key) {
		if (context == null) {
			return 0;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	public static void putBooleanSp(Context context, String key, boolean value) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean(key, value);
		e.apply();
	}

	/**
	 * Has the same effect as putBooleanSp, written as one chained call.
	 */
	public static void putBooleanTo(Context context, String key, boolean value) {
		if (context == null) {
			return;
		}

		context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	/**
	 * With a Context, a missing key yields defValue. With a null Context the result is false
	 * whatever defValue is, e.g. getBooleanFrom(null, k, true) returns false.
	 */
	public static boolean getBooleanFrom(Context context, String key, boolean defValue) {
		if (context != null) {
			return context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE).getBoolean(key, defValue);
		}
		return false;
	}

	/**
	 * Defaults to false, the opposite of getUnBooleanSp. For a key never written, this returns
	 * false and getUnBooleanSp returns true.
	 */
	public static boolean getBooleanSp(Context context, String key) {
		if (context == null) {
			return false;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
	/**
	 * Also returns true for a null Context, so a caller cannot distinguish that case from an unset
	 * key.
	 */
	public static boolean getUnBooleanSp(Context context, String key) {
		if (context == null) {
			return true;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		return sp.getBoolean(key, true);
	}

	public static void removeSp(Context context, String key) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.remove(key);
		e.apply();
	}

	/**
	 * Clears every key in the UPDATETIME file, including "user_uid_qbb", "sp_chaid_qbb" and
	 * "sp_chauserid_qbb" read by SigninUtil. The next hasLogin call then returns false. Values in
	 * the SP_LONG_NAME file survive.
	 */
	public static void clearSp(Context context) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.clear();
		e.apply();
	}
	/**
	 * Removes the key whatever type it holds, exactly as removeSp does.
	 */
	public static void clearLongSp(Context context,String key) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(UPDATETIME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.remove(key);
		e.apply();
	}

	/**
	 * Writes to the SP_LONG_NAME file, so clearSp does not erase values stored through this
	 * method.
	 */
	public static void putSaveStringSp(Context context, String key, String value) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(SP_LONG_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putString(key, value);
		e.apply();
	}

	public static String getSaveStringSp(Context context,String key) {
		if (context == null) {
			return "";
		}

		SharedPreferences sp = context.getSharedPreferences(SP_LONG_NAME,Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static void putSaveIntSp(Context context, String key, int value) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(SP_LONG_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putInt(key, value);
		e.apply();
	}
	/**
	 * Always stores true. An unwritten key reads false through getSaveBoolean, so the pair records
	 * whether this was ever called for the key.
	 */
	public static void putSaveBoolean(Context context, String key) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(SP_LONG_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean(key, true);
		e.apply();
	}



	public static boolean getSaveBoolean(Context context, String key) {
		if (context == null) {
			return false;
		}

		SharedPreferences sp = context.getSharedPreferences(SP_LONG_NAME,Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	public static int getSaveIntSp(Context context, String key) {
		if (context == null) {
			return 0;
		}

		SharedPreferences sp = context.getSharedPreferences(SP_LONG_NAME,Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	/**
	 * Stores false under the key. Paired with getSplashFirst, whose default is true, this marks a
	 * one-time event as done.
	 */
	public static void putSplashFirst(Context context,String key) {
		if (context == null) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(SP_LONG_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean(key, false);
		e.apply();
	}

	/**
	 * Returns true until putSplashFirst is called for the key, then false. A null Context also
	 * returns false, the same as "already done".
	 */
	public static boolean getSplashFirst(Context context,String key) {
		if (context == null) {
			return false;
		}

		SharedPreferences sp = context.getSharedPreferences(SP_LONG_NAME,Context.MODE_PRIVATE);
		return sp.getBoolean(key, true);
	}

	public static void setADList(Context context,String json){
		Preferences.putStringTo(SP_NAME, context, SP_AD_LIST, json);
	}
	/**
	 * Defaults to null, so a caller must handle null when no list has been stored.
	 */
	public static String getADList(Context context){
		return  Preferences.getStringFrom(SP_NAME, context, SP_AD_LIST, null);
	}
	/**
	 * Stores under the literal key "invite_nav_new", which must match the one getInviteNav reads.
	 */
	public static void setInviteNav(Context context,String json){
		Preferences.putStringTo(SP_NAME, context, "invite_nav_new", json);
	}
	/**
	 * Falls back to the built-in INVITE_NAV_DEFUALT text when nothing is stored.
	 */
	public static String getInviteNav(Context context){
		return  Preferences.getStringFrom(SP_NAME, context, "invite_nav_new", INVITE_NAV_DEFUALT);
	}
	public static void setInviteTask(Context context,String json){
		Preferences.putStringTo(SP_NAME, context, INVITE_TASK, json);
	}
	public static String getInviteTask(Context context){
		return  Preferences.getStringFrom(SP_NAME, context, INVITE_TASK, null);
	}
	public static void setSpTaskid(Context context,String json){
		Preferences.putStringTo(SP_TASKID, context, "id", json);
	}
	/**
	 * The default returned when "id" is missing is the same JSON text as INVITE_NAV_DEFUALT.
	 */
	public static String getSpTaskid(Context context){
		return  Preferences.getStringFrom(SP_TASKID, context, "id", "{\"inviteinfo\":[{\"nid\":\"25\",\"name\":\"\\u5fae\\u4fe1\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f1685b750.png\",\"url\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f1685b750.png\",\"action\":\"1\"},{\"nid\":\"26\",\"name\":\"QQ\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f14c8b249.png\",\"url\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f14c8b249.png\",\"action\":\"2\"},{\"nid\":\"27\",\"name\":\"\\u670b\\u53cb\\u5708\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f12f398b8.png\",\"url\":\"www.host-a.example\",\"action\":\"3\"},{\"nid\":\"28\",\"name\":\"QQ\\u7a7a\\u95f4\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f117bf9a8.png\",\"url\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/08\\/5960916e7764b.png\",\"action\":\"4\"},{\"invitecode\":\"20\"},{\"nid\":\"29\",\"name\":\"\\u4e8c\\u7ef4\\u7801\\u9080\\u8bf7\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f0ef236a0.png\",\"url\":\"www.host-b.example\",\"action\":\"5\"}],\"banner\":[{\"nid\":\"33\",\"name\":\"banner1\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f0699a5c7.png\",\"url\":\"www.host-a.example\"},{\"nid\":\"34\",\"name\":\"banner2\",\"icon\":\"http:\\/\\/image.host-a.example\\/avatar\\/201707\\/10\\/5962f0d7bf37f.png\",\"url\":\"www,host-a.example\"}],\"lativemoney\":\"0\",\"expand\":\"0\",\"status\":1,\"msg\":\"\\u83b7\\u53d6\\u6210\\u529f\"}");
	}

	public static void setLockRightTime(Context context, Long time){
		Preferences.putLongTo(SP_NAME, context, LOCK_RIGHT_TIME, time);
	}
	/**
	 * Defaults to 0L when nothing has been stored.
	 */
	public static Long getLockRightTime(Context context){
		return  Preferences.getLongFrom(SP_NAME, context, LOCK_RIGHT_TIME, 0L);
	}
	public static void setLockRightNav(Context context, String max){
		Preferences.putStringTo(SP_NAME, context, LOCK_RIGHT_NAV, max);
	}
	public static String  getLockRightNav(Context context){
		// Defaults to null, unlike getLockRightWeather, which has a built-in fallback.
		return  Preferences.getStringFrom(SP_NAME, context, LOCK_RIGHT_NAV, null);
	}
	public static void setLockRightWeather(Context context, String weather){
		Preferences.putStringTo(SP_NAME, context, LOCK_RIGHT_WEATHER, weather);
	}
	public static String  getLockRightWeather(Context context){
		return  Preferences.getStringFrom(SP_NAME, context, LOCK_RIGHT_WEATHER, WEATHER_ORIGIN_DATA);
	}
	//防护大师小红点
	public static void setGuardWarn(Context context, int Warn) {
		Preferences.putIntTo(GUARDSWARNDIALOG,context, GUARDSWARNDATA, Warn);
	}

	//拿到防护大师warn
	public static int getGuardWarn(Context context) {
		// Defaults to 0 when no count has been stored.
		return Preferences.getIntFrom(GUARDSWARNDIALOG, context,GUARDSWARNDATA,0);
	}
    /**
     * These three pairs use the UPDATETIME group with the keys "time", "word" and "count". Each
     * getter takes its default from the caller, and each remover clears only its own key.
     */
    public static void putLongToUpdateTime(Context context, long time){
        Preferences.putLongTo(UPDATETIME,context, "time", time);
    }

    public static long getLongFromUpdateTime(Context context, long deftime){
        return Preferences.getLongFrom(UPDATETIME, context,"time", deftime);
    }

    public static void removeLongForUpdateTime(Context context){
        Preferences.removeLong(UPDATETIME, context, "time");
    }
    public static void putStringToUpdateWord(Context context, String word){
        Preferences.putStringTo(UPDATETIME,context, "word", word);
    }
    public static String getStringFromUpdateWord(Context context,String defword){
        return Preferences.getStringFrom(UPDATETIME, context, "word", defword);
    }

    public static void removeStringForUpdateWord(Context context){
        Preferences.removeString(UPDATETIME, context, "word");
    }
    public static void putIntToUpdateCount(Context context, int count){
        Preferences.putIntTo(UPDATETIME,context, "count", count);
    }
    public static int getIntFromUpdateCount(Context context,int count){
        return Preferences.getIntFrom(UPDATETIME, context,"count", count);
    }
    public static void removeIntForUpdateCount(Context context){
        Preferences.removeInt(UPDATETIME, context, "count");
    }
}
