/*
 * Decides when to ask SophixManager for a new patch, gated by remote config and by values kept in
 * the "sophix-v1" SharedPreferences. init must run first: it stores the context, bumps the open
 * count and loads the last hour a check passed. tryQueryAndLoadNewPatch needs requestVCode to list
 * ALL or 10101, more opens than minStartCount, and a changed hour outside 1 to 5 o'clock; the
 * Power variant skips the open-count check. Each passing check records its hour, so two checks
 * within the same hour value never both pass.
 */
package app.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.sophix.SophixManager;

import app.log.QtsLogger;
import app.remoteconfig.RemoteConfig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PatchManager {

    public static PatchManager instance;

    public boolean preLoaded = false;
    public Context context;

    public static PatchManager getInstance() {
        if (instance == null) {
            synchronized (PatchManager.class) {
                if (instance == null) {
                    instance =new PatchManager();
                }
            }
        }
        return instance;
    }

    public PatchManager init(Context context) {
        this.context = context;
        // A negative stored count saves 0; otherwise each init adds one, and past 300 the count
        // drops back to 200, e.g. a stored 300 becomes 301 and is saved as 200.
        long count = 0L;
        long openCount = getOpenCount(context, 0L);
        if (openCount >= 0) {
            count = openCount + 1;
            if (count > 300L) {
                count = 200L;
            }
        }

        saveOpenCount(context, count);

        // Before init runs, lastHour is 0, the same as LAST_HOUR_DEF.
        lastHour = getSavedHour(context, LAST_HOUR_DEF);
        return this;
    }

    public boolean isPreLoad() {
        return preLoaded;
    }

    public void killProcessSafely() {
        SophixManager.getInstance().killProcessSafely();
    }

    public void preLoad(boolean preLoaded) {
        this.preLoaded = preLoaded;
    }

    /**
     * Hour of day (0 to 23) of the last check that passed, mirrored to preferences under "hours".
     */
    public int lastHour;

    private static final int LAST_HOUR_DEF = 0;

    public void tryQueryAndLoadNewPatch() {
        if (isVersionAllowed() && isOpenCountEnough() && hasHourChanged()) {
            SophixManager.getInstance().queryAndLoadNewPatch();
        }
    }

    public void tryQueryAndLoadNewPatchPower() {
        if (isVersionAllowed() && hasHourChanged()) {
            SophixManager.getInstance().queryAndLoadNewPatch();
        }
    }

    private boolean isVersionAllowed() {
        String patchVCodeStr = RemoteConfig.getValue("requestVCode", "0");
        QtsLogger.info("requestVCode : " + patchVCodeStr);
        // E.g. "10100,10101" and "ALL" pass, while the default "0" fails; entries are not trimmed,
        // so " 10101" with a leading space does not match.
        List<String> versionCodes = Arrays.asList(patchVCodeStr.split(","));
        return versionCodes.contains("ALL") || versionCodes.contains(String.valueOf(10101));
    }

    private boolean isOpenCountEnough() {
        String minStartCountStr = RemoteConfig.getValue("minStartCount", "3");
        QtsLogger.info("minStartCountStr : " + minStartCountStr);
        long minStartCount = 0;
        try {
            // A value that cannot be parsed leaves the threshold at 0, so any count above zero
            // passes.
            minStartCount = Long.parseLong(minStartCountStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long openCount = getOpenCount(context, 0L);
        QtsLogger.info("openCount : " + openCount);
        // The comparison is strict: with the default of 3, the fourth recorded open is the first
        // that passes.
        return openCount > minStartCount;
    }

    //记录APP打开次数
    public static void saveOpenCount(Context context, long openCount) {
        SharedPreferences sp = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        sp.edit().putLong("OpenCount", openCount).apply();
    }

    public static Long getOpenCount(Context context, long def) {
        SharedPreferences sp = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        return sp.getLong("OpenCount", def);
    }

    //记录查询到次数的时间
    public static void saveHour(Context context, int openCount) {
        SharedPreferences sp = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        sp.edit().putInt("hours", openCount).apply();
    }

    public static int getSavedHour(Context context, int def) {
        SharedPreferences sp = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        return sp.getInt("hours", def);
    }

    /**
     * 当前小时与上次记录不同且不在1点到5点之间时返回true，并记录当前小时
     */
    private boolean hasHourChanged() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // E.g. with lastHour 14, a check at 14:30 fails, one at 15:05 passes and sets 15, and one
        // at 3:00 fails whatever the stored hour.
        if (hour != lastHour && (hour < 1 || hour > 5)) {
            lastHour = hour;
            saveHour(context, hour);
            return true;
        }
        return false;
    }

}
