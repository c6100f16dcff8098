/*
 * Shows the detail page for one job application. It first loads the application record by
 * partJobApplyId, then loads a recommended-jobs module, and only after that second request
 * completes does it fill the list through SignDetailTemplate and set up the bottom action bar from
 * the record's status codes. Every reload goes through initData, which runs on swipe refresh, on a
 * new intent, after payment success or cancellation, and when tracked child screens return. Fields
 * such as signDetail, partJobId, payStatus and lastStatus carry state from one load to the next,
 * so later taps act on the most recently bound record.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.component.scrollview.SnapTopSmoothScroller;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.entity.TraceErrorBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkBean;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.customer.jobs.job.viewholder.SignDetailCompanyItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailLeaveMessageItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailPayItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailRecommendJobItemHolder;
import com.obdatix.customer.jobs.job.viewholder.SignDetailStatusItemHolder;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackTextActivity;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import app.popup.base.PayPopupWindow2;
import app.pay.PayCallbackAdapter;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.LoginUtil;
import app.util.MeiqiaHelper;
import app.util.NetworkUtils;
import app.util.AppUtil;
import app.share.data.ShareServiceHolder;
import app.jobs.dialog.CancelRegisterWindow;
import app.jobs.callback.PhoneCallListener;
import app.velreno.popup.ContactPopup;
import api.jobdetail.JobApi;
import adapter.jobdetail.SignDetailTemplate;
import e.g0.d.e.c.support.JobDetailUtils;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.P2PChatPresenter;
import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import e.g0.b.pagestate.PageStateHelper;
import app.dialog.bottomlist.CommonDialog;
import app.model.entity.JobModel;
import app.tracking.ClickTracker;
import app.im.AppClientUtil;
import app.callback.LoginCallback;
import app.eventbus.EventBus2;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 报名详情对应接口
 * 1.获取报名详情 getApplyUserAppDetail;
 * 2.取消报名 cancelApply; 退款使用的是 orderRefund;
 */

@Route(path = "/jobs/sign_detail")
public class SignDetailActivity extends BaseBackTextActivity implements PhoneCallListener, SwipeRefreshLayout.OnRefreshListener {

    private SnapTopSmoothScroller     topSmoothScroller;
    /**
     * Latest application record, assigned in initData's onNext. It stays null until the first
     * successful load, and several click handlers read it without checking for null.
     */
    private SignDetailBean            signDetail;
    private Bundle                    extras;
    private boolean                   isTodayEvaluated;
    private LinearLayout              rootLayout, bottomLayout, cancelSignLayout;
    private RecyclerView              recyclerView;
    private TextView                  abandonQueueButton, contactButton, evaluateButton, diaryButton;
    private SwipeRefreshLayout        refreshLayout;
    private CommonMuliteAdapter       adapter;
    SignDetailTemplate                templateDataHelper;
    /**
     * Copied from signDetail.getPartJob() in bindSignDetail and later passed to the evaluation
     * screen. They keep their old values when a record comes back without a job object.
     */
    private String                    partJobLogo, partJobTitle, salary, phoneNumber;
    private List<RecommendWorkEntity> recommendWorks;
    private JobApi                    signService;
    /**
     * Both this code and REQUEST_CODE_LEAVE_MESSAGE are in the set that onActivityResult answers
     * with a reload. The diary edit screens also use REQUEST_CODE_EVAL, so finishing a diary
     * refreshes this page as well.
     */
    public static final int REQUEST_CODE_EVAL          = 0x141;
    public static final int  REQUEST_CODE_LEAVE_MESSAGE = 0x142;
    private ContactPopup      contactPopup;
    /**
     * Compared with the complaint classification. Only this value adds the copy-QQ action to the
     * complaint-submitted dialog.
     */
    public static final String CLASSIFICATION_SURCHARGE = "SURCHARGE";
    /**
     * These two labels are both written to contactButton and later matched against its text in
     * exposeBottomTraces. Changing one use without the other stops the contact exposure from being
     * reported.
     */
    public static final String TEXT_CONTACT_COMPANY   = "联系商家";
    public static final String TEXT_ONLINE_CHAT      = "在线沟通";
    private long                partJobApplyId;
    /**
     * Set to true when a detail request starts and to false in updateBottomButtons. onResume
     * re-reports the bottom-button exposures only once a load has finished binding.
     */
    public boolean        isLoading             = true;
    /**
     * Taken from the bound job in bindSignDetail. loadRecommendJobs runs before that bind, so the
     * first recommendation request sends the default 0 and later requests send the previous
     * record's id.
     */
    private long                         partJobId;
    /**
     * Refreshed only when the record has an order with a non-null pay status; otherwise the
     * previous value (0 at start) is kept. The value 20 switches the contact button to the payment
     * flow.
     */
    private int                          payStatus;
    /**
     * Read once from the launch extras and cleared after the first bind that uses it, so the jump
     * to the recommendations happens at most once.
     */
    private boolean                      isToRecommend;
    /**
     * Makes scrollToStatusItem act only once per activity instance, even though every reload calls
     * it.
     */
    private boolean                      firstScrollPending = true;
    /**
     * -1 means nothing has been bound yet. After that it holds the status that bindSignDetail last
     * compared, which decides whether a change event is posted.
     */
    private int                          lastStatus         = -1;
    /**
     * The trace objects are created in initView and reused for both exposure and click events.
     * contactTrace has its third position changed in place before each report.
     */
    private TraceData cancelSignTrace;

