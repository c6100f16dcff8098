/*
 * After privacy consent, initializes the ad SDK through AdSdkManager with a controller that
 * decides what device data the SDK may read. The controller returns false for location, external
 * storage writes, Wi-Fi state and phone state. It supplies the OAID and IMEI from AppUtil, and a
 * location built from coordinates stored in SPUtil. checkPrivacyAndInit is static, so it can run
 * again once consent is given.
 */
package app.init2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.init.PrivacyInit;
import app.processing.AppInitTask;
import app.util.AppUtil;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.obdatix.common.util.SPUtil;
import ads.reward.AdSdkManager;

/**
 * @Description TTAdInitTask
 * 穿山甲广告SDK初始化
 */
public class TTAdInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        checkPrivacyAndInit(application);
    }

    @Override
    public String tag() {
        return "TTAdInit";
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    public static void checkPrivacyAndInit(final Context context) {
        if (PrivacyInit.hasAgreePrivacy(context)) {
            AdSdkManager.init(context,
                    false,
                    new TTCustomController() {

                        // The location object is created on the first getTTLocation call and then
                        // updated in place on later calls.
                        public TTLocation location = null;

                        @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }


                        @Override
                        public boolean isCanUseWriteExternal() {
                            return false;
                        }


                        @Override
                        public boolean isCanUseWifiState() {
                            return false;
                        }


                        @Override
                        public boolean isCanUsePhoneState() {
                            return false;
                        }

                        @Override
                        public String getDevOaid() {
                            //设备oaid
                            return AppUtil.getDeviceOaid(context);
                        }

                        @Override
                        public String getDevImei() {
                            //设备imei
                            return AppUtil.getIMEI(context);
                        }

                        @Override
                        public TTLocation getTTLocation() {
                            String lon = SPUtil.getLongitude(context);
                            String lat = SPUtil.getLatitude(context);

                            // Missing or empty stored values, or a value that fails to parse,
                            // leave the coordinates at 0. If latitude fails after longitude
                            // parsed, the longitude is kept. Example: lon "121.5" and lat "abc"
                            // gives (121.5, 0).
                            double longitude = 0d;
                            double latitude = 0d;
                            if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                                try {
                                    longitude = Double.parseDouble(lon);
                                    latitude = Double.parseDouble(lat);
                                } catch (Exception ignored) {
                                }
                            }

                            // The constructor takes latitude first. The setters then write both
                            // values, so a reused object always reports the stored coordinates
                            // from this call.
                            if (location == null) {
                                location = new TTLocation(latitude, longitude);
                            }
                            location.setLongitude(longitude);
                            location.setLatitude(latitude);
                            return location;
                        }

                    });
        }
    }
}
