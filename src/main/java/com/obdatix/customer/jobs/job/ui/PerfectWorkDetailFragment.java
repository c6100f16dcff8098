/*
 * Shows a job detail page with a background image, an embedded web page, a collapsing app bar and
 * buttons to apply, save and share. After the host activity is created, initView reads the job
 * entity and ids from the fragment arguments, and bindDetailData fills the views and derives share
 * texts kept in fields. Apply clicks go through sign, which picks a route by the job's button
 * status. Screens opened for results report back through onActivityResultSelf, which chooses
 * between limit dialogs, a profile form, a chat session or a success screen. Save clicks call the
 * favorite add or delete APIs and keep hasFavorite and partJobFavoriteId in step with the icons,
 * while trackEventStart and trackEventEnd report events with keys built from fixed ids.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponse;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.SignResultEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.share.entity.SharePlatform;
import com.obdatix.share.entity.ShareType;
import com.umeng.socialize.UMShareAPI;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.share.QrCodeShare;
import app.share.ShareHelper;
import app.share.ShareJobListener;
import app.util.StringUtil2;
import app.util.ServerConfig;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ImageUrlUtil;
import app.util.LoginUtil;
import app.util.CommonUtil;
import app.util.MiniProgramUrlUtil;
import app.logging.DebugLog;
import app.route.AppRouter;
import job.confirm.popup.ConfirmJobPopup;
import job.confirm.popup.ShareBitmapPresenter;
import app.jobs.contract.SharePicContract;
import app.jobs.dialog.CommonDialog;
import app.jobs.presenter.ListPresenter;
import api.jobdetail.JobApi;
import e.g0.d.e.c.support.JobDetailUtils;
import e.g0.d.e.c.support.P2pSessionStarter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.core.sharekit.media.ShareImage;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import app.lib.image.ImageLoaderHolder;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the SharePicContract view and as its own click listener and handler callback; several
 * contract callbacks are left empty here.
 */
public class PerfectWorkDetailFragment extends BaseWorkDetailFragment<SharePicContract.SharePicPresenter> implements View.OnClickListener, Handler.Callback, SharePicContract.SharePicView {
    public static final String TAG11 = "PerfectWorkDetail";
    /**
     * 初始
     */
    public final static int STATE_DEFAULT = 1;
    /**
     * Job entity read from the arguments under workDetailBean; initView replaces a null value with
     * an empty entity, so code after setup mostly sees a non-null detail.
     */
    public WorkDetailEntity detail;
    public TextView signButton;
    public LinearLayout submitLayout;
    public ImageView workCollectIcon;
    public RelativeLayout collectLayout;

    public View rootView;
    /**
     * Read from the id argument; it is sent as the businessId when adding a favorite, and to_share
     * builds a share image only when it is above zero.
     */
    public long detailId;
    /**
     * A nonzero value hides the collect layout and is passed to the store chooser in sign.
     */
    public long partJobTypeId;
    public WebView detailWebView;
    public ImageView bgImage;
    public ImageView backButton;
    public TextView titleView;
    public View titleLine;
    public ImageView shareButton;
    public ImageView moreIcon;
    public View moreLayout;
    public CoordinatorLayout rootLayout;
    /**
     * Set by setMultiJobItems and handed to the job info popup the next time showJobInfo runs.
     */
    public PartJobRecommend multiJobRecommend;
    public ImageView perfectCollectIcon;
    /**
     * Copied onto detail before every apply attempt in sign.
     */
    public long activityId;
    /**
     * Sent with every tracking event; it is an empty string when the argument is missing.
     */
    public String qtsRemark;
    /**
     * These share texts are derived in bindDetailData and also copied into the bundles for the
     * sign detail and sign success screens.
     */
    public String shareTitle;
    public String jobContent;
    public String iconUrl;
    public String targetUrl;
    public String miniAppShare;
    /**
     * Starts empty and is overwritten in bindDetailData before jobContent is built from it.
     */
    public String address = "";
    public TrackPositionIdEntity trackPosition;
    public Context context;
    /**
     * Replaced from the result bundle of request 100; a non-null value selects the apply-limit
     * dialog and supplies its counts.
     */
    public ApplyResponseParam applyParam;
    /**
     * Passed in the apply bundle built by sign.
     */
    public String applySourceType = "OTHER";
    /**
     * bindDetailData treats the job as saved only when hasFavorite is true and this id is
     * positive, while collect picks add or delete from hasFavorite alone.
     */
    public int partJobFavoriteId;
    public boolean hasFavorite;
    /**
     * Both dialogs are created on first use and then reused.
     */
    public CommonDialog messageDialog, complaintDialog;
    /**
     * Created in onCreateView with this fragment as the callback; handleMessage returns false, so
     * messages are left unhandled, and onDestroyView drops any still pending.
     */
    public Handler handler;
    /**
     * Same value as the first case in onActivityResultSelf, which re-runs sign with the current
     * chat flag.
     */
    public final int requestCode = 15;

