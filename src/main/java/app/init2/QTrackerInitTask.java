/*
 * Sets up event tracking and reacts when the app moves between foreground and background. init
 * records whether privacy is agreed, configures EventTracker with its own HTTP client builder, and
 * attaches a listener to ActivityTracker. On foreground, the listener restores the saved start
 * position, starts heartbeats, uploads a state event, posts a refresh event after a return from
 * background and starts location once consent exists. On background, it saves the start position,
 * stops heartbeats, uploads another state event and may kill the process when a patch is
 * preloaded. The two public fields carry state between these callbacks.
 */
package app.init2;

import android.app.Application;
import android.text.TextUtils;

import app.eventbus.EventBusHolder;
import app.home.api.TypedItem;
import app.http.ApiFactory;
import app.init.PrivacyInit;
import app.log.QtsLogger;
import app.net.interceptor.ApiInterceptor;
import app.patch.PatchManager;
import app.processing.AppInitTask;
import app.remoteconfig.RemoteConfig;
import app.startup.ActivityTracker;
import app.tracker.EventTracker;
import app.util.LocationHelper;
import app.util.ServerConfig;
import com.alibaba.fastjson.JSON;
import com.qt.QtsUserApplication;
import com.obdatix.common.util.SPUtil;
import com.quanovan.qtracker.entity.EventEntity;

/**
 * @Description QTrackerInitTask
 */
