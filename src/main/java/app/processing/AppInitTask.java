package app.processing;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

/**
 * One start-up task. performInit runs it on the starting thread (run, which by default runs init,
 * which by default runs syncInit); performAsyncInit runs asyncInit later on the init executor. Each
 * phase is timed, in wall-clock and in thread time.
 */
public abstract class AppInitTask implements Processor {

    public static boolean enableLog;

    public long initTime;
    public long threadInitTime;
    public long asyncInitTime;
    public long threadAsyncInitTime;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    /**
     * Whether the task may run only once the permissions were asked for.
     */
    public abstract boolean needPermission();

    public void run(Application application) {
        init(application);
    }

    public void init(Application application) {
        syncInit(application);
    }

    public void syncInit(Application application) {
    }

    public void asyncInit(Application application) {
    }

    public final void performInit(Application application) {
        long start = SystemClock.uptimeMillis();
        long threadStart = SystemClock.currentThreadTimeMillis();
        run(application);
        initTime = SystemClock.uptimeMillis() - start;
        threadInitTime = SystemClock.currentThreadTimeMillis() - threadStart;
        if (enableLog) {
            Log.d("AppInitTask", tag() + " init cost " + initTime + " ms");
        }
    }

    public final void performAsyncInit(Application application) {
        long start = SystemClock.uptimeMillis();
        long threadStart = SystemClock.currentThreadTimeMillis();
        asyncInit(application);
        asyncInitTime = SystemClock.uptimeMillis() - start;
        threadAsyncInitTime = SystemClock.currentThreadTimeMillis() - threadStart;
        if (enableLog) {
            Log.d("AppInitTask", tag() + " async init cost " + asyncInitTime + " ms");
        }
    }

    public long getInitTime() {
        return initTime;
    }

    public long getThreadInitTime() {
        return threadInitTime;
    }

    public long getAsyncInitTime() {
        return asyncInitTime;
    }

    public long getThreadAsyncInitTime() {
        return threadAsyncInitTime;
    }
}
