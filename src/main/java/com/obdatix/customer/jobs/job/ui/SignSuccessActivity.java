/*
 * The post-application screen for one or more part-time job applications, driven by the extras and
 * the ApplyResponseEntity it receives. In initView, the apply-process setting and the queue count
 * decide between two paths: opening a chat session at once and leaving, or building the success
 * page with contact buttons, a recommendation list and a security entry. Button visibility and
 * click behaviour depend on the success count, the queue count and the first job's contact way.
 * Exposure events come from the shared viewAndDataMap, recomputed through the handler on scroll
 * and resume and reset on pause. Back presses can be intercepted to prompt the user to contact the
 * employer first.
 */
package com.obdatix.customer.jobs.job.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.ResumeStatu;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.SignSuccessBannerAdapter;
import com.obdatix.customer.jobs.job.adapter.SignSuccessRVAdapter;
import com.obdatix.customer.jobs.job.component.MultiEmployerSheet;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.JobIdBean;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.quanovan.qtracker.entity.EventEntity;

import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import app.countdown.ContactPresenter;
import app.countdown.P2PChatPresenter;
import app.countdown.ResumeStatusPresenter;
import app.util.AppUtil;
import app.util.LabelHelper;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.dialog.BottomTipsDialog;
import app.jobs.contract.ChooseInfoContract;
import app.jobs.presenter.ChooseInfoPresenter;
import com.peldevo.scenemodule.util.LogUtil;
import app.dialog.bottomlist.CommonDialog;
import app.tracking.ClickTracker;
import app.tracker.EventTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the ChooseInfoContract view; a ChooseInfoPresenter is built only on the success-page
 * path, and the inherited presenter field is then used for the module list and resume updates.
 */
@Route(path = "/jobs/sign_success")
public class SignSuccessActivity extends AbsBackActivity<ChooseInfoContract.ChooseInfoPresenter> implements View.OnClickListener, ChooseInfoContract.ChooseInfoView {
    public static final int HIDE_VIEW = 0;
    /**
     * Values returned by getContactWay().
     */
    public static final int CONTACT_WAY_QQ = 1;
    /**
     * Only the first entry of the part-job list is checked against these values, in showButton,
     * setContactHint and showContactDialog.
     */
    public static final int CONTACT_WAY_WECHAT = 2;
    public static final int CONTACT_WAY_QQ_GROUP = 3;
    public static final int CONTACT_WAY_OFFICIAL_ACCOUNT = 4;
    public static final int CONTACT_WAY_PHONE = 5;
    public static final int CONTACT_WAY_DINGDING = 6;

    /**
     * Read from the "applyResponse" extra; most methods return early or skip work when it is null,
     * and its first part-job entry supplies the contact info in the single-job case.
     */
    private ApplyResponseEntity applyResponse;
    /**
     * Results of the module stored under key 1037 in onGetModulesSuccess; entries may get a custom
     * label prepended before they reach the adapter.
     */
    private List<WorkEntity> workList;
    private RecyclerView recommendList;
    private LinearLayout recommendLayout;
    private SignSuccessRVAdapter recommendAdapter;

    private NestedScrollView scrollContainer;
    private TextView titleView5;
    private TextView contentView;

    /**
     * Both ids default to 0 when absent; startChat refuses to open a session if either is 0, and
     * uploadContacted sends the apply id as a string.
     */
    private long mainPartJobId;
    private long mainPartJobApplyId;
    private FrameLayout layContainer;
    /**
     * Position ids for the recommendation list; its page_args gets a JSON map with businessId and
     * businessType once recommendations arrive, and traceWorkClick reuses both ids.
     */
    private TrackPositionIdEntity titleBgView = new TrackPositionIdEntity(1083L, 1001L);
    /**
     * Shared first two levels for every button event; the third level is 1000 plus a small
     * position (1 to 9), for example position 6 for the comment button.
     */
    private TrackPositionIdEntity placeHolderView = new TrackPositionIdEntity(1083L, 1002L);

    /**
     * Position ids for banner exposures, which report the page index plus one.
     */
    private TrackPositionIdEntity scrollThreshold = new TrackPositionIdEntity(1083L, 1004L);

    /**
     * Banner entries indexed by page position in reportBannerExposure.
     */
    private List<JumpEntity> jumpList;

    /**
     * One bean per part-job entry, filled in order during initView.
     */
    private List<JobIdBean> jobIdBeans = new ArrayList<>();
    /**
     * Comma-joined apply ids, for example "11,12" for two jobs with apply ids 11 and 12; passed to
     * the leave-message page.
     */
    private String applyIds;
    private String partJobIds;
    private Button commentButton;
    private Button contactButton;
    private Button communityButton;
    private View contactLayout;
    private TextView contactTextView;
    /**
     * Request code for the leave-message page; a RESULT_OK reply disables the comment button and
     * changes its text.
     */
    public static final int BACK_REFRESH = 100;

    private ViewPager bannerPager;
    private LinearLayout dotsLayout;
    private Timer bannerTimer;
    /**
     * Index of the selected banner page, shared by the page listener and the auto-scroll task;
     * both change it on the main thread.
     */
    private int bannerIndex = 0;
    private boolean bannerAutoScroll = false;
    /**
     * One indicator view per banner entry, created only when there is more than one entry.
     */
    private View[] dotViews;
    private SignSuccessBannerAdapter bannerAdapter;
    private int screenWidth;
    /**
     * Created on the first contact click when several applications succeeded, then reused; reShow
     * forwards onReshow to it.
     */
    private MultiEmployerSheet employerSheet;

    public static final int QR_REQUEST_CODE = 10001;

    private final int INITIAL_MODE = 1;

    /**
     * showSecurityEntry shows the security entry only when this equals 2.
     */
    private int jobLineType;

    /**
     * Read from the extra key "needLiveExper"; together with getHasAnchorExperience() == 0 it
     * decides whether the complete-info tip is shown.
     */
    private boolean needLiveExperience;
    private ViewGroup completeInfoTips;
    /**
     * Built on the first tip click and reused for later clicks.
     */
    private BottomTipsDialog anchorDialog;

