/*
 * Collects analytics events on a scheduled thread pool, batches them from a shared in-memory queue
 * and posts them as JSON through Retrofit/RxJava endpoints chosen by the configured app key.
 * Payloads that fail to post are saved to a key-value cache, and each new instance resends them.
 * init should run before getInstance, because the constructor sizes the pool from the static
 * config and the resend task opens the cache with appContext. addEvent and uploadEventNow hand
 * events to SendTask, which enqueues them and then triggers UploadTask at once, when the queue
 * exceeds the minimum size, or through the interval timer. UploadTask splits each drained batch
 * into two lists for postBothEventLists or postEventList, and each completed post schedules
 * another size-checked drain. Page ids, coordinates, the config and the executor are static and
 * shared by every caller, while the queue, cache and heartbeat handler belong to the singleton.
 */
package app.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.qtracker.entity.CommonParamEntity;
import com.quanovan.qtracker.entity.EventEntity;
import com.quanovan.qtracker.http.DiscipleHttpConfig;

import app.http.ApiFactory;
import app.cache.KeyValueCache;
import app.tracker.init.InitHelper;
import app.tracker.api.TrackerApi;

import app.tracker.storage.SessionPrefs;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

import retrofit2.Response;

/**
 * Usage: 埋点数据上报类
 */

@SuppressWarnings("unused")
public class EventTracker {

    /**
     * Message.what value of the self-rescheduling heartbeat message; startSendHeartBeats posts it,
     * stopSendHeartBeats removes it, and handleMessage ignores any other what value.
     */
    public static final int HEART_BEAT_WHAT = 10101;

    /**
     * Error code passed to every ErrorListener callback from the post observers, whether the
     * failure was a transport error, a null body or a non-4000 response code.
     */
    public static final int ERROR_CODE_POST = 3;
    /**
     * Unbounded FIFO shared by SendTask (producer) and UploadTask (consumer); a
     * LinkedBlockingDeque built without a capacity holds up to Integer.MAX_VALUE items, so offer
     * does not wait for space in practice.
     */
    public BlockingQueue<EventEntity> eventQueue = new LinkedBlockingDeque<>();
    /**
     * Opened lazily by saveFailedEvent or the resend task, which can run on different threads,
     * hence volatile; keys are built from a prefix, the payload hash and a timestamp.
     */
    public volatile KeyValueCache cache;
    /**
     * Shared Gson that turns each CommonParamEntity batch into the request body string.
     */
    public Gson gson = new Gson();
    /**
     * Two uptime timestamps for checkIntervalUpload: index 0 is the event that last triggered an
     * interval upload, index 1 the latest event. Both start at 0, so the first check measures
     * uptime since boot and usually fires.
     */
    public long[] intervalTimestamps = new long[2];
    /**
     * Filled by ensureInstance, reached through either init or getInstance.
     */
    public static EventTracker instance;

