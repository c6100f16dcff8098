/*
 * Runs submitted tasks one at a time, in submission order, on AsyncTask's shared thread pool.
 */
package com.obdatix.common.util.entity;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * 串行执行器
 */
public class SerialExecutor implements Executor {

    public final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();

    public Runnable mActive;

    @Override
    public synchronized void execute(@NonNull final Runnable command) {
        if (command == null) {
            return;
        }

        // Each wrapper starts the next task in finally, so a throwing task does not stall the
        // queue.
        mTasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }

            @NonNull
            @Override
            public String toString() {
                return command.toString();
            }
        });

        // mActive is null only when no task is running, so only a task arriving at an idle queue
        // starts here.
        if (mActive == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        if ((mActive = mTasks.poll()) != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(mActive);
        }
    }
}
