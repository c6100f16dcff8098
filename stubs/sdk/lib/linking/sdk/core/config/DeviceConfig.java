// Stand-in for the deep-link SDK's device settings (the SDK is not in this source; its service cannot be reached here, so no deep link ever arrives): no brand, model or start type is listed, and the last link's scheme is dropped.
package lib.linking.sdk.core.config;

import android.content.Context;

public class DeviceConfig {

    private static DeviceConfig instance;

    public static synchronized DeviceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceConfig();
        }
        return instance;
    }

    /** Comma-separated brands the service lists; none here. */
    public String getDeviceBrand() {
        return "";
    }

    /** Comma-separated models the service lists; none here. */
    public String getDeviceModel() {
        return "";
    }

    /** Comma-separated start types, one per listed brand; none here. */
    public String getStartType() {
        return "";
    }

    public void setHttpServerUriScheme(String uriScheme) {
    }
}
