/*
 * Copies a third-party task's logo, name and id into the fields that ordinary tasks use, changing
 * the bean in place.
 */
package task.sign.util;

import android.text.TextUtils;

import com.obdatix.customer.task.entity.TaskBean;

/**
 * 第三方任务与普通任务的数据兼容
 */
public class ThirdTaskUtils {

    /**
     * 第三方任务（带 appId）下发 logo/name/id，普通任务读 logoUrl/taskName/taskBaseId，缺的用前者补上
     */
    public static void resetThirdTaskBean(TaskBean task) {
        // A null task, or one with no appId, is left as it is.
        if (task == null || TextUtils.isEmpty(task.appId)) {
            return;
        }
        if (TextUtils.isEmpty(task.logoUrl)) {
            task.logoUrl = task.logo;
        }
        if (TextUtils.isEmpty(task.taskName)) {
            task.taskName = task.name;
        }
        if (task.taskBaseId == 0) {
            task.taskBaseId = task.id;
        }
    }
}
