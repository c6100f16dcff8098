/*
 * Holds the list of delayed tasks, one DeviceIdTask with initial delay 0 and period 15 * 1000 =
 * 15000 ms, and posts them all on the Handler it was built with.
 */
package e.g.d.c.task;

import android.content.Context;
import android.os.Handler;

import app.log.QtsLogger;

import java.util.ArrayList;
import java.util.List;

public final class TaskManager {
    public List<DelayedTask> tasks;

    public TaskManager(Handler handler, Context context) {
        this.tasks = new ArrayList<>(3);
        tasks.add(new DeviceIdTask(handler, 0, 15 * 1000));
    }

    public static TaskManager create(Handler handler, Context context) {
        return new TaskManager(handler, context);
    }

    public void executeAll() {
        QtsLogger.log("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (DelayedTask task : tasks) {
            // Each task is scheduled inside its own try, so a Throwable from one does not keep the
            // rest from being posted.
            try {
                task.schedule();
            } catch (Throwable e) {
                //do nothing
            }
        }
    }
}