    private ChooseDialogInfoEntity dialogInfo;
    /**
     * -1 when the extra is absent; 11 changes the contact hint text, and 9, 11 or 13 add custom
     * labels to recommended jobs.
     */
    private int templateId;
    private ResumeStatusPresenter resumePresenter;
    /**
     * Two-second delay that forms one of the two conditions for showing the security entry.
     */
    private Disposable timerDisposable;
    private ConstraintLayout securityLayout;
    /**
     * Set only when the multi-employer sheet is opened from the back-press dialog, so the next
     * back press leaves without prompting again.
     */
    private boolean contactDialogShown = false;
    /**
     * The security entry needs both this flag and resumeNotAuthenticated, which are set on
     * separate asynchronous paths, so whichever finishes second shows it.
     */
    private boolean timerFinished = false;
    private boolean resumeNotAuthenticated = false;

    /**
     * Keyed by event code; registerExposure and the recommendation adapter add entries, and
     * refreshExposure iterates over them. The concurrent map lets entries be added while the map
     * is being iterated without throwing ConcurrentModificationException.
     */
    private Map<String, ViewAndDataEntity> viewAndDataMap = new ConcurrentHashMap<>();
    public static final int MSG_COMPUTE_DISPLAY = 1000;
    /**
     * Milliseconds between reShow and the exposure recompute it schedules.
     */
    private static final int DELAY_COMPUTE_DISPLAY = 600;

    /**
     * Set in hideView and cleared in reShow; while set, multi-page banners report no exposure.
     */
    private boolean paused = false;
    /**
     * Preference key holding the last date, as "yyyy-MM-dd", on which the security entry was
     * shown.
     */
    private String securityPopupKey = "safe_security";

    private final Handler handler = new ActivityHandler(this);
    // 使用弱引用Handler，防止APP内存泄露
    public static class ActivityHandler extends Handler{
        /**
         * The weak reference lets the activity be collected while messages are still queued; such
         * messages are then ignored.
         */
        private WeakReference<SignSuccessActivity> activityRef;
        public ActivityHandler(SignSuccessActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            SignSuccessActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                // MSG_COMPUTE_DISPLAY is the only message handled; scroll events and reShow both
                // send it.
                if(msg.what == MSG_COMPUTE_DISPLAY){
                    activity.refreshExposure();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_success;
    }

    @Override
    public void initView() {
        // Without extras the page cannot be built, so the final else shows an error toast and
        // finishes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any exception while parsing ids or casting the serializable extras shows a toast,
            // finishes and stops setup.
            try {
                mainPartJobId = BundleUtils.parse(extras, "mainPartJobId", 0);
                mainPartJobApplyId = BundleUtils.parse(extras, "mainPartJobApplyId", 0);
                jobLineType = BundleUtils.parse(extras, "jobLineType", 0);
                applyResponse = (ApplyResponseEntity) extras.getSerializable("applyResponse");
                dialogInfo = (ChooseDialogInfoEntity) extras.getSerializable("dialogInfo");

                needLiveExperience = extras.getBoolean("needLiveExper", false);

                templateId = extras.getInt("templateId", -1);

            } catch (Exception e) {
                ToastUtil2.showShortStr(getString(R.string.extras_error));
                finish();
                return;
            }

            layContainer = findViewById(R.id.layContainerParent);
            completeInfoTips = findViewById(R.id.complete_info_tips);
            // The tip appears only when the caller asked for live experience and the response
            // reports getHasAnchorExperience() == 0; its exposure is reported with position 1.
            if (needLiveExperience) {
                if (applyResponse != null && applyResponse.getHasAnchorExperience() == 0) {
                    completeInfoTips.setVisibility(View.VISIBLE);
                    completeInfoTips.setOnClickListener(this);
                    TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1083L, 1008L), 1L);
                }
            }

