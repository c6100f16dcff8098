/*
 * Polls the common params for a device id and, once one exists, stores it in the device id store;
 * until then it re-posts itself after each period.
 */
package e.g.d.c.task;

import android.os.Handler;
import android.text.TextUtils;

import app.log.QtsLogger;
import lib.crash.sdk.core.AppContext;

public class DeviceIdTask extends DelayedTask {
    public DeviceIdTask(Handler handler, long initialDelay, long period) {
        super(handler, initialDelay, period);
    }

    @Override
    public void run() {
        String did = AppContext.getCommonParams().getDeviceId();
        // An empty id and the string "0" both count as absent; with TaskManager's 15000 ms period
        // the check repeats every 15 seconds with no retry limit.
        if (TextUtils.isEmpty(did) || "0".equals(did)) {
            // No device id yet, check again after one period
            this.scheduleAfter(this.getPeriod());
            QtsLogger.log("[DeviceIdTask] did is null, continue check.");
        } else {
            AppContext.getDeviceIdStore().setDeviceId(did);
            QtsLogger.log("[DeviceIdTask] did is " + did);
        }
    }
}
