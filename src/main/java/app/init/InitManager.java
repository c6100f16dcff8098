/*
 * Base for startup initialization. A subclass registers AppInitTask objects, and only tasks whose
 * process matches the current one are kept. At application create, the current process is detected
 * first so registration can filter on it. Eligible tasks then run their synchronous init on the
 * calling thread in registration order, with the starting and initialized hooks around each one.
 * Afterwards one Runnable on the executor runs their async inits. A later permission phase repeats
 * both passes for tasks that need permission, but only when waitingPermission is false.
 */
package app.init;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.processing.AppInitTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class InitManager {

    public final List<AppInitTask> tasks = new LinkedList<>();
    /**
     * Stays -1 until initOnApplicationCreate sets it; before then, add only accepts tasks whose
     * process() is 3.
     */
    public int processType = -1;
    /**
     * While true, canInit accepts every task, so all tasks run at create and
     * initOnPermissionGranted returns at once.
     */
    public boolean waitingPermission = true;
    /**
     * Set from toString() during construction; subclass overrides return constants, so this
     * becomes "MainlyInit" or "SecondaryInit".
     */
    public final String managerName = toString();

    @NonNull
    public final Executor executor;

    public InitManager(@NonNull Executor executor) {
        this.executor = executor;
    }

    public void add(AppInitTask task) {
        // Null tasks and tasks for other processes are dropped silently.
        if (task != null && ProcessHelper.matchProcess(processType, task)) {
            synchronized (tasks) {
                tasks.add(task);
            }
        }
    }

    public abstract void registerTasks(Application application);

    public abstract void onTaskStarting(AppInitTask task);

    public abstract void onTaskInitialized(AppInitTask task);

    @WorkerThread
    public void onAsyncFinished() {
    }

    /**
     * 启动时执行：注册当前进程需要的初始化任务，在调用线程中执行同步初始化，
     * 异步初始化交给executor执行
     */
    public void initOnApplicationCreate(Application application) {
        // Must precede registerTasks, because add filters on processType.
        processType = ProcessHelper.getCurrentProcess(application);
        AppInitTask.setEnableLog(false);

        registerTasks(application);

        for (AppInitTask task : tasks) {
            if (canInit(waitingPermission, task)) {
                onTaskStarting(task);
                task.performInit(application);
                onTaskInitialized(task);
            }
        }

        // Async inits run only after every synchronous init has returned, on whatever thread the
        // executor uses.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An exception from one async init is logged and the remaining async inits still
                // run.
                for (AppInitTask task : tasks) {
                    if (canInit(waitingPermission, task)) {
                        try {
                            task.performAsyncInit(application);
                        } catch (Exception e) {
                            Log.e(managerName, "async init failed: " + task.tag(), e);
                        }
                    }
                }

                // With waitingPermission true, no permission phase will follow, so this is the
                // final async pass.
                if (waitingPermission) {
                    onAsyncFinished();
                }
            }
        });
    }

    /**
     * Returns true when the first argument is true, or when the task does not need permission.
     * Example: poster false with needPermission true gives false.
     */
    public static boolean canInit(boolean poster, AppInitTask task) {
        // 两种情况：不要求权限的任务在任意情况下都需要执行，要求权限的任务在权限申请后才能执行
        return poster || !task.needPermission();
    }

    /**
     * Runs the registered tasks with needPermission() true; the others already ran at create.
     */
    public void initOnPermissionGranted(final Application application) {
        if (waitingPermission) {
            return;
        }

        // Only tasks needing permission run here; the rest were already run at create.
        for (AppInitTask task : tasks) {
            if (!task.needPermission()) {
                continue;
            }
            onTaskStarting(task);
            task.performInit(application);
            onTaskInitialized(task);
        }

        // 开始执行所有异步任务
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AppInitTask task : tasks) {
                    if (!task.needPermission()) {
                        continue;
                    }
                    // No catch here, unlike the create pass: an exception ends this loop and skips
                    // onAsyncFinished.
                    task.performAsyncInit(application);
                }

                onAsyncFinished();
            }
        });
    }

    public List<AppInitTask> getInitList() {
        return tasks;
    }

    @Override
    public String toString() {
        return "InitManager";
    }

    private void printCostLog(List<AppInitTask> taskList) {
        // Sorts in descending order by init time, with ties broken by async init time, also
        // descending.
        Collections.sort(taskList, new Comparator<AppInitTask>() {
            @Override
            public int compare(AppInitTask task0, AppInitTask task1) {
                int diff = (int) (task1.getInitTime() - task0.getInitTime());
                if (diff != 0) {
                    return diff;
                }

                return (int) (task1.getAsyncInitTime() - task0.getAsyncInitTime());
            }
        });

        StringBuilder sb = new StringBuilder();
        sb.append('[').append(managerName).append(']').append('\n');

        long totalTime = 0;
        long totalAsyncTime = 0;
        long totalThreadTime = 0;
        long totalAsyncThreadTime = 0;
        for (AppInitTask task : taskList) {
            totalTime += task.getInitTime();
            totalAsyncTime += task.getAsyncInitTime();
            totalThreadTime += task.getThreadInitTime();
            totalAsyncThreadTime += task.getThreadAsyncInitTime();
            // Adds one line per task, and sums the four timings into the totals.
            sb.append(String.format("%s cost %s ms (thread %s ms), async cost %s ms (thread %s ms)\n",
                    task.tag(), task.getInitTime(), task.getThreadInitTime(),
                    task.getAsyncInitTime(), task.getThreadAsyncInitTime()));
        }
        sb.append(String.format("Total cost %s ms (thread %s ms), async cost %s ms (thread %s ms)",
                totalTime, totalThreadTime, totalAsyncTime, totalAsyncThreadTime));
    }
}
