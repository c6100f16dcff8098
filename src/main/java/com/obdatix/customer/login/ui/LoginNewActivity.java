/*
 * Drives the login screen: it reads two flow flags from the launching intent, shows one of two
 * login-mode fragments under a pair of tabs, wires the third-party login rows and the agreement
 * text, and plays a remotely configured background animation. Login results arrive through
 * onActivityResult, which closes the quick-login page, sets RESULT_OK and finishes. The overridden
 * finish, onPause and onActivityResult can each call routeAfterLogin, and its one-shot flag limits
 * the follow-up navigation to one run per instance. Permission exposure events are sent on every
 * resume.
 */
package com.obdatix.customer.login.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.login.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import account.password.modify.ThirdPartyLoginPresenter;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;
import app.util.ImmersiveUtil;
import app.util.LoginUtil;
import app.util.NotificationUtil;
import app.util.StringUtil2;
import app.util.ThreadUtils;
import app.util.TrackEventUtil;
import app.util4.KeyboardScrollHelper;
import login.contract.OneClickLoginContract;
import quicklogin.QuickLoginHolder;
import router.navigation.NavigationBuilderImpl;

@Route(path = "/login/normal_login", name = "快捷注册登录")
public class LoginNewActivity extends AbsBackActivity<OneClickLoginContract.Presenter> implements OneClickLoginContract.View2 {
    /**
     * Request codes matched in onActivityResult; any of these four arriving with RESULT_OK is
     * treated as a completed login.
     */
    public static final int LOGIN_RESULT_CODE_B = 2;
    public static final int LOGIN_RESULT_CODE_C = 1;
    public static final int LOGIN_RESULT_CODE_D = 3;
    public static final int LOGIN_RESULT_CODE_E = 4;

    public ImageView closeIcon;
    public RelativeLayout rootLayout;
    public TextView byCodeTab;
    public TextView byPassTab;
    public LinearLayout wxLoginLayout;
    public LinearLayout qqLoginLayout;
    public LoginByCodeFragment codeLoginFragment;
    public LoginByPassFragment passLoginFragment;
    public TextView clauseText;
    public LottieAnimationView bgAnimation;
    public FrameLayout fragmentContainer;
    public View btnLine;
    public TextView jumpOverText;

    /**
     * Set from the isNewLogin and isNewOrigin extras in initView, and left false when the intent
     * has no extras. newLoginFlow picks skip over close and selects the delayed finish path;
     * newOriginFlow gates the jump to the main screen and is passed on to the agreement page.
     */
    public boolean newLoginFlow = false;
    public boolean newOriginFlow = false;
    public Context context;
    /**
     * One-shot guard for routeAfterLogin, because finish, onPause and onActivityResult can all
     * reach it during the same exit.
     */
    private boolean routedAfterLogin = false;