    /**
     * Created lazily on the first tap of the contact button while payment is pending, then reused
     * for later payments.
     */
    private PayPopupWindow2 payDialog;

    private TraceData abandonQueueTrace;

    private TraceData contactTrace;
    private TraceData evaluateTrace;

    /**
     * Receives the outcome of payDialog. Only success reloads the page, so a failed or cancelled
     * payment leaves the pending-payment state on screen.
     */
    private PayCallbackAdapter payCallback = new PayCallbackAdapter() {

        @Override
        public void onPayWaiting() {
        }

        @Override
        public void onPayFailure(String s, String code) {
            ToastUtil2.showShortStr("支付失败");
            // The trace position depends on which method the dialog had selected: 1001 for the
            // Alipay state and 1002 for anything else. For example, a WeChat-state failure is
            // recorded as (2033, 1102, 1002).
            TraceData data = payDialog.getState() == payDialog.getALIPAY() ? new TraceData(2033L, 1102L, 1001L) : new TraceData(2033L, 1102L, 1002L);
            // The failure code is wrapped as a one-key JSON object, for example {"code":"6001"},
            // and sent as the remark.
            HashMap map = new HashMap();
            map.put("code", code);
            data.setRemark(JSON.toJSONString(map));
            TraceDataUtil.INSTANCE.traceExposureEvent(data);
        }

        @Override
        public void onPaySuccess() {
            if (payDialog != null) {
                payDialog.dismiss();
            }
            // Reloading after payment picks up the new pay status, so the contact button leaves
            // its pending-payment label.
            initData();
        }

        @Override
        public void onPayCancel() {
            ToastUtil2.showShortStr("您已取消支付");
            TraceData data = payDialog.getState() == payDialog.getALIPAY() ? new TraceData(2033L, 1101L, 1001L) : new TraceData(2033L, 1101L, 1002L);
            TraceDataUtil.INSTANCE.traceExposureEvent(data);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_detail;
    }

    @Override
    public void accessPhoneCall(@NotNull String phoneNumberStr) {
        // Stored because the permission dialog is asynchronous. onRequestPermissionsResult dials
        // this saved number when request 110 is granted.
        phoneNumber = phoneNumberStr;
        // Runtime permission checks apply only from API 23. Below that, the manifest grant is
        // enough and the call goes straight to callPhone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCode = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 110);
            } else {
                callPhone(phoneNumberStr);
            }
        } else {
            callPhone(phoneNumberStr);
        }
    }

    @Override
    public void initView() {
        // The loading dialog opens before anything else. Each exit path (missing extras, offline,
        // or a finished load) has to dismiss it.
        showLoadingDialog();
        bindViews();
        setTitle(getString(R.string.sign_detail));
        setBackTxtVisible(false);
        setDividerVisible(false);
        signService = ApiFactory.create(JobApi.class);
        adapter = new CommonMuliteAdapter(this);
        templateDataHelper = new SignDetailTemplate(adapter);
        extras = getIntent().getExtras();
        // Without extras there is no application id, so the method stops before the list is
        // attached, data is loaded or click listeners are bound.
        if (extras == null) {
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            dismissLoadingDialog();
            return;
        }
        // Both keys fall back to the given defaults (0 and false) when absent.
        partJobApplyId = BundleUtils.parse(extras, "partJobApplyId", 0);
        isToRecommend = BundleUtils.parse(extras, "isToRecommend", false);
        // A push payload in the extras is forwarded once to the share service as a notification
        // message. onNewIntent does not read this key again.
        PushMessageBean pushMessageBean = (PushMessageBean) extras.getSerializable("PushMessageBean");
        if (pushMessageBean != null) {
            handlePushMessage(pushMessageBean);
        }
        // Turning off change animations in the item animator stops rebound rows from cross-fading
        // each time a reload calls setTemplateData.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        topSmoothScroller = new SnapTopSmoothScroller(this);
        // The request is asynchronous. Bottom-button exposure happens only from bindSignDetail,
        // which runs on the main thread after the recommendation response, so the trace objects
        // created below already exist by then.
        initData();
        bindClickListeners();

        // On launch and on each new intent the list starts at the top. scrollToStatusItem may then
        // move it once to the status row.
        recyclerView.smoothScrollToPosition(0);
        cancelSignTrace = new TraceData(2033L, 1007L, 1L);
        contactTrace = new TraceData(2033L, 1007L, 2L);
        evaluateTrace = new TraceData(2033L, 1007L, 3L);
        abandonQueueTrace = new TraceData(2033L, 1007L, 5L);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request codes 106 (job detail), 107 (complaint), 108 (recommended job), 109, 0x141
        // (evaluation and diary) and 0x142 (leave message) trigger a full reload whatever the
        // result code, so a cancelled child screen also refreshes the page.
        if (requestCode == 106 || requestCode == 107 || requestCode == REQUEST_CODE_LEAVE_MESSAGE || requestCode == 108 || requestCode == 109 || requestCode == REQUEST_CODE_EVAL) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls see the new extras. Only
        // partJobApplyId is re-read; isToRecommend and the push payload keep their earlier state.
        setIntent(intent);
        if (getIntent() == null || getIntent().getExtras() == null) {
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            finish();
        } else {
            extras = getIntent().getExtras();
            // The new id replaces the old one before initData, so the reload and all later actions
            // target the newly opened application.
            partJobApplyId = BundleUtils.parse(extras, "partJobApplyId", 0);
            initData();
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty result array means the request was interrupted, so it is passed on to the
        // superclass without being handled here.
        if (grantResults == null || grantResults.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        switch (requestCode) {
            // 110 is the code used by accessPhoneCall. Only the first result is checked because
            // only CALL_PHONE was requested.
            case 110:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phoneNumber);
                } else {
                    ToastUtil2.showCustomizeToast(this, getString(R.string.call_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the adapter's holders react to the page returning to the foreground.
        adapter.onPageResume();

        // 返回页面时重新上报底部按钮曝光
        if (!isLoading) {
            exposeBottomTraces();
        }
    }

    private void bindClickListeners() {
        abandonQueueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TraceDataUtil.INSTANCE.traceClickEvent(abandonQueueTrace);
                showAbandonQueueDialog();
            }
        });

        cancelSignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TraceDataUtil.INSTANCE.traceClickEvent(cancelSignTrace);
                showCancelReasonDialog(signDetail.getFailedReasons());
            }
        });
        evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TraceDataUtil.INSTANCE.traceClickEvent(evaluateTrace);
                navigateToEvaluate();
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Pay status 20 makes this button open the payment popup instead of contacting the
                // company. The popup is shown only when an order object is present, so a tap with
                // no order does nothing visible.
                if (20 == payStatus) {
                    if (payDialog == null) {
                        payDialog = new PayPopupWindow2(SignDetailActivity.this, getWindow());
                    }
                    if (signDetail != null && signDetail.userApplyOrderVO != null) {
                        // The application id is passed as a string and 2033 as the page id for the
                        // dialog's own tracking.
                        payDialog.setData(signDetail.userApplyOrderVO.getPrice(), signDetail.getPartJobApplyId() + "", payCallback,
                                2033L);
                        payDialog.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    // Position 4 is used for contact way 0, which updateBottomButtons labels
                    // TEXT_ONLINE_CHAT, and position 2 for the other label. This matches the
                    // mapping in exposeBottomTraces, so clicks and exposures line up.
                    if (signDetail.getPartJobContactWay() == 0) {
                        contactTrace.setPositionThi(4L);
                    } else {
                        contactTrace.setPositionThi(2L);
                    }
                    TraceDataUtil.INSTANCE.traceClickEvent(contactTrace);
                    contactCompany(1001L);
                }
            }
        });

        // The integers 1, 3, 2, 5 and 6 are the adapter's holder keys, each paired with the
        // callback type of that holder. The other checks in this class rely on view type 2 being
        // the status row and 4 the recommendation row.
        adapter.registerHolderCallBack(1, new SignDetailCompanyItemHolder.SignDetailCallback() {
            @Override
            public void onItemClick(long partJobId) {
                // Request code 106 makes onActivityResult reload this page when the job detail
                // closes.
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", partJobId).navigation(SignDetailActivity.this, 106);
            }

            @Override
            public void onComplaintClick(int complaintType) {
                handleComplaint(complaintType);
            }
        });
        adapter.registerHolderCallBack(3, new SignDetailLeaveMessageItemHolder.LeaveMessageCallback() {
            @Override
            public void onMessageClick(String message) {
                NavigationBuilderImpl.newInstance("/jobs/leave_message")
                        .withString("jobApplyIds", String.valueOf(partJobApplyId))
                        .withString("message", message)
                        .navigation(SignDetailActivity.this, REQUEST_CODE_LEAVE_MESSAGE);
            }
        });
        adapter.registerHolderCallBack(2, new SignDetailStatusItemHolder.StatusCallback() {
            @Override
            public void onContactCompanyClick() {
                contactCompany(1002L);
            }

            @Override
            public void onShowRecommendJobClick() {
                scrollToRecommendItem();
            }
        });
        adapter.registerHolderCallBack(5, new SignDetailRecommendJobItemHolder.RecommendJobCallback() {
            @Override
            public void OnItemClick(long partJobId) {
                // Opening a recommended job uses request code 108, which also reloads this page
                // when it returns.
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", partJobId).navigation(SignDetailActivity.this, 108);
            }
        });
        // The pay item can start a refund or ask for a plain reload; the refund path does not
        // reload.
        adapter.registerHolderCallBack(6, new SignDetailPayItemHolder.PayItemCallback() {
            @Override
            public void afterSales() {
                requestRefund();
            }

            @Override
            public void refresh() {
                initData();
            }
        });
    }

    /**
     * Shared by cancelling an application (with the reason chosen by the user) and abandoning the
     * queue (with an empty reason). The flag only chooses the success toast.
     */
    private void cancelApplication(long partJobApplyId, String reason, final boolean abandonQueue) {

        signService.cancelApply(partJobApplyId, reason)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The toast text tells the two outcomes apart: queue abandoned versus
                        // application cancelled.
                        if (abandonQueue) {
                            ToastUtil2.showLongStr("已放弃排队");
                        } else {
                            ToastUtil2.showLongStr("已取消报名");
                        }
                        // Reloading shows the post-cancel status. RESULT_OK tells the screen that
                        // opened this one that the application changed.
                        initData();
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void showCancelReasonDialog(List<String> list) {
        // The window lists the failure reasons sent by the server. Picking one cancels with that
        // reason and closes the window.
        final CancelRegisterWindow cancelWindow = new CancelRegisterWindow(this, list);
        cancelWindow.setCancelRegisterListener(new CancelRegisterWindow.OnCancelListener() {
            @Override
            public void onCancel(String reason) {
                cancelApplication(partJobApplyId, reason, false);
                cancelWindow.dismiss();
            }
        });
        cancelWindow.setAnimationStyle(R.style.qts_ui_bottom_list_dialog_anim);
        cancelWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.ll_root);
        recyclerView = findViewById(R.id.rv_sign_detail);
        bottomLayout = findViewById(R.id.ll_bottom_layout);
        abandonQueueButton = findViewById(R.id.tv_abandon_queue);
        cancelSignLayout = findViewById(R.id.ll_cancel_sign);
        evaluateButton = findViewById(R.id.tv_to_evaluate);
        contactButton = findViewById(R.id.tv_contact_company);
        diaryButton = findViewById(R.id.tv_diary);
        TextViewUtils.setTextMiddleBold(contactButton);
        TextViewUtils.setTextMiddleBold(abandonQueueButton);
    }

    /**
     * Loads recommendations as a one-module batch request. The response is a SparseArray keyed by
     * the module id, which parseRecommendJobs reads back.
     */
    private void loadRecommendJobs() {
        GeneralModule generalModule = new GeneralModule();
        // Asks for the first page of 20 items for the stored location city, scoped by the current
        // partJobId, with recommendType "2".
        String pageSize = "20";
        String cityId = String.valueOf(SPUtil.getLocationCityId(this));
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", pageSize);
        params.put("actualTownId", cityId);
        params.put("partJobId", partJobId + "");
        params.put("recommendType", "2");
        generalModule.addModule(1037, params);
        // Work runs on the IO scheduler and results are delivered on the main thread, so the
        // callbacks below may touch views.
        signService.getModuleList(generalModule.getModuleJsonData())
                .compose(bindToLifecycle())
                .compose(new ErrorHandlingSubscriber<>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObjectGroupResultCallback<JobModuleEntry>(this) {
                    @Override
                    public void onResult(SparseArray<Object> values) {
                        // Runs before onComplete, so recommendWorks is ready when bindSignDetail
                        // passes it to the template.
                        parseRecommendJobs(values);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        // Binding happens only here, after the recommendations step completes.
                        // This is why a record fetched by initData is not shown until the second
                        // request completes.
                        bindSignDetail();
                    }
                });
    }

    /**
     * Reports an exposure for each visible bottom control, and nothing when the whole bar is
     * hidden. It runs after every bind and again on resume.
     */
    private void exposeBottomTraces() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            if (cancelSignLayout.getVisibility() == View.VISIBLE) {
                TraceDataUtil.INSTANCE.traceExposureEvent(cancelSignTrace);
            }
            if (contactButton.getVisibility() == View.VISIBLE) {

                // The contact trace position is chosen by matching the current label. For example,
                // with the pending-payment label neither branch matches and no contact exposure is
                // sent.
                if (contactButton.getText().toString().equals(TEXT_CONTACT_COMPANY)) {
                    contactTrace.setPositionThi(2L);
                    TraceDataUtil.INSTANCE.traceExposureEvent(contactTrace);
                } else if (contactButton.getText().toString().equals(TEXT_ONLINE_CHAT)) {
                    contactTrace.setPositionThi(4L);
                    TraceDataUtil.INSTANCE.traceExposureEvent(contactTrace);
                }
            }
            if (evaluateButton.getVisibility() == View.VISIBLE) {
                TraceDataUtil.INSTANCE.traceExposureEvent(evaluateTrace);
            }
            if (abandonQueueButton.getVisibility() == View.VISIBLE) {
                TraceDataUtil.INSTANCE.traceExposureEvent(abandonQueueTrace);
            }
        }
    }

    /**
     * Shown for complaint type 2. Both buttons close the dialog; the negative one also opens
     * online customer service.
     */
    private void showComplaintRejectedDialog(ComplainInfoResp data) {
        new CommonDialog.CommonDialogBuilder(this)
                .withContent(data.getPrompt())
                .withTitle("投诉不成立")
                .withPositive("知道了")
                .withNegative("在线客服")
                .withOnNegativeClickListener((v, dialog) -> {
                    dialog.dismiss();
                    MeiqiaHelper.getInstance().toMeiqia(v.getContext());
                })
                .withOnPositiveClickListener((v, dialog) -> {
                }).show();
    }

    private void showComplaintSubmittedDialog(ComplainInfoResp data) {
        // Surcharge complaints get a positive button that copies the contact value, shows a toast
        // and launches a QQ chat with it. Other classifications only offer an acknowledge button.
        if (CLASSIFICATION_SURCHARGE.equals(data.getClassification())) {
            new CommonDialog.CommonDialogBuilder(this)
                    .withContent(data.getPrompt())
                    .withTitle("投诉成功")
                    .withPositive("复制QQ")
                    .withNegative("在线客服")
                    .withOnNegativeClickListener((v, dialog) -> {
                        dialog.dismiss();
                        MeiqiaHelper.getInstance().toMeiqia(v.getContext());
                    })
                    .withOnPositiveClickListener((v, dialog) -> {
                        // data.getContact() is used both as the copied text and as the QQ number
                        // to open.
                        JobDetailUtils.CopyToClipboard(this, data.getContact());
                        ToastUtil2.showCustomizeImgToast(v.getContext(), "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                        AppUtil.launchQQChat(this, data.getContact());
                    }).show();
        } else {
            new CommonDialog.CommonDialogBuilder(this)
                    .withContent(data.getPrompt())
                    .withTitle("投诉成功")
                    .withPositive("知道了")
                    .withNegative("在线客服")
                    .withOnNegativeClickListener((v, dialog) -> {
                        dialog.dismiss();
                        MeiqiaHelper.getInstance().toMeiqia(this);
                    })
                    .show();
        }
    }


    private void showComplaintAcceptedDialog(ComplainInfoResp data) {
        new CommonDialog.CommonDialogBuilder(this)
                .withContent(data.getPrompt())
                .withTitle("投诉成立")
                .withPositive("知道了")
                .withNegative("在线客服")
                .withOnNegativeClickListener((v, dialog) -> {
                    dialog.dismiss();
                    MeiqiaHelper.getInstance().toMeiqia(v.getContext());
                })
                .withOnPositiveClickListener((v, dialog) -> {
                }).show();
    }

    private void showComplaintResult(ComplainInfoResp result,int complaintType) {
        // Type 0 is treated as submitted, 1 as upheld and 2 as rejected. Any other value shows
        // nothing, although the status request has already been made.
        switch (complaintType) {
            case 0:
               showComplaintSubmittedDialog(result);
                break;
            case 1:
                showComplaintAcceptedDialog(result);
                break;
            case 2:
                showComplaintRejectedDialog(result);
                break;
        }
    }
    private void handleComplaint(int complaintType) {
        if (signDetail != null) {
            // A non-zero complaint id means a complaint exists, so its current result is fetched
            // and shown. Otherwise the user is either sent to file one or told to wait.
            if (signDetail.getComplaintId() != 0) {
                Map<String, String> params = new HashMap<>();
                params.put("partJobApplyId", partJobApplyId + "");
                // The query needs only the application id. The complaint type comes from the
                // tapped holder, not from the response.
                signService.getComplainStatusInfo(params)
                        .compose(new ErrorHandlingSubscriber<>(this))
                        .compose(bindToLifecycle())
                        .map(BaseResponse::getData)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showLoadingDialog();
                            }
                        })
                        .subscribe(new BaseObserver<ComplainInfoResp>(this) {
                            @Override
                            public void onNext(ComplainInfoResp result) {
                                showComplaintResult(result,complaintType);
                            }

                            @Override
                            public void onComplete() {
                                dismissLoadingDialog();
                            }
                        });

            } else {
                // An empty complete time is the only case that opens the complaint form. Request
                // code 107 reloads this page afterwards, so the new complaint id is picked up.
                if (StringUtil2.isEmpty(signDetail.getCompleteTime())) {
                    MobclickAgent.onEvent(this, "005");
                    NavigationBuilderImpl.newInstance("/jobs/complain")
                            .withLong("jobId", partJobApplyId)
                            .withLong("partJobId", partJobId)
                            .navigation(this, 107);
                } else {
                    // A non-empty complete time with no complaint id ends here with a
                    // wait-for-result toast.
                    ToastUtil2.showShortStr("您已经投诉过,请耐心等待处理结果");
                }
            }
        }
    }

    /**
     * recommendWorks keeps its previous list when the response is empty or module 1037 is missing
     * or of another type.
     */
    private void parseRecommendJobs(SparseArray<Object> values) {
        if (values != null && values.size() > 0) {
            Object object = values.get(1037);
            if (object instanceof BaseList) {
                recommendWorks = ((BaseList<RecommendWorkEntity>) object).getResults();
            }
        }
    }

    /**
     * Runs only while firstScrollPending is set and only when row 1 is the status row (view type
     * 2). It then snaps that row to the top.
     */
    private void scrollToStatusItem() {
        if (signDetail != null && firstScrollPending) {
            firstScrollPending = false;
            if (adapter.getItemViewType(1) == 2) {
                topSmoothScroller.setTargetPosition(1);
                recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
            }
        }
    }

    /**
     * Scrolls only when there are recommendations and row 3 is the recommendation row (view type
     * 4). Otherwise the tap or the launch flag has no effect.
     */
    private void scrollToRecommendItem() {
        if (recommendWorks != null && recommendWorks.size() != 0 && adapter.getItemViewType(3) == 4) {
            topSmoothScroller.setTargetPosition(3);
            recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
        }
    }

    /**
     * The positive button keeps waiting and only closes the dialog. The negative button abandons
     * the queue through cancelApplication with an empty reason.
     */
    private void showAbandonQueueDialog() {
        new CommonDialog.CommonDialogBuilder(this)
                .withContent("你可以通过商家扩招、放弃不合适候选人报名成功，确认放弃排队吗？")
                .withTitle("放弃排队")
                .withPositive("继续等待")
                .withNegative("确认放弃")
                .withOnNegativeClickListener((v, dialog) -> {
                    cancelApplication(partJobApplyId, "", true);
                    dialog.dismiss();
                })
                .withOnPositiveClickListener((v, dialog) -> {
                })
                .show();
    }

    /**
     * The server's reply text is shown as a toast. The page is not reloaded, so the refund state
     * appears only after the next refresh.
     */
    private void requestRefund() {

        // The refund endpoint takes the application id as a string. PageStateHelper supplies the
        // loading dialog for this request.
        signService.orderRefund(partJobApplyId + "")
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .compose(PageStateHelper.INSTANCE.loadingDialog(this))
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onNext(String message) {
                        ToastUtil2.showShortStr(message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The push's type, data id and order number are forwarded to the share service.
     */
    private void handlePushMessage(PushMessageBean data) {
        ShareServiceHolder.getInstance().sendNotificationMsg(this, data.getType(), String.valueOf(data.getDataId()), data.getPushOrderNumber());
    }

    /**
     * Rebuilds the bottom bar from the bound record. Every control is hidden first and then shown
     * by status, so nothing is left over from an earlier state. The method ends by reporting
     * exposures.
     */
    private void updateBottomButtons() {
        isLoading = false;
        if (signDetail != null && signDetail.userApplyOrderVO != null && signDetail.userApplyOrderVO.getPayStatus() != null) {
            payStatus = signDetail.userApplyOrderVO.getPayStatus();
        }
        // The label is set before visibility is decided. A hidden button can still hold the
        // pending-payment label, which exposeBottomTraces then skips.
        if (20 == payStatus) {
            contactButton.setText("待支付");
        } else {
            contactButton.setText(signDetail.getPartJobContactWay() == 0 ? TEXT_ONLINE_CHAT : TEXT_CONTACT_COMPANY);
        }

        diaryButton.setVisibility(View.GONE);
        cancelSignLayout.setVisibility(View.GONE);
        abandonQueueButton.setVisibility(View.GONE);
        evaluateButton.setVisibility(View.GONE);
        contactButton.setVisibility(View.GONE);
        // Evaluation status 20 or 40 takes priority over the second status and shows only the
        // contact button.
        if (signDetail.getEvaluationStatus() == 20 || signDetail.getEvaluationStatus() == 40) {
            contactButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            scrollToStatusItem();
        } else {
            // Status codes are grouped by which controls they show. The default branch leaves
            // bottomLayout's previous visibility unchanged.
            switch (signDetail.getSecondStatus()) {
                case 10:
                case 15:
                case 20:
                    contactButton.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    scrollToStatusItem();
                    break;
                case 23:
                    bottomLayout.setVisibility(View.VISIBLE);
                    contactButton.setVisibility(View.VISIBLE);
                    cancelSignLayout.setVisibility(View.GONE);
                    break;
                // 25 shows only the abandon-queue button; contact is hidden.
                case 25:
                    contactButton.setVisibility(View.GONE);
                    abandonQueueButton.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                // Cancelling is offered only when the job's member type is 0. Otherwise just the
                // contact button is shown.
                case 30:
                case 40:
                    contactButton.setVisibility(View.VISIBLE);
                    if (signDetail.getPartJob().getMemberType() == 0) {
                        cancelSignLayout.setVisibility(View.VISIBLE);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                case 50:
                case 51:
                case 99:
                case 100:
                case 140:
                case 150:
                case 160:
                    // Statuses 140, 150 and 160 show only the diary button. The other codes in
                    // this group (50, 51, 99, 100) show contact and evaluate instead.
                    if (!configureDiaryButton(signDetail.getSecondStatus(), partJobId)) {
                        contactButton.setVisibility(View.VISIBLE);
                        evaluateButton.setVisibility(View.VISIBLE);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                // Status 4 hides the bar. Since every button was hidden above, no exposure is
                // reported.
                case 4:
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 6:
                case 7:
                    contactButton.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    scrollToStatusItem();
                    break;
                // 5 and 8 hide the bar but still scroll to the status row once.
                case 5:
                case 8:
                    contactButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    scrollToStatusItem();
                    break;
                default:
                    break;
            }
        }
        exposeBottomTraces();
    }


    /**
     * Returns true when a diary action was set up, so the caller hides contact and evaluate. The
     * listener is replaced on each call, so only the latest status's action runs.
     */
    private boolean configureDiaryButton(int status, long partJobId) {
        boolean shown = false;
        switch (status) {
            case 140://"写日志";
                diaryButton.setVisibility(View.VISIBLE);
                diaryButton.setText("写日志");
                // 140 opens the diary editor with request code 0x141, so saving reloads this page.
                diaryButton.setOnClickListener(v -> NavigationBuilderImpl.newInstance("/jobs/diary/edit")
                        .withLong("partJobApplyId", partJobApplyId)
                        .withLong("partJobId", partJobId)
                        .navigation(SignDetailActivity.this, REQUEST_CODE_EVAL));
                shown = true;
                break;
            case 150://查看日志";
                diaryButton.setVisibility(View.VISIBLE);
                diaryButton.setText("查看日志");
                diaryButton.setOnClickListener(v -> {
                    // 150 opens the diary detail without a request code, so returning does not
                    // reload.
                    NavigationBuilderImpl.newInstance("/jobs/diary/detail")
                            .withLong("partJobApplyId", partJobApplyId)
                            .navigation();
                });
                shown = true;
                break;
            case 160://重新提交";
                diaryButton.setVisibility(View.VISIBLE);
                diaryButton.setText("重新提交");
                diaryButton.setOnClickListener(v -> {
                    // 160 reopens the editor with reEdit set, again under 0x141 so the page
                    // refreshes afterwards.
                    NavigationBuilderImpl.newInstance("/jobs/diary/edit")
                            .withLong("partJobApplyId", partJobApplyId)
                            .withLong("partJobId", partJobId)
                            .withBoolean("reEdit", true)
                            .navigation(SignDetailActivity.this, REQUEST_CODE_EVAL);
                });
                shown = true;
                break;
            default:
                break;
        }
        return shown;
    }

    /**
     * Records the status, pushes the record and recommendations into the adapter, copies job
     * fields and rebuilds the bottom bar. A null record binds nothing and leaves the old screen in
     * place.
     */
    private void bindSignDetail(){
        if (signDetail!=null){
            // No event is posted on the first bind. Later binds post a JobModel event only when
            // the tracked status changed. For example, 30 then 40 posts once, and 40 then 40 posts
            // nothing.
            if (lastStatus != -1) {
                if (signDetail.getEvaluationStatus() == 20 ||
                        signDetail.getEvaluationStatus() == 40) {
                    if (lastStatus != signDetail.getEvaluationStatus()) {
                        lastStatus = signDetail.getEvaluationStatus();
                        EventBus2.getInstance().post(new JobModel());
                    }
                } else {
                    if (lastStatus != signDetail.getSecondStatus()) {
                        lastStatus = signDetail.getSecondStatus();
                        EventBus2.getInstance().post(new JobModel());
                    }
                }
            }

            // The tracked value is the evaluation status when it is 20 or 40, otherwise the second
            // status, matching the priority used in updateBottomButtons.
            if (signDetail.getEvaluationStatus() == 20 ||
                    signDetail.getEvaluationStatus() == 40) {
                lastStatus = signDetail.getEvaluationStatus();
            } else {
                lastStatus = signDetail.getSecondStatus();
            }
            // Must run before updateBottomButtons and the scrolls, because those check adapter
            // view types at fixed positions.
            templateDataHelper.setTemplateData(signDetail, recommendWorks);
            WorkBean partJob = signDetail.getPartJob();
            if (partJob != null) {
                partJobLogo = partJob.getPartJobLogo();
                partJobId = partJob.getPartJobId();
                salary = partJob.getSalary();
                partJobTitle = partJob.getPartJobTitle();
            }

            // Forwarded to the evaluation screen as isHaveBean.
            isTodayEvaluated = signDetail.isTodayWhetherEvaluation();
            updateBottomButtons();
            // The flag is cleared before scrolling, so later reloads do not jump to the
            // recommendations again.
            if (isToRecommend) {
                isToRecommend = false;
                scrollToRecommendItem();
            }
        }

    }

    /**
     * Checks the permission again because it can be revoked. Without it, a toast is shown instead
     * of starting ACTION_CALL.
     */
    private void callPhone(String number) {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        int permissionCode = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (permissionCode != PackageManager.PERMISSION_GRANTED) {
            ToastUtil2.showCustomizeToast(this, getString(R.string.call_denied));
        } else {
            startActivity(phoneIntent);
        }
    }

    /**
     * Sends data copied at the last bind. The companyId key is added only when the record has a
     * company.
     */
    private void navigateToEvaluate() {
        Bundle bundle = new Bundle();
        bundle.putLong("jobId", partJobApplyId);
        bundle.putString("logo", partJobLogo);
        bundle.putString("title", partJobTitle);
        bundle.putString("salary", salary);
        bundle.putLong("partJobId", partJobId);
        if (signDetail != null && signDetail.getCompany() != null) {
            bundle.putString("companyId", signDetail.getCompany().getCompanyId().toString());
        }
        // Forwarded from the last bound record's today-evaluation flag.
        bundle.putBoolean("isHaveBean", isTodayEvaluated);
        NavigationBuilderImpl.newInstance("/jobs/work_eval")
                .withBundle(bundle).navigation(this, REQUEST_CODE_EVAL);
    }

    /**
     * trackId is 1001 from the bottom button and 1002 from the status row. It is sent to the popup
     * as the third tracking position under page 2033.
     */
    public void contactCompany(long trackId) {
        // Contact way 0 goes straight to in-app chat. Any other value opens the contact popup with
        // the record's contact way and number.
        if (signDetail.getPartJobContactWay() == 0) {
            startImChat();
        } else {
            if (contactPopup == null) {
                contactPopup = new ContactPopup(this);
            }
            // The popup is reused, but its chat listener and data are set again on each call, so
            // it always reflects the current record.
            contactPopup.setChatBtnClickListener(new ContactPopup.ChatClickListener() {
                @Override
                public void onChatBtnClick(View v) {
                    startImChat();
                }
            });
            contactPopup.setData(signDetail.getPartJobContactWay(), signDetail.getPartJobContactNo(), signDetail.getPartJobApplyId(), signDetail.getPartJobId(), new TrackPositionIdEntity(2033L, trackId));
            contactPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Chat needs a company, a logged-in user and stored chat credentials plus a logged-in IM user,
     * checked in that order. The first failing check stops the method with a toast.
     */
    private void startImChat() {
        if (signDetail.getCompany() == null) {
            ToastUtil2.showShortStr("无法获取商家信息");
            return;
        }
        // A logged-out user is sent to the login page; no chat is attempted.
        if (LoginUtil.isLogout(this)) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(this);
            ToastUtil2.showShortStr("请重新登录后,再联系商家");
            return;
        }
        // If any stored credential or the IM login user is empty, an IM re-login starts in the
        // background and this tap does not open a chat. The user is asked to retry.
        if (StringUtil2.isEmpty(DBUtil.getHXPassword(this))
                || StringUtil2.isEmpty(DBUtil.getHXUsername(this))
                || TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            TraceData data = new TraceData(9001L, 1001L, 1L);
            TraceDataUtil.INSTANCE.traceClickEvent(data);
            // On success the returned identifier and signature are saved, so the next tap passes
            // the check above. On failure the error code and text are traced.
            AppClientUtil.reallyLogin(DBUtil.getTIMUserId(this), DBUtil.getTIMPassword(this), new LoginCallback() {
                @Override
                public void onSuccess(IMLoginInfoResp imLoginInfoResp) {
                    if (imLoginInfoResp != null) {
                        DBUtil.setTIMUserId(SignDetailActivity.this, imLoginInfoResp.getIdentifier());
                        DBUtil.setTIMPassword(SignDetailActivity.this, imLoginInfoResp.getUsersig());
                    }
                }

                @Override
                public void onError(int code, String info) {
                    TraceData data = new TraceData(9001L, 1001L, 2L);
                    TraceErrorBean err = new TraceErrorBean();
                    err.errorInfo = info;
                    err.code = code;
                    data.setRemark(JSON.toJSONString(err));
                    TraceDataUtil.INSTANCE.traceClickEvent(data);
                }
            });
            ToastUtil2.showShortStr("获取联系人失败，请重试");

        } else {
            // The chat session is keyed by the job id from the last bind and the application id.
            new P2PChatPresenter(this).startP2PSession(partJobId, partJobApplyId);
        }
    }


    /**
     * Offline, the method only shows a toast and closes the loading dialog, leaving isLoading and
     * the current screen unchanged.
     */
    private void initData() {
        if (!NetworkUtils.isNetWork(this)) {
            ToastUtil2.showShortStr(getString(R.string.net_work_msg));
            dismissLoadingDialog();
            return;
        }
        // Load-more is switched off; the page comes from these two requests, not from paging.
        adapter.setLoadMoreEnable(false);
        isLoading = true;
        // The loading dialog opens on subscribe. It closes in loadRecommendJobs' onComplete, which
        // this request's onComplete starts.
        signService.getApplyUserAppDetail(partJobApplyId)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .map(BaseResponse::getData)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new BaseObserver<SignDetailBean>(this) {
                    @Override
                    public void onNext(SignDetailBean bean) {
                        // Only stored here. Nothing is drawn until the recommendation request
                        // completes.
                        signDetail = bean;
                    }
                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // A business error closes the page after the base observer has handled it.
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        // The recommendation request runs only after the detail request completes
                        // without error.
                        loadRecommendJobs();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A login error closes the page. Other errors go to the base observer, and
                        // neither path reaches the recommendation step.
                        if (e instanceof LoginException) {
                            finish();
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }
}