    @Override
    public void showNotice() {

    }

    @Override
    public void hideNoticePop() {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Packs the share title, the quality background URL and a QR code built from miniAppShare;
     * to_share hands the result to ShareBitmapPresenter, so bindDetailData must have set these
     * fields first, and detail must be non-null.
     */
    private SignResultEntity buildSignResult() {
        SignResultEntity signResultEntity = new SignResultEntity();
        signResultEntity.setShareTitle(shareTitle);
        signResultEntity.setBgUrl(detail.getQualityBackground());
        String miniKey = QrCodeShare.Companion.buildQrCode(miniAppShare);
        signResultEntity.setMiniCodeUrl(miniKey);
        return signResultEntity;
    }

    @Override
    public void setDialogEnabled(String key, boolean enabled) {
        // Passes the key and flag unchanged to the base class helper.
        setMultiDialogEnabled(key, enabled);


    }

    @Override
    public void onGetModulesSuccess(SparseArray<Object> data) {

    }

    @Override
    public void checkApplyStatus(Bundle bundle) {
        // Forwards the bundle untouched to the job info popup.
        showJobInfo(bundle);
    }

    private void showJobInfo(Bundle bundle) {
        // The last argument is true only for job line type 2; when the popup is submitted, its
        // chosen filters go to checkLocation together with the saved location city, the presenter
        // and the current chat flag.
        showJobInfoDialog(rootLayout, detail.getPartJobId(), multiJobRecommend, buildJobBaseInfo(detail), new ConfirmJobPopup.SubmitListener() {
            @Override
            public void submit(SparseArray filterItem, Map<String, Boolean> selectedItem) {
                checkLocation(detail, filterItem, selectedItem, SPUtil.getLocationCity(getContext()), presenter, isVisibleToUser
                );
            }
        }, false, trackPosition, bundle, detail.getJobLineType() == 2);

    }

    private void loadDetailUrl(String url) {
        // The client is installed before loadUrl below so the very first page already uses this
        // navigation and SSL handling.
        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so such a page does not load.
                handler.cancel();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When no hit test result is available, the URL is loaded in this same view and
                // the method reports the navigation as handled.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null) {
                    int type = hitTestResult.getType();
                    // Types 7 and 8 are WebView.HitTestResult SRC_ANCHOR_TYPE and
                    // SRC_IMAGE_ANCHOR_TYPE, so tapped links open in a separate web activity,
                    // while other navigations return false and the WebView loads them itself.
                    if (7 == type || 8 == type) {

                        AppRouter.WebRoutes.routeToBaseWebActivity(getActivity(), url);

                    } else {
                        return false;
                    }

                } else {
                    view.loadUrl(url);
                }

                return true;
            }


        });

        WebSettings webSettings = detailWebView.getSettings();
        //设置是否支持JS
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed content setting exists from Lollipop on; compatibility mode lets an HTTPS
            // page load some HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        detailWebView.loadUrl(url);
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Returns null when the host is not a BaseActivity, so callers must handle null.
        return (getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed page position ids for tracking; the first matches the 1063 prefix used by
        // trackEventStart and trackEventEnd.
        trackPosition = new TrackPositionIdEntity(1063L, 1004L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation throws, rootView stays null, onCreateView returns null and
        // onActivityCreated skips all setup.
        try {
            rootView = inflater.inflate(R.layout.activity_perfect_work_detail, container, false);
        } catch (Exception e) {
            DebugLog.error(TAG11, "Can't inflate view");
        }
        handler = new Handler(this);
        DebugLog.error(TAG11, "PerfectWorkDetailFragment");

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rootView != null) {
            // context is the host activity; later navigations cast it to Activity so they can pass
            // request codes.
            context = getActivity();
            // Constructed with this fragment as its view before initView runs; initView is the
            // first place in this class that uses presenter.
            new ListPresenter(this);
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending messages are dropped, and the WebView is stopped, destroyed and set to null so
        // nothing later touches a destroyed view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (detailWebView != null) {
            detailWebView.stopLoading();
            detailWebView.destroy();
            detailWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends start events for the buttons on screen with the same ids the click paths later
        // end; for example a customized job sends key 106310011004 with action 1.
        if (detail != null) {

            if (isCustomized(detail)) {//自定义
                trackEventStart(1001L, 1004L);
            } else if (!"6".equals(detail.getButtonStatus()) && !"7".equals(detail.getButtonStatus())) {
                //非自定义,
                trackEventStart(1001L, 1010L);
            } else {
                //正常报名
                trackEventStart(1001L, 1001L);
            }

            // The chat event is sent only while the chat button is visible; member type 0 selects
            // tag 1003, any other value 1002.
            if (chatButton != null && chatButton.getVisibility() == View.VISIBLE) {
                if (detail.getMemberType() == 0) {
                    trackEventStart(1001L, 1003L);

                } else {
                    trackEventStart(1001L, 1002L);
                }
            }
            //收藏 点击
            if (detail.isHasFavorite() && partJobFavoriteId > 0) {
                // The saved state here needs both the flag and a positive id, matching the icon
                // choice made in bindDetailData.
                trackEventStart(1003L, 1002L);
            } else {
                trackEventStart(1003L, 1001L);
            }
            //分享 点击
            trackEventStart(1003L, 1003L);

        }


    }

    @Override
    public void setMultiJobItems(PartJobRecommend partJobRecommend) {
        // Stored only; it is read on the next showJobInfo call.
        multiJobRecommend = partJobRecommend;


    }

    @Override
    public void showSharePic(Bitmap bitmap) {

    }

    @Override
    public void showOnComplaint(String message) {
        // Built once with a single confirm button; each later call only swaps the message before
        // showing it.
        if (complaintDialog == null) {
            complaintDialog = new CommonDialog(getContext());
            complaintDialog.setPositiveText("知道了");
            complaintDialog.setTitle("提示");
            complaintDialog.hideCancel();
        }
        complaintDialog.setMsg(message);
        complaintDialog.show();
    }

    @Override
    public void setCollection(boolean isCollect) {
        // perfectCollectIcon uses collect_none_whithe when not saved while workCollectIcon uses
        // collect_none; the app bar listener later swaps perfectCollectIcon again by scroll state.
        if (isCollect) {
            perfectCollectIcon.setImageResource(R.drawable.collect_do);
            workCollectIcon.setImageResource(R.drawable.collect_do);
        } else {
            perfectCollectIcon.setImageResource(R.drawable.collect_none_whithe);
            workCollectIcon.setImageResource(R.drawable.collect_none);
        }
    }

    @Override
    public void setDialogDismiss() {
        // Closes the popup held by the base class if one exists.
        if (jobDetailPopup != null) {
            jobDetailPopup.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }

    private void showMessageDialog(String message) {
        // Built once with cancel and message hidden, so the text passed in is shown as the title.
        if (messageDialog == null) {
            messageDialog = new CommonDialog(context);
            messageDialog.hideCancel();
            messageDialog.hideMessage();
        }
        messageDialog.setTitle(message);

        // The listener is set again on each show, and clicking the confirm button just cancels the
        // dialog.
        messageDialog.setClickListener(null, (dialog, which) -> messageDialog.cancel());
        messageDialog.show();
    }

    /**
     * 次数用完弹窗
     */
    private void showApplyUseOutDialog() {
        // A new dialog instance is built on every call, unlike the reused CommonDialog fields.
        Dialog mAlertDialog = new Dialog(context, R.style.TranslucentDialog);
        // Width is 269/375 of the screen width, multiplied before dividing so integer division
        // keeps precision; on a 1080 px screen, 1080 * 269 / 375 = 774.
        int width = ScreenUtil2.getScreenWidth(context) * 269 / 375;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        //获取布局
        View dialogview = LayoutInflater.from(context).inflate(R.layout.pop_apply_use_out, null);
        //获取对话框窗口
        Window window = mAlertDialog.getWindow();
        //设置对话框位
        if (window != null) {
            WindowManager.LayoutParams windowlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // With centered gravity, a negative y moves the dialog 40 dp above the screen center.
            windowlp.y = -ScreenUtil2.dp2px(context, 40);
            window.setAttributes(windowlp);
        }

        mAlertDialog.setContentView(dialogview, lp);

        TextView addChanceTitle = dialogview.findViewById(R.id.add_chance_title);
        RelativeLayout apply_out_resume_item = dialogview.findViewById(R.id.apply_out_resume_item);
        RelativeLayout apply_out_auth_item = dialogview.findViewById(R.id.apply_out_auth_item);
        TextView apply_out_resume_text = dialogview.findViewById(R.id.apply_out_resume_text);
        TextView apply_out_auth_text = dialogview.findViewById(R.id.apply_out_auth_text);
        TextView go_resume_tv = dialogview.findViewById(R.id.go_resume_tv);
        TextView go_auth_tv = dialogview.findViewById(R.id.go_auth_tv);
        TextView sure_tv = dialogview.findViewById(R.id.sure_tv);
        // Both counts fall back to 2 when applyParam is null; a count of zero or less leaves the
        // layout's own text in place.
        int resumrApply = 2;
        int authApply = 2;
        if (null != applyParam) {
            resumrApply = applyParam.getResumrApply();
            authApply = applyParam.getAuthApply();
        }

        boolean isPerfectResume = SPUtil.getPerfectResume(context);
        String authResult = SPUtil.getAuthStatus(context);

        // The header line is hidden only when the resume is complete and the auth status equals
        // SUCCESS ignoring case; each of the two items is then hidden on its own condition below.
        if (isPerfectResume && authResult.equalsIgnoreCase("SUCCESS")) {
            addChanceTitle.setVisibility(View.GONE);
        }

        if (isPerfectResume) {
            apply_out_resume_item.setVisibility(View.GONE);
        } else {
            if (resumrApply > 0) {
                apply_out_resume_text.setText("完善简历 +" + resumrApply + " 次");
            }
            apply_out_resume_item.setVisibility(View.VISIBLE);
        }

        if (authResult.equalsIgnoreCase("SUCCESS")) {
            apply_out_auth_item.setVisibility(View.GONE);
        } else {
            if (authApply > 0) {
                apply_out_auth_text.setText("实名认证 +" + authApply + " 次");
            }
            apply_out_auth_item.setVisibility(View.VISIBLE);
        }

        // Without a token this button opens login and finishes the host activity; with one it
        // opens the first resume step.
        go_resume_tv.setOnClickListener(v -> {
            String token = DBUtil.getToken(context);
            if (TextUtils.isEmpty(token)) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(context);
                getActivity().finish();
            } else {
                NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation(context);
            }
        });

        go_auth_tv.setOnClickListener(v -> {
            String token = DBUtil.getToken(context);
            if (TextUtils.isEmpty(token)) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(context);
                getActivity().finish();
            } else {
                Bundle bundle = new Bundle();
                // The auth page URL is the remotely configured value, falling back to
                // ServerConfig.authUrl, with the raw token appended; it opens with request code
                // 500, which has no case of its own in onActivityResultSelf.
                String authUrl = RemoteConfig.getValue("AuthCredit", ServerConfig.authUrl);
                String prdUrl = authUrl + DBUtil.getToken(context);
                bundle.putString("prdUrl", prdUrl);
                bundle.putString("from", "homeme_qtbao");
                NavigationBuilderImpl.newInstance("/common/baseweb")
                        .withBundle(bundle)
                        .navigation((Activity) context, 500);
            }
        });

        // The confirm button only dismisses this dialog.
        sure_tv.setOnClickListener(v -> mAlertDialog.dismiss());
        mAlertDialog.show();
    }

    @Override
    public void onActivityResultSelf(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; any other result code is ignored, including for share
        // screens.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 15:
                    // Re-runs the apply flow with the chat flag kept from the last sign call.
                    sign(isVisibleToUser);
                    break;
                // Code 100 carries the apply outcome from the store chooser or the profile form;
                // checks run in priority order: blocked, sex limit, exhausted apply count, missing
                // user info, and only then success.
                case 100:
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        break;
                    }
                    boolean isBlocked = bundle.getBoolean("blocked", false);
                    boolean isSexualLimited = bundle.getBoolean("sexualLimited", false);
                    boolean userInfoNotFilled = bundle.getBoolean("userInfoNotFilled", false);

                    // Replaced on every result, so a bundle without param clears a value left from
                    // an earlier attempt.
                    applyParam = (ApplyResponseParam) bundle.getSerializable("param");

                    if (isBlocked) {
                        showOnComplaint(bundle.getString("message", "报名受限"));
                    } else if (isSexualLimited) {
                        showMessageDialog(bundle.getString("message"));
                    } else if (applyParam != null) {
                        //报名次数用完弹窗
                        showApplyUseOutDialog();
                    } else if (userInfoNotFilled) {
                        // Opens the profile form with an empty ApplyResponse and the current job,
                        // using request 100 again so its result returns through this same case.
                        Bundle b = new Bundle();
                        b.putSerializable("info", new ApplyResponse());
                        b.putSerializable("detail", detail);

                        NavigationBuilderImpl.newInstance("/jobs/register_edit")
                                .withBundle(b)
                                .navigation((Activity) context, 100);
                    } else {
                        // The incoming result bundle is reused and extended with share data for
                        // the success screen.
                        bundle.putString("title", shareTitle);
                        bundle.putString("jobContent", jobContent);
                        bundle.putString("targetUrl", targetUrl);
                        bundle.putString("miniAppShare", miniAppShare);
                        bundle.putString("iconUrl", iconUrl);
                        if (detail != null) {
                            bundle.putString("sharePicture", detail.getShareImgAfter());
                            if (detail.getCompany() != null) {
                                bundle.putBoolean("whiteCompany", detail.getCompany().companyWhite);
                            }
                        }

                        SignSuccessActivity.uploadSignSuccessEvent(detail.getPartJobId());
                        boolean isDetailCustomized = false;
                        String buttonStatus = detail.getButtonStatus() != null ? detail.getButtonStatus() : detail.getButtonStatus();
                        // Here the job counts as customized when it has a custom apply process,
                        // contact way 0 and a button status other than 7.
                        if (detail.getCustomizeApplyProcess() != null && detail.getContactWay() == 0 && !"7".equals(buttonStatus)) {
                            isDetailCustomized = true;
                        }
                        // When the apply started from chat, or the job is customized in the sense
                        // above, the user goes straight into a chat session for the job and apply
                        // ids instead of the success screen.
                        if (isVisibleToUser || isDetailCustomized) {
                            // 跳转到im
                            P2pSessionStarter p2pSessionStarter = new P2pSessionStarter((PageActivity) getViewActivity());
                            p2pSessionStarter.startP2PSession(detail.getPartJobId(), detail.getPartJobApplyId());
                        } else {
                            // isCustomized here only checks for a custom apply process, unlike the
                            // stricter test above.
                            bundle.putBoolean("isCustomized", detail.getCustomizeApplyProcess() == null ? false : true);
                            bundle.putLong("mainPartJobApplyId", detail.getPartJobApplyId());
                            bundle.putLong("mainPartJobId", detail.getPartJobId());
                            bundle.putLong("jobLineType", detail.getJobLineType());
                            NavigationBuilderImpl.newInstance("/jobs/sign_success").withBundle(bundle).navigation(context);
                        }
                    }
                    break;
                default:
                    // Other codes, including 1 from the login screen opened in sign and 500 from
                    // the auth page, are passed to UMShareAPI.
                    UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded before the view id is examined.
        ClickTracker.onClick(v);
        final int vId = v.getId();
        if (vId == R.id.to_sign) {
            // The bottom apply button always starts a non-chat apply.
            sign(false);
        } else if (vId == R.id.work_detail_collect_rl || vId == R.id.perfect_collect) {
            collect();
        }
    }

    private void initView() {
        // Looks up views and wires listeners, reads the arguments, then binds data; bindDetailData
        // needs every lookup above it, so it runs near the end.
        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar);
        titleView = rootView.findViewById(R.id.work_title);
        backButton = rootView.findViewById(R.id.perfect_back);
        shareButton = rootView.findViewById(R.id.perfect_share);
        moreIcon = rootView.findViewById(R.id.perfect_more);
        moreLayout = rootView.findViewById(R.id.perfect_more_ll);
        // The white share icon matches the idle state of the app bar.
        shareButton.setImageResource(R.drawable.jobs_ic_share_white);
        rootLayout = rootView.findViewById(R.id.lay_root);
        backButton.setOnClickListener(v -> {
            to_back(v);
        });
        shareButton.setOnClickListener(v -> {
            to_share(v);
        });
        titleLine = rootView.findViewById(R.id.perfect_title_line);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // Swaps title visibility and icon colors by app bar state; on collapse the submit bar
        // rises into view, on full expansion it falls away if visible, and the idle branch leaves
        // it as it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    //标题栏显示出来
                    titleView.setVisibility(View.VISIBLE);
                    titleLine.setVisibility(View.VISIBLE);
                    //背景透明的按钮换为黑色
                    backButton.setImageResource(R.drawable.back_dark);
                    // This choice reads hasFavorite alone, not the favorite id.
                    if (hasFavorite) {
                        perfectCollectIcon.setImageResource(R.drawable.collect_do);
                    } else {
                        perfectCollectIcon.setImageResource(R.drawable.collect_none);
                    }
                    shareButton.setImageResource(R.drawable.share_dark);

                    moreIcon.setImageResource(R.drawable.more_navigation_black);
                    submitLayout.setVisibility(View.VISIBLE);
                    submitLayout.setAnimation(CommonUtil.getRiseInAnimation());


                } else if (state == State.IDLE) {
                    //标题没显示
                    titleView.setVisibility(View.GONE);
                    titleLine.setVisibility(View.INVISIBLE);
                    backButton.setImageResource(R.drawable.back_white);
                    if (hasFavorite) {
                        perfectCollectIcon.setImageResource(R.drawable.collect_do);
                    } else {
                        perfectCollectIcon.setImageResource(R.drawable.collect_none_whithe);
                    }
                    shareButton.setImageResource(R.drawable.jobs_ic_share_white);
                    moreIcon.setImageResource(R.drawable.more_navigation);

                } else if (state == State.EXPANDED) {

                    if (submitLayout.getVisibility() == View.VISIBLE) {
                        submitLayout.setVisibility(View.GONE);
                        submitLayout.setAnimation(CommonUtil.getFallOutAnimation());
                    }

                }
            }
        });

        bgImage = rootView.findViewById(R.id.iv_bg);
        detailWebView = rootView.findViewById(R.id.wv_detail);
        // Layer type none means no offscreen hardware or software layer is used for the WebView.
        detailWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        submitLayout = rootView.findViewById(R.id.ll_submit);
        workCollectIcon = rootView.findViewById(R.id.work_collect_icon);
        perfectCollectIcon = rootView.findViewById(R.id.perfect_collect);
        perfectCollectIcon.setImageResource(R.drawable.collect_none_whithe);
        perfectCollectIcon.setVisibility(View.VISIBLE);
        signButton = rootView.findViewById(R.id.to_sign);
        collectLayout = rootView.findViewById(R.id.work_detail_collect_rl);
        Bundle bundle = this.getArguments();
        // The arguments are passed even when null.
        presenter.setBundle(bundle);
        if (bundle != null) {
            partJobTypeId = bundle.getLong("partJobTypeId");
            detail = (WorkDetailEntity) bundle.getSerializable("workDetailBean");
            detailId = bundle.getLong("id");
        }
        setupMoreView(moreLayout, rootLayout);

        // An empty entity stands in when the arguments carry none, so bindDetailData and later
        // calls get a non-null detail.
        if (detail == null) {
            detail = new WorkDetailEntity();
        }
        // BundleUtils.parse gives 0 and an empty string when the bundle or key is missing.
        activityId = BundleUtils.parse(bundle, "activityId", 0);
        qtsRemark = BundleUtils.parse(bundle, "qtsRemark", "");

        if (partJobTypeId != 0) {
            collectLayout.setVisibility(View.GONE);
        }


        bindDetailData();


        // Listeners are attached after binding; onClick dispatches on the view id.
        signButton.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        perfectCollectIcon.setOnClickListener(this);


    }


    private void bindDetailData() {

        // initView replaces a null detail before calling, so this check only matters for other
        // callers.
        if (detail == null) {
            return;
        }

        // The background image is loaded only for a non-empty URL.
        if (!TextUtils.isEmpty(detail.getQualityBackground())) {
            Uri imageUri = Uri.parse(detail.getQualityBackground());
            ImageLoaderHolder.getLoader().displayImage(bgImage, imageUri);
        }


        loadDetailUrl(detail.getQualityUrl());
        // The building is appended after a space only when present; for example detail "Road 1"
        // and building "B2" give "Road 1 B2".
        address = StringUtil2.isEmpty(detail.getAddressBuilding()) ? detail.getAddressDetail() : detail.getAddressDetail() + " " + detail.getAddressBuilding();
        hasFavorite = detail.isHasFavorite();
        partJobFavoriteId = detail.getPartJobFavoriteId();

        // The initial icon shows saved only when the flag is true and the id is positive.
        setCollection(hasFavorite && partJobFavoriteId > 0);

        // The custom button text is used only when a custom apply process exists, its text is
        // non-empty and the status is 6; otherwise JobDetailUtils sets the text from the status.
        String buttonStatus = detail.getButtonStatus() != null ? detail.getButtonStatus() : detail.getButtonStatus();
        if (detail.getCustomizeApplyProcess() != null && !TextUtils.isEmpty(detail.getCustomizeApplyProcess().applyButtonText) && "6".equals(buttonStatus)) {
            signButton.setText(detail.getCustomizeApplyProcess().applyButtonText);
        } else {
            JobDetailUtils.setWorkDetailSignButtonStatus(detail.getButtonStatus(), signButton);
        }

        signButton.setVisibility(View.VISIBLE);

        // A sign request from the chat area calls sign with true, so the result handling later
        // treats it as started from chat; toChat only records a click event.
        initToChat(getActivity(), rootLayout, detail, new OnChatActionListener() {
            @Override
            public void onSign() {
                sign(true);

            }

            @Override
            public void toChat(boolean isMerchant) {
                if (isMerchant) {
                    //点击客服
                    trackEventEnd(1001L, 1003L);

                } else {
                    trackEventEnd(1001L, 1002L);
                }
            }
        });

        shareTitle = detail.getTitle();
        // Three lines of date, time and place, each label followed by the value from detail,
        // ending with the address built above.
        jobContent = "工作日期：" + detail.getJobDateDesc() + "\n工作时间：" + detail.getJobTime() + "\n工作地点:" + address;

        iconUrl = "";
        targetUrl = "";
        // The job logo wins, then the company logo, and otherwise the icon URL stays empty.
        if (StringUtil2.isEmpty(detail.getLogo())) {
            if (detail.getCompany() != null)
                if (!StringUtil2.isEmpty(detail.getCompany().getLogo())) {
                    iconUrl = detail.getCompany().getLogo();
                }
        } else {
            iconUrl = detail.getLogo();
        }
        // An empty share URL falls back to a fixed portal address.
        if (StringUtil2.isEmpty(detail.getShareUrl())) {
            targetUrl = "https://www.portal.example";
        } else {
            targetUrl = detail.getShareUrl();
        }
        // When the entity has no mini program share value, miniAppShare keeps its previous value,
        // which is null on first bind.
        if (!StringUtil2.isEmpty(detail.getMiniAppShare())) {
            miniAppShare = detail.getMiniAppShare();
        }


    }

    public void to_share(View view) {
        if (null == detail) {
            return;
        }
        ShareImage image = null;
        // A share image is built only when detailId is positive; if URL processing throws, a fixed
        // default image is used, and otherwise image stays null.
        if (detailId > 0) {
            try {
                image = new ShareImage(ImageUrlUtil.dealImgUrlWidth(detail.getQualityBackground()));
            } catch (Exception e) {
                e.printStackTrace();
                image = new ShareImage("https://images.portal.example/mini_app_share_img.jpg");
            }
        }
        // Builds the mini program path from miniAppShare for the share request.
        String miniPath = MiniProgramUrlUtil.getMiniWithSuffix(getContext(), miniAppShare);
        // Shares the job as mixed image content with a link, using the derived title, text, target
        // URL and a bitmap built from buildSignResult.
        ShareHelper.getInstance().withTargetUrl(targetUrl).withTitle(shareTitle).withType(ShareType.MIXIMAGE).withPath(miniPath).withAddLink(true).withQmImage(image).withDesc(jobContent).withImageCreator(new ShareBitmapPresenter(getContext(), buildSignResult())).withAction(new ShareJobListener(getContext(), String.valueOf(detail.getPartJobId())) {
            @Override
            public void onError(@NonNull SharePlatform platform, @NonNull Throwable throwable) {
                // Only QQ and Qzone errors whose message contains SQ10004 show the storage
                // permission toast; other errors show nothing here.
                if (platform == SharePlatform.QQ || platform == SharePlatform.QZONE) {
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        if (throwable.getMessage().contains("SQ10004")) {
                            ToastUtil2.showLongStr("图片存储失败，请检查是否有读写手机存储权限");
                        }
                    }

                }
            }
        }).withTrackerSecId(1009L).build(getContext());
        // The share click event is recorded after the share request is built.
        trackEventEnd(1003L, 1003L);
    }

    public void to_back(View view) {
        // The result is set to RESULT_OK before the host activity finishes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 报名
     */
    public void sign(boolean isChat) {
        // Routes an apply click by button status: 2 opens the sign detail, 1 goes to the store
        // chooser, 3 and 4 only show toasts, and any other status asks the presenter for related
        // jobs.
        if (detail == null) {
            return;
        }
        // This branch returns before the chat flag is stored, so it leaves isVisibleToUser
        // unchanged.
        if ("2".equals(detail.getButtonStatus())) {
            Bundle bundle = new Bundle();
            bundle.putString("title", shareTitle);
            bundle.putString("jobContent", jobContent);
            bundle.putString("targetUrl", targetUrl);
            bundle.putString("miniAppShare", miniAppShare);
            bundle.putString("iconUrl", iconUrl);
            bundle.putLong("partJobApplyId", detail.getPartJobApplyId());
            NavigationBuilderImpl.newInstance("/jobs/sign_detail").withBundle(bundle).navigation(context);
            return;
        }
        // The chat flag is stored in isVisibleToUser, which the result handling and the popup
        // submit read later.
        isVisibleToUser = isChat;
        detail.setActivityId(activityId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        bundle.putString("applySourceType", applySourceType);
        bundle.putBoolean("isChat", isVisibleToUser);
        if ("1".equals(detail.getButtonStatus())) {
            // The loading dialog is shown and dismissed within this same call, around the
            // navigation.
            showLoadingDialog("正在加载");
            if (StringUtil2.isEmpty(DBUtil
                    .getToken(context))) {//先判断当前是否登录
                NavigationBuilderImpl.newInstance("/login/login").navigation(context);
            } else {
                bundle.putLong("partJobTypeId", partJobTypeId);

                // Uses request code 100, whose result is handled in onActivityResultSelf.
                NavigationBuilderImpl.newInstance("/jobs/choose_store").withBundle(bundle).navigation((Activity) context, 100);


            }
            dismissLoadingDialog();
        } else if ("3".equals(detail.getButtonStatus())) {
            showToast("该岗位已结束，看看其他岗位吧");

        } else if ("4".equals(detail.getButtonStatus())) {
            showToast("该岗位已暂停，看看其他岗位吧");

        } else {
            if (StringUtil2.isEmpty(DBUtil
                    .getToken(getActivity().getApplicationContext()))) {//先判断当前是否登录
                Activity activity = getActivity();
                // Login opens only while the host activity is alive, with request code 1.
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity(), 1);
                }

                //聊天点击事件
                if (isVisibleToUser) {
                    // Tracking does not depend on login: chat comes first, then customized, then a
                    // status other than 6 or 7, then normal apply; a chat-started apply sends key
                    // 106310011002 with action 2.
                    trackEventEnd(1001L, 1002L);
                    //报名点击
                } else if (isCustomized(detail)) {//自定义
                    trackEventEnd(1001L, 1004L);
                } else if (!"6".equals(detail.getButtonStatus()) && !"7".equals(detail.getButtonStatus())) {
                    //非自定义,
                    trackEventEnd(1001L, 1010L);
                } else {
                    //正常报名
                    trackEventEnd(1001L, 1001L);
                }
            } else {
                // Asks the presenter for related jobs of this part job, passing the apply bundle
                // built above.
                presenter.getMultiJobItems(String.valueOf(detail.getPartJobId()), bundle);

                //聊天点击事件
                if (isVisibleToUser) {
                    trackEventEnd(1001L, 1002L);
                    //报名点击
                } else if (isCustomized(detail)) {//自定义
                    trackEventEnd(1001L, 1004L);
                } else if (!"6".equals(detail.getButtonStatus()) && !"7".equals(detail.getButtonStatus())) {
                    //非自定义,
                    trackEventEnd(1001L, 1010L);
                } else {
                    //正常报名
                    trackEventEnd(1001L, 1001L);
                }
            }
        }
    }

    public void collect() {

        // Both start and end events fire before the login check, so clicks by logged-out users are
        // counted too.
        if (!hasFavorite) {
            //收藏 0 （未收藏的歌状态点击）
            trackEventStart(1003L, 1001L);
            trackEventEnd(1003L, 1001L);

        } else {
            //取消收藏 1
            trackEventStart(1003L, 1002L);
            trackEventEnd(1003L, 1002L);

        }
        // A logged-out user gets a toast and the login screen, and no API call is made.
        if (LoginUtil.isLogout(getActivity().getApplicationContext())) {
            showToast(getString(com.obdatix.customer.jobs.R.string.should_login));
            NavigationBuilderImpl.newInstance("/login/login").navigation(context);
            return;
        }
        if (hasFavorite) {
            //取消收藏
            Map<String, String> params = new HashMap<>();
            // Deleting uses the stored favorite id, which must be the one from bind time or from
            // the last successful add.
            params.put("partJobFavoriteId", String.valueOf(partJobFavoriteId));
            ApiFactory.create(JobApi.class)
                    .favoriteDelete(params)
                    .compose(new ErrorHandlingSubscriber<>(getContext()))
                    .doOnSubscribe(subscription -> showProgress())
                    .subscribe(new BaseObserver<BaseResponse>(getContext()) {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Only a successful response changes the flag and icons; hideProgress
                            // runs in onComplete.
                            if (baseResponse.getSuccess()) {
                                ToastUtil2.showCustomizeToast(context, baseResponse.getMsg());
                                hasFavorite = false;
                                setCollection(hasFavorite);
                            }
                        }
                        @Override
                        public void onComplete() {
                            hideProgress();
                        }
                    });
        } else {
            //添加收藏
            Map<String, String> params = new HashMap<>();
            params.put("type", "PART_JOB");
            // Adding uses detailId as the business id with type PART_JOB.
            params.put("businessId", String.valueOf(detailId));
            ApiFactory.create(JobApi.class)
                    .favoriteAdd(params)
                    .compose(new ErrorHandlingSubscriber<>(getContext()))
                    .doOnSubscribe(subscription -> showProgress())
                    .subscribe(new BaseObserver<BaseResponse<String>>(context) {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            if (baseResponse != null && baseResponse.getSuccess()) {
                                ToastUtil2.showCustomizeToast(context, baseResponse.getMsg());

                                // The response data is the new favorite id that a later delete
                                // depends on; Integer.parseInt throws NumberFormatException if it
                                // is not a decimal integer.
                                partJobFavoriteId = Integer.parseInt(baseResponse.getData());
                                hasFavorite = true;
                                setCollection(hasFavorite);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Hides the progress shown on subscribe once the stream completes.
                            hideProgress();
                        }
                    });
        }
    }

    private void trackEventStart(long secondId, long eventTag) {
        if (detail != null) {
            // The key is 1063 followed by both ids as decimal text, so 1003 and 1002 give
            // 106310031002; the fourth argument is 1 here and 2 in trackEventEnd, and nothing is
            // sent while detail is null.
            TrackEventUtil.statisticNewEventAction(detail.getPartJobId(), 1, "1063" + secondId + eventTag, 1, qtsRemark);
        }
    }

    private void trackEventEnd(long secondId, long eventTag) {
        if (detail != null) {
            // Same key as trackEventStart for the same ids, with the fourth argument set to 2.
            TrackEventUtil.statisticNewEventAction(detail.getPartJobId(), 1, "1063" + secondId + eventTag, 2, qtsRemark);
        }
    }
}
