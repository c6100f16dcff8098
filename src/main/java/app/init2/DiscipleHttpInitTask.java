/*
 * Builds the main HTTP client and registers named base URLs with the ApiFactory instance. Most
 * hosts come from remote configuration with a ServerConfig default, so a missing remote key falls
 * back to the bundled address. Network crashes reported by the client are packed into a log group
 * and sent through LogUploader. Unlike the other consent-aware tasks here, this one passes the
 * privacy consent result into ApiFactory.init instead of skipping the whole setup without consent.
 */
package app.init2;

import android.app.Application;

import app.http.ApiFactory;
import app.init.PrivacyInit;
import app.net.interceptor.ApiGatewayInterceptor;
import app.net.interceptor.ApiInterceptor;
import app.processing.AppInitTask;
import app.remoteconfig.RemoteConfig;
import app.startup.CallEventListener;
import app.util.ServerConfig;
import e.g0.h.common.log.LogUploader;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;

/**
 * @Description DiscipleHttpInitTask
 */
public class DiscipleHttpInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        initHttpClient(application);
    }

    private void initHttpClient(Application application) {
        // This call runs before the addBaseUrl calls below, which all act on the factory instance.
        // The cache size 20971520 equals 20 × 1024 × 1024, and cacheInvalidSec 86400 is 24 × 60 ×
        // 60 seconds, one day.
        ApiFactory.init(application, new ApiFactory.ApiClientBuilder()
                        .baseUrl(RemoteConfig.getValue("UserHost", ServerConfig.apiBaseUrl))//传入BaseUrl
                        .timeout(30L)//设置超时时间
                        .isDebug(false)//设置是否是调试模式
                        .addInterceptor(new ApiInterceptor(application))//添加拦截器,需要全局参数则添加
                        .addInterceptor(new ApiGatewayInterceptor(application))
                        .isCache(true)//是否获取缓存
                        .cacheSize(20971520L)//缓存的大小，需要则设
                        .cacheInvalidSec(86400)//设置缓存的有效时间（秒）
                        .setEventFactory(CallEventListener.get())
                        .setNetCrashhCallback(new ApiFactory.NetCrashCallback() {
                            @Override
                            public void onNetCrashhCallback(Throwable throwable) {
                                // Each failure becomes one log entry in a "network" topic group.
                                // The entry holds the current epoch time in milliseconds, the
                                // platform and throwable.toString(). Errors from PutLog or the
                                // upload are caught and printed inside the callback.
                                LogGroup entry = new LogGroup("topic", "network");
                                Log content = new Log();
                                content.PutContent("startTime", String.valueOf(System.currentTimeMillis()));
                                content.PutContent("platform", "android");
                                content.PutContent("netErrorInfo", throwable.toString());
                                try {
                                    entry.PutLog(content);
                                    LogUploader.updateLog(entry);//发送日志
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                , PrivacyInit.hasAgreePrivacy(application));

        // PERSONAL, upload_img, promotion and QRCODE_DECODE_URL use fixed ServerConfig values and
        // ignore remote configuration.
        ApiFactory.getInstance().addBaseUrl("PERSONAL", ServerConfig.personalHost);
        // "api" and "QTRACKER_HOST_URL" read the same remote key, ApiHost, with the same
        // ServerConfig default.
        ApiFactory.getInstance().addBaseUrl("api", RemoteConfig.getValue("ApiHost", ServerConfig.apiBaseUrl));
        ApiFactory.getInstance().addBaseUrl("auth", RemoteConfig.getValue("AuthCredit", ServerConfig.authUrl));
        ApiFactory.getInstance().addBaseUrl("qtBao", RemoteConfig.getValue("QTBao", ServerConfig.qtBaoUrl));
        ApiFactory.getInstance().addBaseUrl("upload_img", ServerConfig.apiRootUrl);

        ApiFactory.getInstance().addBaseUrl("statistic", RemoteConfig.getValue("Statistics", ServerConfig.ptpUrl));

        ApiFactory.getInstance().addBaseUrl("promotion", ServerConfig.shareOfMoneyUrl);
        ApiFactory.getInstance().addBaseUrl("QTRACKER_HOST_URL", RemoteConfig.getValue("ApiHost", ServerConfig.apiBaseUrl));
        ApiFactory.getInstance().addBaseUrl("QRCODE_DECODE_URL", ServerConfig.qrCodeDecodeUrl);
        ApiFactory.getInstance().addBaseUrl("QTRACKER_HOST_URL_NEW", RemoteConfig.getValue("TrackApiHost", ServerConfig.fallbackApiUrl));
    }

    @Override
    public String tag() {
        return "DiscipleHttpInit";
    }

    @Override
    public int process() {
        return 2;
    }

    @Override
    public boolean needPermission() {
        return false;
    }


}
