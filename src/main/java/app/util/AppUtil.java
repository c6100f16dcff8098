/*
 * Gathers Android helpers for device identity, installed-app checks and opening other apps or
 * system screens. Identifiers are cached in two SharedPreferences files: "qtsprf" holds the
 * composite device id and raw IMEI used by getIMEI, getOriginIMEI and getPrePrivacyAgreeDeviceId,
 * while "QtsDeviceInfo" holds OAID, IMEI and Android ID written through putDeviceInfo and read
 * through getSavedInfo. The first time getIMEI computes an id it calls saveThreeDeviceInfo, which
 * fills any missing QtsDeviceInfo keys and may start initOaid, whose listener stores the OAID
 * through saveDeviceInfo. Most launches wrap startActivity in try/catch, and launchQQ and
 * launchQQChat defer the start by one second on a Handler.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.api2.CommonApiService;
import http.api.HttpCallback;
import app.logging.DebugLog;
import app.http.ApiFactory;
import app.remoteconfig.RemoteConfig;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.obdatix.common.entity.DingRobot;
import com.obdatix.common.util.DBUtil;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.qtsconfigurationcenter.ACMConfiguration;
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;

/**
 * AppUtil 处理跟APP有关的一些功能
 */
public class AppUtil {

    public static final String TAG = "e";

    //本地保存的设备id
    private static final String deviceIdKey = "deviceId";
    private static final String originIMEI = "originIMEI";
    /**
     * Built once when the class loads, so every caller in the process sees the same value: "qts"
     * plus a 32-character dashless UUID, 35 characters in all.
     */
    public static String fallbackDeviceId = "qts" + UUID.randomUUID().toString().replace("-", "");
    /**
     * Substituted for a "null~" prefix in getIMEI when no IMEI was read, keeping the "~" separator
     * in place.
     */
    public static String zeroImei = "000000000000000~";
    /**
     * Substituted for a "~null" suffix in getIMEI when the IMEI was read but the Android ID came
     * back null.
     */
    public static String zeroSuffix = "~0000000000000000";

    public static final int requestCode = 0x12d;

