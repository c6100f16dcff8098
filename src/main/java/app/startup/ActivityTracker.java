/*
 * Watches every activity in the process through one lifecycle-callback object registered on the
 * Application, and uses it for foreground and background detection, analytics and event
 * enrichment. A count of started activities gives the foreground state: starts increment it, stops
 * decrement it and queue a main-thread check, so a stop quickly followed by another start never
 * reports a trip to the background. Resumes feed MobclickAgent, a delayed view-tracking pass and,
 * on one login screen, permission exposure events. Intent extras supply the push report on create,
 * business ids for open events and the remark kept in ViewEventResolver.remarkText until any
 * activity is destroyed.
 */
package app.startup;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.lib.Remark;
import com.quanovan.qtracker.entity.EventEntity;
import com.umeng.analytics.MobclickAgent;

import app.util.NotificationUtil;
import app.util.PushTokenManager;
import app.util.TopActivityBase;
import app.logging.DebugLog;
import app.push.PushApi;
import app.http.ApiFactory;
import app.remoteconfig.RemoteConfig;
import app.tracking.view.ViewEventResolver;
import e.g0.h.common.ScreenConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker extends TopActivityBase {
    /**
     * init assigns it only while it is null, so every later call returns the first tracker.
     */
    public static ActivityTracker instance;

    /**
     * Called on the main thread; an exception from one listener is logged and the remaining
     * listeners are still called.
     */
    public interface Listener {
        public void onBecameForeground();
        public void onBecameBackground();
    }

    public static final String TAG18 = ActivityTracker.class.getSimpleName();

    public static final long FOREGROUND_DELAY_MS = 500;

    /**
     * Pending background check from onActivityStopped; it is set when posted and cleared only when
     * it runs, so onActivityStarted can tell an activity switch from a return from the background.
     */
    public Runnable stopRunnable;
    public Handler handler = new Handler(Looper.getMainLooper());

    public int activityCount; // updated from main thread only

    /**
     * Copy-on-write: each loop walks a snapshot, so a listener may add or remove listeners during
     * its own callback.
     */
    public List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Creates the tracker on first use from the application context, and throws
     * IllegalStateException if that context is not an Application.
     */
    public static ActivityTracker get(Context ctx) {
        if(instance == null) {
            Context appContext = ctx.getApplicationContext();
            if(appContext instanceof Application)
                init((Application)appContext);
            else
                throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    public static ActivityTracker get(Application application) {
        if(instance == null)
            init(application);
        return instance;
    }

    public static ActivityTracker get() {
        if(instance == null)
            throw new IllegalStateException("Foreground is not initialised - invoke " +
                    "at least once with parameterised init/get");
        return instance;
    }

    /**
     * Registering only inside the null check avoids a second registration, which would double each
     * callback and the activity count.
     */
    public static ActivityTracker init(Application application) {
        if(instance == null) {
            instance = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * The count reaches zero at once on the last stop, so this turns false before listeners hear
     * onBecameBackground from the queued check.
     */
    public boolean isForeground() {
        return activityCount != 0;
    }

    public boolean isBackground() {
        return activityCount == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Only intents with a PushMessageBean extra are reported; the upload runs on the io
        // scheduler, and its result and any error are both dropped.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {

            Serializable serializable = bundle.getSerializable("PushMessageBean");
            if (serializable != null) {//上报push 透传数据
                final PushMessageBean messageBean = (PushMessageBean) serializable;
                ApiFactory.create(PushApi.class)
                        .uploadPushInfo(PushTokenManager.getChannel(), messageBean.getMessageId(), messageBean.getMessageTable(), "2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                        }, throwable -> {
                        });
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        MobclickAgent.onResume(activity);
        trackActivityView(activity);
        // Exact match on one full class name, so only that login activity emits permission
        // exposure events.
        if (isLoginAuthActivity(activity)){
            trackPermissionExposure(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs for any destroyed activity, clearing the shared remark so it is not reused for a
        // later screen's tracked view.
        ViewEventResolver.remarkText = "";
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // Read before the increment: only the first start after background was reported notifies
        // the listeners.
        boolean wasBackground = activityCount == 0 && stopRunnable == null;
        activityCount++;

        // Example: A stops, the count drops to 0 and a check is queued; B starts before it runs,
        // so wasBackground is false because stopRunnable is set, the count becomes 1 and the
        // queued check is removed, so no listener hears anything.
        if (stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
        }

        // If in the background (or in the process of going to the background),
        // notify the listeners
        if (wasBackground) {
            DebugLog.debug(TAG18, "went foreground");
            /**
             * 通知各个注册的监听器 应用程序的生命周期
             */
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception exc) {
                    DebugLog.debug(TAG18, "Listener threw exception!:" + exc.toString());
                }
            }
        } else {
            DebugLog.debug(TAG18, "still foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //ignore activity transition by reference counting
        activityCount = activityCount-1 < 0 ? 0 : activityCount-1;
        if (stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
        }
         // Posted rather than run at once, so a start handled on the main thread before this
         // message runs either cancels it or leaves the count above zero.
         handler.post(stopRunnable = new Runnable() {
             @Override
             public void run() {
                 // Cleared first, so the next start after a real trip to the background sees no
                 // pending check and reports foreground.
                 stopRunnable = null;
                 if (activityCount == 0) {
                     DebugLog.debug(TAG18, "went background");
                     for (Listener l : listeners) {
                         try {
                             l.onBecameBackground();
                         } catch (Exception exc) {
                             DebugLog.debug(TAG18, "Listener threw exception!:" + exc.toString());
                         }
                     }
                 } else {
                     DebugLog.debug(TAG18, "still foreground");
                 }
             }
         });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void beforeOpenEventUpload(Activity activity, EventEntity entity) {
        // Unless the activity, intent, extras and entity are all present, the entity's business
        // fields are left untouched.
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null && entity != null) {
            Bundle bundle = activity.getIntent().getExtras();
            // The first matching key wins, in the order partJobId (type 1), practiceId (3),
            // taskBaseId (2), goodsId (11), companyAreaId (12); with none of them, id and type are
            // both written as 0.
            long businessId = 0;
            int businessType = 0;
            if (bundle.containsKey("partJobId")) {
                Object partJobId = bundle.get("partJobId");
                // A String value is parsed unless it is empty or the text null: "12345" gives id
                // 12345, while "abc" is logged and leaves id 0 with type still 1; value types
                // other than String and Long also leave 0.
                if (partJobId instanceof String) {
                    String bId = bundle.getString("partJobId");
                    try {
                        if (!TextUtils.isEmpty(bId) && !"null".equals(bId)) {
                            businessId = Long.parseLong(bId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (partJobId instanceof Long) {
                    businessId = bundle.getLong("partJobId", 0);
                }
                businessType = 1;
            } else if (bundle.containsKey("practiceId")) {
                businessId = bundle.getLong("practiceId", 0);
                businessType = 3;
            } else if (bundle.containsKey("taskBaseId")) {
                businessId = bundle.getLong("taskBaseId", 0);
                businessType = 2;
            } else if (bundle.containsKey("goodsId")) {
                businessId = bundle.getInt("goodsId");
                businessType = 11;
            } else if (bundle.containsKey("companyAreaId")) {
                businessId = bundle.getInt("companyAreaId");
                businessType = 12;
            }
            entity.setBusinessId(businessId);
            entity.setBusinessType(businessType);
            // When ScreenConfig.placeholder is set, it becomes the remark's authorizedKey; the
            // existing remark JSON is parsed first to keep its other fields, and an empty Remark
            // is used instead if parsing throws.
            if (!TextUtils.isEmpty(ScreenConfig.placeholder)) {
                Remark remark = new Remark();
                if (!TextUtils.isEmpty(entity.getRemark())) {
                    try {
                        remark = JSON.parseObject(entity.getRemark(), Remark.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                remark.authorizedKey = ScreenConfig.placeholder;
                entity.setRemark(JSON.toJSONString(remark));
            }
        }
    }

    public void trackActivityView(final Activity a){
        // Off unless the remote config key trackerViewDisplay is exactly "1"; the default "0"
        // keeps it off when the key is missing.
        if(!"1".equals(RemoteConfig.getValue("trackerViewDisplay","0"))){
            return;
        }

        // new Handler() uses the calling thread's looper, which is the main thread when called
        // from onActivityResumed; the pass runs 1000 ms later, so activities that finish in the
        // meantime are skipped.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (a == null || a.isFinishing() || a.isDestroyed()) {
                    return;
                }
                // On API 26 and above, a FragmentActivity that holds any fragment is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && a instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
                    if (fm != null && fm != null && fm.getFragments() != null && fm.getFragments().size() > 0) {
                        return;
                    }
                }

                String activityName = getActivityName(a);

                // Substring match: any name containing one of these, such as a longer name ending
                // in CollectionActivity, is excluded.
                if (a != null
                        && !activityName.contains("MainFragmentActivity")
                        && !activityName.contains("WorkDetailContainerNewActivity")
                        && !activityName.contains("ExchangeMallActivity")
                        && !activityName.contains("MeldeLioHomeActivity")
                        && !activityName.contains("SignArchiveActivity")
                        && !activityName.contains("InternSignArchiveActivity")
                        && !activityName.contains("CollectionActivity")) {
                    if (a.getWindow() != null && a.getWindow().getDecorView() != null) {
                        Remark remark = new Remark();
                        // Without extras the remark is not rebuilt, so remarkText keeps its last
                        // value until an activity is destroyed.
                        if (a.getIntent() != null && a.getIntent().getExtras() != null) {
                            Bundle bundle = a.getIntent().getExtras();
                            // Same String-or-Long parsing as beforeOpenEventUpload; missing or
                            // unparsable values leave the field at its default.
                            if (bundle.containsKey("partJobId")){
                                Object partJobId = bundle.get("partJobId");
                                if (partJobId instanceof String) {
                                    String bId = bundle.getString("partJobId");
                                    try {
                                        if (!TextUtils.isEmpty(bId) && !"null".equals(bId)) {
                                            remark.partJobId  = Long.parseLong(bId);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (partJobId instanceof Long) {
                                    remark.partJobId = bundle.getLong("partJobId", 0);
                                }
                            }

                            if (bundle.containsKey("activityId")){
                                Object activityId = bundle.get("activityId");
                                if (activityId instanceof String) {
                                    String bId = bundle.getString("activityId");
                                    try {
                                        if (!TextUtils.isEmpty(bId) && !"null".equals(bId)) {
                                            remark.activityId = Long.parseLong(bId);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (activityId instanceof Long) {
                                    remark.activityId = bundle.getLong("activityId", 0);
                                }
                            }

                            // Set before trackView is called, so the value is already in place
                            // while this screen's view is tracked.
                            ViewEventResolver.remarkText = JSON.toJSONString(remark);
                        }
                        ViewEventResolver.trackView(a.getWindow().getDecorView());
                    }
                }
            }
        }, 1000);
    }

    //登录页面判断
    private boolean isLoginAuthActivity(Activity activity){
        if (activity == null){
            return false;
        }
        String activityName = getActivityName(activity);
        return "com.cmic.sso.sdk.activity.LoginAuthActivity".equals(activityName);
    }

    //权限状态埋点定义
    private void trackPermissionExposure(Activity activity){
        if(activity==null){
            return;
        }

        // 1007: 通知权限；1008: 定位权限；1009: 获取手机状态权限；1010: 读写存储权限
        TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(2034,1007, NotificationUtil.isNotificationEnabled(activity)?1:2));
        TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(2034,1008, ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)==
                PackageManager.PERMISSION_GRANTED?1:2));
        TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(2034,1009, ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)==
                PackageManager.PERMISSION_GRANTED?1:2));
        TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(2034,1010, ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)==
                PackageManager.PERMISSION_GRANTED?1:2));
    }
}
