/*
 * Runs the app's main screen: a bottom navigation bar that switches between four fragments, each
 * created the first time its tab is picked, plus a chain of startup checks and popups. Once the
 * layout is ready it asks for location permission. The result, or a 2-second timer started after
 * location begins, runs the version check. That check either shows an update dialog or moves on to
 * the clipboard reward check, which then moves on to the once-a-day activity popup that goes
 * through the weak handler. Intent extras and push payloads are parsed on creation and on each new
 * intent to open pages or choose a tab, while event-bus subscriptions, IM listeners and a Handler
 * callback keep unread badges, IM login, city prompts and APK download notifications up to date.
 */
package com.qt.customer;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.microquation.linkedme.android.LinkedME;
import com.qt.customer.amodularization.entity.MainModuleEntry;
import com.qt.entity.DrainageUndertakeEntity;
import com.qt.entity.ImageAdResp;
import com.qt.view.BottomNavigation;
import com.qt.view.window.GetRewardDialog;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.Progress;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.entity.VersionVo;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.entity.DownloadApp;
import com.obdatix.common.util.entity.QtsNotification;
import com.obdatix.common.view.UnreadMsgTextView;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.entity.NewPeopleConfigEntity;
import com.obdatix.customer.homepage.ui.FirstPageFragment;
import com.obdatix.customer.homepage.ui.featured.FeaturedFragment;
import com.obdatix.customer.me.ui.MineFragment;
import com.obdatix.customer.message.entity.MsgUnReadTotalBean;
import com.obdatix.customer.message.im.conversation.ConversationFragment;
import com.obdatix.disciplehttp.exception.BaseException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.point.DailyEarnMoneyFragment;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.quanovan.qtracker.entity.EventEntity;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import app.startup.AdCache;
import app.update.ui.UpdateDetailAdapter;
import app.home.api.TaggedItem;
import app.home.api.TypedItem;
import app.push.PushMessageReceiver;
import app.api.ApiService;
import redpacket.popup.RedActivityPopup;
import app.api2.CommonApiService;
import app.constants.AppConstants;
import e.g0.b.d.groupresult.ContextGroupResponseCallback;
import modules.common.base.event.ImReadyEvent;
import modules.common.base.event.MainPageCreateEvent;
import app.patch.PatchManager;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.util.AppUtil;
import app.util.CommonUtil;
import app.util.FileUtil2;
import app.util.ImmersiveUtil;
import app.util.LocationHelper;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import app.util.NotificationUtil;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.SwitchConfig;
import app.util.TextViewUtils;
import app.util.ThreadUtils;
import app.util.ToastUtil2;
import app.share.data.ShareServiceHolder;
import app.dialog.CommonConfirmDialog;
import app.dialog.CommonDialog;
import app.dialog.DialogManagerRegistry;
import app.dialog.DialogWrapperFactory;
import app.model.entity.ContentModel;
import app.model.entity.EventModel;
import app.model.entity.FlagHolder;
import app.model.entity.FlagPair;
import app.model.entity.IntPair;
import app.model.entity.ItemModel;
import homepage.api.HomeApi;
import app.message.api.MessageApi;
import app.util4.SessionManager;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import com.obdatix.push.core.DebugLog;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import router.util.JumpUtil;
import app.eventbus.EventBus2;
import app.eventbus.EventBusHolder;
import app.im.AppClientUtil;
import app.callback.IMEventAdapter;
import app.callback.LoginCallback;
import app.remoteconfig.RemoteConfig;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import app.tracker.EventTracker;
import modules.core.tracker.annotation.TrackPage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * app主页面容器
 **/
@TrackPage
@Route(path = "/main/mainfragment")
public class MainPageActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, Consumer {
    //主页fragment
    public FirstPageFragment firstPageFragment;
    /**
     * The tab listener below never creates this one; onActivityResult forwards results to a
     * FeaturedFragment only when the fragment manager already holds one.
     */
    public FeaturedFragment featuredFragment;
    //每日赚钱
    public DailyEarnMoneyFragment dailyEarnMoneyFragment;
    //消息
    public ConversationFragment conversationFragment;
    //我的
    public MineFragment mineFragment;
    /**
     * Extra keys read by parseIntentExtras; the tab index they carry is applied by onNewIntent,
     * not by the first creation, which starts on tab 0.
     */
    public static final String TAB_INDEX_KEY = "tabIndex";
    public static final String INDEX_KEY = "index";
    public static final String SELECTED_KEY_NAME = "selectedKey";
    /**
     * Message what used by checkActivityPopupWindow to hand a popup entity to WeakActivityHandler,
     * the only handler that reacts to it.
     */
    public static final int SHOW_AD_POPUP_ACTIVITY = 4;
    /**
     * Tab that onNewIntent switches to; it comes from intent extras or from an IntPair event,
     * which clamps it to at most 3.
     */
    public int tabIndex = 0;
    /**
     * Kept as a field so onDestroy can remove it from the main looper's queue if it has not run
     * yet.
     */
    public MessageQueue.IdleHandler idleHandler;

    /**
     * Adapter for the changelog lines shown in the version update dialog; replaced each time that
     * dialog is built.
     */
    public UpdateDetailAdapter adapter;
    /**
     * Set by downloadAppFromUrl; handleMessage reads it for every download message, so those
     * messages are expected only after a download has been started through that method.
     */
    public DownloadApp downloadApp;
    public int index;
    public String selectedKey;
    public BottomNavigation bottomNavigation;
    public Context context;
    /**
     * Holds the activity only through a weak reference, and delivers activity popups after their
     * image has been preloaded.
     */
    public Handler weakHandler = new WeakActivityHandler(this);
    /**
     * Popup storage keys; each stores the yyyy-MM-dd string of the day its popup was last shown,
     * and that string is compared with today's to limit each popup to once per day.
     */
    public static String UPDATE_DIALOG_TIME_KEY = "updateDialogTime";
    public static String NEW_PEOPLE_DIALOG_TIME_KEY = "newPeopleDialogTime";
    public static String ACTIVITY_DIALOG_TIME_KEY = "activityDialogTime";
    public RedActivityPopup popupWindow;
    public RelativeLayout rootLayout;
    /**
     * Accessors used by WeakActivityHandler and checkActivityPopupWindow to pick the storage key
     * for the kind of popup being shown.
     */
    public static String getActivityDialogTimeKey() {
        return ACTIVITY_DIALOG_TIME_KEY;
    }

    public static String getNewPeopleDialogTimeKey() {
        return NEW_PEOPLE_DIALOG_TIME_KEY;
    }

    /**
     * Retry settings for the module request in checkActivityPopupWindow; retryCount is kept as a
     * field, so its value carries over between calls.
     */
    public int maxRetryTimes = 3; // 最大重试次数
    public int retryCount = 0;    // 当前重试次数
    /**
     * Recomputed on each retry as 1000 + retryCount * 1000, so retries one, two and three wait
     * 2000, 3000 and 4000 ms.
     */
    public int delayMillis = 0; // 初始延迟时间，单位毫秒
    public static final long DELAY_MILLIS_DEFAULT = 2000;

    /**
     * Created the first time the city dialog is shown and reused for that dialog's exposure and
     * click events.
     */
    public TraceData traceData;

    /**
     * 记录正在下载的小图标提示文本
     */
    public String downloadingText = "正在下载示例应用";

    // 城市变化弹窗
    public CommonConfirmDialog cityChangeDialog;

