/*
 * Writes already-formatted Logger messages to Xlog. Each Android priority is translated to an Xlog
 * level through levelMap, and the current process id, the current thread id and the main thread's
 * id are sent with each line.
 */
package app.log.adapter;

import android.os.Looper;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;
import com.tencent.mars.xlog.Xlog;

/**
 * A simple writer for Android device.
 */
public class XlogStrategy implements LogStrategy {
    public SparseIntArray levelMap;
    public XlogStrategy() {
        levelMap = new SparseIntArray();
        levelMap.append(Log.VERBOSE, Xlog.LEVEL_VERBOSE);
        levelMap.append(Log.VERBOSE, Xlog.LEVEL_VERBOSE);
        levelMap.append(Log.DEBUG, Xlog.LEVEL_DEBUG);
        levelMap.append(Log.INFO, Xlog.LEVEL_INFO);
        levelMap.append(Log.WARN, Xlog.LEVEL_WARNING);
        levelMap.append(Log.ERROR, Xlog.LEVEL_ERROR);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        // A priority missing from levelMap, such as Log.ASSERT, maps to SparseIntArray's default
        // of 0.
        Xlog.logWrite2(levelMap.get(priority), tag, "", "Killer", 0,
                android.os.Process.myPid(), android.os.Process.myTid(), Looper.getMainLooper().getThread().getId(), message);
    }
}
