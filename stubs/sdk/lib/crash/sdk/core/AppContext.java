// Stand-in for the crash-report SDK's app context (the SDK is not in this source; its service cannot be reached here): the app's context and common parameters; the service never hands out a device id.
package lib.crash.sdk.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class AppContext {

    private static Context context;
    private static final CommonParams commonParams = new CommonParams();
    private static final DeviceIdStore deviceIdStore = new DeviceIdStore();

    /** Keeps the application context and hands it back. */
    public static Context getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        return context;
    }

    /** Null until getInstance(Context) has run. */
    public static Context getContext() {
        return context;
    }

    public static CommonParams getCommonParams() {
        return commonParams;
    }

    public static DeviceIdStore getDeviceIdStore() {
        return deviceIdStore;
    }

    public static class CommonParams {

        /** The parameters sent with each report; none are set up here. */
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        /** The device id the crash service hands out; it cannot be reached, so there is none. */
        public String getDeviceId() {
            return null;
        }

        /** The current process's name, null before Android 9. */
        public String getProcessName() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        }
    }

    public static class DeviceIdStore {

        /** The id would go with later reports; none are sent here, so it is dropped. */
        public void setDeviceId(String deviceId) {
        }
    }
}
