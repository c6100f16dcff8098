/*
 * Collects crash logs and uploads them on the main Handler, then starts the TaskManager's delayed
 * tasks whether the upload worked or not. scheduleUpload posts only from the process whose name
 * equals the package name.
 */
package e.g.d.c.upload;

import android.content.Context;

import lib.crash.sdk.core.runtime.CrashUploader;
import lib.crash.sdk.core.runtime.MainHandler;
import lib.crash.sdk.core.AppContext;
import app.log.QtsLogger;
import lib.crash.sdk.core.LogCollector;
import e.g.d.c.task.TaskManager;

/**
 * 上传日志的任务，结束后执行定时任务
 */
public final class UploadTask implements Runnable {
    public Context context;

    public UploadTask(Context context) {
        this.context = context;
    }

    /**
     * 在主进程中安排上传
     */
    public static void scheduleUpload(Context context, int delayMs) {
        try {
            //过滤子进程(不是主进程)的请求
            String processName = AppContext.getCommonParams().getProcessName();

            if (!processName.equals(context.getPackageName())) {
                return;
            }
        } catch (Exception e) {
            // ignore
        }
        MainHandler.getHandler().postDelayed(new UploadTask(context), delayMs);
    }

    /**
     * 无延迟地安排上传
     */
    public static void scheduleUploadNow(Context context) {
        scheduleUpload(context, 0);
    }

    @Override
    public void run() {
        try {
            CrashUploader crashUploader = new CrashUploader(context);
            crashUploader.upload(LogCollector.collectLogs(context));
        } catch (Throwable e) {
            QtsLogger.logError(e);
        } finally {
            // Placed in finally so the delayed tasks start even when collecting or uploading logs
            // throws; every run builds a new TaskManager.
            TaskManager.create(MainHandler.getHandler(), context).executeAll();
        }
    }
}