    // 定位后检查城市的倒计时
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return com.qt.recruit.R.layout.activity_main_page;
    }

    /**
     * Sets up the screen once, in this order: IM event hooks, intent extras, the Handler that
     * download messages use, the tab listener and first tab, location, the one-shot idle report,
     * the ad module request, the event-bus registration that delivers events to accept, the
     * delayed permission request and the daily-earn tab switch.
     */
    @Override
    public void initView() {
        context = MainPageActivity.this;
        ImmersiveUtil.setImmersedMode(this, true);
        // The unread badge starts hidden; only refreshUnreadCount shows it, and only for a
        // positive count.
        unreadMsgView = findViewById(com.qt.recruit.R.id.unreadTv);
        unreadMsgView.setVisibility(View.GONE);
        // >>>>>>>>初始化所有im event<<<<<<<<<
        this.initImEvents();

        // context must already be set here, because push handling inside uses it to start
        // activities and report notification clicks.
        parseIntentExtras(getIntent().getExtras());

        // The activity itself is the callback, so messages sent to this Handler, including the
        // download progress messages from DownloadApp, arrive in handleMessage.
        handler = new Handler(this);

        // This is set after the first parseIntentExtras call. A push handled during creation
        // therefore still sees the flag as it was before and gets openmain when no main page was
        // open, while pushes handled later through onNewIntent do not.
        AppConstants.mainPageOpened = true;

        bottomNavigation = findViewById(com.qt.recruit.R.id.bottomNavigation);

        rootLayout = findViewById(com.obdatix.point.R.id.clRoot);

        // Shared by the tab listener, which builds one transaction per tab switch.
        fragmentManager = getSupportFragmentManager();

        // Each switch first hides every fragment created so far, then adds the chosen one under
        // its tag the first time or shows it again later. For example, picking tab 2 for the first
        // time hides the home fragment and adds ConversationFragment tagged "ConversationFragment"
        // to the container.
        bottomNavigation.setOnTabSelectLstener(new BottomNavigation.TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideAllFragments(transaction);
                switch (position) {
                    case 0:
                        //主页fragment
                        bottomNavigation.tag = "FirstPageFragment";
                        if (firstPageFragment == null) {
                            firstPageFragment = new FirstPageFragment();
                            transaction.add(com.qt.recruit.R.id.container, firstPageFragment, "FirstPageFragment");
                        } else {
                            transaction.show(firstPageFragment);
                        }
                        break;
                    case 1:
                        //每日赚钱
                        bottomNavigation.tag = "dailyEarnMoneyFragment";
                        if (dailyEarnMoneyFragment == null) {
                            dailyEarnMoneyFragment = new DailyEarnMoneyFragment();
                            transaction.add(com.qt.recruit.R.id.container, dailyEarnMoneyFragment, "dailyEarnMoneyFragment");
                        } else {
                            transaction.show(dailyEarnMoneyFragment);
                        }
                        break;
                    case 2:
                        //消息
                        bottomNavigation.tag = "ConversationFragment";
                        if (conversationFragment == null) {
                            conversationFragment = new ConversationFragment();
                            transaction.add(com.qt.recruit.R.id.container, conversationFragment, "ConversationFragment");
                        } else {
                            transaction.show(conversationFragment);
                        }
                        break;
                    case 3:
                        //我的
                        bottomNavigation.tag = "MineFragment";
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                            transaction.add(com.qt.recruit.R.id.container, mineFragment, "MineFragment");
                        } else {
                            transaction.show(mineFragment);
                        }
                        break;
                }
                // Allowing state loss means a switch made after the state has been saved does not
                // throw, though that switch can be lost if the activity is later restored.
                transaction.commitAllowingStateLoss();
            }
        });
        // Posting defers the first selection until the view is attached, after the listener above
        // is set, so selecting tab 0 goes through the listener and adds the home fragment.
        bottomNavigation.post(new Runnable() {
            @Override
            public void run() {
                bottomNavigation.setCurrentTab(0);
            }
        });

        LocationHelper.getInstance(this).startLocation();

        // For a logged-in user the isFirstDownload popup flag is cleared on every creation.
        if (!LoginUtil.isLogout(MainPageActivity.this)) {
            SPUtil.setBoolPopupValue(context, "isFirstDownload", false);
        }

        // Returning false removes the idle handler after its first run, so postBackReport runs
        // once per creation, the first time the main queue goes idle.
        idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                postBackReport();
                return false;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);

        // Fired on every creation; its result only refreshes the cached ad image and does not
        // drive the popup chain.
        requestAdModules();

        // Events from this registration arrive in accept(Object); onDestroy unregisters with the
        // same simple-name tag.
        EventBusHolder.getEventBus()
                .register(this, MainPageActivity.class.getSimpleName());
        // The permission request waits 500 ms after setup, so the system prompt comes after the
        // first tab has been posted.
        bottomNavigation.postDelayed(new Runnable() {
            @Override
            public void run() {
                //单独处理安卓系统运行时权限
                requestLocationPermission();
            }
        }, 500);

        switchDailyEarn();

    }

    /**
     * Shows or hides the rlSelect view inside the navigation bar according to the daily-earn
     * switch config; the tab listener itself still handles position 1 either way.
     */
    private void switchDailyEarn() {
        if(SwitchConfig.isDailyEarnMoney(this)){
            bottomNavigation.findViewById(com.qt.recruit.R.id.rlSelect).setVisibility(View.VISIBLE);
        }else{
            bottomNavigation.findViewById(com.qt.recruit.R.id.rlSelect).setVisibility(View.GONE);
        }
    }

    /**
     * 后台上报处理
     */
    private void postBackReport() {
        // 后台上报，是否已经上报过
        boolean isPostBack = SPUtil.isHasPostBack(this);
        // The stored flag is set only after a successful response, so a failed or unsuccessful
        // request is tried again on the next creation.
        if (isPostBack) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("appId", "OCEANENGINE_APP_ID");
        param.put("osType", "1");
        // Errors go through ErrorHandlingSubscriber and HttpObserver; onNext acts only on a
        // non-null, successful body.
        ApiFactory.create(CommonApiService.class)
                .postDataToOceanengine(param)
                .compose(new ErrorHandlingSubscriber<>(context))
                .subscribe(new HttpObserver<BaseResponse>(this) {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse == null) {
                            return;
                        }
                        if (baseResponse.getSuccess()) {
                            SPUtil.setHasPostBack(MainPageActivity.this, true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The asked flag is saved right after the request, before any answer, so only the first launch
     * ever shows the system prompt here. Later launches go straight to the version check and the
     * permission trace, and the first launch continues in onRequestPermissionsResult with request
     * code 105.
     */
    private void requestLocationPermission() {
        // 是否曾经提示过请求权限
        boolean isAskPermission = SPUtil.isHasAskLocationPermission(this);
        if (!isAskPermission) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    105);
            SPUtil.setHasAskLocationPermission(this, true);
        } else {
            checkLocationAndDeviceInfo();
            traceStartupPermissions();
        }
    }

    /**
     * Runs the version check, which leads to the reward check and the activity popup, and saves
     * device info, but does nothing without a network. It is called from the permission result,
     * the city timer, the FlagHolder branch and a TypedItem event, so the chain can start more
     * than once per session.
     */
    private void checkLocationAndDeviceInfo() {
        if (!NetworkUtils.isNetWork(context)) { //没有网不请求
            return;
        }
        checkAppVersion();
        AppUtil.saveThreeDeviceInfo(this);
    }

    /**
     * Last IM unread count reported by the watcher; it is compared with each new report so the
     * server is asked again only when the IM count changes.
     */
    public int unreadCount = 0;

    /**
     * Push-message total from the server, not counting IM messages.
     */
    public int totalUnreadCount = 0;

    public UnreadMsgTextView unreadMsgView;

    // 消息红点总数（im + 推送消息）
    private void refreshUnreadCount() {
        // When logged out, or before the badge view exists, any visible badge is hidden and no
        // request is made.
        if (unreadMsgView == null || LoginUtil.isLogout(this)) {
            if (unreadMsgView != null) {
                unreadMsgView.setVisibility(View.GONE);
            }
            return;
        }
        // The request sends an empty parameter map.
        Map<String, Object> params = new HashMap<>();
        ApiFactory.create(MessageApi.class)
                .getPushCountsTotal(params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .subscribe(new HttpObserver<BaseResponse<MsgUnReadTotalBean>>(this) {

                    @Override
                    public void onNext(BaseResponse<MsgUnReadTotalBean> imMessageCountResp) {
                        MsgUnReadTotalBean msgUnReadTotalBean = imMessageCountResp.getData();
                        // A response without data leaves the badge and the app icon count as they
                        // were.
                        if (msgUnReadTotalBean == null)
                            return;
                        totalUnreadCount = msgUnReadTotalBean.total;
                        // Login state is checked again when the response arrives. If the user has
                        // logged out meanwhile, only the push total is shown, without the 99+ cap
                        // and without touching the app icon count; for example 150 shows "150".
                        if (LoginUtil.isLogout(context)) {
                            if (totalUnreadCount > 0) {
                                unreadMsgView.setVisibility(View.VISIBLE);
                                unreadMsgView.setText(totalUnreadCount + "");
                            } else {
                                unreadMsgView.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // IM and push counts are summed: 40 IM plus 70 push gives 110, shown as
                        // "99+" while the icon count and PushMessageReceiver.messageCount get 110.
                        int unreadC = AppClientUtil.getUnreadTotalCount() + totalUnreadCount;
                        // Hidden first so the badge ends up hidden whenever the sum is zero or
                        // less.
                        unreadMsgView.setVisibility(View.GONE);
                        if (unreadC > 0) {
                            if (unreadC > 99) {
                                unreadMsgView.setText("99+");
                            } else {
                                unreadMsgView.setText(unreadC + "");
                            }
                            unreadMsgView.setVisibility(View.VISIBLE);
                            // The same number is shared with the push receiver and written to the
                            // launcher icon, so both stay in step with the badge.
                            PushMessageReceiver.messageCount = unreadC;
                            CommonUtil.applyCount(MainPageActivity.this, unreadC);
                        } else {
                            // With nothing unread, the receiver's counter is reset and the icon
                            // count is removed.
                            PushMessageReceiver.messageCount = 0;
                            CommonUtil.removeCount(MainPageActivity.this);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Created in initView with this activity as its callback; DownloadApp is given it so download
     * messages come back here.
     */
    public Handler handler;

    /**
     * First press shows a toast and arms the flag, and a UI-thread task clears it 2000 ms later; a
     * second press inside that window finishes the activity. The flag is static, so it is shared
     * by every instance.
     */
    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtil2.showShortStr("再按一次退出程序");
            ThreadUtils.INSTANCE.uiDelay(2000, () -> backPressedOnce = false);
        } else {
            finish();
        }
    }

    /**
     * index is reset to 0 on every call, but tabIndex and selectedKey keep their earlier values
     * when extras are null or lack those keys.
     */
    private void parseIntentExtras(Bundle extras) {
        index = 0;
        if (extras != null) {
            tabIndex = BundleUtils.parse(extras, TAB_INDEX_KEY, 0);
            index = BundleUtils.parse(extras, INDEX_KEY, 0);
            selectedKey = BundleUtils.parse(extras, SELECTED_KEY_NAME, "");

            // A serialized push bean in the extras reports a notification click before any other
            // payload is handled.
            PushMessageBean pushMessageBean = (PushMessageBean) extras.getSerializable("PushMessageBean");
            if (pushMessageBean != null) {
                sendPushNotification(pushMessageBean);
            }

            DebugLog.e("Bundle不为null为" + extras.get("extra"));
            // The "extra" string holds a JSON push payload; handlePushParams ignores an empty one.
            String extra = extras.getString("extra");
            handlePushParams(extra);

            // 点击系统消息栏跳转，过滤参数
            String extraMap = extras.getString("extraMap");
            // When the user taps the system notification bar, the payload comes as a JSON map, and
            // only its "extra" entry is handled, the same way as above.
            if (!TextUtils.isEmpty(extraMap)) {
                HashMap hashMap = JSON.parseObject(extraMap, HashMap.class);
                if (hashMap != null && hashMap.containsKey("extra")) {
                    handlePushParams((String) hashMap.get("extra"));
                }
            }

            // 自定义url跳转处理
            Uri customSchemeData = extras.getParcelable("customeSchemeData");
            // A custom scheme Uri is split into a parameter map and passed to the general jump
            // handler.
            if (customSchemeData != null) {
                Map<String, String> l = ActivityUtil.splitParams(customSchemeData);
                ActivityUtil.jump(l, MainPageActivity.this);
            }
        }
    }

    /**
     * 处理推送带来的参数
     */
    private void handlePushParams(String extra) {
        DebugLog.e("推送接受到的参数------------" + extra);
        // An empty or null payload is ignored.
        if (!TextUtils.isEmpty(extra)) {
            // Any exception in parsing, opening the web page or jumping is caught and dropped,
            // which also skips every step after the one that failed.
            try {
                PushMessageBean pushMessageBean = JSON.parseObject(extra, PushMessageBean.class);
                // The click is reported before any navigation.
                sendPushNotification(pushMessageBean);
                // LINK_TEMPLATE payloads open the target URL in the web activity, with the whole
                // bean attached and share content added only when the bean allows sharing.
                if (pushMessageBean.getType().equals("LINK_TEMPLATE")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("toWebMethod", "isPushReceiver");
                    bundle.putString("prdUrl", pushMessageBean.getTargetUrl());
                    bundle.putSerializable("PushMessageBean", pushMessageBean);
                    if (pushMessageBean.isShareWeb()) {
                        bundle.putString("shareContent", pushMessageBean.getContent());
                    }
                    bundle.putString("title", pushMessageBean.getTitle());
                    // 主页未打开时，网页关闭后需要回到主页
                    if (!AppConstants.mainPageOpened) {
                        bundle.putBoolean("openmain", true);
                    }
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // NEW_TASK lets this start work from the context field, and SINGLE_TOP reuses
                    // a web activity already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(context, BaseWebActivity.class);
                    startActivity(intent);
                }
                // jumpKey is checked on its own and not as an alternative to LINK_TEMPLATE, so a
                // payload with both opens the web page and also jumps.
                if (!TextUtils.isEmpty(pushMessageBean.jumpKey)) {
                    // Part-job detail jumps carry an apply source type and the message id as
                    // applyTypeId, with -1 as the request code; other keys jump with the bean
                    // alone.
                    if ("USER_PART_JOB_DETAIL_PAGE".equals(pushMessageBean.jumpKey)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("applySourceType", "PUSH_PART_JOB_APPLY");
                        bundle.putString("applyTypeId", pushMessageBean.getMessageId());
                        JumpUtil.jump(context, pushMessageBean, null, -1, bundle);
                    } else {
                        JumpUtil.jump(context, pushMessageBean);
                    }
                }
            } catch (Exception e) {
                // 参数解析失败时忽略
            }
        }
    }

    /**
     * Reports the notification click to the share service with the bean's type, its data id as a
     * string and its push order number.
     */
    private void sendPushNotification(PushMessageBean pushMessageBean) {
        // 点击通知栏
        ShareServiceHolder.getInstance().sendNotificationMsg(context, pushMessageBean.getType(), String.valueOf(pushMessageBean.getDataId()), pushMessageBean.getPushOrderNumber());
    }

    /**
     * The file name is the text after the last slash, so "a/b/app.apk" gives "app.apk"; a URL with
     * no slash gives the whole URL. A download already in the notify queue under that name is not
     * started again and only shows a toast.
     */
    private void downloadAppFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The shared instance is given this activity's Handler, so progress, start, finish and
        // error messages come back to handleMessage.
        downloadApp = DownloadApp.getInstance(getApplication(), handler);
        downloadApp.setmContext(context);
        int slashIndex = url.lastIndexOf('/');
        String fileName = url.substring(slashIndex + 1);

        if (!downloadApp.mNotifyQueue.containsKey(fileName)) { //没有下载
            File dir = FileUtil2.getDownloadFileDir(getApplicationContext());
            String filePath = dir + File.separator + fileName;
            File toFile = new File(filePath);
            // The notification number is incremented before it is passed, so each new download
            // gets a number one higher than the last.
            downloadApp.downloadAppX(url, filePath, toFile, ++downloadApp.mNotifyNum);
            ToastUtil2.showCustomizeToast(context, "开始下载...");

        } else {
            ToastUtil2.showCustomizeToast(context, "正在下载中...");
        }
    }

    /**
     * Returning false lets the Handler go on with its own handling after this callback. Every
     * download message carries a Progress object whose name identifies the notification.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // 下载进度
            case 20: {
                Progress progress = (Progress) msg.obj;
                // A progress update for a name with no tracked notification is skipped.
                QtsNotification download = downloadApp.getDownload(progress.name);
                if (download != null) {
                    download.downloading(progress.progress);
                }
                break;
            }
            // 下载开始
            case 22: {
                Progress progress1 = (Progress) msg.obj;
                // The notification is registered under the progress key and name, and its title
                // and text come from downloadingText, which accept may have changed.
                QtsNotification download = downloadApp.addDownload(progress1.key, progress1.name);
                if (download != null) {
                    download.begin("有新下载任务", downloadingText);
                }
                break;
            }
            // 下载完成
            case 23: {
                Progress progress2 = (Progress) msg.obj;
                QtsNotification download1 = downloadApp.getDownload(progress2.name);
                if (download1 != null) {
                    download1.end();
                }
                // The entry is removed from tracking before installation starts, so
                // downloadAppFromUrl can start the same file again afterwards.
                downloadApp.delDownload(progress2.name);
                // 下载后，开始安装App
                downloadApp.installApp(progress2.name);
                break;
            }
            // 下载错误
            case 21: {
                Progress progress3 = (Progress) msg.obj;
                // The dialog is built with the context carried in the message, not with this
                // activity.
                Context ctx = progress3.ctx;
                QtsNotification download2 = downloadApp.getDownload(progress3.name);
                File file2 = progress3.file;
                android.app.AlertDialog alertDialog = new android.app.AlertDialog
                        .Builder(ctx, android.app.AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("网络不给力，下载应用失败！")
                        .setCancelable(false)
                        .setPositiveButton(com.obdatix.point.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Confirming deletes the partly written file, if there is one, and
                                // closes the notification.
                                if (file2.exists()) {
                                    file2.delete();
                                }
                                if (download2 != null) {
                                    download2.end();
                                }

                            }
                        })
                        .create();
                // Queued through the dialog registry in the same way as the other popups on this
                // screen.
                DialogManagerRegistry.getInstance(MainPageActivity.this).pushToQueue(DialogWrapperFactory.getInstance().wrapper(alertDialog));
                break;
            }
            default:
                break;
        }


        return false;
    }

    /**
     * 请求广告弹窗
     */
    private void requestAdModules() {
        // The screen's pixel width and height are sent as the parameters of module 1062.
        Map<String, String> imageSize = new HashMap<>();
        imageSize.put("width", String.valueOf(ScreenUtil2.getScreenWidth(this)));
        imageSize.put("height", String.valueOf(ScreenUtil2.getScreenHeight(this)));
        GeneralModule moduleData = new GeneralModule();
        moduleData.addModule(1062, imageSize);
        Observable<Response<BaseResponse<List<MainModuleEntry>>>> obv = ApiFactory
                .create(app.home.api.HomeApi.class)
                .getModuleList(moduleData.getModuleJsonData());
        // The request runs on the IO scheduler and is handled on the main thread; bindToLifecycle
        // ends the subscription with the activity's lifecycle.
        obv.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Response<BaseResponse<List<MainModuleEntry>>>>bindToLifecycle())
                .subscribe(new Consumer<Response<BaseResponse<List<MainModuleEntry>>>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void accept(Response<BaseResponse<List<MainModuleEntry>>> response) throws Exception {
                        if (response == null || response.body() == null) {
                            return;
                        }
                        BaseResponse<List<MainModuleEntry>> body = response.body();
                        // Only body code 4000 is processed; any other code is ignored without
                        // feedback.
                        if (body.getCode() == 4000) {
                            try {
                                if (body.getData() != null) {
                                    // Group responses are indexed by groupId, and list items that
                                    // are not GeneralEntry are skipped.
                                    SparseArray responseMap = new SparseArray<>();
                                    for (Object dataItem : body.getData()) {
                                        if (dataItem instanceof GeneralEntry) {
                                            GeneralEntry data = (GeneralEntry) dataItem;
                                            responseMap.put(data.groupId, data.response);
                                        }
                                    }
                                    if (responseMap.size() != 0) {//有请求过
                                        if (responseMap.get(1062) != null) {
                                            BaseResponse imageAd = (BaseResponse) responseMap.get(1062);
                                            // 每次请求后，把广告数据保存起来，用于闪屏页使用
                                            if (imageAd != null && imageAd.getSuccess()) {
                                                if (imageAd.getData() != null) {
                                                    try {
                                                        // The cast is guarded, so data of another type is
                                                        // only logged and the cache is left unchanged.
                                                        ImageAdResp adResp = (ImageAdResp) imageAd.getData();
                                                        AdCache.getInstant().saveImage(MainPageActivity.this, adResp);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are only printed; nothing is retried.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted instead of sent at once, so subscribers receive MainPageCreateEvent after the
        // current main-thread work, which includes the rest of onCreate, has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(new MainPageCreateEvent());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dismisses an open city dialog once the stored city matches the located one, for example
        // after the user changed city on another screen.
        dismissCityChangeDialog();

        // Clears the keywords on the tracker's start-position entity each time the page comes
        // back; any exception here is only logged.
        try {
            EventEntity mStartPositionEntity = EventTracker.getInstance().getBuilder().getStartPosition();
            if (mStartPositionEntity != null) {
                mStartPositionEntity.setKeywords("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Puts the deep-link SDK into immediate mode whenever its instance exists.
        if (LinkedME.getInstance() != null) {
            LinkedME.getInstance().setImmediate(true);
        }

        // This runs on every resume while logged in; registerConversationListeners checks the
        // kit's watcher list so the same watcher is not added twice.
        if (!LoginUtil.isLogout(context)) {
            registerConversationListeners();
        }
        // A new subscription is made only when none is active, so resuming again does not stack
        // subscriptions.
        subscribeUpdateEvents();

        // 远程配置项，用于加载跳转腾讯QQ群
        RemoteConfig.getJumpQQPartJobIds();

        // 领取打赏弹窗
        if (getRewardDialog != null && getRewardDialog.getDialog().isShowing()) {
            // When the page comes back with the reward dialog still open, its exposure is traced
            // again.
            getRewardDialog.traceExposure();
        }
    }

    private void dismissCityChangeDialog() {
        if (cityChangeDialog != null && cityChangeDialog.isShowing() && isCityChanged()) {
            cityChangeDialog.dismiss();
        }
    }

    /**
     * Returns true only when the database city is non-null and equal to the located city: "A" and
     * "A" give true, while a null database city gives false. Callers therefore prompt the user
     * when this returns false and dismiss the prompt when it returns true.
     */
    private boolean isCityChanged() {
        String dbCity = DBUtil.getCityName(context);
        String locationCity = SPUtil.getLocationCity(context);
        if (dbCity != null && dbCity.equals(locationCity)) {
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();

        String name = MainPageActivity.class.getSimpleName();
        String s = name + ":" + "onStop";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so its onFinish cannot start version and device checks after
        // destruction. The IM event, the unread watcher, the idle handler, an open activity popup,
        // pending what-0 messages and the event-bus registration are then released.
        super.onDestroy();
        // 清理城市检查倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }
        if (qtsTIMEvent != null) {
            AppClientUtil.removeQtsTIMEvent(qtsTIMEvent);
        }
        if (unreadWatcher != null && ConversationManagerKit.getInstance() != null) {
            ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
        }
        Looper.myQueue().removeIdleHandler(idleHandler);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Only messages with what 0 are removed from the two handlers.
        handler.removeMessages(0);
        weakHandler.removeMessages(0);
        EventBusHolder.getEventBus()
                .unregister(this, MainPageActivity.class.getSimpleName());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the parsing below reads its extras
        // rather than the first one's.
        setIntent(intent);
        if (getIntent() == null) {
            return;
        }
        parseIntentExtras(getIntent().getExtras());
        // The tab is changed only when it differs from the current one, which avoids rebuilding a
        // transaction for a tab already showing.
        if (bottomNavigation.getCurrentTab() != tabIndex) {
            bottomNavigation.setCurrentTab(tabIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 301 is the return from the system location settings; location starts again only if
        // location is now enabled.
        if (requestCode == 301) { // 打开了地理设置
            if (AppUtil.isLocationAble(MainPageActivity.this)) {
                LocationHelper.getInstance(getApplicationContext()).startLocation();
            }
        } else if (requestCode == GetRewardDialog.Companion.getREQUEST_CODE_LOGIN()) {
            // 登录成功，校验领取任务
            if (!LoginUtil.isLogout(context)) {
                checkGetReward(true);
            }
        } else {
            // Any other request code is passed to the home, mine and featured fragments found in
            // the fragment manager; codes 301 and the login code never reach them.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragmentList) {
                if (fragment instanceof FirstPageFragment) {
                    ((FirstPageFragment) fragment).onActivityResult(requestCode, resultCode, data);
                } else if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).onActivityResult(requestCode, resultCode, data);
                } else if (fragment instanceof FeaturedFragment) {
                    ((FeaturedFragment) fragment).onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }

    /**
     * Registers the IM unread watcher and loads conversations. The watcher and the callback are
     * each created once and then reused on later calls from onResume and ImReadyEvent.
     */
    private void registerConversationListeners() {
        if (unreadWatcher == null) {
            unreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
                @Override
                public void updateUnread(int count) {

                    // IM消息数更改，需要更新首页的消息总数
                    if (unreadCount != count) {
                        refreshUnreadCount();
                    }
                    unreadCount = count;
                }
            };
        }
        // The kit's private mUnreadWatchers list is read through reflection, and the watcher is
        // added only if that exact instance is not already in it. If the reflection throws, the
        // watcher is not added during this call.
        try {
            ConversationManagerKit instance = ConversationManagerKit.getInstance();
            if (instance != null) {
                // 避免重复注册未读数监听
                Field privateEventField = instance.getClass().getDeclaredField("mUnreadWatchers");
                privateEventField.setAccessible(true);
                List<ConversationManagerKit.MessageUnreadWatcher> mUnreadWatchers = (List<ConversationManagerKit.MessageUnreadWatcher>) privateEventField.get(instance);
                boolean isContain = false;
                if (mUnreadWatchers != null && !mUnreadWatchers.isEmpty()) {
                    for (ConversationManagerKit.MessageUnreadWatcher mUnreadWatcher : mUnreadWatchers) {
                        if (mUnreadWatcher == unreadWatcher) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        instance.addUnreadWatcher(unreadWatcher);
                    }
                } else {
                    instance.addUnreadWatcher(unreadWatcher);
                }
            }
        } catch (Exception e) {
            // 反射失败时忽略
        }

        // The conversation load runs on every call, whether or not the watcher was added above.
        if (ConversationManagerKit.getInstance() != null) {
            if (imCallBack == null) {
                imCallBack = new IQUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // After a successful load, the conversation fragment's part-job ids are
                        // loaded.
                        ConversationFragment.loadConversationPartjobId(MainPageActivity.this);
                    }

                    @Override
                    public void onConversationRefreshed() {
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }

                    @Override
                    public Map<String, String> beforeConversationLoad(String serverData) {
                        // No extra data is added before the conversation load; an empty map is
                        // returned.
                        Map<String, String> map = new HashMap<>();

                        return map;
                    }
                };
            }
            ConversationManagerKit.getInstance().loadConversation(imCallBack);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public FragmentManager fragmentManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 105 is the location request sent by requestLocationPermission.
            case 105:
                // 已授予定位权限且定位服务可用
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && AppUtil.isLocationAble(MainPageActivity.this)) {
                    LocationHelper.getInstance(getApplicationContext()).startLocation();
                    startCityTimer();
                } else {
                    checkLocationAndDeviceInfo();
                }
                traceStartupPermissions();
                if (firstPageFragment != null) {
                    firstPageFragment.refreshNoLocationTips();
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A 2000 ms timer with a 2000 ms interval, which amounts to a single delay before
     * checkLocationAndDeviceInfo. Clearing the field before the check means the FlagHolder branch,
     * which runs the check only while a timer is pending, cannot start it a second time.
     */
    private void startCityTimer() {
        countDownTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                checkLocationAndDeviceInfo();
            }
        };
        countDownTimer.start();
    }



    /**
     * Only fragments that have already been created are hidden; tabs never opened have nothing to
     * hide.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (firstPageFragment != null) {
            transaction.hide(firstPageFragment);
        }
        if (dailyEarnMoneyFragment != null) {
            transaction.hide(dailyEarnMoneyFragment);
        }
        if (conversationFragment != null) {
            transaction.hide(conversationFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * An activity popup that is already open is dismissed before the new one is built, then the
     * new one is queued anchored to the top of the root layout.
     */
    public void showActivityPop(JumpEntity entity) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new RedActivityPopup(this, entity);
        DialogManagerRegistry.getInstance(MainPageActivity.this).pushToQueue(DialogWrapperFactory.getInstance().wrapper(popupWindow, rootLayout, Gravity.TOP));

    }

    public String mPhoneNum;

    public void setmPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handler for the activity popup message; it reaches the activity through the weak reference
     * and does nothing once the activity has been collected.
     */
    public class WeakActivityHandler extends Handler {
        public WeakReference<MainPageActivity> activityRef;

        public WeakActivityHandler(MainPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MainPageActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                // Only SHOW_AD_POPUP_ACTIVITY is handled; the entity comes from the message bundle
                // under "BlackHoleBean".
                if (msg.what == MainPageActivity.SHOW_AD_POPUP_ACTIVITY) {
                    final JumpEntity jumpEntity = (JumpEntity) msg.getData().getSerializable("BlackHoleBean");
                    // An entity without an image URL is dropped, because the popup depends on the
                    // preloaded image.
                    if (jumpEntity != null && !StringUtil2.isEmpty(jumpEntity.image)) {
                        // A finishing or destroyed activity gets no popup.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            // The popup is shown only in onResourceReady, so when the image fails
                            // to load nothing is shown and the date is not stored, which lets a
                            // later launch the same day try again.
                            ImageLoaderHolder.getLoader().preLoadImage(activity, jumpEntity.image, new ImageLoadCallback() {
                                @Override
                                public void onResourceReady(Bitmap bitmap) {
                                    Date date = new Date();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    // Today's date as a yyyy-MM-dd string in the default time
                                    // zone, the form compared with the stored value.
                                    String dateString = sdf.format(date);
                                    // 获取BlackHoleBean时间值，针对每天首页第一次进入app显示一次
                                    String activityPopKey = getActivityDialogTimeKey();
                                    // New-person popups use their own key, so they are limited to
                                    // once per day separately from the general activity popup.
                                    if ("USER_NEW_PERSON_PAGE".equals(jumpEntity.jumpKey)) {
                                        activityPopKey = getNewPeopleDialogTimeKey();
                                    }
                                    String activityPopStorage = SPUtil.getStringPopupValue(MainPageActivity.this, activityPopKey, null);
                                    // Checked again here because checkActivityPopupWindow can
                                    // request one popup type while the other has already been
                                    // shown today.
                                    if (activityPopStorage != null && activityPopStorage.equals(dateString)) {
                                        return;
                                    }
                                    activity.showActivityPop(jumpEntity);
                                    // The date is stored after the popup has been queued, marking
                                    // today as shown for this key.
                                    SPUtil.setStringPopupValue(activity, activityPopKey, dateString);
                                }
                            });

                        }
                    }
                }
            }
        }
    }

    /***********************************初始化代码**********************************************/
    private void initImEvents() {
        // IM callbacks for this screen, registered with AppClientUtil and removed in onDestroy.
        qtsTIMEvent = new IMEventAdapter() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                // 踢下线通知
                ToastUtil2.showShortStr("该帐号已在其它设备登录");
                // Logging in on another device clears all local user data after the toast.
                SessionManager.ClearAllUserByOver(MainPageActivity.this);
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                // The expired signature is cleared from storage before logging in again.
                DBUtil.setTIMPassword(MainPageActivity.this.context, "");
                // 重新登录刷新UserSig
                reLoginTim();
            }
        };
        AppClientUtil.addQtsTIMEvent(qtsTIMEvent);
        // A logged-in app user whose IM client has no login user is logged in to IM again at once.
        if (!LoginUtil.isLogout(context)) {
            if (TextUtils.isEmpty(AppClientUtil.getLoginUser())) {
                reLoginTim();
            }
        }
    }

    /**
     * Logs in to IM with the stored user id and password, which may be empty after a signature
     * expiry. On success the returned identifier and user signature replace them in the database;
     * errors are ignored.
     */
    private void reLoginTim() {
        String userId = DBUtil.getTIMUserId(context);
        String timPassword = DBUtil.getTIMPassword(context);
        AppClientUtil.reallyLogin(userId, timPassword, new LoginCallback() {
            @Override
            public void onSuccess(IMLoginInfoResp imLoginInfoResp) {
                if (imLoginInfoResp != null) {
                    String identifier = imLoginInfoResp.getIdentifier();
                    String usersig = imLoginInfoResp.getUsersig();
                    DBUtil.setTIMUserId(MainPageActivity.this.context, identifier);
                    DBUtil.setTIMPassword(MainPageActivity.this.context, usersig);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public Disposable eventDisposable;

    /**
     * Subscribes, with this activity as owner, to six event types in one stream; each type is
     * handled in its own branch below, and null events are skipped.
     */
    private void subscribeUpdateEvents() {
        if (eventDisposable == null || eventDisposable.isDisposed()) {
            eventDisposable = EventBus2.getInstance()
                    .toObservable(MainPageActivity.this, EventModel.class, ContentModel.class, IntPair.class, FlagPair.class, ItemModel.class, FlagHolder.class)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object event) {
                            if (event == null) {
                                return;
                            }

                            if (event instanceof EventModel) {
                                // EventModel opens the new-user home page.
                                NavigationBuilderImpl.newInstance("/homepage/newuser/home").navigation();
                            } else if (event instanceof ContentModel) {
                                // ContentModel triggers the tracker's daily data post.
                                EventTracker.getInstance().postDataEveryDay();
                            } else if (event instanceof IntPair) {
                                final IntPair data = (IntPair) event;
                                // IntPair only records the tab, clamped to 3 at most, so 5 becomes
                                // 3; the tab itself is switched later by onNewIntent.
                                int tab = data.first;
                                if (tab > 3) {
                                    tab = 3;
                                }
                                tabIndex = tab;
                            } else if (event instanceof FlagPair) {
                                // FlagPair increments the shared counter when primary is set, then
                                // refreshes the badge either way.
                                if (((FlagPair) event).primary) {
                                    AppConstants.counter.getAndIncrement();
                                }
                                refreshUnreadCount();
                            } else if (event instanceof ItemModel) {
                                refreshUnreadCount();
                            } else if (event instanceof FlagHolder) {
                                FlagHolder flagHolder = (FlagHolder) event;
                                // FlagHolder with enabled set checks the city at most once per
                                // day, prompts when the located city differs from the stored one,
                                // and runs the version check early if the city timer is still
                                // pending.
                                if (flagHolder.enabled) {
                                    boolean hasShowChangeCityDialog = SPUtil.hasTodayShowChangeCityDialog(context);
                                    if (hasShowChangeCityDialog) {
                                        return;
                                    }
                                    boolean cityChange = isCityChanged();
                                    if (!cityChange) {
                                        showCityChangeDialog();
                                    }
                                    // Cancelling and clearing the timer means its onFinish cannot
                                    // run the same check again; when no timer is pending, this
                                    // branch starts no check.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                        checkLocationAndDeviceInfo();
                                    }
                                }
                            }

                        }
                    });
        }
    }

    private void checkAppVersion() {
        // Number of times the app has been opened, read with 0 as the default.
        long count = PatchManager.getOpenCount(context, 0);
        Map<String, String> param = new HashMap<>();
        ApiFactory.create(ApiService.class)
                .getAppVersionInfo(param)
                .compose(new ErrorHandlingSubscriber<>(context))
                .map(r -> r.getData())
                .subscribe(new HttpObserver<VersionVo>(context) {
                    @Override
                    public void onNext(VersionVo versionVo) {
                        if (versionVo != null && !TextUtils.isEmpty(versionVo.packageUrl)) {
                            // 开启次数与比对
                            if (versionVo.startTimes <= count) {
                                // When the update dialog path is taken the reward check is not
                                // started here; showVersionUpdateDialog starts it only when it
                                // decides not to show.
                                if (!isFinishing()) {
                                    showVersionUpdateDialog(versionVo);
                                }
                                return;
                            }
                        }
                        checkGetReward(false);
                    }



                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed version request still goes on to the reward check, so the popup
                        // chain continues.
                        checkGetReward(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Receives events from the registration made in initView.
     */
    @Override
    public void accept(Object event) throws Exception {
        if (event instanceof TypedItem) {
            // TypedItem restarts the network-dependent version and device checks.
            checkLocationAndDeviceInfo();
        } else if (event instanceof ImReadyEvent) {
            // ImReadyEvent registers the IM unread watcher once the IM side is ready.
            registerConversationListeners();
        } else if (event instanceof TaggedItem) {
            TaggedItem authItem = (TaggedItem) event;
            // TaggedItem downloads from the URL in its name, and the notification text it sets
            // stays in effect for later downloads.
            downloadingText = "正在下载任务app";
            downloadAppFromUrl(authItem.name);
        }
    }

    public ConversationManagerKit.MessageUnreadWatcher unreadWatcher;


    /**
     * Created once in registerConversationListeners and reused for every conversation load.
     */
    public IQUIKitCallBack imCallBack;
    public IMEventAdapter qtsTIMEvent;
    /**
     * Static, so its value is shared by every instance of this activity.
     */
    public static Boolean backPressedOnce = false;

    /**
     * Builds the update dialog and queues it, or, for an optional update already shown today,
     * skips it and goes on to the reward check.
     */
    private void showVersionUpdateDialog(final VersionVo vo) {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogContentView = inflater.inflate(com.obdatix.point.R.layout.dialog_new_version, null);
        // The width is 278/375 of the screen, so a 1080-pixel screen gives 1080 * 278 / 375 = 800
        // pixels after integer division.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil2.getScreenWidth(context) * 278 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView okButton = dialogContentView.findViewById(com.obdatix.point.R.id.download_ok);
        final TextView cancelButton = dialogContentView.findViewById(com.obdatix.point.R.id.download_cancel);
        final ListView listUpdateDetail = dialogContentView.findViewById(com.obdatix.point.R.id.list_update_detail);

        // The changelog is split into one line per list row; a null or empty log gives an empty
        // list.
        String[] updateDetail = vo.changeLog == null || TextUtils.isEmpty(vo.changeLog) ? new String[0] : vo.changeLog.split("\n");
        adapter = new UpdateDetailAdapter(context);
        listUpdateDetail.setAdapter(adapter);
        adapter.setData(updateDetail);
        final Dialog dialog = new Dialog(context, com.obdatix.point.R.style.TranslucentDialog);
        dialog.setContentView(dialogContentView, layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layout = window.getAttributes();
            // The window is moved 40 dp up and 4 dp right from center.
            layout.y = -ScreenUtil2.dp2px(context, 40);
            layout.x = ScreenUtil2.dp2px(context, 4);
            window.setAttributes(layout);

            window.setGravity(Gravity.CENTER);
            window.setLayout(ScreenUtil2.getScreenWidths(context) * 278 / 375, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ImmersiveUtil.hideSystemUI(window);
        // 点击屏幕外区域不dismiss
        dialog.setCanceledOnTouchOutside(false);
        // A forced update cannot be dismissed with back, and its cancel button is not made visible
        // here.
        if (vo.forceUpdate) {
            //强制升级
            dialog.setCancelable(false);
        } else {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = sdf.format(date);
            //从缓存中获取时间，和当前时间比较，如果不一样，说明过了一天，则再出现一次弹窗提示更新
            String updateDialogShowTime = SPUtil.getStringPopupValue(this, UPDATE_DIALOG_TIME_KEY, null);
            // An optional update that was already shown today is not shown again; the chain goes
            // on to the reward check and this method returns before queuing.
            if (updateDialogShowTime != null && updateDialogShowTime.equals(dateString)) {
                checkGetReward(false);
                return;
            }
            cancelButton.setVisibility(View.VISIBLE);
        }
        DialogManagerRegistry.getInstance(this).pushToQueue(DialogWrapperFactory.getInstance().wrapper(dialog));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click starts the download. An optional dialog closes, while a forced one
                // stays open and its button reads "正在下载中...".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadAppFromUrl(vo.packageUrl);
                        if (!vo.forceUpdate) {
                            dialog.dismiss();
                        } else {
                            okButton.setText("正在下载中...");
                        }
                    }
                });
            }
        });

        cancelButton.setOnClickListener(v -> dialog.dismiss());

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date);
        //把时间存储到缓存中，当天状态只弹出一次提示更新信息
        SPUtil.setStringPopupValue(this, UPDATE_DIALOG_TIME_KEY, dateString);
    }


    // 打赏弹窗
    public GetRewardDialog getRewardDialog;

    // 领取口令
    public String password;

    // 领取打赏
    public void checkGetReward(boolean refresh) {
        // 检查口令
        String password = "";
        // A password cached from an earlier call is reused; otherwise the clipboard is read and
        // matched.
        if (TextUtils.isEmpty(this.password)) {
            CharSequence clipboardText = TextViewUtils.getCutBoardText(this);
            if (clipboardText == null || TextUtils.isEmpty(clipboardText)) {
                // With refresh false the chain goes on to the activity popup; a login-triggered
                // check with refresh true stops here.
                if (!refresh) {
                    checkActivityPopupWindow();
                }
                return;
            }
            // Matches only uppercase letters and underscores followed by an underscore and digits:
            // "ABC_123" and "_7" match, while "abc_123" and "ABC123" do not.
            String pattern = "^[A-Z\\_]*\\_\\d+$";
            boolean isMatch = Pattern.matches(pattern, clipboardText);
            if (isMatch) {
                this.password = clipboardText.toString();
            } else {
                if (!refresh) {
                    checkActivityPopupWindow();
                }
                return;
            }
        }
        // The field is copied into the local variable that is sent, whether it came from the cache
        // or from the clipboard just now.
        password = this.password;
        if (TextUtils.isEmpty(password)) {
            if (!refresh) {
                checkActivityPopupWindow();
            }
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("password", password);

        // The request is bound to the lifecycle, so a response after destruction is not delivered.
        ApiFactory.create(app.home.api.HomeApi.class)
                .getUndertake(param)
                .compose(new ErrorHandlingSubscriber<>(MainPageActivity.this))
                .compose(MainPageActivity.this.<BaseResponse<DrainageUndertakeEntity>>bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<DrainageUndertakeEntity>>(MainPageActivity.this) {

                    @Override
                    public void onNext(BaseResponse<DrainageUndertakeEntity> response) {
                        // The clipboard is cleared whatever the result, so the same text is not
                        // read again on the next check.
                        TextViewUtils.clearClipboard(MainPageActivity.this);
                        // 显示领取打赏弹窗
                        if (response.getSuccess() && response.getData() != null) {
                            showGetRewardDialog(response.getData());
                        }
                        // With refresh false the password stays cached, so the login-triggered
                        // check can send it again; with refresh true it is cleared after use.
                        if (!refresh) {
                            checkActivityPopupWindow();
                        } else {
                            // 清空口令
                            MainPageActivity.this.password = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TextViewUtils.clearClipboard(MainPageActivity.this);
                        // 登录后，需要展示错误提示
                        if (e instanceof BaseException) {
                            BaseException hpe = (BaseException) e;
                            // Only a BaseException with code 9999 and a non-empty message is shown
                            // to the user.
                            if (hpe.getCode() == 9999 && !TextUtils.isEmpty(hpe.getMsg())) {
                                ToastUtil2.showLongStr(hpe.getMsg());
                            }
                        }

                        if (!refresh) {
                            checkActivityPopupWindow();
                        } else {
                            // 清空口令
                            MainPageActivity.this.password = null;

                            // A failed login-triggered check also closes any open reward dialog
                            // and drops the reference, so the next dialog is built from scratch.
                            if (getRewardDialog != null && getRewardDialog.getDialog().isShowing()) {
                                getRewardDialog.getDialog().dismiss();
                                getRewardDialog = null;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The single dialog instance is reused: when it is already showing it is re-bound to the new
     * entity, otherwise it is queued.
     */
    public void showGetRewardDialog(DrainageUndertakeEntity entity) {
        if (getRewardDialog == null) {
            getRewardDialog = new GetRewardDialog(this);
        }
        getRewardDialog.setEntity(entity);
        if (getRewardDialog.getDialog().isShowing()) {
            getRewardDialog.bindData();
        } else {
            DialogManagerRegistry.getInstance(this).pushToQueue(DialogWrapperFactory.getInstance().wrapper(getRewardDialog.getDialog()));
        }
    }

    /**
     * 没领取打赏任务时，需要检查是否需要展示活动弹窗
     */
    public void checkActivityPopupWindow() {
        // Requests only the popup modules not yet shown today: 1089 for the activity popup and
        // 1086 for the new-person popup. No request is made when both dates already equal today.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date);
        // 获取BlackHoleBean时间值，针对每天首页第一次进入app显示一次
        String activityPopKey = getActivityDialogTimeKey();
        String activityPopStorage = SPUtil.getStringPopupValue(this, activityPopKey, null);
        String newPeopleKey = getNewPeopleDialogTimeKey();
        String newPeopleStorage = SPUtil.getStringPopupValue(this, newPeopleKey, null);
        if (activityPopStorage != null && activityPopStorage.equals(dateString) && newPeopleStorage != null && newPeopleStorage.equals(dateString)) {
            return;
        }
        GeneralModule generalModule = new GeneralModule();
        if (activityPopStorage == null || !activityPopStorage.equals(dateString)) {
            generalModule.addModule(1089);
        }
        if (newPeopleStorage == null || !newPeopleStorage.equals(dateString)) {
            generalModule.addModule(1086);
        }
        ApiFactory.create(HomeApi.class)
                .getModuleList(generalModule.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(context))
                .compose(MainPageActivity.this.<BaseResponse<List<HomePageModleEntry>>>bindToLifecycle())
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                // 判断是否重试
                                if (retryCount < maxRetryTimes) {
                                    retryCount++;
                                    // 计算延迟时间，线性递增
                                    delayMillis = 1000 + retryCount * 1000;
                                    // 返回一个延迟发射的Observable
                                    return Observable.just(1).delay(delayMillis, TimeUnit.MILLISECONDS);
                                }

                                // 达到最大重试次数后，不再重试
                                return Observable.empty();
                            }
                        });
                    }
                })
                .subscribe(new ContextGroupResponseCallback<HomePageModleEntry>(context) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onResult(SparseArray<BaseResponse> sparseArray) {
                        // 新人专享弹窗
                        JumpEntity homeJumpBean = null;
                        // The new-person popup wins when module 1086 succeeds with a
                        // NewPeopleConfigEntity marked as a new user with a non-empty popup image.
                        BaseResponse moduleResponse = sparseArray.get(1086);
                        if (moduleResponse != null && moduleResponse.getSuccess()) {
                            if (moduleResponse.getData() != null && moduleResponse.getData() instanceof NewPeopleConfigEntity) {
                                NewPeopleConfigEntity newPeopleConfigEntity = (NewPeopleConfigEntity) moduleResponse.getData();
                                if (newPeopleConfigEntity.newUser
                                        && !TextUtils.isEmpty(newPeopleConfigEntity.popupImg)) {
                                    homeJumpBean = new JumpEntity();
                                    homeJumpBean.jumpKey = "USER_NEW_PERSON_PAGE";
                                    homeJumpBean.image = newPeopleConfigEntity.popupImg;
                                }
                            }
                        }
                        // Otherwise the first item of module 1089's list is used if it is a
                        // JumpEntity; a module that was not requested returns null from the array
                        // and is skipped.
                        if (homeJumpBean == null) {
                            moduleResponse = sparseArray.get(1089);
                            if (moduleResponse != null && moduleResponse.getData() != null && moduleResponse.getData() instanceof List) {
                                List popup = (List) moduleResponse.getData();
                                if (popup.size() > 0) {
                                    Object hmObj = popup.get(0);
                                    if (hmObj instanceof JumpEntity) {
                                        homeJumpBean = (JumpEntity) hmObj;
                                    }
                                }
                            }
                        }
                        // The chosen entity goes through the weak handler, which preloads its
                        // image and checks the date key before showing it.
                        if (homeJumpBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BlackHoleBean", homeJumpBean);
                            Message msg = weakHandler.obtainMessage();
                            msg.setData(bundle);
                            msg.what = MainPageActivity.SHOW_AD_POPUP_ACTIVITY;
                            weakHandler.sendMessage(msg);
                        }
                    }
                });


    }

    /**
     * 上报启动权限
     */
    private void traceStartupPermissions() {
        // Sends four exposure events whose value is 1 when the item is allowed and 2 otherwise:
        // notifications, fine location, phone state and external storage, in that order.
        TraceDataUtil.Companion.traceExposureEvent(new TraceData(2034L, 1007L, NotificationUtil.isNotificationEnabled(this) ? 1L : 2L));

        TraceDataUtil.Companion.traceExposureEvent(new TraceData(2034L, 1008L, ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? 1L : 2L));

        TraceDataUtil.Companion.traceExposureEvent(new TraceData(2034L, 1009L, ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? 1L : 2L));

        TraceDataUtil.Companion.traceExposureEvent(new TraceData(2034L, 1010L, ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? 1L : 2L));
    }

    private void showCityChangeDialog() {
        // The current time is stored when the prompt is shown.
        SPUtil.setCityDifferentTips(context, System.currentTimeMillis());
        cityChangeDialog = new CommonConfirmDialog(context);
        if (traceData == null) {
            traceData = new TraceData(1009L, 1008L, 1L);
        }
        String city = SPUtil.getLocationCity(context);
        // The message names the located city, and the confirm button switches the app to it.
        cityChangeDialog.initDataOnce("定位到您在" + city + "，是否切换", "", "取消", "切换", new CommonDialog.ButtonListener() {
            @Override
            public void onPositiveBtnShow(CommonDialog commonDialog) {

            }

            @Override
            public void onPositiveBtnClick(CommonDialog commonDialog) {
                commonDialog.dismiss();
                // 定位城市ID为0时使用默认城市
                int cityId;
                // The home fragment is told about the new city before the database is updated.
                if (firstPageFragment != null) {
                    firstPageFragment.onCityChanged(city);
                }
                cityId = SPUtil.getLocationCityId(context);
                // A stored location city id of 0 is replaced by 87, so the saved id is never 0.
                cityId = cityId == 0 ? 87 : cityId;
                DBUtil.setCityId(context, cityId);
                DBUtil.setCityName(context, city);
                // Marks the city as changed and selected in preferences after the database write.
                SPUtil.setCityChange(context, true);
                SPUtil.setCitySelected(context, true);
                // The click event reuses the trace object with position 301, the same value the
                // exposure event sets.
                traceData.setPositionThi(301L);
                TraceDataUtil.Companion.traceClickEvent(traceData);
            }
        });
        // Queued through the dialog registry, then its exposure is traced right away, whether or
        // not the registry has displayed it yet.
        DialogManagerRegistry.getInstance(context).pushToQueue(DialogWrapperFactory.getInstance().wrapper(cityChangeDialog));

        traceData.setPositionThi(301L);
        TraceDataUtil.Companion.traceExposureEvent(traceData);
    }

}
