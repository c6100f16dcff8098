/*
 * Brings up the analytics SDK in two stages. asyncInit always pre-initializes UMConfigure with the
 * app key and a channel. Full init, page collection mode and share platform settings wait for
 * privacy consent. The channel comes from ServerConfig.envFlag, with a fixed fallback.
 */
package app.init2;

import android.app.Application;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.init.PrivacyInit;
import app.processing.AppInitTask;
import app.startup.StartupHelper;
import app.util.ServerConfig;

public class UmengInit extends AppInitTask {

    /**
     * 友盟 AppKey
     */
    public static String umengAppKey = "YOUR_UMENG_APP_KEY";

    @Override
    public String tag() {
        return "UMInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public void asyncInit(Application application) {
        // This runs before preInit, and getChannel then reads ServerConfig.envFlag for both
        // stages.
        StartupHelper.getChanelInfo(application);
        UMConfigure.preInit(application, umengAppKey, getChannel());
        checkPrivacyAndInit(application);
    }

    public static void checkPrivacyAndInit(Application application) {
        if (!PrivacyInit.hasAgreePrivacy(application)) {
            return;
        }
        //日志输出的开关，设置true时控制台会有日志输出，
        //此处设置为允许输出Log日志
        UMConfigure.setLogEnabled(true);
        //普通统计场景，设置为 false
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        // Full init reuses the key and channel given to preInit, so both stages report the same
        // channel unless envFlag changes in between.
        UMConfigure.init(application, umengAppKey, getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        initPlatformConfig();
    }

    public static String getChannel() {
        String channel = ServerConfig.envFlag;
        // An empty value, a null value, or the text "null" in any case (for example "NULL") all
        // map to "998". A null envFlag stops at isEmpty before toLowerCase can run.
        if (TextUtils.isEmpty(channel) || "null".equals(channel.toLowerCase())) {
            channel = "998";
        }
        return channel;

    }

    /**
     * Registers credentials and file provider authorities for each share platform; in this code it
     * is called only from checkPrivacyAndInit, after init.
     */
    public static void initPlatformConfig() {

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.qt.recruit.fileprovider");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.qt.recruit.fileprovider");
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID");
    }
}
