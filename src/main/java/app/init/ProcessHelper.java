/*
 * Holds the process helpers used during startup. One maps the current process name to a numeric
 * code. One decides whether a task's declared process code applies to a given process. Another
 * reads the object of the first pending main-looper message by reflection and keeps its string
 * form as the launch reason.
 */
package app.init;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import androidx.annotation.NonNull;

import app.common.base.util.ProcessUtils;
import app.processing.Processor;

import java.lang.reflect.Field;

public final class ProcessHelper {

    /**
     * Stays null unless recordLaunchReason finds a non-null message object.
     */
    public static String launchReason;

    // 1：主进程，2：:channel进程，4：:core进程，-1：其他
    public static int getCurrentProcess(@NonNull Application application) {
        // Checks are tried in order: main (null suffix) gives 1, ":channel" gives 2, ":core" gives
        // 4, and anything else gives -1.
        String processName = ProcessUtils.getProcessName(application);
        if (ProcessUtils.isCurrentProcess(processName, application, null)) {
            return 1;
        }

        if (ProcessUtils.isCurrentProcess(processName, application, ":channel")) {
            return 2;
        }

        if (ProcessUtils.isCurrentProcess(processName, application, ":core")) {
            return 4;
        }

        return -1;
    }

    public static boolean isMainProcess(@NonNull Application application) {
        String currentProcessName = ProcessUtils.getProcessName(application);
        return ProcessUtils.isCurrentProcess(currentProcessName, application, null);
    }

    /**
     * The main process also accepts tasks for 2 and 4. Example: a task with process 4 runs in
     * process 1 or 4 but not in 2. A task with process 3 runs in any process, even -1.
     */
    public static boolean matchProcess(int currentProcess, @NonNull Processor task) {
        switch (task.process()) {
            case 3:
                return true;
            case 1:
                return currentProcess == 1;
            case 2:
                // 主进程也会执行子进程的初始化任务
                return currentProcess == 2 || currentProcess == 1;
            case 4:
                return currentProcess == 4 || currentProcess == 1;
            case -1:
            default:
                return false;
        }
    }

    public static void recordLaunchReason(Application application) {
        try {
            // Only the main process records a reason; others leave launchReason untouched.
            if (!isMainProcess(application)) {
                return;
            }
            // Looper中的MessageQueue
            Field fieldQueue = Looper.class.getDeclaredField("mQueue");
            fieldQueue.setAccessible(true);
            Object queue = fieldQueue.get(application.getMainLooper());
            // MessageQueue中的消息列表
            Field fieldMessages = MessageQueue.class.getDeclaredField("mMessages");
            fieldMessages.setAccessible(true);
            Object msg = fieldMessages.get(queue);
            Field fieldObj = Message.class.getDeclaredField("obj");
            fieldObj.setAccessible(true);
            // 获取消息携带的对象
            Object obj = fieldObj.get(msg);
            if (obj != null) {
                ProcessHelper.launchReason = obj.toString();
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    public static String getLaunchReason() {
        return ProcessHelper.launchReason;
    }
}
