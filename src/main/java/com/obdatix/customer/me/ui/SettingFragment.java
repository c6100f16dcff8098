/*
 * Builds the settings list (account, cache clearing, update check, about page and logout) and
 * hands each action to a SettingPresenter, which reports back through showLoginView,
 * showLogoutView and showCacheTxt. The presenter is constructed in onCreate together with a
 * main-thread Handler whose messages are forwarded to it; that handler is passed to checkUpdate.
 * onViewCreated binds the views and listeners and ends with presenter.task(). A hidden config
 * label toggles ClickTracker.collectEvents when it is tapped MAX_CLICK_COUNT times within
 * CLICK_INTERVAL milliseconds.
 */
package com.obdatix.customer.me.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.widget.CommonSettingItem;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.quanovan.mobile.config.QTrackerConfingContent;

import app.api2.CommonApiService;
import app.school.ui.SimpleDialog;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.TextViewUtils;
import app.logging.DebugLog;
import app.contract.SettingsContract;
import app.me.presenter.SettingPresenter;
import app.cache.CacheUtils;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SettingFragment extends AbsFragment<SettingsContract.SettingsPresenter> implements SettingsContract.SettingsView, Handler.Callback {
    public static final String TAG = SettingFragment.class.getSimpleName();
    /**
     * Number of taps that must fall inside CLICK_INTERVAL milliseconds to toggle event collection.
     */
    public static final int MAX_CLICK_COUNT = 6;
    public static final long CLICK_INTERVAL = 1000L;

    public CommonSettingItem accountItem;
    public CommonSettingItem clearCacheItem;
    public CommonSettingItem checkVersionItem;
    public CommonSettingItem aboutUsItem;
    public TextView logoutTv;
    public TextView configTv;
    public SimpleDialog logoutDialog;
    public Handler handler;
    /**
     * Times of the last MAX_CLICK_COUNT taps, oldest first; set to null after a toggle and created
     * again on the next tap.
     */
    public long[] clickTimes = new long[MAX_CLICK_COUNT];

    @Override
    public boolean handleMessage(Message msg) {
        // Forwards every message to the presenter. Returning false means the Handler then also
        // calls its own handleMessage, which does nothing by default.
        presenter.handleMessage(msg);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept here; every later call goes through the inherited
        // presenter field.
        new SettingPresenter(this);
        // Created in onCreate, so it uses the main thread's looper and its messages reach
        // handleMessage on that thread.
        handler = new Handler(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_setting_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountItem = view.findViewById(R.id.vAccount);
        accountItem.setTitle("账号与安全", true).setIconFont(R.string.if_right_arrow);

        clearCacheItem = view.findViewById(R.id.vClearCache);
        clearCacheItem.setTitle("清空缓存", true).setIconFont(R.string.if_right_arrow);

        checkVersionItem = view.findViewById(R.id.vCheckVersion);
        checkVersionItem.setTitle("检查更新", true).setIconFont(R.string.if_right_arrow);

        aboutUsItem = view.findViewById(R.id.vAboutUs);
        aboutUsItem.setTitle("关于示例应用", true).setIconFont(R.string.if_right_arrow);

        logoutTv = view.findViewById(R.id.tvBottomLogout);
        TextViewUtils.setTextMiddleBold(logoutTv);

        configTv = view.findViewById(R.id.tv_config);
        // Sets the label to match the current collectEvents value before any taps.
        updateConfigText();
        configTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                handleSecretClick();
            }
        });

        configTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves a long press unconsumed, so the normal click can still
                // follow.
                return false;
            }
        });

        accountItem.setOnClickListener(v -> NavigationBuilderImpl.newInstance("/me/account_security").navigation(getViewActivity()));
        clearCacheItem.setOnClickListener(v -> presenter.clearCache());
        checkVersionItem.setOnClickListener(v -> {
            // Skips the check while a loading dialog is showing, so repeated taps do not start
            // overlapping checks.
            if (!isLoadingDialogShowing()) {
                presenter.checkUpdate(handler);
            }
        });

        aboutUsItem.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("flutterUrl", "mine/aboutUs");
            NavigationBuilderImpl.newInstance("/main/flutter")
                    .withBundle(bundle)
                    .navigation();
        });

        // Stays 0 when the fragment has no context; otherwise it sums the internal and external
        // cache folders.
        long cacheSize = 0L;
        if (getContext() != null) {
            cacheSize = CacheUtils.GetFolderSize(getContext().getCacheDir()) + CacheUtils.GetFolderSize(getContext().getExternalCacheDir());
        }

        clearCacheItem.setTips(CacheUtils.GetFormatFolderSize(cacheSize));
        logoutTv.setOnClickListener(v -> {
            if (logoutDialog == null) {
                logoutDialog = new SimpleDialog(getViewActivity());
                logoutDialog.setMsg("确定要退出登录");
                logoutDialog.setTitle("提示");
                // Built on the first tap and reused; confirming cancels the dialog before asking
                // the presenter to log out.
                logoutDialog.setClickListener(null, (dialog, which) -> {
                    logoutDialog.cancel();
                    presenter.logout();
                });
            }
            logoutDialog.show();
        });
        // Called last, once every view and listener above is in place.
        presenter.task();
    }

    @Override
    public void showCacheTxt() {
        // Recomputes the same two-folder total as onViewCreated; requireNonNull throws if the
        // fragment has no context.
        long cacheSize = CacheUtils.GetFolderSize(Objects.requireNonNull(getContext()).getCacheDir()) + CacheUtils.GetFolderSize(getContext().getExternalCacheDir());
        // Totals under 1024 are shown as zero, so a leftover total of 800 reads as an empty cache.
        if (cacheSize < 1024) {
            cacheSize = 0;
        }
        clearCacheItem.setTips(CacheUtils.GetFormatFolderSize(cacheSize));
    }

    @Override
    public void showLoginView(String version) {
        // Logged-in state: the account entry and logout button are shown, and the version text
        // goes into the update item.
        accountItem.setVisibility(View.VISIBLE);
        logoutTv.setVisibility(View.VISIBLE);
        checkVersionItem.setTips(version);
    }

    @Override
    public void showLogoutView(String version) {
        // Logged-out state hides both, but still shows the version text.
        accountItem.setVisibility(View.GONE);
        logoutTv.setVisibility(View.GONE);
        checkVersionItem.setTips(version);
    }

    private void uploadQTrackerConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("key", "PRODUCE".toLowerCase());
        map.put("platform", "QT_ANDROID_RECRUIT");
        QTrackerConfingContent content = new QTrackerConfingContent();
        content.vid_list = ClickTracker.clickedEventIds;
        content.page_list = ClickTracker.pendingIds;
        map.put("content", JSON.toJSONString(content));
        ApiFactory.create(CommonApiService.class).setQTrackerPointConfig(map)
                .compose(new ErrorHandlingSubscriber<>(getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showProgress();
                    }
                })
                .subscribe(new HttpObserver<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getSuccess()) {
                            ClickTracker.clickedEventIds.clear();
                            ClickTracker.pendingIds.clear();
                        }
                    }
                });
    }

    private void updateConfigText() {
        if (configTv == null) {
            return;
        }
        // The label shows text only while collection is on; otherwise it is blank but still takes
        // taps.
        if (ClickTracker.collectEvents) {
            configTv.setText("配置状态");
        } else {
            configTv.setText("");
        }
    }

    // 连续快速点击 MAX_CLICK_COUNT 次切换配置状态
    private void handleSecretClick() {
        // After a toggle the array is null, so the next tap starts a fresh run of MAX_CLICK_COUNT
        // taps.
        if (clickTimes == null) {
            clickTimes = new long[MAX_CLICK_COUNT];
        }
        // Shifts the times one slot left, dropping the oldest, then stores the newest at the end,
        // so index 0 holds the tap from MAX_CLICK_COUNT taps back.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Six taps at 0, 150, 300, 450, 600 and 750 ms leave 750 between the oldest and now,
        // within 1000, so collection flips; if the oldest were 1200 ms back, nothing would change.
        if (CLICK_INTERVAL >= SystemClock.uptimeMillis() - clickTimes[0]) {
            ClickTracker.collectEvents = !ClickTracker.collectEvents;
            updateConfigText();
            clickTimes = null;
        } else {
            DebugLog.e(TAG, "tvConfig invisible");
        }
    }
}