            JumpEntity extras2 = new JumpEntity();
            // Chat path when the apply-process type is not 1 and there is no queue. For example,
            // type 0 with queueCount 0 makes the container transparent and calls startChat, then
            // returns, so no presenter or views are set up; reShow relies on scrollContainer
            // staying null in that case.
            if (SPUtil.getApplyProcessType(this) != 1 && (applyResponse == null || applyResponse.getQueueCount() <= 0)) {
                TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1006L), 2L, extras2);
                layContainer.setAlpha(0);
                startChat();
                return;
            } else {
                TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1006L), 1L, extras2);
                // The presenter is constructed with this view and not stored here; later calls go
                // through the inherited presenter field.
                new ChooseInfoPresenter(this);
                setTitle("报名成功");
            }

            // With no part-job entries there is nothing to show, so the page closes.
            if (applyResponse == null || applyResponse.getPartJobList() == null || applyResponse.getPartJobList().size() == 0) {
                finish();
                return;
            }

            StringBuilder builder = new StringBuilder();
            StringBuilder partJobIdBuilder = new StringBuilder();
            // For each entry this records a JobIdBean, appends the apply id followed by a comma,
            // and appends the part-job id.
            for (ApplyResponseEntity.PartJobList one : applyResponse.getPartJobList()) {
                JobIdBean bean = new JobIdBean();
                bean.setPartJobId(one.getPartJobId());
                bean.setPartJobApplyId(one.getPartJobApplyId());
                jobIdBeans.add(bean);
                builder.append(one.getPartJobApplyId()).append(",");
                partJobIdBuilder.append(bean.getPartJobId());
            }
            // Drops the trailing comma, so "11,12," becomes "11,12" before it is stored in
            // applyIds.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            LogUtil.d(builder.toString());
            applyIds = builder.toString();

            // partJobIds is assigned only when at least one apply id was appended.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                partJobIds = partJobIdBuilder.toString();
            }

            scrollContainer = findViewById(R.id.sv_container);
            screenWidth = ScreenUtil2.getScreenWidth(this);

            contactButton = findViewById(R.id.btn_contact);
            commentButton = findViewById(R.id.btn_comment);
            communityButton = findViewById(R.id.btn_community);
            contactLayout = findViewById(R.id.contact_layout);
            contactTextView = findViewById(R.id.tv_contact);
            titleView5 = findViewById(R.id.sign_success_title);
            contentView = findViewById(R.id.sign_success_content);
            bannerPager = findViewById(R.id.qvp_viewpager_ad);
            dotsLayout = findViewById(R.id.ll_tips_dot);

            // Starts the resume-status check and the two-second timer behind the security entry;
            // it finds securityLayout itself.
            initDataLoaders();

            recommendLayout = findViewById(R.id.recommend_item);
            TextView title = findViewById(R.id.recommend_title);
            title.setText(R.string.sign_success_related_suggestion);
            findViewById(R.id.recommend_show_more_tv).setVisibility(View.GONE);
            recommendList = findViewById(R.id.recommend_jianzhi_list);

            commentButton.setOnClickListener(this);
            communityButton.setOnClickListener(this);

            // showState and showButton use the views found above, so they must run after the
            // findViewById calls.
            showState();
            showButton();
            // The result arrives in onGetModulesSuccess, which fills the recommendation list.
            presenter.getModuleList(mainPartJobId);

            scrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Every scroll change posts a recompute, and each message visits the whole
                    // exposure map.
                    handler.sendEmptyMessage(MSG_COMPUTE_DISPLAY);
                }
            });
            if (contactButton != null) {
                // Pulses the contact button from full size to 90% and back over 3000 ms; a repeat
                // count of 1 plays it twice, about 6 seconds in total.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(contactButton, scaleX, scaleY);
                animator.setDuration(3000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(1);
                animator.start();
            }

            // Opens the QQ chat right away only when there is no queue, the first entry's contact
            // way is 1 (CONTACT_WAY_QQ) and the "isCustomized" extra is true; the contact is then
            // reported through uploadContacted.
            if (applyResponse != null && !ListUtils.isEmpty(applyResponse.getPartJobList()) && applyResponse.getQueueCount() <= 0) {
                ApplyResponseEntity.PartJobList contactInfo = applyResponse.getPartJobList().get(0);
                if (1 == contactInfo.getContactWay() && extras != null && extras.containsKey("isCustomized") && extras.getBoolean("isCustomized", false)) {
                    String qqNum = contactInfo.getContactNo();
                    ToastUtil2.showCustomizeImgToast(this, "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                    AppUtil.launchQQChat(this, qqNum, contactInfo.getPartJobId());
                    uploadContacted();
                }
            }
        } else {
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            finish();
        }
    }

    private void initDataLoaders() {
        securityLayout = findViewById(R.id.rl_safe_security);
        securityLayout.setOnClickListener(this);

        // The stored date is compared with today's date in the same "yyyy-MM-dd" format, so the
        // checks below run at most on the first visit each calendar day after the entry has been
        // shown.
        Date resultDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDateFormat.format(resultDate);

        String lastDate = SPUtil.getStringPopupValue(this, securityPopupKey, null);
        if (lastDate == null || !lastDate.equals(dateString)) {
            resumePresenter = new ResumeStatusPresenter(this);
            // Only an unauthenticated resume (authenticationed == 0) sets the flag; any other
            // status leaves the entry hidden.
            resumePresenter.getResumeStatuAndData(bindToLifecycle(), new ResumeStatusPresenter.ResumeCallback() {
                @Override
                public void onGetResumeData(ResumeBean resumeBean, ResumeStatu resumeStatu) {
                    if (resumeStatu.authenticationed == 0) {
                        resumeNotAuthenticated = true;

                        showSecurityEntry();
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                }
            });
            // subscribeOn moves the timer subscription to the io scheduler and observeOn delivers
            // the tick on the main thread, so accept can change views. The disposable is kept in
            // timerDisposable.
            timerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            timerFinished = true;

                            showSecurityEntry();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set when the leave-message page, opened with BACK_REFRESH, returns RESULT_OK: the button
        // is disabled and its icon removed so a second message cannot be started.
        if (requestCode == BACK_REFRESH && resultCode == Activity.RESULT_OK) {
            commentButton.setEnabled(false);
            commentButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            commentButton.setText("已给商家留言");
        }
        // Request code 1 matches the security-page navigation in onClick; a RESULT_OK reply hides
        // the entry.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            securityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 填充UI数据
     */
    @Override
    public void showState() {
        if (applyResponse == null) {
            return;
        }
        // Prompt and tips come straight from the response; nothing is shown when it is null.
        titleView5.setText(applyResponse.getPrompt());
        contentView.setText(applyResponse.getTips());
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view identity; the contact button is not handled here because
        // showButton gives it its own listener.
        ClickTracker.onClick(v);
        if (v.equals(commentButton)) {
            reportPositionClickInner(placeHolderView, 6L);
            NavigationBuilderImpl.newInstance("/jobs/leave_message")
                    .withString("jobApplyIds", applyIds)
                    .navigation(this, BACK_REFRESH);
        } else if (v.equals(communityButton)) {
            reportPositionClickInner(placeHolderView, 7L);
            // Unlike startChat, this call does not set finishActivity(true).
            new P2PChatPresenter(this).startP2PSession(mainPartJobId, mainPartJobApplyId);
        } else if (v.equals(securityLayout)) {
            NavigationBuilderImpl.newInstance("/job/job_security").navigation(this, 1);
            TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(1906L, 1001L), 1L);
        } else if (v == completeInfoTips) {
            showAnchorExperienceDialog();
            reportPositionClickInner(new TrackPositionIdEntity(1083L, 1008L), 1L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner timer thread would keep posting page changes after destroy; cancelling it and
        // removing pending messages stops both the auto-scroll and the exposure recomputes.
        if (null != bannerTimer) {
            bannerTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showButton() {
        if (applyResponse == null) {
            return;
        }
        contactLayout.setVisibility(View.VISIBLE);
        // successCount above 1 takes priority over the queue count, for example successCount 2
        // with queueCount 3 still shows the contact button.
        if (applyResponse.getSuccessCount() > 1) {
            contactTextView.setText("联系商家");
            contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (employerSheet == null) {
                        employerSheet = new MultiEmployerSheet(v.getContext(), applyResponse.getPartJobList());
                    }
                    employerSheet.show();
                    reportPositionClickInner(placeHolderView, 8L);
                }
            });
            registerExposure(placeHolderView, 8L, contactButton);
            commentButton.setVisibility(View.VISIBLE);
        } else if (applyResponse.getQueueCount() > 0) {
            contactLayout.setVisibility(View.GONE);
            commentButton.setVisibility(View.VISIBLE);
        } else {
            // Single-job case; a null or missing first entry hides all three buttons in the final
            // else.
            if (applyResponse.getPartJobList().size() > 0 && applyResponse.getPartJobList().get(0) != null) {
                final ApplyResponseEntity.PartJobList contactinfo = applyResponse.getPartJobList().get(0);
                final int contactWay = contactinfo.getContactWay();
                final String contactNo = contactinfo.getContactNo();

                setContactHint(contactWay, contactNo);

                // For every known contact way the comment button is hidden; only the unknown-way
                // branch can show it.
                commentButton.setVisibility(View.GONE);
                // Click positions do not follow the constant values: QQ 1, WECHAT 2,
                // OFFICIAL_ACCOUNT 3, QQ_GROUP 4, PHONE 5, DINGDING 9.
                if (contactWay == CONTACT_WAY_QQ) {
                    contactButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            // Marking the entry as clicked stops onBackPressed from prompting for
                            // this job.
                            contactinfo.isClick = true;
                            TextViewUtils.copyToCutBoard(v.getContext(), contactNo);
                            ToastUtil2.showCustomizeImgToast(v.getContext(), "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                            AppUtil.launchQQChat(v.getContext(), contactNo, mainPartJobId);
                            reportPositionClickInner(placeHolderView, 1L);
                            uploadContacted();
                        }
                    });
                    registerExposure(placeHolderView, 1L, contactButton);
                } else if (contactWay == CONTACT_WAY_WECHAT) {
                    contactButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            contactinfo.isClick = true;
                            TextViewUtils.copyToCutBoard(v.getContext(), contactNo);
                            ToastUtil2.showShortStr("微信号复制成功，即将打开微信");
                            AppUtil.launchWeixin(v.getContext());
                            reportPositionClickInner(placeHolderView, 2L);
                            uploadContacted();
                        }
                    });
                    registerExposure(placeHolderView, 2L, contactButton);
                } else if (contactWay == CONTACT_WAY_QQ_GROUP) {
                    contactButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            contactinfo.isClick = true;
                            TextViewUtils.copyToCutBoard(v.getContext(), contactNo);
                            ToastUtil2.showShortStr("QQ群号复制成功，即将打开QQ");
                            AppUtil.launchQQ(v.getContext());
                            reportPositionClickInner(placeHolderView, 4L);
                            uploadContacted();
                        }
                    });
                    registerExposure(placeHolderView, 4L, contactButton);
                } else if (contactWay == CONTACT_WAY_OFFICIAL_ACCOUNT) {
                    contactButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            contactinfo.isClick = true;
                            TextViewUtils.copyToCutBoard(v.getContext(), contactNo);
                            ToastUtil2.showShortStr("公众号复制成功，即将打开微信");
                            AppUtil.launchWeixin(v.getContext());
                            reportPositionClickInner(placeHolderView, 3L);
                            uploadContacted();
                        }
                    });
                    registerExposure(placeHolderView, 3L, contactButton);
                } else if (contactWay == CONTACT_WAY_PHONE) {
                    contactButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            contactinfo.isClick = true;
                            // CONTACT_WAY_PHONE is the only way that dials the number instead of
                            // copying it to the clipboard.
                            AppUtil.launchPhone(v.getContext(), contactNo);
                            reportPositionClickInner(placeHolderView, 5L);
                            uploadContacted();
                        }
                    });
                    registerExposure(placeHolderView, 5L, contactButton);
                } else if (contactWay == CONTACT_WAY_DINGDING) {
                    contactButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            contactinfo.isClick = true;
                            TextViewUtils.copyToCutBoard(v.getContext(), contactNo);
                            ToastUtil2.showShortStr("钉钉号复制成功，即将打开钉钉");
                            AppUtil.launchDingding(v.getContext());
                            reportPositionClickInner(placeHolderView, 9L);
                            uploadContacted();
                        }
                    });
                    registerExposure(placeHolderView, 9L, contactButton);
                } else {
                    // An unknown way leaves nothing to contact, so the entry counts as clicked and
                    // the back-press prompt is skipped.
                    contactinfo.isClick = true;
                    contactLayout.setVisibility(View.GONE);
                    // The comment button is hidden when the job platform equals either of the two
                    // company constants and shown otherwise.
                    if (!"QUANOVAN_ANDROID_COMPANY".equals(applyResponse.getPartJobList().get(0).getJobPlatform())
                            && !"QUANOVAN_IOS_COMPANY".equals(applyResponse.getPartJobList().get(0).getJobPlatform()))
                        commentButton.setVisibility(View.VISIBLE);
                    else
                        commentButton.setVisibility(View.GONE);
                }
            } else {
                contactLayout.setVisibility(View.GONE);
                communityButton.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
            }
        }
        // A queued application never shows the community button, whatever branch ran above.
        if (applyResponse.getQueueCount() > 0) {
            communityButton.setVisibility(View.GONE);
        }
        // Re-enabled on every call, which resets the disabled state set after a message was left.
        commentButton.setEnabled(true);
        // Exposure is registered only for buttons still visible after all the branches above.
        if (commentButton.getVisibility() == View.VISIBLE)
            registerExposure(placeHolderView, 6L, commentButton);
        if (communityButton.getVisibility() == View.VISIBLE)
            registerExposure(placeHolderView, 7L, communityButton);
    }

    private void setContactHint(int contactWay, String contactNo) {
        // templateId 11 replaces the hint for every contact way; an unknown way with another
        // template leaves the text unchanged.
        if (templateId == 11) {
            contactTextView.setText("联系老师获取试听课");
        } else {

            if (contactWay == CONTACT_WAY_QQ) {
                contactTextView.setText("复制QQ号(非QQ群)：" + contactNo);
            } else if (contactWay == CONTACT_WAY_WECHAT) {
                contactTextView.setText("复制微信号：" + contactNo);
            } else if (contactWay == CONTACT_WAY_QQ_GROUP) {
                contactTextView.setText("复制QQ群号：" + contactNo);
            } else if (contactWay == CONTACT_WAY_OFFICIAL_ACCOUNT) {
                contactTextView.setText("复制公众号：" + contactNo);
            } else if (contactWay == CONTACT_WAY_PHONE) {
                // 打电话
                contactTextView.setText("拨打电话：" + contactNo);
            } else if (contactWay == CONTACT_WAY_DINGDING) {
                contactTextView.setText("复制钉钉号：" + contactNo);
            }
        }
    }

    /**
     * Called only from onBackPressed, after it has checked that the part-job list is not empty, so
     * get(0) has an entry.
     */
    private void showContactDialog() {
        final ApplyResponseEntity.PartJobList contactinfo = applyResponse.getPartJobList().get(0);

        new CommonDialog.CommonDialogBuilder(this)
                .withTitle("温馨提示")
                .withContent("请确认已联系商家")
                .withPositive("立即联系")
                .withNegative("稍后联系")
                .withOnPositiveClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull AlertDialog dialog) {
                        // With several successes the sheet opens and the page stays;
                        // contactDialogShown makes the next back press exit directly.
                        if (applyResponse.getSuccessCount() > 1) {
                            contactDialogShown = true;
                            new MultiEmployerSheet(view.getContext(), applyResponse.getPartJobList()).show();
                        } else if (applyResponse.getSuccessCount() == 1 && applyResponse.getPartJobList() != null
                                && applyResponse.getPartJobList().size() > 0 && applyResponse.getPartJobList().get(0) != null) {
                            // The number is copied for every way before the app-specific launch;
                            // ways not listed below, such as CONTACT_WAY_DINGDING, only get the
                            // copy.
                            TextViewUtils.copyToCutBoard(SignSuccessActivity.this, contactinfo.getContactNo());
                            if (contactinfo.getContactWay() == CONTACT_WAY_QQ_GROUP) {
                                if (AppUtil.isQQClientAvailable(SignSuccessActivity.this)) {
                                    AppUtil.launchQQ(SignSuccessActivity.this);
                                    ToastUtil2.showShortStr("复制成功");
                                } else {
                                    ToastUtil2.showShortStr("请先安装QQ");
                                }
                            } else if (contactinfo.getContactWay() == CONTACT_WAY_QQ) {
                                if (AppUtil.isQQClientAvailable(SignSuccessActivity.this)) {
                                    ToastUtil2.showCustomizeImgToast(SignSuccessActivity.this, "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                                    AppUtil.launchQQChat(SignSuccessActivity.this, contactinfo.getContactNo(), contactinfo.getPartJobId());
                                } else {
                                    ToastUtil2.showShortStr("请先安装QQ");
                                }
                            } else if (contactinfo.getContactWay() == CONTACT_WAY_WECHAT || contactinfo.getContactWay() == CONTACT_WAY_OFFICIAL_ACCOUNT) {
                                if (AppUtil.isWeixinAvilible(SignSuccessActivity.this)) {
                                    AppUtil.launchWeixin(SignSuccessActivity.this);
                                    ToastUtil2.showShortStr("复制成功");
                                } else {
                                    ToastUtil2.showShortStr("请先安装微信");
                                }
                            } else if (contactinfo.getContactWay() == CONTACT_WAY_PHONE) {
                                if (!TextUtils.isEmpty(contactinfo.getContactNo())) {
                                    AppUtil.launchPhone(SignSuccessActivity.this, contactinfo.getContactNo());
                                } else {
                                    ToastUtil2.showShortStr("获取联系方式失败");
                                }
                            }
                            // After the copy or launch the contact is reported and the page closes
                            // through the superclass, skipping this class's back-press check.
                            uploadContacted();
                            SignSuccessActivity.super.onBackPressed();
                        } else {
                            SignSuccessActivity.super.onBackPressed();
                        }
                    }
                })
                .withOnNegativeClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull AlertDialog dialog) {
                        // Choosing to contact later leaves the page without reporting a contact.
                        SignSuccessActivity.super.onBackPressed();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // The prompt is needed when any entry is not a white-listed company, has not been clicked,
        // and there is no queue. For example, with two jobs where only the first was clicked, the
        // second one triggers the dialog.
        boolean isJumpSuccess = false;
        if (applyResponse != null && applyResponse.getPartJobList() != null && applyResponse.getPartJobList().size() > 0) {
            for (ApplyResponseEntity.PartJobList entity : applyResponse.getPartJobList()) {
                if (!entity.isWhiteCompany() && !entity.isClick && applyResponse.getQueueCount() <= 0) {
                    isJumpSuccess = true;
                    break;
                }
            }
        }

        // Once the multi-employer sheet has been shown from the dialog, back presses pass straight
        // through.
        if (!contactDialogShown && isJumpSuccess) {
            showContactDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void startChat() {

        // Both ids are needed to open a session; without them a toast is shown and the page
        // closes.
        if (mainPartJobId == 0 || mainPartJobApplyId == 0) {
            ToastUtil2.showCustomizeToast(this, "此商家暂时无法进行在线聊天");
            finish();
            return;
        }
        // A missing stored username or password means no chat session can be opened, so the user
        // is sent to login and this page closes.
        if (StringUtil.isEmpty(DBUtil.getHXPassword(this)) || StringUtil.isEmpty(DBUtil.getHXUsername(this))) {
            ToastUtil2.showCustomizeToast(this, "请重新登录后,再联系商家");
            NavigationBuilderImpl.newInstance("/login/login").navigation(this);
            finish();
        } else {
            // finishActivity(true) is set on this presenter, unlike the one used by the community
            // button.
            new P2PChatPresenter(this).finishActivity(true).startP2PSession(mainPartJobId, mainPartJobApplyId);

        }

    }

    /**
     * Event code is first id, second id and 1000 plus position joined as strings; with ids 1083
     * and 1002 and position 6 it is "108310021006".
     */
    private void reportPositionClickInner(TrackPositionIdEntity id, long position) {
        TrackEventUtil.statisticNewEventAction(mainPartJobId, 1
                , String.valueOf(id.positionFir) + id.positionSec + String.valueOf(1000 + position), 2, "");
    }

    /**
     * 四级路径的事件的 曝光注册到map里面
     *
     * @param trackPositionIdEntity
     * @param position
     * @param view
     */
    private void registerExposure(TrackPositionIdEntity trackPositionIdEntity, long position, View view) {
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = mainPartJobId;
        String eventCode = String.valueOf(trackPositionIdEntity.positionFir)
                + String.valueOf(trackPositionIdEntity.positionSec)
                + String.valueOf(1000 + position);
        ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(trackPositionIdEntity, position, view, jumpEntity);
        viewAndDataMap.put(eventCode, viewAndDataEntity);
    }


    /**
     * 页面Banner滚动，触发曝光上报
     */
    private void reportBannerExposure(int currentPosition) {
        // A single-page banner reports even while paused and without a bounds check; multi-page
        // banners report only when not paused and the index is inside jumpList.
        if (bannerAdapter != null && bannerAdapter.getCount() == 1) {
            TrackEventUtil.statisticNewEventActionP(scrollThreshold, currentPosition + 1, jumpList.get(currentPosition));
        } else if (!paused) {
            if (jumpList.size() > currentPosition) {
                TrackEventUtil.statisticNewEventActionP(scrollThreshold, currentPosition + 1, jumpList.get(currentPosition));
            }
        }
    }

    private void bindBanners(final List<JumpEntity> jumpList) {
        // Old indicators are cleared first, so an empty list leaves no dots and no adapter change.
        dotsLayout.removeAllViews();

        if (ListUtils.isEmpty(jumpList)) {
            return;
        }
        dotViews = new View[jumpList.size()];
        // Dots are screenWidth * 15 / 640 pixels square, for example 25 px on a 1080 px wide
        // screen (16200 / 640 rounded down), with 4 dp on each side.
        LinearLayout.LayoutParams entityLp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(screenWidth * 15 / 640, screenWidth * 15 / 640));
        entityLp.rightMargin = entityLp.leftMargin = ScreenUtil2.dp2px(this, 4);
        if (jumpList.size() > 1) {
            for (int i = 0; i < dotViews.length; i++) {
                View view = new View(this);
                dotViews[i] = view;
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.common_banner_dot_selected);
                } else {
                    view.setBackgroundResource(R.drawable.common_banner_dot_normal);
                }
                dotsLayout.addView(view, entityLp);
            }
        }

        // The adapter is created once and later given the new list instead of being replaced.
        if (bannerAdapter == null) {
            bannerAdapter = new SignSuccessBannerAdapter(this, jumpList);
            bannerPager.setAdapter(bannerAdapter);
        } else {
            bannerAdapter.setBannerList(jumpList);
        }
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Deselects the old dot, records the new index, selects the new dot and reports
                // the page; dotViews must hold an entry for every page index.
                dotViews[bannerIndex].setBackgroundResource(R.drawable.common_banner_dot_normal);
                bannerIndex = position;
                dotViews[position].setBackgroundResource(R.drawable.common_banner_dot_selected);

                reportBannerExposure(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        reportBannerExposure(0);

        // Any earlier auto-scroll timer is cancelled so two timers never advance the pager
        // together.
        if (null != bannerTimer) {
            bannerTimer.cancel();
        }

        if (jumpList.size() > 1) {
            bannerIndex = 0;

            bannerTimer = new Timer();
            // After a first delay of 5 seconds it advances every 5 seconds and wraps around; with
            // three entries the index goes 0, 1, 2, 0.
            bannerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on a background thread, so the dot and pager changes are
                    // posted to the main thread, where the page listener also runs.
                    runOnUiThread(() -> {
                        if (jumpList.size() > 1) {
                            dotViews[bannerIndex].setBackgroundResource(R.drawable.common_banner_dot_normal);

                            if (bannerIndex == dotViews.length - 1) {
                                bannerIndex = 0;
                            } else {
                                bannerIndex++;
                            }

                            dotViews[bannerIndex].setBackgroundResource(R.drawable.common_banner_dot_selected);

                            bannerPager.setCurrentItem(bannerIndex);
                        } else {
                            bannerTimer.cancel();
                        }
                    });
                }
            }, 5 * 1000, 5 * 1000);
        }
    }

    @Override
    public void showResumeDialog(boolean noJob) {
        // Only the noJob case shows the resume-incomplete prompt; false does nothing.
        if (noJob) {
            showResumeIncompleteDialog();
        }
    }

    private void showAnchorExperienceDialog() {
        // The dialog and its listeners are built once; later calls only report the position events
        // and show it again.
        if (anchorDialog == null) {
            anchorDialog = new BottomTipsDialog(this);

            View contentView = LayoutInflater.from(this).inflate(R.layout.job_view_anchor_experience_layout, null);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(rlp);
            anchorDialog.setCustomContentView(contentView);
            anchorDialog.setSayHiTipsText("补充报名信息，可轻松获得商家青睐哦～");
            RadioGroup radioGroup = contentView.findViewById(R.id.rg);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ClickTracker.onCheckedChanged(this, group, checkedId);
                    // Choosing the yes button reports position 4 and any other choice reports 5.
                    if (checkedId == R.id.rb_yes) {
                        TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1083L, 1007L), 4L);
                    } else {
                        TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1083L, 1007L), 5L);
                    }
                }
            });
            anchorDialog.setViewClickListener(new BottomTipsDialog.Listener() {
                @Override
                public void onBottomActionClick(BottomTipsDialog baseDialog) {
                    HashMap<String, String> baseData = new HashMap<>();
                    // Sends "1" when the yes button is checked and "2" otherwise, including when
                    // nothing is checked; success comes back in updateBaseInfoSuccess.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_yes) {
                        baseData.put("hasAnchorExperience", "1");
                    } else {
                        baseData.put("hasAnchorExperience", "2");
                    }
                    presenter.updateResumeBaseData(baseData);
                    TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1083L, 1007L), 3L);
                }

                @Override
                public void onDismissActionClick(BottomTipsDialog baseDialog) {
                    anchorDialog.dismiss();
                    TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1083L, 1007L), 2L);
                }
            });
        }
        TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1083L, 1007L), 1L);
        TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1083L, 1007L), 2L);
        TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1083L, 1007L), 3L);
        anchorDialog.show();
    }

    private void showResumeIncompleteDialog() {
        // Touching outside does not close the dialog; the positive button dismisses it and opens
        // the resume editing page.
        new CommonDialog.CommonDialogBuilder(this)
                .withContent("很抱歉，你的简历并没有填写微信号/QQ， 请前往填写")
                .withTitle("提示")
                .withPositive("完善简历")
                .withNegative("取消")
                .withCanceledOnTouchOutside(false)
                .withOnNegativeClickListener((icDiaView, baseDialog) -> baseDialog.dismiss())
                .withOnPositiveClickListener((icDiaView, baseDialog) -> {
                    baseDialog.dismiss();
                    NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation();
                })
                .show();
    }

    @Override
    public void updateBaseInfoSuccess() {
        ToastUtil2.showShortStr("补充完成，快去联系商家吧");

        // Hides the tip and closes the dialog if it is still open, so the prompt is not offered
        // again.
        completeInfoTips.setVisibility(View.GONE);
        if (null != anchorDialog && anchorDialog.isShowing()) {
            anchorDialog.dismiss();
        }
    }

    @Override
    public void showRecommend(SignSuccessPageEntity recommend) {

    }

    @Override
    public void onGetModulesSuccess(SparseArray<Object> list) {
        if (list != null && list.size() > 0) {
            // Only the module stored under key 1037 is used; other keys in the array are ignored.
            Object data = list.get(1037);
            if (data instanceof BaseList) {
                // The cast to BaseList of WorkEntity is unchecked; a wrong element type would
                // surface only when the list is read.
                workList = ((BaseList<WorkEntity>) data).getResults();

                if (workList != null && workList.size() > 0) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("businessId", "" + mainPartJobId);
                    params.put("businessType", "1");
                    String paramsJson = JSON.toJSONString(params);
                    titleBgView.page_args = paramsJson;

                    // For templates 9, 11 and 13, and only when there are at least as many jobs as
                    // custom tags, job i gets tag i at the front of its desc labels; with three
                    // tags and five jobs only jobs 0 to 2 are labelled.
                    if ((templateId == 11 || templateId == 9 || templateId == 13) &&
                            workList.size() >= LabelHelper.INSTANCE.getCUSTOM_TAG().length) {
                        for (int i = 0; i < LabelHelper.INSTANCE.getCUSTOM_TAG().length; i++) {
                            if (workList.get(i).labelList == null) {
                                workList.get(i).labelList = new WorkEntity.MuliteLabel();
                            }
                            // A null or empty label list is replaced by a new list so the tag can
                            // be added.
                            if (ListUtils.isEmpty(workList.get(i).labelList.descLabels)) {
                                workList.get(i).labelList.descLabels = new ArrayList<>();
                            }
                            if (workList.get(i).labelList.descLabels.size() == 0) {
                                workList.get(i).labelList.descLabels.add(LabelHelper.INSTANCE.getRecommendLabelStyle(LabelHelper.INSTANCE.getCUSTOM_TAG()[i], "#FF8000", "#FFF2E5"));
                            } else {
                                workList.get(i).labelList.descLabels.add(0, LabelHelper.INSTANCE.getRecommendLabelStyle(LabelHelper.INSTANCE.getCUSTOM_TAG()[i], "#FF8000", "#FFF2E5"));
                            }
                        }
                    }

                    // The adapter is created on the first result; later results only notify the
                    // existing adapter.
                    if (recommendAdapter == null) {
                        recommendAdapter = new SignSuccessRVAdapter(recommendList.getContext());
                        recommendAdapter.updateDataSet(workList);
                        recommendAdapter.setPositionIdEntity(titleBgView);
                        // Sharing viewAndDataMap lets list rows register exposure entries that
                        // refreshExposure reports along with the buttons.
                        recommendAdapter.setComputerMap(viewAndDataMap);
                        recommendAdapter.setOnItemClick(new RecyclerViewBaseAdapter.RecyclerViewItemClickListener<WorkEntity>() {
                            @Override
                            public void onClick(WorkEntity entity, int position) {
                                if (entity == null) {
                                    return;
                                }
                                traceWorkClick(entity, position);
                                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                                        .withLong("partJobId", entity.getPartJobId())
                                        .withString("clickList", "recommend")
                                        .withString("qtsRemark", entity.qtsRemark)
                                        .navigation(SignSuccessActivity.this);
                            }
                        });
                        recommendList.setAdapter(recommendAdapter);
                        // With nested scrolling off, the NestedScrollView does all the scrolling,
                        // so its scroll listener sees list movement.
                        recommendList.setNestedScrollingEnabled(false);
                        recommendList.setLayoutManager(new LinearLayoutManager(recommendList.getContext()));
                    } else {
                        recommendAdapter.notifyDataSetChanged();
                    }

                    recommendLayout.setVisibility(View.VISIBLE);
                    // Schedules a recompute so rows already on screen get their first exposure.
                    reShow();
                }
            }
        }
    }

    private void traceWorkClick(WorkEntity work, int position) {
        // Position is reported one-based, so the first row is 1.
        TraceData traceData = new TraceData(titleBgView.positionFir, titleBgView.positionSec, position + 1, work);
        traceData.setBusinessType(1);
        traceData.setBusinessId(work.getPartJobId());
        traceData.setStart(true);

        // The remark is added only for a non-zero jobType, as a JSON object with the single key
        // "jobType".
        if (work.jobType != 0) {
            HashMap<String, String> remark = new HashMap<>();
            remark.put("jobType", String.valueOf(work.jobType));
            traceData.setRemark(JSON.toJSONString(remark));
        }

        TraceDataUtil.INSTANCE.traceClickEvent(traceData);
    }

    @Override
    public void showChooseDialog(List<SignChooseInfoEntity> list) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules an exposure recompute; each pause clears the shown state through
        // hideView.
        reShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideView();
    }

    public void reShow() {
        // On the chat path scrollContainer is never set, so resume does nothing there.
        if (scrollContainer == null || handler == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_COMPUTE_DISPLAY, DELAY_COMPUTE_DISPLAY);
        if (employerSheet != null) {
            employerSheet.onReshow();
        }

        // On returning from pause a single-page banner is reported again, since it cannot generate
        // new page-change events.
        if (paused) {
            paused = false;

            if (bannerAdapter != null && bannerAdapter.getCount() == 1) {
                reportBannerExposure(0);
            }
        }
    }

    private void refreshExposure() {
        // 计算该条数据是否已经显示在页面上
        if (viewAndDataMap != null && viewAndDataMap.size() > 0) {
            // An exposure is reported only when a view goes from not shown to shown. For example,
            // a button scrolled into view reports once, scrolling it out sets isShow to false, and
            // scrolling it back reports again.
            for (Map.Entry<String, ViewAndDataEntity> entity : viewAndDataMap.entrySet()) {
                if (entity.getKey() != null && entity.getValue() != null) {
                    ViewAndDataEntity viewAndDataEntity = entity.getValue();
                    boolean isRecommendInView = ViewUtil.isInView(viewAndDataEntity.view, scrollContainer);
                    if (viewAndDataEntity.isShow == isRecommendInView) {
                        continue;
                    }
                    if (isRecommendInView) {
                        // 只要不为空的且曝光，就要进行曝光的上报
                        if (viewAndDataEntity.traceData != null) {

                            TraceDataUtil.INSTANCE.traceExposureEvent(viewAndDataEntity.traceData);
                        } else {

                            TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                        }

                    }
                    viewAndDataEntity.isShow = isRecommendInView;
                }
            }
        }
    }

    public void hideView() {
        // Set before the shown flags are cleared so banner exposures stop until reShow.
        paused = true;
        // Clearing isShow on pause makes every view still on screen report again after resume. The
        // loop runs on the main thread, like the exposure recompute, and queued recomputes are
        // dropped until reShow schedules a new one.
        handler.removeMessages(MSG_COMPUTE_DISPLAY);
        // The subscription runs on the main thread and emits nothing; it only resets every entry's
        // isShow flag.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewAndDataMap != null && viewAndDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewAndDataMap.entrySet()) {
                        ViewAndDataEntity entity = entry.getValue();
                        entity.isShow = false;
                    }
                }
            }

        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    private void showSecurityEntry() {
        // Because both the resume callback and the timer call this, the flags ensure it runs only
        // after both have finished; the destroyed and finishing checks stop a late callback from
        // touching a closed page.
        if (jobLineType == 2 && timerFinished && resumeNotAuthenticated
                && !isDestroyed() && !isFinishing()) {
            securityLayout.setVisibility(View.VISIBLE);
            // Slides the entry down from one own height above its place to its final place over
            // 1000 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(1000);
            securityLayout.startAnimation(animation);

            Date resultDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = simpleDateFormat.format(resultDate);
            // Stores today's date so initDataLoaders skips the checks for the rest of the day.
            SPUtil.setStringPopupValue(this, securityPopupKey, dateString);

            TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1906L, 1001L), 1L);
        }
    }

    /**
     * Static, so any caller with a part-job id can report it; the event code is "1084", "1001" and
     * "1001" joined as "108410011001".
     */
    public static void uploadSignSuccessEvent(long partjobId) {
        TrackEventUtil.statisticNewEventAction(partjobId, 1
                , String.valueOf(1084) + "1001" + String.valueOf(1001), 2, "");
    }

    public void uploadContacted() {
        // Sends the main apply id; called after each contact action taken from this page.
        new ContactPresenter(this).uploadUserContacted(String.valueOf(mainPartJobApplyId));
    }

    /**
     * 报名成功页埋点
     *
     * @param mainPartJobId
     */
    public static void uploadSignSuccessEvent(long mainPartJobId, int mClickPosition) {
        EventEntity eventEntity = new EventEntity.EventBuider()
                .setThreePositionId(1084L, 1001L, 1001L)
                .setEventType(2)
                .setCurrentId(EventTracker.getCurrentPageId())
                .setBusinessType(1)
                .setBusinessId(mainPartJobId)
                .builder(false);

        if (mClickPosition == 1) {
            eventEntity.setPositionIdFir(String.valueOf(1067));
            eventEntity.setPositionIdSec(String.valueOf(1004));
            eventEntity.setPositionIdThi(String.valueOf(1101));
        } else if (mClickPosition == 2) {
            eventEntity.setPositionIdFir(String.valueOf(1067));
            eventEntity.setPositionIdSec(String.valueOf(1004));
            eventEntity.setPositionIdThi(String.valueOf(1102));
        }

        TrackEventUtil.addEvent(eventEntity);
    }

}
