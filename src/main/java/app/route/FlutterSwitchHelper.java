/*
 * Reads a per-route remote config value under a fixed package name and switch key, then parses it
 * as JSON into a FlutterSwitchBean, returning null when parsing throws.
 */
package app.route;

import com.obdatix.common.route.entity.FlutterSwitchBean;

import app.remoteconfig.RemoteConfig;
import flutter.json.JsonUtils;

/**
 * @Describe Flutter Switch Helper
 */

public class FlutterSwitchHelper {
    public static final String FLUTTER_SWITCHER_KEY = "flutterSwitcher";
    public static final String PACKAGE_NAME = "com.quanovan.android.student";
    public static final String  SWITCH_KEY = "flutter_switch";
    public static final String SWITCH_OFF = "0";
    public static final String SWITCH_ON = "1";

    public static FlutterSwitchBean getRouterType(String routeName){
        String mp = RemoteConfig.getValue(routeName, "", PACKAGE_NAME, SWITCH_KEY);
        FlutterSwitchBean bean = null;
        // Any parse exception is swallowed, so callers must null-check the result.
        try {
            bean = JsonUtils.GsonToBean(mp, FlutterSwitchBean.class);
        }catch (Exception e){}

        return bean;
    }
}
