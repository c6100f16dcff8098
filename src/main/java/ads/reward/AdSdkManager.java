/*
 * Holds process-wide ad SDK settings in static fields and starts the SDK once. The init overloads
 * read an app id, an app name and four ad slot ids from the application's manifest meta-data into
 * those fields. They then go through initSdk, which builds a TTAdConfig and calls TTAdSdk.init
 * only on the first call. Other classes read the slot id fields as default code ids and get the
 * manager through get(), which needs init to have run first. The event handler set through
 * setTrackAdapter is shared the same way.
 */
package ads.reward;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ads.reward.event.PangolinEventHandler;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

public class AdSdkManager {

    /**
     * Meta-data keys looked up in init: AD_ID and AD_NAME feed appId and appName, and the four
     * *_CODE_ID keys feed the slot id fields below.
     */
    public static final String AD_ID_KEY="AD_ID";
    public static final String AD_NAME_KEY="AD_NAME";

    public static final String VIDEO_CODE_ID_KEY="VIDEO_CODE_ID";
    public static final String EXPRESS_CODE_ID_KEY="EXPRESS_CODE_ID";
    public static final String SPLASH_CODE_ID_KEY="SPLASH_CODE_ID";
    public static final String FULL_SCREEN_CODE_ID_KEY="FULL_SCREEN_CODE_ID";


    public static boolean initialized;
    /**
     * Each slot id stays an empty string unless its meta-data key is present. The loaders'
     * one-argument constructors copy the value current at that moment, so init must run before
     * they are built.
     */
    public static String videoCodeId="";//激励视频广告位id
    public static String expressCodeId="";//信息流广告位id
    public static String splashCodeId="";//开屏广告id
    public static String fullScreenCodeId="";//全屏视频id
    /**
     * Defaults used when the manifest lacks AD_ID or AD_NAME; initSdk overwrites them with its
     * arguments on the first call.
     */
    public static String appId="1";
    public static String appName="未知";

    public static PangolinEventHandler trackAdapter;

    /**
     * Reads appId and appName from the static fields, not from parameters, so callers must assign
     * those first, as initSdk does. The custom controller is passed through unchanged, including
     * null.
     */
    public static TTAdConfig buildConfig(Context context, boolean isDebug, TTCustomController ttCustomController) {
        return new TTAdConfig.Builder()

                .appId(appId)
                //使用TextureView控件播放视频
                .useTextureView(true)

                .appName(appName)
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                //是否允许sdk在手机锁屏时展示开屏广告
                .allowShowPageWhenScreenLock(true)
                //是否显示debug日志
                .debug(isDebug)

                .titleBarTheme(1)
                .directDownloadNetworkType(4, 3)
                //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .needClearTaskReset()
                .customController(ttCustomController)
                .asyncInit(true)
                .build();
    }

    public static void initSdk(Context context, String appId,String appName, boolean isDebug, TTCustomController ttCustomController) {

        // Only the first call stores the id and name and starts the SDK. Later calls with other
        // values leave the fields and the SDK as they were, but still set the flag.
        if (!initialized) {
            AdSdkManager.appId =appId;
            AdSdkManager.appName=appName;
            TTAdSdk.init(context, buildConfig(context, isDebug,ttCustomController));
        }
        initialized = true;
    }

    /**
     * Throws a RuntimeException rather than returning null when no init has happened yet.
     */
    public static TTAdManager get() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * 获取巨量数据打点监护类
     */
    public static PangolinEventHandler getTrackAdapter() {
        return trackAdapter;
    }


    public static void init(Context context) {
        init(context,false);
    }

    /**
     * 设置巨量数据打点监护类
     */
    public static void setTrackAdapter(PangolinEventHandler adapter){
        trackAdapter = adapter;
    }

    public static void init(Context context, boolean isDebug) {

        init(context, isDebug, null);
    }

    /**
     * A null context skips the meta-data lookup and starts the SDK with whatever the static fields
     * already hold.
     */
    public static void init(Context context, boolean isDebug, TTCustomController ttCustomController) {
        //获取配置文件中的appId
        if (context!=null) {
            try {
                ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo!=null && applicationInfo.metaData!=null) {
                    // AD_ID is read with get and toString, so a numeric manifest value such as
                    // 5001 still becomes the string "5001". AD_NAME is read with getString, so it
                    // only counts when stored as a string.
                    Object aid = applicationInfo.metaData.get(AD_ID_KEY);
                    if (aid!=null) {
                        appId = aid.toString();//穿山甲数据接口广告id
                    }
                    String aname = applicationInfo.metaData.getString(AD_NAME_KEY);
                    if (aname != null){
                        appName = applicationInfo.metaData.getString(AD_NAME_KEY);//广告名称
                    }
                    Object videoCodeIdMe = applicationInfo.metaData.get(VIDEO_CODE_ID_KEY);
                    if (videoCodeIdMe!=null) {
                        videoCodeId = videoCodeIdMe.toString();
                    }

                    Object expressCodeIdMe = applicationInfo.metaData.get(EXPRESS_CODE_ID_KEY);
                    if (expressCodeIdMe!=null) {
                        expressCodeId = expressCodeIdMe.toString();
                    }

                    Object splashCodeIdMe = applicationInfo.metaData.get(SPLASH_CODE_ID_KEY);
                    if (splashCodeIdMe!=null) {
                        splashCodeId = splashCodeIdMe.toString();
                    }

                    Object fullScreenCodeIdMe = applicationInfo.metaData.get(FULL_SCREEN_CODE_ID_KEY);
                    if (fullScreenCodeIdMe!=null) {
                        fullScreenCodeId = fullScreenCodeIdMe.toString();
                    }
                }
            }catch (Exception e){
                // A failed lookup is only printed. Init still continues below with the defaults,
                // or with any values read before the failure.
                e.printStackTrace();
            }
        }

        // Passes the static fields, possibly just updated from meta-data, as the appId and appName
        // arguments.
        init(context,appId,appName,isDebug,ttCustomController);


    }

    public static void init(Context context, String appId,String appName, boolean isDebug, TTCustomController ttCustomController) {
        initSdk(context, appId,appName,isDebug,ttCustomController);

    }
}
