/*
 * Splash entry screen that waits for privacy consent, then sends the user either to login (first
 * launch) or to the main page, sometimes showing a splash ad first. initView sets up the views and
 * the privacy dialog manager, then calls dealResume, which runs again when the permission request
 * with code 109 returns. On the main-page route the ad comes from AdCache or from a fresh module
 * request. A loaded image starts a countdown, while a load failure, a skip tap or a timeout each
 * lead to prepareAndEnterMain. That method clears WebView data until a preference flag records it,
 * then calls jumpToMainPage, which opens MainPageActivity and finishes this screen.
 */
package com.qt.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qt.customer.amodularization.entity.MainModuleEntry;
import com.qt.entity.ImageAdBean;
import com.qt.entity.ImageAdResp;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.ui.FirstPageFragment;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseActivity;

import app.core.common.event.CloseLoadingEvent;
import app.util.ActivityUtil;
import app.util.ImmersiveUtil;
import app.util.LocationHelper;
import app.util.NotificationUtil;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.ThreadUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.http.ApiFactory;
import e.g0.h.common.ScreenConfig;
import quicklogin.QuickLoginHolder;
import router.util.JumpUtil;
import app.jobs.dialog.CommonDialog;
import app.eventbus.EventBus2;
import app.remoteconfig.RemoteConfig;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import app.webview.WebViewDataCleaner;
import app.init.PrivacyInit;
import app.loading.LoadingCallback;
import app.home.api.HomeApi;
import privacy.ui.PrivacyDialogManager;
import app.startup.AdCache;
import app.startup.StartupHelper;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/main/loading")
public class LoadingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the notification settings page; onActivityResult checks it to send the user
     * to login instead of the main page.
     */
    public static final int REQUEST_NOTIFICATION_SETTINGS = 10086;
    public ImageView adImageView;
    public TextView skipText;
    public Context context;
    /**
     * Bean of the ad on screen, set by the AdCache callback or by the network response; the ad
     * click handler and the 2-second timeout in requestAdData both read it.
     */
    public ImageAdBean adBean;
    public RelativeLayout rootView;
    public PrivacyDialogManager privacyDialog;

    public boolean exitPending = false; // 捕获返回键的标志
    public boolean jumped = false; // 跳转标志，防止重复跳转

    /**
     * Countdown for the skip label; it is disposed before a new one starts and in onDestroy, so it
     * stops updating a dead view.
     */
    public Disposable countdownSubscription;
    /**
     * Stays null until an ad bitmap loads, so skip and ad taps record click events only after an
     * impression was recorded.
     */
    public TrackPositionIdEntity trackPositionId;
    public JumpEntity jumpEntity = new JumpEntity();
    public AdCache adManager;
    public ImageLoadCallback imageLoadCallback;
    public Disposable loginEventSubscription;
    /**
     * Built on the first call and reused; later calls only show it again, so the message and
     * listeners from the first call remain.
     */
    public CommonDialog permissionDialog;

    /**
     * Seconds shown on the skip label; the countdown enters main when the interval emits this
     * value.
     */
    public static final int COUNTDOWN_SECONDS = 3;
    /**
     * Set when an ad bitmap arrives; each 2-second fallback enters main only while this is still
     * false.
     */
    public boolean adShown;

    /**
     * Launch extras are forwarded so the main page receives whatever this screen was started with.
     * This screen always finishes afterwards, so a later call (the ad's 2-second fallback after a
     * failed image has already entered, say) finds it finishing and opens nothing.
     */
    private void jumpToMainPage() {
        if (isFinishing()) {
            return;
        }
        if (this.getIntent().getExtras() != null){
            ActivityUtil.startActivity(context, MainPageActivity.class,this.getIntent().getExtras());
        }else{
            ActivityUtil.startActivity(context, MainPageActivity.class);
        }
        finish();
    }

    /**
     * Opens login after one second on the UI thread, unless the activity was destroyed in the
     * meantime.
     */
    private void postponeLoginJump() {
        ThreadUtils.INSTANCE.uiDelay(1000, () -> {
            if (!isDestroyed()) {
                gotoLogin();
            }
        });
    }

    private void showSplashWithoutCache() {
        showSplash(false);
    }

    /**
     * With true, AdCache supplies both the image and the bean; with false, adBean must already
     * hold a bean with an image URL, or the screen goes straight to main. When an image load
     * starts, a 2-second fallback enters main if no bitmap has arrived by then.
     */
    private void showSplash(boolean obtainAdFromCache) {
        imageLoadCallback = new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                prepareAndEnterMain();
            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                adShown = true;

                BitmapFactory.Options options = new BitmapFactory.Options();
                double width = bitmap.getWidth();
                double height = bitmap.getHeight();

                // Height at full screen width with the aspect ratio kept: a 1080x1440 bitmap on a
                // 1080-wide screen gives 1080 / 0.75 = 1440.
                int imageHeight = (int) (ScreenUtil2.getScreenWidth(LoadingActivity.this) / (width / height));
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The view is resized only if at least 200 px of screen stays below the image. On
                // a 2340-high screen, 1440 leaves 900 and resizes; a 2160-high image leaves 180
                // and keeps the old layout, with FIT_XY stretching the bitmap into it.
                if (ScreenUtil2.getScreenHeight(LoadingActivity.this) - imageHeight >= 200) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                    adImageView.setLayoutParams(layoutParams);
                }

                adImageView.setImageBitmap(bitmap);
                skipText.setVisibility(View.VISIBLE);

                // Dispose any earlier countdown so that two timers never drive the same label.
                if (countdownSubscription != null) {
                    countdownSubscription.dispose();
                }
                // Emits 0, 1, 2 and 3 once per second, starting at once. The label reads 3, 2 and
                // 1; on tick 3 main is entered unless jumped is set, and the label then reads 0.
                countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(4)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long sec) throws Exception {
                                if (sec == COUNTDOWN_SECONDS && !jumped) {
                                    prepareAndEnterMain();
                                }
                                skipText.setText("跳转 " + (COUNTDOWN_SECONDS - sec));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                prepareAndEnterMain();
                            }
                        });

                // Impression events 1 and 2 are recorded for each loaded bitmap. The same
                // trackPositionId and jumpEntity are reused later by the skip and ad click events.
                trackPositionId = new TrackPositionIdEntity(1008L, 1001L);
                jumpEntity.businessType = 14;
                jumpEntity.businessId = 0;

                TrackEventUtil.statisticNewEventActionP(trackPositionId, 1, jumpEntity);
                TrackEventUtil.statisticNewEventActionP(trackPositionId, 2, jumpEntity);
            }
        };

        // A tap navigates only when the bean has a jumpKey, passing a LoadingCallback bound to
        // this screen, and records click event 1 once an impression exists.
        adImageView.setOnClickListener(v -> {
            if (adBean != null && !StringUtil2.isEmpty(adBean.jumpKey)) {
                JumpUtil.jump(context, adBean, new LoadingCallback(this), 11, null);
                if (trackPositionId != null) {
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, 1, jumpEntity);
                }
            }
        });

        // Cleared before loading so the fallback below tests this load and not an earlier one.
        adShown = false;
        if (obtainAdFromCache) {
            // The cache returns the bean through this callback; onDestroy sets the callback back
            // to null.
            adManager.setImageCallBack(new AdCache.LoadCallback() {
                @Override
                public void onLoadBean(ImageAdBean bean) {
                    adBean = bean;
                }
            });
            adManager.showImageAd(adImageView, imageLoadCallback);

            ThreadUtils.INSTANCE.uiDelay(2000, () -> {
                if (!adShown) {
                    prepareAndEnterMain();
                }
            });
        } else if (adBean != null && !StringUtil2.isEmpty(adBean.image)) {
            ImageLoaderHolder.getLoader().displayImage(adImageView, adBean.image, imageLoadCallback);
            ThreadUtils.INSTANCE.uiDelay(2000, () -> {
                if (!adShown) {
                    prepareAndEnterMain();
                }
            });
        } else {
            prepareAndEnterMain();
        }
    }

    /**
     * 请求新闪屏图
     *
     */
    private void requestAdData() {
        // Sends the screen width and height in pixels as the parameters of module 1062.
        Map<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(ScreenUtil2.getScreenWidth(this)));
        params.put("height", String.valueOf(ScreenUtil2.getScreenHeight(this)));
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1062, params);
        // bindToLifecycle ties the request to this activity. The disposable is kept so that the
        // 2-second timeout below can cancel it.
        Disposable disposable = ApiFactory.create(HomeApi.class).getModuleList(generalModule.getModuleJsonData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Response<BaseResponse<List<MainModuleEntry>>>>() {
                    @Override
                    public void accept(Response<BaseResponse<List<MainModuleEntry>>> response) throws Exception {
                        if (response != null && response.body() != null) {
                            BaseResponse<List<MainModuleEntry>> baseResponse = response.body();
                            // Only code 4000 is handled. Any other code leaves adBean null, so the
                            // timeout calls showSplashWithoutCache, which finds no bean and enters
                            // main.
                            if (baseResponse.getCode() == 4000) {
                                try {
                                    if (baseResponse.getData() != null) {

                                        // Responses are keyed by groupId so that the entry for
                                        // group 1062 can be picked out of the module list.
                                        SparseArray array = new SparseArray<>();
                                        for (Object entry : baseResponse.getData()) {
                                            if (entry instanceof GeneralEntry) {
                                                GeneralEntry generalEntry = (GeneralEntry) entry;

                                                array.put(generalEntry.groupId, generalEntry.response);
                                            }
                                        }
                                        if (array.size() != 0) {
                                            BaseResponse imageResponse = (BaseResponse) array.get(1062);
                                            if (imageResponse != null && imageResponse.getSuccess() && imageResponse.getData() != null) {
                                                ImageAdResp data = (ImageAdResp) imageResponse.getData();
                                                //保存今日闪屏
                                                adBean = data.getToday();
                                                long currentTime = System.currentTimeMillis();
                                                // The bean is shown only while the current time lies
                                                // strictly between its begin and end times; a bean
                                                // outside that window enters main at once. A null
                                                // bean falls through, and the timeout handles it.
                                                if (adBean != null && adBean.getBeginTime() < currentTime && adBean.getEndTime() > currentTime) {
                                                    showSplashWithoutCache();
                                                } else if (adBean != null) {
                                                   prepareAndEnterMain();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Parse or cast errors go to the RxJava error hook. Main is
                                    // entered here only if a bean was already set; otherwise the
                                    // timeout does it.
                                    RxJavaPlugins.onError(e);
                                    if (adBean != null) {
                                        prepareAndEnterMain();
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        t.printStackTrace();
                    }
                });

        // If no bean has arrived within 2 seconds, the request is cancelled and
        // showSplashWithoutCache, finding adBean null, enters main. A later duplicate entry stops
        // in jumpToMainPage's isFinishing check.
        ThreadUtils.INSTANCE.uiDelay(2000, () -> {
            if (adBean == null) {
                disposable.dispose();
                showSplashWithoutCache();
            }
        });
    }

    private void showPermissionDialog(String message, DialogInterface.OnClickListener leftBtnListener, DialogInterface.OnClickListener rightBtnListener) {
        if (permissionDialog == null) {
            permissionDialog = new CommonDialog(context);
            permissionDialog.setCancelable(false);
            permissionDialog.setMsg(message);
            permissionDialog.setTitle("提示");
            permissionDialog.setClickListener(leftBtnListener, rightBtnListener);
            permissionDialog.show();
        } else {
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }


    /**
     * Closes the privacy window and starts a city lookup, then branches on the stored login flag.
     * Returning users go to getData for the ad. First-time users go to login, after a one-time
     * notification prompt if notifications are off and have not been asked about before.
     */
    private void checkPermissionsAndRoute() {
        privacyDialog.closeWindow();
        StartupHelper.requestCityIdByLocation(context);
        if (SPUtil.getLeadingSwitch(context)) {//是否走过登录页
            getData();
        } else {
            if (SPUtil.getNotificationSwitch(context) || NotificationUtil.isNotificationEnabled(context)){
                postponeLoginJump();
            }else{
                String message = "开启消息权限，第一时间收到企业的录用通知哦~";
                showPermissionDialog(message, (dialog, which) -> {
                    dialog.dismiss();
                    gotoLogin();
                }, (dialog, which) -> {
                    dialog.dismiss();
                    openNotificationSettings(context);
                });
                // The flag is stored as soon as the dialog is shown, so a later first-launch pass
                // skips the prompt and takes the delayed login path.
                SPUtil.setNotificationSwitch(context, true);
            }
        }
    }


    /**
     * A cached ad is shown straight away; otherwise a fresh ad is requested from the network.
     */
    private void getData() {
        if (adManager.isExistCacheAd(this)) {
            showSplash(true);
        } else {
            requestAdData();
        }
    }

    /**
     * Double-press to exit: the first press shows a toast and sets exitPending, a java.util.Timer
     * clears it on its own thread after 2 seconds, and a second press inside that window finishes
     * the screen.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil2.showShortStr("再按一次退出程序");

            // 在2秒内未再次点击返回，重置标志
            new java.util.Timer().schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }


    /**
     * Opens login with the new-login extras. It stores the login-passed flag, which makes
     * checkPermissionsAndRoute take the ad path next time, and the WebView-clear flag, which makes
     * prepareAndEnterMain skip clearing. Any throwable is caught and ignored.
     */
    private void gotoLogin() {
        try {
            Intent intent = new Intent(this, DispatchLoginActivity.class);
            intent.putExtra("isNewLogin", true);
            intent.putExtra("isNewOrigin",true);
            FirstPageFragment.firstResume = true;
            startActivity(intent);
            SPUtil.setLeadingSwitch(context, true);
            SPUtil.setRemoveARMV8Flag(this,true);
        } catch (Throwable e) {
        }
    }


    /**
     * 打开通知权限设置页
     * @param context 上下文信息
     */
    private void openNotificationSettings(Context context) {
        Intent mIntent = new Intent();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            //8.0及以上可以跳转到指定页面
            mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            mIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0-7.1
            mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            mIntent.putExtra("app_package", context.getPackageName());
            mIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            //5.0以下
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Added on every branch; whatever the user does in settings, the return arrives in
        // onActivityResult under REQUEST_NOTIFICATION_SETTINGS.
        mIntent.putExtra(":settings:show_fragment_as_subsetting", true);
        startActivityForResult(mIntent, REQUEST_NOTIFICATION_SETTINGS);
    }


    /**
     * Until the clear flag is set, it runs WebViewDataCleaner.obliterate on an IO thread behind a
     * loading dialog, then enters main on the main thread. Only onComplete sets the flag, so after
     * an error the next entry clears again; once the flag is set, main is entered directly.
     */
    private void prepareAndEnterMain() {
        if (!SPUtil.getRemoveARMV8Flag(this)) {
            showLoadingDialog();
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    long startClearTime = System.currentTimeMillis();
                    WebViewDataCleaner.obliterate();
                    emitter.onNext("1");
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String value) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            jumpToMainPage();
                        }

                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                            SPUtil.setRemoveARMV8Flag(LoadingActivity.this,true);
                            jumpToMainPage();
                        }
                    });
        } else {
            jumpToMainPage();
        }
    }

    @Override
    public int getLayoutId() {
        return com.qt.recruit.R.layout.loading_activity;
    }

    /**
     * 启动流程处理，包括从权限弹框回来的操作
     *
     * @param fromPermissionCheck 是否需要检查权限
     */
    public void dealResume(boolean fromPermissionCheck) {
        // Does nothing until privacy consent is stored; initView and the permission result both
        // call it.
        if (!PrivacyInit.hasAgreePrivacy(this))
            return;

        QuickLoginHolder.getQuickLoginManager().preLoginPage(getApplication());

        // 预加载登录页背景动画
        LottieCompositionFactory.fromUrl(context, RemoteConfig.getValue("loginBgmUrl","https://assets.example/login/animation/data_v1.json"))
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                    }
                });


        // When called from initView, the permission prompt runs first unless permissions are
        // configured or were already asked. Its result returns through onRequestPermissionsResult
        // code 109, which calls this method with false. A launch URI skips the splash and opens
        // main with the URI under customeSchemeData.
        if (fromPermissionCheck) {
            if (privacyDialog.hasConfigPermission() || SPUtil.isHasAskPermission(this)) {
                if (this.getIntent().getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("customeSchemeData",this.getIntent().getData());
                    ActivityUtil.startActivity(context, MainPageActivity.class,bundle);
                    LoadingActivity.this.finish();
                } else {
                    checkPermissionsAndRoute();
                }
            } else {
                privacyDialog.checkPermission();
            }
        } else {
            if (this.getIntent().getData() != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("customeSchemeData",this.getIntent().getData());
                ActivityUtil.startActivity(context, MainPageActivity.class,bundle);
                LoadingActivity.this.finish();
            } else {
                checkPermissionsAndRoute();
            }
        }
    }


    @Override
    public void initView() {
        try {
            // A launch that only brings an existing task to the front finishes this screen at once
            // instead of repeating startup.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
        } catch (Throwable e) {
        }
        // Screen size is stored in ScreenConfig only when the value read is positive.
        if (ScreenUtil2.getScreenWidth(this) > 0) {
            ScreenConfig.width = ScreenUtil2.getScreenWidth(this);
        }
        if (ScreenUtil2.getScreenHeight(this) > 0) {
            ScreenConfig.height = ScreenUtil2.getScreenHeight(this);
        }
        adManager = AdCache.getInstant();
        context = this;

        adImageView = findViewById(com.qt.recruit.R.id.imgAds);
        skipText = findViewById(com.qt.recruit.R.id.tvSkip);
        rootView = findViewById(com.obdatix.point.R.id.rootView);

        adImageView.setAdjustViewBounds(true);
        skipText.setOnClickListener(this);

        // The privacy dialog is shown over rootView first; until the user agrees, dealResume
        // returns early.
        privacyDialog = new PrivacyDialogManager(this);
        privacyDialog.showPrivacy(rootView);

        dealResume(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from notification settings goes to login; any other result enters main.
        if (requestCode == REQUEST_NOTIFICATION_SETTINGS){//设置权限，特殊处理
            gotoLogin();
        }else{
            prepareAndEnterMain();
        }
    }

    @Override
    public void onClick(View v) {
        // Skip enters main at once and records click event 2 if an ad impression was recorded.
        if (v.getId() == com.qt.recruit.R.id.tvSkip) {
            prepareAndEnterMain();
            if (trackPositionId != null) {
                TrackEventUtil.statisticNewEventActionC(trackPositionId, 2, jumpEntity);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setImmersedMode(this, true);
        // Any CloseLoadingEvent finishes this screen; the subscription is disposed in onDestroy.
        loginEventSubscription = EventBus2.getInstance().toObservable(this, CloseLoadingEvent.class)
                .subscribe(new Consumer<CloseLoadingEvent>() {
                    @Override
                    public void accept(CloseLoadingEvent message) throws Exception {
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases the privacy dialog, stops the countdown and detaches the cache callback before
        // super.onDestroy.
        if (privacyDialog != null) {
            privacyDialog.doDestory();
        }
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        if (adManager != null) {
            adManager.setImageCallBack(null);
        }
        // After privacy consent, a location fetch starts if either coordinate is missing from
        // preferences.
        if (PrivacyInit.hasAgreePrivacy(this)) {//同意协议之后，才去拉定位
            String latitude = SPUtil.getLatitude(this);
            String longitude = SPUtil.getLongitude(this);
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                LocationHelper.getInstance(getApplication()).startLocation();
            }
        }
        super.onDestroy();
        if (loginEventSubscription != null) {
            loginEventSubscription.dispose();
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress(); // 捕获返回事件
            return true; // 消费按键事件
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 109 is the privacy dialog's permission request; its result resumes startup without
        // asking again.
        if (requestCode != 109) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            dealResume(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a notification-permission impression, 1 when notifications are enabled and 2
        // otherwise; any exception is ignored.
        try {
            //通知权限，曝光事件
            TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1500L, 1001L);
            TrackEventUtil.statisticEventActionP(trackPositionIdEntity, NotificationUtil.isNotificationEnabled(context) ? 1 : 2);
        } catch (Exception e) {
        }
        if (privacyDialog != null) {
            privacyDialog.traceDialogShow();
        }
    }
}
