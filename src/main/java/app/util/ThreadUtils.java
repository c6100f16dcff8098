/*
 * Wraps three shared schedulers behind instance methods reached through INSTANCE. ui and uiDelay
 * post to the main looper. io runs work on a five-thread pool, and single runs work on one
 * background thread in submission order. isMainThread and printMessageQueue help inspect the main
 * thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LogPrinter;
import android.util.Printer;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    public static final int THREAD_POOL_SIZE = 5;

    public static final ThreadUtils INSTANCE = new ThreadUtils();

    /**
     * Created when the class loads. It uses the main looper, so it works no matter which thread
     * first touches ThreadUtils.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Up to THREAD_POOL_SIZE tasks run in parallel; extra tasks queue until a thread is free.
     */
    public static final ExecutorService POOL_EXECUTOR = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    public void ui(@NotNull Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * delayMillis is measured from the moment of the call, and the runnable still runs on the main
     * thread.
     */
    public void uiDelay(long delayMillis, @NotNull Runnable runnable) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending main-thread posts of this same Runnable instance. It has no effect on
     * work handed to io or single.
     */
    public void removeCallbacks(@NotNull Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    public void io(@NotNull Runnable runnable) {
        POOL_EXECUTOR.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void printMessageQueue(@NotNull String prefix) {
        Printer printer = new LogPrinter(Log.INFO, "mainLooper");

        // Writes the main looper's state and its queued messages to logcat at INFO level under the
        // tag "mainLooper", with prefix placed before each line.
        Looper.getMainLooper().dump(printer, prefix);
    }

    public void single(@NotNull Runnable runnable) {
        SINGLE_EXECUTOR.execute(runnable);
    }
}