    /**
     * 跳转到GPS设置界面
     */
    public static void toLocation(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 跳转到GPS设置界面
     */
    public static void toLocation(@Nullable Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 更新ACM配置项
     *
     * @param dataId     配置项id
     * @param group      组id
     * @param httpResult 结果回调
     */
    public static void updateAcmConfig(String appId, String dataId, String group, HttpCallback httpResult) {
        RequestEntity query = new RequestEntity();
        "PRODUCE".toLowerCase();
        query.setKey(RemoteConfig.getKey());
        query.setDataId(dataId);
        query.setGroup(group);
        ACMConfiguration.getInstance().updateConfigs(query, httpResult);
    }

    /**
     * 获取设备中唯一识别码
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        // Shares the "qtsprf" file and deviceIdKey with getPrePrivacyAgreeDeviceId, so whichever
        // method stores an id first fixes the value both return afterwards.
        SharedPreferences sharedPreferences = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String deviceId = sharedPreferences.getString(deviceIdKey, "");
        if (StringUtil2.isEmpty(deviceId)) {
            try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // A null IMEI or Android ID becomes the text "null" here; for example, a null
                    // IMEI with Android ID "AbC1" yields "null~AbC1", which the finally block
                    // turns into "000000000000000~abc1".
                    deviceId = phoneManager.getDeviceId() + "~" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when reading the phone state threw, so an id is always chosen: a
                // lowercased composite with its null part replaced, or fallbackDeviceId when
                // nothing was read.
                if (!StringUtil2.isEmpty(deviceId)) {
                    deviceId = deviceId.toLowerCase();
                    // Only one branch applies, so "null~null" becomes "000000000000000~null"
                    // because the prefix check runs first.
                    if (deviceId.contains("null~")) {
                        deviceId = deviceId.replace("null~", zeroImei);
                    } else if (deviceId.contains("~null")) {
                        deviceId = deviceId.replace("~null", zeroSuffix);
                    }
                } else {
                    deviceId = fallbackDeviceId;
                }
                //保存设备id
                saveThreeDeviceInfo(context);
            }
            // Persisting the id means later calls skip the permission check and
            // saveThreeDeviceInfo entirely.
            edit.putString(deviceIdKey, deviceId).apply();
        }
        return deviceId;
    }

    public static String getOriginIMEI(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String deviceId = sharedPreferences.getString(originIMEI, "");
        // Without READ_PHONE_STATE the id stays empty and the empty value is stored, so the lookup
        // is attempted again on the next call.
        if (StringUtil2.isEmpty(deviceId)) {
            try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = phoneManager.getDeviceId();
                }
            } catch (Exception e) {
            }
            edit.putString(originIMEI, deviceId).apply();
        }
        // Callers get readable text instead of an empty string when no IMEI could be read.
        return StringUtil2.isEmpty(deviceId) ? "imei is empty" : deviceId;
    }

    public static String getPrePrivacyAgreeDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("qtsprf",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String deviceId = sharedPreferences.getString(deviceIdKey, "");
        // Stores the per-process fallbackDeviceId under the same key getIMEI uses, so getIMEI will
        // return this value rather than read the phone state.
        if (TextUtils.isEmpty(deviceId)) {
            edit.putString(deviceIdKey, fallbackDeviceId).apply();
            deviceId = fallbackDeviceId;
        }
        return deviceId;
    }

    public static void copy(Context context) {
    }

    /**
     * 判断QQ是否安装
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Deprecated
    public static boolean isWeixinAvilible(Context context) {
        return isWeChatAppInstalled(context);
    }

    public static IWXAPI wxApi;

    /**
     * 针对有些手机不能获取到是否安装微信的特殊处理
     *
     * @param context
     * @return
     */
    public static boolean isWeChatAppInstalled(Context context) {
        // Replaces the shared wxApi on every call; the SDK check runs first and the package scan
        // below is a second test for devices where the SDK reports false.
        wxApi = WXAPIFactory.createWXAPI(context, "Your WeChat AppId");
        boolean installed = wxApi.isWXAppInstalled();
        if (installed) {
            return true;
        }

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Matches the package name case-insensitively, unlike the exact match in
                // isQQClientAvailable.
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 未安装为false，安装为true
     *
     * @param channel
     */
    public static Boolean CheckPlatformInstalled(SHARE_MEDIA channel, Context context) {
        switch (channel) {
            case QQ:
                return isQQClientAvailable(context);
            case QZONE:
                return isQQClientAvailable(context);
            case WEIXIN:
                return isWeChatAppInstalled(context);
            case WEIXIN_CIRCLE:
                return isWeChatAppInstalled(context);
        }
        return false;
    }

    /**
     * 判断支付宝是否安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Asks the package manager whether any activity handles this URI scheme; a non-null
        // component counts as installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static void launchPhone(Context context, String tel) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            // The toast is only a notice; the dial screen is started either way because
            // ACTION_DIAL opens the dialer without placing the call.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil2.showLongStr("您已禁用电话权限");
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void launchWeixin(Context context) {
        try {
            // When the package has no launch intent, the resulting failure is caught and logged
            // rather than thrown.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
        } catch (Exception ex) {
            DebugLog.e("AppUtil", "launchWeixin failed e=" + ex.getMessage());
        }
    }

    public static void launchDingding(Context context) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.alibaba.android.rimet"));
        } catch (Exception ex) {
            DebugLog.e("AppUtil", "launchWeixin failed e=" + ex.getMessage());
        }
    }

    public static void launchQQ(final Context context) {
        if (context == null) {
            return;
        }
        if (!isQQClientAvailable(context)) {
            ToastUtil2.showShortStr("请先安装QQ");
            return;
        }
        try {
            // new Handler() binds to the calling thread's Looper and throws on a thread without
            // one, which the catch logs; the posted Runnable runs later, outside this try.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    // Checked again at run time because the package can be removed during the
                    // one-second delay.
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            }, 1000);
        } catch (Exception ex) {
            DebugLog.e("AppUtil", "launchQQ failed e=" + ex.getMessage());
        }
    }

    public static void launchQQChat(final Context context, final String uin, final long jobId) {
        if (context == null) {
            return;
        }
        if (!isQQClientAvailable(context)) {
            ToastUtil2.showShortStr("请先安装QQ");
            return;
        }
        // The chat screen opens only when qqJobEnabled is set or jobIds lists the job id as a
        // string; for example, with qqJobEnabled false and jobIds containing "42", jobId 42 opens
        // the chat while jobId 7 falls back to launchQQ.
        if (!RemoteConfig.qqJobEnabled && (RemoteConfig.jobIds == null || !RemoteConfig.jobIds.contains(String.valueOf(jobId)))) {
            launchQQ(context);
            return;
        }
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // uin is concatenated without encoding, so it must already be URL-safe.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin + "&version=1&src_type=web";
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.e(TAG, "launchQQ failed e=" + ex.getMessage());
        }
    }

    /**
     * Same as the overload above without the RemoteConfig gate, so the chat screen is always
     * attempted after the install check.
     */
    public static void launchQQChat(final Context context, final String uin) {
        if (context == null) {
            return;
        }
        if (!isQQClientAvailable(context)) {
            ToastUtil2.showShortStr("请先安装QQ");
            return;
        }
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin + "&version=1&src_type=web";
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.e(TAG, "launchQQ failed e=" + ex.getMessage());
        }
    }

    public static void launchApp(Context context, String packagename) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packagename));
        } catch (Exception ex) {
            DebugLog.e("AppUtil", "launchApp failed e=" + ex.getMessage());
        }
    }

    /**
     * 卸载应用
     */
    public static void deleteApp(Context context, String packageName) {
        Intent alertDelIntent = new Intent(Intent.ACTION_DELETE);
        Uri uri = Uri.parse("package:" + packageName);
        alertDelIntent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the uninstall dialog.
        alertDelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alertDelIntent);
    }

    public static int getCurVersionCode(Context activity) {
        // Returned unchanged when this package's own info cannot be found.
        int versionCode = 21;

        try {
            PackageInfo packInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static boolean isLocationAble(Context context) {
        if (context == null) {
            return false;
        }

        // From KitKat on, the location mode setting is read; a missing setting is logged and
        // reported as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF) {
                    return true;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        }

        // Before KitKat, any non-empty list of allowed providers counts as location enabled.
        String allowedLocationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (TextUtils.isEmpty(allowedLocationProviders)) {
            return false;
        }
        return true;
    }

    public static void initOaid(Context context) {
        // Returns without doing anything when DBUtil reports an SDK version below P, so no OAID is
        // collected on those devices.
        if (DBUtil.getSdkVersion() < Build.VERSION_CODES.P) {
            return;
        }

        int errorCode = 0;
        try {
            errorCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupported, IdSupplier oaIdSupplier) {
                    // Stores the OAID under "oaid" only when the supplier exists, reports support
                    // and returns a non-empty value; otherwise nothing is saved and later checks
                    // see it as missing.
                    if (oaIdSupplier == null) {
                        return;
                    }
                    String oaid = oaIdSupplier.getOAID();
                    if (isSupported && !TextUtils.isEmpty(oaid)) {
                        saveDeviceInfo(context, "oaid", oaid);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppAvailable(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(pkgName)) {//安装成功
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does nothing without READ_PHONE_STATE; with it, each of the three keys is filled only if
     * currently empty, so stored values are never overwritten, and each step has its own catch so
     * one failure does not skip the others.
     */
    public static void saveThreeDeviceInfo(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (TextUtils.isEmpty(getDeviceOaid(context))) {
                try {
                    // The OAID is not stored here: initOaid saves it only when its listener fires,
                    // so it can still be empty right after this call.
                    initOaid(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(getDeviceImei(context))) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    putDeviceInfo(context, "imei", tm.getDeviceId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(getDeviceAndroidId(context))) {
                try {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    putDeviceInfo(context, "androidid", androidId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void warningApiSignFailed() {
        // Fires on the IO scheduler without waiting; a successful response is ignored and only
        // errors are logged.
        ApiFactory.create(CommonApiService.class).apiSignFailed(new DingRobot("验签失败了-" + buildAppInfo()))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<retrofit2.Response<BaseResponse<String>>>() {
                    @Override
                    public void accept(retrofit2.Response<BaseResponse<String>> baseResponseHttpResult) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DebugLog.e(TAG, "apiSignFailed failed e=" + throwable.getMessage());
                    }
                });
    }

    /**
     * Joins nine fields with "-", e.g.
     * "QT_ANDROID_RECRUIT-1.1.1-1.1.1-<appToken>-<model>-<brand>-<product>-<system
     * version>-<sdk>"; any field that itself contains "-" makes the parts ambiguous to split.
     */
    public static String buildAppInfo() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("QT_ANDROID_RECRUIT").append("-")
                .append("1.1.1").append("-")
                .append("1.1.1").append("-")
                .append(ServerConfig.appToken).append("-")
                .append(DBUtil.getSystemModel()).append("-")
                .append(DBUtil.getSystemBrand()).append("-")
                .append(DBUtil.getSystemProduct()).append("-")
                .append(DBUtil.getSystemVersion()).append("-")
                .append(DBUtil.getSdkVersion());
        return buffer.toString();
    }

    public static void saveDeviceInfo(Context context, String key, String value) {
        putDeviceInfo(context, key, value);
    }

    public static String getDeviceOaid(Context context) {
        return getSavedInfo(context, "oaid");
    }

    public static String getDeviceImei(Context context) {
        return getSavedInfo(context, "imei");
    }

    public static String getDeviceAndroidId(Context context) {
        return getSavedInfo(context, "androidid");
    }

    /**
     * Reads from "QtsDeviceInfo", a different file from the "qtsprf" used by getIMEI; a null
     * context, empty key, missing entry or exception all yield "".
     */
    public static String getSavedInfo(Context context, String key) {
        String value = "";
        try {
            if (context == null || TextUtils.isEmpty(key)) {
                return value;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("QtsDeviceInfo", Context.MODE_PRIVATE);
            value = sharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Uses commit, which writes synchronously, unlike the apply calls on "qtsprf"; a null context
     * or empty key is silently ignored.
     */
    public static void putDeviceInfo(Context context, String key, String value) {
        try {
            if (context == null || TextUtils.isEmpty(key)) {
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("QtsDeviceInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isProduce() {
        // Compares two fixed literals, so as written the result is true on every call.
        return "PRODUCE".toLowerCase().equals("produce");
    }
}