public class QTrackerInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        // The value is cached so the foreground callback can skip the consent check once it is
        // true; the callback rechecks it while it is false.
        privacyAgreed = PrivacyInit.hasAgreePrivacy(application);
        initTracker(application);
        ActivityTracker.init(application);
        // ActivityTracker.init runs before get(), so the listener is attached to the tracker that
        // init prepared.
        ActivityTracker.get().addListener(new ActivityTracker.Listener() {
            @Override
            public void onBecameForeground() {
                try {
                    // There are two sources for the start position: the value held by the
                    // tracker's builder and the JSON copy that onBecameBackground saved.
                    EventEntity kotlinStartPosition = EventTracker.getInstance().getBuilder().getStartPosition();
                    String start_position = SPUtil.getStartPosition(application);
                    EventEntity startPosition = null;
                    if (!TextUtils.isEmpty(start_position)) {
                        startPosition = JSON.parseObject(start_position, EventEntity.class);
                    }

                    // With nothing in the builder, the saved value is used, even if it is null.
                    // With a value in the builder, it is replaced only when a saved value exists
                    // and its positionId differs. Example: builder id 5 and saved id 7 gives 7; no
                    // saved value keeps 5.
                    if (kotlinStartPosition == null) {
                        EventTracker.getInstance().getBuilder().setStartPosition(startPosition);
                    } else if (startPosition != null && !startPosition.getPositionId().equals(kotlinStartPosition.getPositionId())) {
                        EventTracker.getInstance().getBuilder().setStartPosition(startPosition);
                    }
                } catch (Exception e) {
                    // A parse or lookup failure is logged and skipped, so the heartbeats and state
                    // event below still run.
                    e.printStackTrace();
                    QtsLogger.d(e.getMessage());
                }
                EventTracker.getInstance().startSendHeartBeats();
                // The foreground state event is type 3; onBecameBackground sends type 4 with the
                // same three position ids.
                EventEntity.EventBuider appState = new EventEntity.EventBuider()
                        .setThreePositionId(1000L, 1001L, 1001L)
                        .setEventType(3);
                EventTracker.getInstance().uploadEventNow(appState.builder(false));
                // inBackground starts false, so the first foreground after launch posts no
                // TypedItem; only returns from background do.
                if (inBackground) {
                    // app 从后台唤醒，进入前台
                    EventBusHolder.getEventBus().post(new TypedItem());
                    inBackground = false;
                }
                // Consent given while the app is running is picked up here on the next foreground.
                // From then on, location starts every time the app comes to the foreground.
                if (!privacyAgreed) {
                    privacyAgreed = PrivacyInit.hasAgreePrivacy(application);
                }
                if (privacyAgreed) {
                    LocationHelper.getInstance(application).startLocation();
                }
            }

            @Override
            public void onBecameBackground() {
                try {
                    // The value is stored as JSON so that the next onBecameForeground can compare
                    // it with the builder's value and restore it.
                    EventEntity startPosition = EventTracker.getInstance().getBuilder().getStartPosition();
                    if (startPosition != null) {
                        SPUtil.setStartPosition(application, JSON.toJSONString(startPosition));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    QtsLogger.d(e.getMessage());
                }
                EventTracker.getInstance().stopSendHeartBeats();
                EventEntity.EventBuider appState = new EventEntity.EventBuider()
                        .setThreePositionId(1000L, 1001L, 1001L)
                        .setEventType(4);
                EventTracker.getInstance().uploadEventNow(appState.builder(false));
                // 在应用退到后台后， 如果用户后台下载了补丁，要让用户走热修复的流程
                PatchManager patchManager = PatchManager.getInstance();
                // The preload flag is cleared before the process is killed. If killProcessSafely
                // returns, inBackground is still set below.
                if (patchManager.isPreLoad()) {
                    patchManager.preLoad(false);
                    patchManager.killProcessSafely();
                }
                inBackground = true;
            }
        });
    }

    /**
     * Set by onBecameBackground and cleared by the next onBecameForeground after it posts its
     * TypedItem.
     */
    public boolean inBackground;
    /**
     * Holds the consent state cached at init and refreshed in onBecameForeground until it turns
     * true; nothing here sets it back to false.
     */
    public boolean privacyAgreed;

    @Override
    public String tag() {
        return "QTrackerInit";
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    /**
     * After consent, copies the stored longitude and latitude into EventTracker. The values are
     * read through the application singleton, not the argument, and any failure is printed and
     * ignored.
     */
    public static void checkPrivacyAndInit(Application application) {
        if (PrivacyInit.hasAgreePrivacy(application)) {
            try {
                EventTracker.getInstance().setLonAndLat(
                        SPUtil.getLongitude(QtsUserApplication.getInstance()),
                        SPUtil.getLatitude(QtsUserApplication.getInstance()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initTracker(Application application) {
        // This is a separate builder for the tracker's own requests. It has the same base URL,
        // timeout and ApiInterceptor as the main client, but no gateway interceptor, no event
        // factory and no isCache call.
        ApiFactory.ApiClientBuilder dhBuilder = new ApiFactory.ApiClientBuilder()
                .baseUrl(RemoteConfig.getValue("UserHost", ServerConfig.apiBaseUrl))//传入BaseUrl
                .timeout(30L)//设置超时时间
                .isDebug(false)//设置是否是调试模式
                .addInterceptor(new ApiInterceptor(application))//添加拦截器,需要全局参数则添加
                .cacheSize(20971520L)//缓存的大小，需要则设
                .cacheInvalidSec(86400);//设置缓存的有效时间（秒）
        // The heartbeat is 60 × 1000 = 60000 and the session timeout is 120 × 60 × 1000 = 7200000,
        // which is one minute and two hours if read as milliseconds. Both error callbacks are
        // empty, so tracker errors are dropped.
        EventTracker.init(application, new EventTracker.TrackerConfig()
                .setDHBuilder(dhBuilder)
                .setMinPostEventSize(20)//超过20条上传
                .setMaxOnceRequestEventCount(50)//一次请求最大条数
                .setMaxWaitTime(5)//最大等待时间
                .setHeartBeatsTime(60 * 1000)//心跳上传时间
                .setSessionTimeout(120 * 60 * 1000)
                .setErrorListener(new EventTracker.ErrorListener() {
                    @Override
                    public void onError(String errorMessage, int errorreason) {
                        //错误回调
                    }

                    @Override
                    public void onNextError(String errorMessage, int errorreason) {
                    }
                })
                .setDebug(false));//传入是否是调试模式
    }
}