    //心跳发送的handler
    public Handler heartBeatHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Each heartbeat builds a type-7 event and uploads it immediately, which forces a
            // flush of everything already queued, then re-posts the same message so the loop
            // repeats every heartBeatsTime ms until stopSendHeartBeats removes it.
            if (HEART_BEAT_WHAT == message.what) {
                EventEntity heartBeatEvent = new EventEntity.EventBuider().setEventType(7).builder(false);
                EventTracker.getInstance().uploadEventNow(heartBeatEvent);
                // The interval is read on each beat, so a changed heartBeatsTime or a config
                // replaced by init takes effect from the next beat.
                heartBeatHandler.sendEmptyMessageDelayed(HEART_BEAT_WHAT, getConfig().getHeartBeatsTime());
            }
        }
    };

    /**
     * 线程池
     */
    public static ScheduledExecutorService executor;

    /**
     * 配置信息
     */
    public static TrackerConfig config = new TrackerConfig();

    /**
     * 上下文
     */
    public static Context appContext;

    /**
     * 经纬度
     */
    public static String lon = "";
    /**
     * Stamped onto events in SendTask only when both lon and lat are non-empty; set through
     * setLonAndLat.
     */
    public static String lat = "";

    /**
     * 数据监听
     */
    public DataPostListener dataListener;

    /**
     * 日志打印用的tag
     */
    public static final String logTag = EventTracker.class.getSimpleName();

    /**
     * appKey 取值：1 或 2，决定调用的上报接口
     */
    public static final int APP_KEY_V1 = 1;
    /**
     * V1 posts coarse and fine-grained batches to separate endpoints, V2 posts only the coarse
     * batch to the business endpoint. With any other value every post method sends nothing.
     */
    public static final int APP_KEY_V2 = 2;

    /**
     * 本次页面的ID和上次页面的ID
     */
    public static String currentPageId = "";
    /**
     * Last page id given to setCreateCurrentId; setResumeCurrentId compares against it to tell a
     * repeated resume from a page change.
     */
    public static String lastCurrentId = "";
    /**
     * Page id that was current before the latest setCreateCurrentId; never overwritten with an
     * empty value.
     */
    public static String pageReferId = "";


    /**
     * Base URL used when init receives a config without a request builder, and registered under
     * HOST_URL_KEY by initHttpClient.
     */
    public static final String HOST_URL = "https://api.tracker.example/";
    public static final String HOST_URL_KEY = "QTRACKER_HOST_URL";
    public static final String HOST_URL_NEW_KEY = "QTRACKER_HOST_URL_NEW";

    /**
     * 获取埋点的参考Id
     *
     * @return 获取埋点的参考Id
     */
    public static String getReferId() {
        // Returns the same field as getCurrentPageReferId.
        return pageReferId;
    }

    /**
     * 获取当前页面的Id
     *
     * @return 当前页面的Id
     */
    public static String getCurrentPageId() {
        return currentPageId;
    }

    /**
     * 获取埋点的参考Id
     *
     * @return 获取埋点的参考Id
     */
    public static String getCurrentPageReferId() {
        return pageReferId;
    }

    /**
     * 数据监听
     */
    public interface DataPostListener {
        /**
         * Called only in debug mode, on the executor thread running UploadTask, with the coarse
         * list of each batch before it is posted.
         */
        void onDataPost(List<EventEntity> dataList);
    }

    /**
     * 获取单例
     *
     * @return EventTracker 实例对象
     */
    public static EventTracker getInstance() {
        // Creates the singleton lazily if init was never called; that instance then uses the
        // default static config and appContext may still be null.
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    /**
     * 埋点初始化方法
     *
     * @param context Android上下文
     * @param config  埋点配置
     */
    public static void init(Context context, TrackerConfig config) {
        // Stored first because the cache and SessionPrefs calls read appContext later.
        appContext = context;

        if (null != config) {
            InitHelper.getInstance().init(appContext.getApplicationContext(), TrackerConfig.isDebugOf(config));

            // Replaces the static config read by every task; a null config keeps the defaults.
            EventTracker.config = config;
            // 未配置网络请求时使用默认配置
            if (config.getDHBuilder() == null) {
                // Fallback client with HOST_URL, timeout 30 and debug off, stored back into the
                // config so later reads of getDHBuilder see it.
                ApiFactory.ApiClientBuilder builder = new ApiFactory.ApiClientBuilder()
                        .baseUrl(HOST_URL)
                        .timeout(30)
                        .isDebug(false);
                config.setDHBuilder(builder);
            }


            // ApiFactory is initialized here only once; if initHttpClient or an earlier init
            // already did it, the builder from the config is not applied.
            if (ApiFactory.getInstance() == null) {
                //初始化网络请求库
                ApiFactory.init(appContext.getApplicationContext(), config.getDHBuilder());
            }
        }
        // Runs after the config is set so the constructor sizes the pool from it; if the singleton
        // already exists it is kept and a new pool size is not applied.
        ensureInstance();
    }

    /**
     * 添加事件
     *
     * @param event 埋点对象
     */
    public void addEvent(EventEntity event) {
        // Queued without forcing; it is sent only once the queue exceeds minPostEventSize or the
        // interval check fires.
        submitEvent(event, false);
    }

    /**
     * 手动触发一次埋点上传
     *
     * @param event 埋点对象
     */
    public void uploadEventNow(EventEntity event) {
        // Queued and then flushed regardless of queue size, so events already waiting go out in
        // the same batch.
        submitEvent(event, true);
    }

    /**
     * 手动刷新，立即发送
     */
    public void flushEvents() {
        // A forced UploadTask ignores minPostEventSize but still takes at most
        // maxOnceRequestEventCount per list; the rest wait for a later trigger.
        if (executor != null) {
            try {
                executor.execute(new UploadTask(true));
            } catch (Exception e) {
                // A RejectedExecutionException from the pool's AbortPolicy is printed and
                // swallowed; already queued events stay queued.
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成一个 sessionId <br>
     * 距会话创建时间超过 sessionTimeout 则生成新的 sessionId
     *
     * @param context 上下文
     * @return 当前 会话ID
     */
    public String getSessionId(final Context context) {
        // Without a context nothing can be persisted, so a fresh id is returned for this call
        // only.
        if (context == null) {
            return generateUuid();
        }
        long sessionCreateTime = SessionPrefs.getSessionCreateTime(context);
        long now = System.currentTimeMillis();
        // A session expires once more than sessionTimeout ms have passed since it was created, not
        // since it was last used. E.g. created at 1000 with timeout 300000: at 250000 the stored
        // id is returned, at 301001 a new id is made and the creation time reset.
        if (now - sessionCreateTime > getInstance().getBuilder().getSessionTimeout()) {
            sessionCreateTime = now;
            SessionPrefs.setSessionCreateTime(context, sessionCreateTime);
            String sessionId = generateUuid();
            SessionPrefs.setSessionId(context, sessionId);
            return sessionId;
        } else {
            // Within the timeout the stored id is reused unchanged.
            return SessionPrefs.getSessionId(context);
        }
    }


    /**
     * 获取埋点配置实体类
     *
     * @return 埋点配置实体类
     */
    public TrackerConfig getBuilder() {
        return config;
    }


    /**
     * Posts a freshly built CommonParamEntity with no eventList assigned to the daily endpoint for
     * the app key, on the io scheduler. Results reach only the ErrorListener, and nothing is
     * cached on failure.
     */
    public void postDataEveryDay() {
        CommonParamEntity entity = new CommonParamEntity();
        String eventStr = gson.toJson(entity);
        if (!TextUtils.isEmpty(eventStr)) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<BaseResponse> response) {
                    StringBuilder logMessage = new StringBuilder(">>>> 3.0 postEventEveryDay onNext\n");
                    // A null response or body counts as a failure and is reported through
                    // onNextError.
                    if (response == null || response.body() == null) {
                        logMessage.append(">>>>   response or response body is null");
                        if (getConfig() != null && getConfig().getErrorListener() != null) {
                            getConfig().getErrorListener().onNextError(logMessage.toString(), ERROR_CODE_POST);
                        }
                    } else {
                        logMessage.append(">>>>   code:" + response.body().getCode() + "\n>>>>   msg:" + response.body().getMsg());
                        if (getConfig() != null && getConfig().getErrorListener() != null) {
                            // 4000 is the success code throughout this class; other codes are
                            // reported, but unlike the per-batch posts this payload is not saved
                            // for resend.
                            if (4000 != response.body().getCode()) {
                                getConfig().getErrorListener().onNextError(logMessage.toString(), ERROR_CODE_POST);
                            }
                        }
                    }
                    if (TrackerConfig.isDebugOf(getBuilder())) {
                        getTag();
                        logMessage.toString();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    StringBuilder logMessage = new StringBuilder(">>>> 3.0 postEventEveryDay onError\n");
                    // Falls back to a fixed text when the throwable or its message is absent.
                    if (e == null || TextUtils.isEmpty(e.getMessage())) {
                        logMessage.append("e or e.getMessage is null");
                    } else {
                        logMessage.append(e.getMessage());
                    }
                    if (getConfig() != null && getConfig().getErrorListener() != null) {
                        getConfig().getErrorListener().onError(logMessage.toString(), ERROR_CODE_POST);
                    }
                    getTag();
                    logMessage.toString();
                }

                @Override
                public void onComplete() {
                }
            };
            // Both daily endpoints share one observer; subscribeOn(io) keeps the request off the
            // calling thread.
            TrackerApi api = ApiFactory.create(TrackerApi.class);
            if (APP_KEY_V1 == TrackerConfig.getAppKeyOf(config)) {
                api.postEventEveryDay(eventStr).subscribeOn(Schedulers.io()).subscribe(observer);
            } else if (APP_KEY_V2 == TrackerConfig.getAppKeyOf(config)) {
                api.postEventEveryDayBusiness(eventStr).subscribeOn(Schedulers.io()).subscribe(observer);
            }
        }
    }

    /**
     * Set through TrackerConfig.setErrorListener: onError gets transport errors, onNextError null
     * bodies or non-4000 codes, both with ERROR_CODE_POST.
     */
    public interface ErrorListener {
        /**
         * 错误监听
         *
         * @param errorMessage 错误信息
         */
        void onError(String errorMessage, int errorCode);

        void onNextError(String errorMessage, int errorCode);
    }

    /**
     * 开启心跳的发送
     */
    public void startSendHeartBeats() {
        // The first heartbeat fires after one interval, not at once. Each call queues another
        // message and each handled message re-posts one, so repeated calls add parallel chains
        // until stopSendHeartBeats runs.
        if (heartBeatHandler != null) {
            heartBeatHandler.sendEmptyMessageDelayed(HEART_BEAT_WHAT, getConfig().getHeartBeatsTime());
        }
    }

    /**
     * 停止心跳的发送
     */
    public void stopSendHeartBeats() {
        if (heartBeatHandler != null) {
            // Removes every pending heartbeat message, which ends all chains because only a
            // handled message re-posts.
            heartBeatHandler.removeMessages(HEART_BEAT_WHAT);
        }
    }

    /**
     * 此方法用于更新经纬度
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void setLonAndLat(String longitude, String latitude) {
        // Static fields, so the values apply to events from every caller; empty strings stop the
        // stamping.
        lon = longitude;
        lat = latitude;
    }

    /**
     * 设置数据监听
     *
     * @param listener 数据监听
     */
    public void setOnShowDataListener(DataPostListener listener) {
        // Called only when debug is on; see UploadTask.
        dataListener = listener;
    }

    /**
     * 为每个页面创建页面ID
     *
     * @param createCurrentId  当前页面
     * @param lastCurrentId    上一个页面
     */
    public static void setCreateCurrentId(String createCurrentId, String lastCurrentId) {
        // Order matters: the old currentPageId is promoted to the refer id before it is
        // overwritten. E.g. current A, call (B, A): refer becomes A, current B, last A. If current
        // was empty, the previous refer id stays.
        EventTracker.lastCurrentId = lastCurrentId;
        setCurrentPageReferId(currentPageId);

        EventTracker.currentPageId = createCurrentId;

    }

    /**
     * 设置前一个页面的ID
     * @param currentPageReferId 前一个页面的ID
     */
    public static void setCurrentPageReferId(String currentPageReferId) {
        // Empty ids are ignored so a page without a predecessor does not clear an existing refer
        // id.
        if (!TextUtils.isEmpty(currentPageReferId)) {
            EventTracker.pageReferId = currentPageReferId;
        }
    }

    /**
     * 设置onResume的页面Id
     * @param resumeCurrentId  当前页面
     * @param resumeLastId     上一个页面
     */
    public static void setResumeCurrentId(String resumeCurrentId, String resumeLastId) {
        // When the last id matches the one already recorded, all ids stay unchanged; otherwise the
        // resume is handled exactly like a new page creation.
        if (lastCurrentId.equals(resumeLastId)) {
        } else {
            setCreateCurrentId(resumeCurrentId, resumeLastId);
        }
    }

    /**
     * 外部初始化
     *
     * @param config 配置文件
     */
    public static void initHttpClient(Context context, DiscipleHttpConfig config) {
        // A null config does nothing and leaves ApiFactory as it was.
        if (config != null) {
            ApiFactory.ApiClientBuilder builder = new ApiFactory.ApiClientBuilder()
                    .baseUrl(config.getBaseUrl())
                    .timeout(config.getTimeOut())
                    .isDebug(config.isDebug());
            // Null interceptors are skipped; the rest are added in the order given.
            if (config.getIntercepters() != null && config.getIntercepters().size() > 0) {
                for (Interceptor interceptor : config.getIntercepters()) {
                    if (interceptor != null) {
                        builder.addInterceptor(interceptor);
                    }
                }
            }
            // Initializes ApiFactory unconditionally; called before init, this makes init skip its
            // own ApiFactory setup.
            ApiFactory.init(context.getApplicationContext(), builder);
            // The default host is registered under HOST_URL_KEY next to the configured base URL.
            ApiFactory
                    .getInstance()
                    .addBaseUrl(HOST_URL_KEY, HOST_URL);
        }
    }

    /**
     * Double-checked creation under the class lock so concurrent first calls build one instance.
     */
    public static void ensureInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
    }

    /**
     * Each construction replaces the static executor with a pool sized from whatever config is
     * static at this moment. Its AbortPolicy makes execute throw on rejection, which every caller
     * catches.
     */
    public EventTracker() {                    //单例构造函数，初始化线程池、重新发送缓存数据
        //使用线程池
        executor = new ScheduledThreadPoolExecutor(config.getCorePoolSize(), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                // Names are built from the class name and hash code of the Runnable the pool hands
                // to the factory.
                return new Thread(r, "QTracker_pool_" + r.getClass().getSimpleName() + "_" + r.hashCode());
            }
        }, new ThreadPoolExecutor.AbortPolicy());
        resendCachedEvents();
    }

    /**
     * Non-forced: UploadTask re-checks that the queue exceeds minPostEventSize, so with a small
     * queue this does nothing.
     */
    private void scheduleUpload() {
        if (executor != null) {
            try {
                executor.execute(new UploadTask());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Events are enqueued on the pool, not on the caller's thread; a null event is dropped, and a
     * rejected execute loses the event.
     */
    private void submitEvent(EventEntity event, boolean isImmediately) {
        if (eventQueue != null && event != null) {
            try {
                executor.execute(new SendTask(event, isImmediately));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkIntervalUpload() {
        // uptimeMillis stops during deep sleep and is not moved by wall-clock changes.
        intervalTimestamps[intervalTimestamps.length - 1] = SystemClock.uptimeMillis();
        long intervalTime = intervalTimestamps[intervalTimestamps.length - 1] - intervalTimestamps[0];
        String offsetTime = "IntervalTime=" + (intervalTime / 1000) + "s";
        // Fires when at least maxWaitTime seconds have passed since the last triggering event.
        // E.g. maxWaitTime 10, index 0 at 5000, event at 16000: 11000 >= 10000, so index 0 becomes
        // 16000 and a forced upload runs 10 s later; an event at 20000 gives 4000 and schedules
        // nothing.
        if (intervalTime >= getConfig().getMaxWaitTime() * 1000) {
            if (executor != null) {
                //发送一次，数组左移。保证每一的间隔，都会定时校验
                System.arraycopy(intervalTimestamps, 1, intervalTimestamps, 0, intervalTimestamps.length - 1);
                try {
                    // Delayed by maxWaitTime seconds so events arriving meanwhile join the same
                    // batch.
                    executor.schedule(new UploadTask(true), getConfig().getMaxWaitTime(), TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String generateUuid() {
        // UUID.toString gives 32 hex characters and four dashes; removing the dashes leaves the 32
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Persists one failed JSON payload; the prefix fail_ or fail_new_ tells the resend which V1
     * endpoint to use.
     */
    private void saveFailedEvent(String eventStr, String prefix) {
        if (TextUtils.isEmpty(eventStr)) {
            return;
        }
        if (cache == null) {
            // Opened with the same name and arguments as in resendCachedEvents, so both see the
            // same entries.
            cache = KeyValueCache.getInstance(appContext, "qtracker", 2);
        }
        // E.g. prefix fail_, hash 12345, time t gives fail_12345_t; a negative hash gives
        // fail_-12345_t. The timestamp keeps equal payloads saved in different milliseconds from
        // overwriting each other.
        String key = prefix + eventStr.hashCode() + "_" + System.currentTimeMillis();
        cache.setString(key, eventStr);
    }

    /**
     * 重新发送缓存的数据
     */
    private void resendCachedEvents() {
        // Runs once per construction. Every fail_ entry, including fail_new_ ones that share the
        // prefix, is posted again; only a 4000 response removes it, so unsent entries remain for
        // the next start.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cache == null) {
                        cache = KeyValueCache.getInstance(appContext, "qtracker", 2);
                    }
                    String[] resendKeys = cache.allKeys();
                    //与服务器交互
                    TrackerApi api = ApiFactory.create(TrackerApi.class);
                    if (resendKeys != null && resendKeys.length > 0) {
                        for (String resendKey : resendKeys) {
                            // Keys that do not start with fail_ are left untouched.
                            if (!TextUtils.isEmpty(resendKey) && resendKey.startsWith("fail_")) {
                                String resendEventStr = cache.getString(resendKey, null);
                                if (!TextUtils.isEmpty(resendEventStr)) {
                                    postCachedEvent(api, resendEventStr, resendKey);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Re-posts one cached payload without a scheduler, so the subscription happens on the calling
     * thread; errors are ignored and leave the entry for a later attempt.
     */
    private void postCachedEvent(TrackerApi api, String eventStr, final String key) {
        if (!TextUtils.isEmpty(eventStr) && api != null) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<BaseResponse> response) {
                    //如果返回状态成功，那么就把cache移除掉
                    if (response != null && response.body() != null && response.body().getCode().intValue() == 4000
                            && cache != null) {
                        cache.remove(key);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            // Under V1, fail_new_ entries go back to the new endpoint and other keys to the
            // standard one; under V2 every entry goes to the business endpoint.
            if (APP_KEY_V1 == TrackerConfig.getAppKeyOf(config)) {
                if (key.startsWith("fail_new_")) {
                    api.postEventEveryTimeNew(eventStr).subscribe(observer);
                } else {
                    api.postEventEveryTime(eventStr).subscribe(observer);
                }
            } else if (APP_KEY_V2 == TrackerConfig.getAppKeyOf(config)) {
                api.postEventEveryTimeBusiness(eventStr).subscribe(observer);
            }
        }
    }

    /**
     * Sends only the first list as one coarse batch; used for V2.
     */
    private void postEventList(List<EventEntity> eventList, final List<EventEntity> eventList1) {
        TrackerApi api = ApiFactory.create(TrackerApi.class);
        if (null != eventList && eventList.size() > 0) {
            CommonParamEntity entity = new CommonParamEntity();
            entity.eventList = eventList;
            String eventStr = gson.toJson(entity);
            postEventJson(api, eventStr);
        }

    }

    /**
     * V1 upload: coarse events go through postEventJson and fine-grained ones through
     * postEventNewJson as two independent requests, each with its own failure caching and
     * follow-up drain.
     */
    private void postBothEventLists(List<EventEntity> eventList, final List<EventEntity> eventList1) {
        TrackerApi api = ApiFactory.create(TrackerApi.class);
        if (null != eventList && eventList.size() > 0) {
            CommonParamEntity entity = new CommonParamEntity();
            entity.eventList = eventList;
            String eventStr = gson.toJson(entity);
            postEventJson(api, eventStr);
        }

        if (null != eventList1 && eventList1.size() > 0) {
            CommonParamEntity entity = new CommonParamEntity();
            entity.eventList = eventList1;
            postEventNewJson(api, gson.toJson(entity));
        }

    }

    /**
     * Posts one coarse batch. On a null body, a non-4000 code or a transport error the payload is
     * cached under fail_ for resend.
     */
    private void postEventJson(TrackerApi api, final String eventStr) {
        if (!TextUtils.isEmpty(eventStr) && api != null) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<BaseResponse> response) {
                    StringBuilder logMessage = new StringBuilder(">>>> 3.0 postEventEveryTime onNext\n");
                    if (response == null || response.body() == null) {
                        logMessage.append(">>>>   response or response body is null");
                        if (getConfig() != null && getConfig().getErrorListener() != null) {
                            getConfig().getErrorListener().onNextError(logMessage.toString(), ERROR_CODE_POST);
                        }
                        saveFailedEvent(eventStr, "fail_");
                    } else {
                        logMessage.append(">>>>   code:" + response.body().getCode() + "\n>>>>   msg:" + response.body().getMsg());
                        if (4000 != response.body().getCode()) {
                            saveFailedEvent(eventStr, "fail_");
                            if (getConfig() != null && getConfig().getErrorListener() != null) {
                                getConfig().getErrorListener().onNextError(logMessage.toString(), ERROR_CODE_POST);
                            }
                        }
                    }
                    if (TrackerConfig.isDebugOf(getBuilder())) {
                        getTag();
                        logMessage.toString();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    StringBuilder logMessage = new StringBuilder(">>>> 3.0 postEventEveryTime onError\n");
                    if (e == null || TextUtils.isEmpty(e.getMessage())) {
                        logMessage.append("e or e.getMessage is null");
                    } else {
                        logMessage.append(e.getMessage());
                    }
                    if (getConfig() != null && getConfig().getErrorListener() != null) {
                        getConfig().getErrorListener().onError(logMessage.toString(), ERROR_CODE_POST);
                    }
                    saveFailedEvent(eventStr, "fail_");
                    getTag();
                    logMessage.append(e.getMessage()).toString();
                }

                @Override
                public void onComplete() {
                    // By RxJava's contract onComplete follows only a stream that ended without
                    // error, so a failed post does not chain another drain; remaining events wait
                    // for the next trigger.
                    scheduleUpload();
                }
            };

            if (APP_KEY_V1 == TrackerConfig.getAppKeyOf(config)) {
                api.postEventEveryTime(eventStr).subscribe(observer);
            } else if (APP_KEY_V2 == TrackerConfig.getAppKeyOf(config)) {
                api.postEventEveryTimeBusiness(eventStr).subscribe(observer);
            }
        }
    }

    /**
     * Fine-grained counterpart of postEventJson: posts only under V1 and caches failures under
     * fail_new_ so the resend targets the same endpoint.
     */
    private void postEventNewJson(TrackerApi api, final String eventStr) {
        if (!TextUtils.isEmpty(eventStr) && api != null) {
            Observer<Response<BaseResponse>> observer = new Observer<Response<BaseResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<BaseResponse> response) {
                    StringBuilder logMessage = new StringBuilder(">>>> 3.0 postEventEveryTime onNext\n");
                    if (response == null || response.body() == null) {
                        logMessage.append(">>>>   response or response body is null");
                        if (getConfig() != null && getConfig().getErrorListener() != null) {
                            getConfig().getErrorListener().onNextError(logMessage.toString(), ERROR_CODE_POST);
                        }
                        saveFailedEvent(eventStr, "fail_new_");
                    } else {
                        logMessage.append(">>>>   code:" + response.body().getCode() + "\n>>>>   msg:" + response.body().getMsg());
                        if (4000 != response.body().getCode()) {
                            saveFailedEvent(eventStr, "fail_new_");
                            if (getConfig() != null && getConfig().getErrorListener() != null) {
                                getConfig().getErrorListener().onNextError(logMessage.toString(), ERROR_CODE_POST);
                            }
                        }
                    }
                    if (TrackerConfig.isDebugOf(getBuilder())) {
                        getTag();
                        logMessage.toString();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    StringBuilder logMessage = new StringBuilder(">>>> 3.0 postEventEveryTime onError\n");
                    if (e == null || TextUtils.isEmpty(e.getMessage())) {
                        logMessage.append("e or e.getMessage is null");
                    } else {
                        logMessage.append(e.getMessage());
                    }
                    if (getConfig() != null && getConfig().getErrorListener() != null) {
                        getConfig().getErrorListener().onError(logMessage.toString(), ERROR_CODE_POST);
                    }
                    saveFailedEvent(eventStr, "fail_new_");
                    getTag();
                    logMessage.append(e.getMessage()).toString();
                }

                @Override
                public void onComplete() {
                    scheduleUpload();
                }
            };

            if (APP_KEY_V1 == TrackerConfig.getAppKeyOf(config)) {
                api.postEventEveryTimeNew(eventStr).subscribe(observer);
            }
        }
    }

    /**
     * Producer task: stamps coordinates, enqueues one event or a list, then decides how to trigger
     * an upload; submitEvent uses the single-event form.
     */
    public class SendTask implements Runnable {

        public EventEntity event;
        public List<EventEntity> eventList;
        /**
         * true forces a flush after enqueuing, bypassing minPostEventSize.
         */
        public boolean isImmediately = false;

        public SendTask(EventEntity event) {
            this.event = event;
        }

        public SendTask(List<EventEntity> eventList) {
            this.eventList = eventList;
        }

        public SendTask(EventEntity event, boolean isImmediately) {
            this.event = event;
            this.isImmediately = isImmediately;
        }

        public SendTask(List<EventEntity> eventList, boolean isImmediately) {
            this.eventList = eventList;
            this.isImmediately = isImmediately;
        }

        @Override
        public void run() {
            try {
                // Background priority keeps tracking work from competing with the UI thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                if (eventList != null && eventList.size() > 0) {
                    for (EventEntity newEvent : eventList) {
                        if (newEvent != null) {
                            // The event's own coordinates are overwritten only when both shared
                            // values are set.
                            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                                newEvent.lat = lat;
                                newEvent.lon = lon;
                            }
                            // offer may wait up to blockQueueTimeOut seconds for space; with this
                            // unbounded deque it returns at once.
                            eventQueue.offer(newEvent, getConfig().getBlockQueueTimeOut(), TimeUnit.SECONDS);
                        }
                    }
                }
                if (event != null) {
                    if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                        event.lat = lat;
                        event.lon = lon;
                    }
                    eventQueue.offer(event, getConfig().getBlockQueueTimeOut(), TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                // An InterruptedException from offer ends enqueuing, but the trigger below still
                // runs.
                e.printStackTrace();
            }
            if (isImmediately) {
                flushEvents();
            } else {
                // Strictly greater: with minPostEventSize 20 the 21st queued event triggers an
                // upload; up to 20 only the interval check runs.
                if (eventQueue.size() > getConfig().getMinPostEventSize()) {
                    scheduleUpload();
                } else {
                    checkIntervalUpload();
                }
            }

        }
    }

    /**
     * Consumer task: drains up to maxOnceRequestEventCount events per list into a coarse list and
     * a fine-grained list, then posts them by app key.
     */
    public class UploadTask implements Runnable {

        /**
         * true：不检查最小埋点数量，直接上报
         */
        public boolean forceUpload = false;

        public UploadTask() {
        }

        public UploadTask(boolean isForceUpload) {
            this.forceUpload = isForceUpload;
        }

        @Override
        public void run() {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Forced tasks skip the size check but still return early when nothing could be
                // polled.
                if (eventQueue != null && (eventQueue.size() > getConfig().getMinPostEventSize() || forceUpload)) {
                    List<EventEntity> fineList = new ArrayList<>();
                    List<EventEntity> list = new ArrayList<>();
                    String beforeMessage = ">>>>Before upload point size=" + eventQueue.size();
                    getTag();
                    int min = 0;
                    EventEntity pollEvent;
                    int tempSize = 0;
                    // min counts events put in list and tempSize those put in fineList; the loop
                    // stops when either reaches maxOnceRequestEventCount. E.g. limit 20 and 25
                    // queued type-5 events: each goes into both lists, both counters reach 20, and
                    // 5 stay queued.
                    while (!eventQueue.isEmpty() && min < getConfig().getMaxOnceRequestEventCount() && tempSize < getConfig().getMaxOnceRequestEventCount()) {
                        // Another drain may empty the queue after isEmpty; poll then waits up to
                        // blockQueueTimeOut seconds and returns null, which is skipped.
                        pollEvent = eventQueue.poll(getConfig().getBlockQueueTimeOut(), TimeUnit.SECONDS);
                        if (pollEvent != null) {
                            //细粒度
                            if (pollEvent.eventType == 1 || pollEvent.eventType == 2) {
                                // Types 1 and 2 with a sourceId go only to fineList and leave min
                                // unchanged; without a sourceId they go only to list. Every other
                                // type goes into both lists.
                                if (!TextUtils.isEmpty(pollEvent.sourceId)) {
                                    fineList.add(pollEvent);
                                    tempSize++;
                                    continue;
                                } else {
                                    list.add(pollEvent);
                                }
                            } else {
                                fineList.add(pollEvent);
                                tempSize++;
                                list.add(pollEvent);
                            }
                            min++;
                        }
                    }
                    // Nothing drained means nothing to post.
                    if (list.size() > 0 || fineList.size() > 0) {
                        String afterMessage = ">>>>Uploaded point size=" + min + "\r\n" +
                                ">>>>After upload point size=" + eventQueue.size();
                        getTag();
                    } else {
                        return;
                    }
                    if (getConfig() == null) {
                        return;
                    }
                    // The listener sees only list, not fineList, and runs on this executor thread
                    // before the post.
                    boolean isDebug = TrackerConfig.isDebugOf(getConfig()) && dataListener != null;
                    if (isDebug) { //调试模式下回调数据监听
                        dataListener.onDataPost(list);
                    }

                    // V1 posts both lists; V2 posts list only, so events that went only into
                    // fineList are not sent by this task. Any other key sends nothing.
                    if (APP_KEY_V1 == getConfig().getAppKey()) {
                        postBothEventLists(list, fineList);
                    } else if (APP_KEY_V2 == getConfig().getAppKey()) {
                        postEventList(list, fineList);
                    }

                }
            } catch (Exception e) {
                // An InterruptedException from poll or any other failure ends this drain; events
                // already polled into the lists are not put back on the queue.
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the final logTag, the class's simple name.
     */
    @Nullable
    public static String getTag() {
        return logTag;
    }

    @Nullable
    public static Context getContext() {
        return appContext;
    }

    /**
     * The config is static, so every instance and task reads the same one.
     */
    @Nullable
    public static TrackerConfig getConfig() {
        return EventTracker.config;
    }

    /**
     * The static bridges from here on expose the singleton's private state and methods to code
     * outside the class, taking the instance explicitly.
     */
    public static BlockingQueue getEventQueue(final EventTracker instance) {
        return instance.eventQueue;
    }

    public static KeyValueCache getCache(final EventTracker instance) {
        return instance.cache;
    }

    /**
     * Replaces the cache used by saveFailedEvent and the resend task, and returns the same object.
     */
    public static KeyValueCache setCache(final EventTracker instance, KeyValueCache conCache) {
        instance.cache = conCache;
        return conCache;
    }

    public static void scheduleUploadOf(final EventTracker instance) {
        instance.scheduleUpload();
    }

    public static void checkIntervalUploadOf(final EventTracker instance) {
        instance.checkIntervalUpload();
    }

    public static DataPostListener getDataListener(final EventTracker instance) {
        return instance.dataListener;
    }

    public static void postBothEventListsOf(final EventTracker instance, List eventList, List eventList1) {
        instance.postBothEventLists(eventList, eventList1);
    }

    public static void postEventListOf(final EventTracker instance, List eventList, List eventList1) {
        instance.postEventList(eventList, eventList1);
    }

    /**
     * The key decides the V1 endpoint, and the entry is removed only on a 4000 response.
     */
    public static void resendFailedEvent(final EventTracker instance, TrackerApi api, String eventStr, String key) {
        //与服务器交互
        instance.postCachedEvent(api, eventStr, key);
    }

    public static void saveFailedEventOf(final EventTracker instance, String eventStr, String prefix) {
        instance.saveFailedEvent(eventStr, prefix);
    }

    public static Handler getHeartBeatHandler(final EventTracker instance) {
        return instance.heartBeatHandler;
    }

    /**
     * Fluent configuration held statically by the tracker; setters with a positive-only guard
     * ignore zero or negative values and keep the previous one.
     */
    public static class TrackerConfig {
        /**
         * Defaults to V1, so both the coarse and the fine-grained endpoints are used unless
         * setAppKey changes it.
         */
        public int appKey = APP_KEY_V1;

        /**
         * Default launch event of type 3; it captures getReferId at the moment the config is
         * constructed, and later page changes do not update it.
         */
        public EventEntity startPosition = new EventEntity(3,
                "100010011001",
                "1000", "1001", "1001", "", 0,
                0, 0L, "", "", "", "", 0, getReferId(), "", "", -1, 0L, "0", "0",
                "", "", "", "");
        /**
         * 心跳发送的间隔,默认30s
         */
        public long heartBeatsTime = 30 * 1000;

        /**
         * 是否调式模式
         */
        public boolean debug;

        /**
         * 会话超时时间（毫秒）
         */
        public long sessionTimeout;

        /**
         * 网络请求的Client工厂
         */
        public ApiFactory.ApiClientBuilder dhBuilder;

        /**
         * 数据最长等待上报时间，单位秒
         */
        public long maxWaitTime = 10L;

        /**
         * 最小缓存的埋点个数
         */
        public int minPostEventSize = 20;

        /**
         * 单次发送的埋点个数，最大一次发送的数量
         */
        public int maxOnceRequestEventCount = 20;

        /**
         * 异常监听
         */
        public ErrorListener errorListener;

        /**
         * 阻塞队列存取的最大等待时间，单位秒（默认1分钟）
         */
        public long blockQueueTimeOut = 60L;

        /**
         * CPU核心数
         */
        public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

        /**
         * 线程池核心数量
         */
        public int corePoolSize = CPU_COUNT + 1;

        /**
         * 线程池最大数量
         */
        public int maxPoolSize = CPU_COUNT * 2 + 1;

        /**
         * 空闲线程存活时间
         */
        public long keepAliveTime = 120L;

        public TrackerConfig() {
        }

        /**
         * These static accessors read the field directly, so a null config throws
         * NullPointerException.
         */
        public static boolean isDebugOf(TrackerConfig builderBridge) {
            return builderBridge.debug;
        }

        public static int getAppKeyOf(TrackerConfig builderBridge) {
            return builderBridge.appKey;
        }

        /**
         * 获取配置的App_key
         *
         * @return appKey
         */
        public int getAppKey() {
            return appKey;
        }

        /**
         * 获取阻塞队列的最长等待时间
         *
         * @return blockQueueTimeOut
         */
        public long getBlockQueueTimeOut() {
            // Seconds; used both for offer in SendTask and for poll in UploadTask.
            return blockQueueTimeOut;
        }

        /**
         * 获取线程池核心值
         *
         * @return corePoolSize
         */
        public int getCorePoolSize() {
            return corePoolSize;
        }

        /**
         * 获取请求配置默认
         *
         * @return dhBuilder
         */
        public ApiFactory.ApiClientBuilder getDHBuilder() {
            return dhBuilder;
        }

        /**
         * 获取指定异常接口
         *
         * @return errorListener
         */
        public ErrorListener getErrorListener() {
            return errorListener;
        }

        /**
         * 获取心跳间隔时间
         *
         * @return heartBeatsTime
         */
        public long getHeartBeatsTime() {
            return heartBeatsTime;
        }

        /**
         * 获取线程存活时间
         *
         * @return keepAliveTime
         */
        public long getKeepAliveTime() {
            return keepAliveTime;
        }

        /**
         * 获取单次请求中的最大数量
         *
         * @return maxOnceRequestEventCount
         */
        public int getMaxOnceRequestEventCount() {
            return maxOnceRequestEventCount;
        }

        /**
         * 获取线程池最大数量
         *
         * @return maxPoolSize
         */
        public int getMaxPoolSize() {
            return maxPoolSize;
        }

        /**
         * 获取任务最大等待时间（秒）
         *
         * @return 最大等待时间
         */
        public long getMaxWaitTime() {
            // Seconds; checkIntervalUpload multiplies it by 1000 to compare with uptime
            // milliseconds, and also uses it as the delay of the forced upload.
            return maxWaitTime;
        }

        /**
         * 获取最小发送数量
         *
         * @return minPostEventSize
         */
        public int getMinPostEventSize() {
            // Compared with >, so an upload needs one more queued event than this value.
            return minPostEventSize;
        }

        /**
         * 获取会话持续时间
         *
         * @return 会话持续时间
         */
        public long getSessionTimeout() {
            return sessionTimeout;
        }

        /**
         * 获取启动位置参数
         *
         * @return 启动位置参数
         */
        public EventEntity getStartPosition() {
            // Restores only when the field is null, e.g. after direct assignment, and a context
            // exists: the backup written by setStartPosition is parsed with fastjson. A parse
            // failure is printed and null returned.
            if (startPosition == null && getContext() != null) {
                try {
                    String backupStartPosition = SessionPrefs.getBackupStartPosition(getContext());
                    if (!TextUtils.isEmpty(backupStartPosition)) {
                        EventEntity event = JSON.parseObject(backupStartPosition, EventEntity.class);
                        if (event != null) {
                            startPosition = event;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return startPosition;
        }

        /**
         * 是否调试模式
         *
         * @return true 调试开启，反之关闭
         */
        public boolean isDebug() {
            return debug;
        }

        /**
         * 配置客户端的 appKey
         *
         * @param appKey  配置客户端的 appKey
         * @return builder
         */
        public TrackerConfig setAppKey(int appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 阻塞队列的最长等待时间
         *
         * @param blockQueueTimeOut 阻塞队列的最长等待时间
         * @return builder
         */
        public TrackerConfig setBlockQueueTimeOut(long blockQueueTimeOut) {
            if (blockQueueTimeOut > 0) {
                this.blockQueueTimeOut = blockQueueTimeOut;
            }
            return this;
        }

        /**
         * 线程池默认（核心）数量
         *
         * @param corePoolSize 线程池默认（核心）数量
         * @return builder
         */
        public TrackerConfig setCorePoolSize(int corePoolSize) {
            if (corePoolSize > 0) {
                this.corePoolSize = corePoolSize;
            }
            return this;
        }

        /**
         * 请求配置
         *
         * @param dhBuilder 请求配置
         * @return builder
         */
        public TrackerConfig setDHBuilder(ApiFactory.ApiClientBuilder dhBuilder) {
            this.dhBuilder = dhBuilder;
            return this;
        }

        /**
         * 设置是否调式模式
         *
         * @param debug 是否调式模式
         * @return builder
         */
        public TrackerConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * 异常监听<br/>
         * 只在尚未设置时生效
         *
         * @param listener 异常监听
         * @return builder
         */
        public TrackerConfig setErrorListener(ErrorListener listener) {
            // Only the first non-null listener sticks; later calls are ignored, while passing null
            // first leaves the slot open.
            if (errorListener == null) {
                errorListener = listener;
            }
            return this;
        }

        /**
         * 设置心跳的间隔时间
         *
         * @param heartBeatsTime 设置心跳的间隔时间
         * @return builder
         */
        public TrackerConfig setHeartBeatsTime(long heartBeatsTime) {
            // No range check; Android clamps a negative delay to 0, so a zero or negative value
            // makes each heartbeat re-post with no delay.
            this.heartBeatsTime = heartBeatsTime;
            return this;
        }

        /**
         * 线程池默认空闲线程（闲置）存活时间
         *
         * @param keepAliveTime 线程池默认空闲线程（闲置）存活时间
         * @return builder
         */
        public TrackerConfig setKeepAliveTime(long keepAliveTime) {
            if (keepAliveTime > 0L) {
                this.keepAliveTime = keepAliveTime;
            }
            return this;
        }

        /**
         * 单次发送埋点个数
         *
         * @param maxOnceRequestEventCount 单次发送埋点个数
         * @return builder
         */
        public TrackerConfig setMaxOnceRequestEventCount(int maxOnceRequestEventCount) {
            if (maxOnceRequestEventCount > 0) {
                this.maxOnceRequestEventCount = maxOnceRequestEventCount;
            }
            return this;
        }

        /**
         * 线程池的最大数量
         *
         * @param maxPoolSize 线程池的最大数量
         * @return builder
         */
        public TrackerConfig setMaxPoolSize(int maxPoolSize) {
            if (maxPoolSize > 0) {
                this.maxPoolSize = maxPoolSize;
            }
            return this;
        }

        /**
         * 最大等待时间
         *
         * @param maxWaitTime 最大等待时间
         * @return builder
         */
        public TrackerConfig setMaxWaitTime(long maxWaitTime) {
            if (maxWaitTime > 0) {
                this.maxWaitTime = maxWaitTime;
            }
            return this;
        }

        /**
         * 最小发送数量
         *
         * @param minPostEventSize 最小发送数量
         * @return builder
         */
        public TrackerConfig setMinPostEventSize(int minPostEventSize) {
            if (minPostEventSize > 0) {
                this.minPostEventSize = minPostEventSize;
            }
            return this;
        }

        /**
         * 设置会话持续时间
         *
         * @param sessionTimeout 会话持续时间
         * @return builder
         */
        public TrackerConfig setSessionTimeout(long sessionTimeout) {
            // No range check; 0, the field's default, makes getSessionId start a new session
            // whenever any time has passed since the last one was created.
            this.sessionTimeout = sessionTimeout;
            return this;
        }

        /**
         * 设置开机启动第一条埋点数据<br/>
         * 会持久化一份备份
         *
         * @param startPosition 开机启动第一条埋点数据
         * @return builder
         */
        public TrackerConfig setStartPosition(EventEntity startPosition) {
            // Stores the result of copyEvent; when that is non-null and a context exists, its
            // fastjson form is saved for getStartPosition to restore. A null argument leaves the
            // field unchanged, while a null copy clears it and saves nothing.
            if (startPosition != null && (this.startPosition = startPosition.copyEvent()) != null && getContext() != null) {
                try {
                    SessionPrefs.setBackupStartPosition(getContext(), JSON.toJSONString(this.startPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

    }
}