    /**
     * Loads the animation from the URL in remote config, falling back to the built-in default,
     * plays it, then scrolls the view so the middle of the width-scaled animation lines up with
     * the middle of the view.
     */
    private void playBgmAnimation() {
        LottieCompositionFactory.fromUrl(context, RemoteConfig.getValue("loginBgmUrl", "https://static.example/login/animation/data_v1.json"))
                .addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                bgAnimation.setComposition(composition);
                bgAnimation.playAnimation();
                Rect bounds = composition.getBounds();
                // Posted so the view has been laid out and getWidth and getHeight hold real sizes
                // when the offset is computed.
                bgAnimation.post(new Runnable() {
                    @Override
                    public void run() {
                        // scroll the scaled animation towards its vertical centre
                        ValueAnimator animator = ValueAnimator.ofInt(0,
                                (int) (Math.abs((double) composition.getBounds().bottom)
                                        / (Math.abs((double) bounds.right) / bgAnimation.getWidth()))
                                        / 2 - bgAnimation.getHeight() / 2);
                        animator.setDuration(100L);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                bgAnimation.scrollTo(0, (Integer) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                    }
                });
            }
        });
    }

    /**
     * Makes the code tab the large bold selected tab and the password tab the small normal one,
     * then shows the code fragment; applyPassLoginTab is the mirror image.
     */
    private void applyCodeLoginTab() {
        byCodeTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        byCodeTab.setTextSize(28);
        byPassTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        byPassTab.setTextSize(16);
        switchFragment(codeLoginFragment, passLoginFragment);
    }

    private void applyPassLoginTab() {
        byCodeTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        byCodeTab.setTextSize(16);
        byPassTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        byPassTab.setTextSize(28);
        switchFragment(passLoginFragment, codeLoginFragment);
    }

    /**
     * Adds a fragment on its first use and only shows it afterwards, so each instance and the text
     * it holds survives tab switches. hideItem is hidden only if already added, which is not the
     * case for the password fragment on the first call from initView.
     */
    private void switchFragment(LoginFragment showItem, LoginFragment hideItem) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!showItem.isAdded()) {
            ft.add(R.id.fl_login_mode, showItem);
        } else {
            ft.show(showItem);
        }
        if (hideItem != null && hideItem.isAdded()) {
            ft.hide(hideItem);
        }
        // Committed synchronously so the shown fragment is attached before the phone number is
        // copied into it below.
        ft.commitNowAllowingStateLoss();
        //两个页面的手机号码保持一致
        if (hideItem != null) {
            showItem.setPhoneNum(hideItem.getPhoneNum());
        }
    }

    /**
     * Sends four exposure events under one page id, one each for notifications, fine location,
     * phone state and storage, with 1 when enabled or granted and 2 otherwise.
     */
    private void traceExposurePermissions() {
        TraceDataUtil.INSTANCE
                .traceExposureEvent(new TraceData(2034L,
                        1007L,
                        NotificationUtil.isNotificationEnabled(this) ? 1L : 2L));
        TraceDataUtil.INSTANCE
                .traceExposureEvent(new TraceData(2034L,
                        1008L,
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? 1L : 2L));
        TraceDataUtil.INSTANCE
                .traceExposureEvent(new TraceData(2034L,
                        1009L,
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? 1L : 2L));
        TraceDataUtil.INSTANCE
                .traceExposureEvent(new TraceData(2034L,
                        1010L,
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? 1L : 2L));
    }

    /**
     * Runs at most once per instance. When the origin flag is set and the user is in the new flow
     * or logged in, it opens the main screen with the launching intent's extras, or an empty
     * bundle if there are none. If logged in, the quick-login page is closed 500 ms later through
     * a Handler on the calling thread's looper.
     */
    private void routeAfterLogin() {
        if (routedAfterLogin) return;
        routedAfterLogin = true;
        if (newOriginFlow && (newLoginFlow || !LoginUtil.isLogout(context))) {
            Bundle resGrant;
            resGrant = new Bundle();
            if (getIntent() != null && getIntent().getExtras() != null) {
                resGrant = getIntent().getExtras();
            }
            ARouter.getInstance().build("/main/mainfragment").with(resGrant).navigation();
        }
        if (context != null && !LoginUtil.isLogout(context)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    QuickLoginHolder.getQuickLoginManager().finishLoginPage();
                }
            }, 500);
        }
    }

    /**
     * Colours the agreement keyword inside the consent sentence and makes it open the agreement in
     * the common web page, passing the origin flag along.
     */
    private void initClauseText() {
        clauseText.setText(StringUtil2.changeKeywordColor(
                ContextCompat.getColor(context, R.color.login_deep_color), "登录即同意示例应用用户协议、隐私协议",
                "示例应用用户协议、隐私协议",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        NavigationBuilderImpl.newInstance("/common/baseweb")
                                .withString("prdUrl", "https://static.example/agreement/user-agreement.html")
                                .withBoolean("isNewOrigin", newOriginFlow).navigation();
                    }
                }));
        // Required for the clickable span to receive taps; without it the keyword would only be
        // coloured.
        clauseText.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining consent logs a click and leaves through the overridden finish, so its
        // flow-dependent handling still applies.
        findViewById(R.id.tvDontAgree).setOnClickListener(v -> {
            TrackEventUtil.statisticEventActionC(
                    new TrackPositionIdEntity(1701L, 1010L), 1L);
           finish();
        });
    }

    /**
     * 新登录流程显示跳过按钮，否则显示关闭按钮
     */
    private void initCloseOrSkip() {
        // Skip and close report the same position, with value 1 for skip and 2 for close, both for
        // the exposure logged here and for the click.
        if (newLoginFlow) {
            jumpOverText.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.GONE);
            jumpOverText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    TrackEventUtil.statisticEventActionC(
                            new TrackPositionIdEntity(1701L, 1009L), 1L);
                    //跳过
                    LoginNewActivity.this.finish();
                }
            });
            TrackEventUtil.statisticEventActionP(
                    new TrackPositionIdEntity(1701L, 1009L), 1L);
        } else {
            jumpOverText.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {   //关闭
                    ClickTracker.onClick(v);
                    TrackEventUtil.statisticEventActionC(
                            new TrackPositionIdEntity(1701L, 1009L), 2L);
                    LoginNewActivity.this.finish();
                }
            });
            TrackEventUtil.statisticEventActionP(
                    new TrackPositionIdEntity(1701L, 1009L), 2L);
        }
    }

    private void bindTabClicks() {

        // Tab taps only restyle the tabs and swap fragments; the entered phone number follows
        // through switchFragment.
        byCodeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                applyCodeLoginTab();
            }
        });
        byPassTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                applyPassLoginTab();
            }
        });
    }

    private void bindThirdPartyLogin() {

        // Each row logs its own click position before calling the presenter's matching third-party
        // login method.
        wxLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TrackEventUtil.statisticEventActionC(
                        new TrackPositionIdEntity(1701L, 1005L), 1L);
                //微信
                presenter.thirdWeChat();
            }
        });
        qqLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TrackEventUtil.statisticEventActionC(
                        new TrackPositionIdEntity(1701L, 1004L), 1L);
                //QQ
                presenter.thirdQQ();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_new_activity;
    }

    @Override
    public boolean isFromDirect() {
        // Returns the origin flag read in initView, so it is false before initView runs.
        return newOriginFlow;
    }

    @Override
    public void finish() {
        // New flow with a non-empty mid source: route first, then close after 1000 ms, and the
        // isFinishing check stops a second delayed close if finish was called again meanwhile. New
        // flow otherwise: close with a slide transition. Old flow: if a target_url extra is
        // present and the user is logged in, open it with the intent's extras before closing.
        if (newLoginFlow) {
            if (this.presenter != null && !TextUtils.isEmpty(presenter.getMidSource())) {
                routeAfterLogin();
                ThreadUtils.INSTANCE.uiDelay(1000L, () -> {
                    if (!isFinishing()) LoginNewActivity.super.finish();
                });
            } else {
                super.finish();
                overridePendingTransition(R.anim.quick_slide_in_from_right, R.anim.quick_slide_out_to_left);
            }
        } else {
            String targetUrl = getIntent().getStringExtra("target_url");
            if (!StringUtil2.isEmpty(targetUrl) && !LoginUtil.isLogout(context)) {
                NavigationBuilderImpl.newInstance(targetUrl).withBundle(getIntent().getExtras()).navigation();
            }
            super.finish();
        }
    }

    @Override
    public void initView() {
        // Order matters: later steps use context, the flags must be read before initCloseOrSkip,
        // and both fragments must exist before applyCodeLoginTab shows the code fragment.
        context = this;
        presenter = new ThirdPartyLoginPresenter(this);
        ImmersiveUtil.setImmersedMode(this, true);

        // 登录来源区分
        if (getIntent() != null && getIntent().getExtras() != null) {
            newLoginFlow = getIntent().getExtras().getBoolean("isNewLogin", false);
            newOriginFlow = getIntent().getExtras().getBoolean("isNewOrigin", false);
        }
        rootLayout = findViewById(R.id.rl_root);
        byCodeTab = findViewById(R.id.tv_by_code_login);
        byPassTab = findViewById(R.id.tv_by_pass_login);
        wxLoginLayout = findViewById(R.id.ll_login_wx);
        qqLoginLayout = findViewById(R.id.ll_login_qq);
        clauseText = findViewById(R.id.tv_clause);
        bgAnimation = findViewById(R.id.animation_bg);
        fragmentContainer = findViewById(R.id.fl_login_mode);
        closeIcon = findViewById(R.id.iv_close);
        jumpOverText = findViewById(R.id.tv_jump_over);
        btnLine = findViewById(R.id.btn_line);
        codeLoginFragment = new LoginByCodeFragment();
        passLoginFragment = new LoginByPassFragment();

        applyCodeLoginTab();
        initCloseOrSkip();
        bindThirdPartyLogin();
        bindTabClicks();
        initClauseText();
        playBgmAnimation();

        presenter.task();
        new KeyboardScrollHelper().addKeyBoardListener(rootLayout, this, 160);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every result, cancelled ones included, before the RESULT_OK
        // filter below.
        presenter.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case LOGIN_RESULT_CODE_D:
            case LOGIN_RESULT_CODE_C:
            case LOGIN_RESULT_CODE_B:
            case LOGIN_RESULT_CODE_E:
                // Closes the quick-login page, reports success to the caller and routes before
                // finishing; routeAfterLogin's flag stops the later calls reached through finish
                // or onPause from navigating twice.
                QuickLoginHolder.getQuickLoginManager().finishLoginPage();
                setResult(Activity.RESULT_OK);
                routeAfterLogin();
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingEarly();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Routes on any pause that ends the activity; calls already made by finish or
        // onActivityResult make this a no-op through the guard flag.
        if (isFinishing()) {
            routeAfterLogin();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on each resume, so a permission changed in system settings is reported when the
        // user returns.
        traceExposurePermissions();
    }
}
