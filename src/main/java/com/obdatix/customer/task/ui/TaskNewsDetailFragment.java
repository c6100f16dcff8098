/*
 * Hosts a task's external web page in a WebView and turns the user's reading of it into task
 * progress. The task detail and list position arrive as fragment arguments; onViewCreated builds
 * the views and claims the task through the presenter, or first sends the user to login and claims
 * it when a FlagPair event arrives. A successful claim sets taskCompleted, after which page scroll
 * and click callbacks each animate the progress bar one step. Reaching MAX_PROGRESS asks the
 * presenter to complete the task and clears the flag. While the flag is set, leaving shows a
 * confirmation popup whose back action releases the task.
 */
package com.obdatix.customer.task.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.jsbridge.QtsWebView;
import com.obdatix.common.jsbridge.bean.DisplayHeadBean;
import com.obdatix.common.jsbridge.bean.JumpBean;
import com.obdatix.common.jsbridge.bean.NativeTitleBean;
import com.obdatix.common.jsbridge.bean.RefreshBean;
import com.obdatix.common.jsbridge.bean.ShareBean;
import com.obdatix.common.jsbridge.bean.ShareByWebBean;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.lib.base.mvp.AbsFragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.jsbridge.JsNativeApi;
import app.jsbridge.JsWebViewClient;
import app.util.CommonUtil;
import app.util.LoginUtil;
import app.core.common.util.SignUtil;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.task.ticket.CompleteTaskContract;
import app.task.presenter.TrialTaskPresenter;
import app.core.customer.task.util.DrawableUtil;
import app.core.customer.task.widget.NewsWebViewClient;
import app.task.popup.BackConfirmWindow;
import app.model.entity.FlagPair;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBus2;
import app.tracking.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TaskNewsDetailFragment extends AbsFragment<CompleteTaskContract.CompleteTaskPresenter> implements
        CompleteTaskContract.CompleteTaskView, JsNativeApi, JsWebViewClient.WebViewListener, View.OnClickListener, QtsWebView.WebEventListener {


    /**
     * Also serves as the argument key for the serialized task detail.
     */
    public static final String TAG = TaskNewsDetailFragment.class.getSimpleName();

    public View titleLayout;
    public QtsWebView webView;
    public android.widget.ProgressBar progressBar;
    public ImageView backButton, closeButton;
    public LinearLayout webContainer;
    public boolean pageStarted = false;

    public long startTime;
    public View rootView;
    public TextView titleView;
    public TaskDetailSecBean taskDetail;
    public TextView descView;
    public TextView tipsView;
    public int taskBasePosition;
    public ProgressBar taskProgressBar;
    public ImageView receiveIcon;
    public String externalUrl;
    public int playTime;
    public ValueAnimator animator;
    public boolean animating;
    public boolean taskCompleted = false;
    /**
     * Upper bound of the task progress bar; each scroll or click step is derived from playTime,
     * and reaching this value triggers completeTask.
     */
    public static final int MAX_PROGRESS = 1000;
    public BackConfirmWindow exitDialog;
    public Disposable subscription;

    /**
     * Position pair sent with reportTrackEvent and concatenated into the position string of
     * reportTaskClick.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1134L, 1001L);

    /**
     * Stores the task detail under TAG and the position under "taskBasePosition"; onCreateView
     * reads both back, and the position falls back to -1 when absent.
     */
    public static Fragment getInstance(TaskDetailSecBean taskDetail, int taskBasePosition) {
        Fragment fragment = new TaskNewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, taskDetail);
        bundle.putInt("taskBasePosition", taskBasePosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Detaches the view from its parent and clears both clients before destroy, so no page
     * callback reaches the fragment afterwards; nulling the field makes onResume return early and
     * makes repeated calls do nothing.
     */
    private void releaseWebView() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Requires a non-null taskDetail, which onViewCreated checks before calling this.
     */
    private void initViews(View view) {
        startTime = System.currentTimeMillis();
        //titleBar
        rootView = view.findViewById(R.id.root_view);
        titleLayout = view.findViewById(com.obdatix.common.R.id.layTitle);
        backButton = view.findViewById(com.obdatix.common.R.id.ivBack);
        titleView = view.findViewById(com.obdatix.common.R.id.tvTitle);
        closeButton = view.findViewById(com.obdatix.common.R.id.ivClose);
        progressBar = view.findViewById(com.obdatix.common.R.id.web_progress_bar);
        webContainer = view.findViewById(com.obdatix.common.R.id.ll_webview_container);
        descView = view.findViewById(R.id.des);
        receiveIcon = view.findViewById(R.id.receive_icon);
        taskProgressBar = view.findViewById(R.id.task_pb);
        tipsView = view.findViewById(R.id.tips);

        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        DrawableUtil.getDrawable(getContext(), com.obdatix.customer.task.R.color.white, closeButton.getDrawable());

        // The WebView is built in code and put into the container, replacing any child there, so
        // releaseWebView can later remove and destroy it.
        webView = new QtsWebView(getContext());
        taskProgressBar.setMax(MAX_PROGRESS);
        taskProgressBar.setProgress(0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (webContainer != null) {
            webContainer.removeAllViews();
            webContainer.addView(webView, params);
        }
        webView.setWebViewListener(this);

        // externalUrl and playTime must be copied before initWebSettings, which checks the URL,
        // and before any progress step, which divides by playTime.
        setTitle(taskDetail.name);
        externalUrl = taskDetail.externalUrl;
        playTime = taskDetail.playTime;
        initWebSettings();
        descView.setText(taskDetail.taskDesc);
        tipsView.setText(taskDetail.appletTips);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Configures the WebView and installs its clients only when externalUrl is present; the page
     * itself is loaded later in onResume.
     */
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        // The suffix is appended to the platform user agent so the page can tell it runs inside
        // this app.
        String userAgent = settings.getUserAgentString() + "-qtsapp-recruit-android-1.1.1";
        settings.setUserAgentString(userAgent);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(false);
        webView.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (StringUtil2.isEmpty(externalUrl)) {
            ToastUtil2.showShortStr(getString(com.obdatix.common.R.string.extras_error));
            // taskCompleted is still false this early, so finish closes the activity directly
            // instead of showing the exit popup.
            this.finish();
        } else {
            initWebClients();
        }
    }

    private void initWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {

            // Supplies an empty full-size frame as the view shown while a video loads.
            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only to the page's own origin, and passes false for retain so
                // the grant is not remembered for later requests.
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // 100 means loading is done and hides the bar; any other value shows it if hidden
                // and updates it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });


        webView.setWebViewClient(new NewsWebViewClient(this));


        // Downloads are not handled in the WebView; the URL is handed to the system through an
        // ACTION_VIEW intent.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
    }

    /**
     * Matches scheme and host ignoring case, and port exactly. Uri.getPort returns -1 when no port
     * is written, so a URL with an explicit ":443" and an origin without one compare as 443
     * against -1 and do not match.
     */
    private boolean isPageOrigin(String origin) {
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(externalUrl)) return false;
        Uri page = Uri.parse(externalUrl);
        Uri requester = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requester.getHost())
                && page.getPort() == requester.getPort();
    }

    /**
     * Falls back to task id 0 when no detail is held; the position string joins positionFir,
     * positionSec and 1001 as decimal text.
     */
    private void reportTaskClick() {
        TrackEventUtil.statisticNewEventAction(taskDetail == null ? 0 : taskDetail.taskBaseId, 2, String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1001L), 2);
    }

    private void reportTrackEvent() {
        TrackEventUtil.statisticTaskEventActionP(trackPosition, 1L, taskDetail == null ? 0 : taskDetail.taskBaseId);
    }

    private void setTitleLayoutVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }


    @Override
    public void setNTitle(String title) {
        setTitle(title);
    }

    /**
     * Posts to the UI thread because the bridge call may arrive off it. An empty title answers
     * with code -1 and leaves the title as it was; otherwise the title is set and a default
     * response is sent, so the callback fires exactly once either way.
     */
    @Override
    public void setNativeTitle(NativeTitleBean nativeTitleBean, CallBackFunction callback) {
        getActivity().runOnUiThread(() -> {
            ResponseMessage<Object> responseMessage = new ResponseMessage<>();
            if (!TextUtils.isEmpty(nativeTitleBean.getTitle()))
            {
                setTitle(nativeTitleBean.getTitle());
                callback.onCallBack(CommonUtil.GsonString(responseMessage));
            } else {
                responseMessage.setCode(-1);
                responseMessage.setMsg("title\u4e3a\u7a7a");
                callback.onCallBack(CommonUtil.GsonString(responseMessage));
            }
        });
    }

    /**
     * Null or empty titles are ignored, keeping the current text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
    }


    /**
     * Once the task is claimed, leaving goes through the exit popup, whose back action releases
     * the task before closing.
     */
    public void finish() {
        if(taskCompleted){
            showExit();
        }else{
            getActivity().finish();
        }
    }

    /**
     * Shows or hides the title bar and always answers the page with a default response.
     */
    @Override
    public void displayHead(DisplayHeadBean displayHeadBean, CallBackFunction callback) {
        getActivity().runOnUiThread(() -> {
            if (displayHeadBean.isShow()) {
                setTitleLayoutVisibility(View.VISIBLE);
            } else {
                setTitleLayoutVisibility(View.GONE);
            }
            ResponseMessage<Object> responseMessage = new ResponseMessage<>();
            callback.onCallBack(CommonUtil.GsonString(responseMessage));
        });
    }

    /**
     * While pageStarted is true, back closes the screen instead of walking the WebView history.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == backButton) {
            if (pageStarted) {
                finish();
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v == closeButton) {
            finish();
        }
    }

    /**
     * Each new page load clears pageStarted, so back and the back key step through history again.
     */
    @Override
    public void onPageStart(WebView webView, String url, Bitmap favicon) {
        pageStarted = false;
        pageSpeedTask.recordStep("onPageStart", url);
    }

    @Override
    public void onPageFinish() {
        long timeUsed = System.currentTimeMillis() - startTime;
        String time = String.valueOf(timeUsed);
        pageSpeedTask.recordStep("onPageFinish").report();
    }

    /**
     * Loads externalUrl only while the WebView has no URL, so coming back to the screen does not
     * reload the page; the track event is reported on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView == null) return;
        if (StringUtil2.isEmpty(webView.getUrl())) {
            webView.loadUrl(externalUrl);
        }
        if (taskDetail != null)
            reportTrackEvent();
    }

    @Override
    public void onCallPhone(String phone) {
    }

    @Override
    public void gotoWxPayAuth(CallBackFunction callback) {
    }

    @Override
    public void gotoAliPayAuth(CallBackFunction callback) {

    }

    @Override
    public void checkSaveImage(String url, CallBackFunction callback) {

    }

    /**
     * Cancelling the animator stops its update listener from touching the progress bar or
     * presenter after the view is gone.
     */
    @Override
    public void onDestroy() {
        releaseWebView();
        if (animator != null)
            animator.cancel();
        super.onDestroy();
    }

    /**
     * Returns true when the back key was handled here; while pageStarted is true, any key-down
     * closes the screen and returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pageStarted) {
                finish();
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            taskDetail = (TaskDetailSecBean) getArguments().getSerializable(TAG);
            taskBasePosition = getArguments().getInt("taskBasePosition", -1);
        }
        return inflater.inflate(R.layout.fragment_news_detail, container, false);
    }

    /**
     * With no task detail the screen cannot work, so it shows a toast and closes the activity
     * before any views are set up.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (taskDetail == null) {
            ToastUtil2.showShortStr("\u6570\u636e\u5f02\u5e38");
            if (getActivity() != null)
                getActivity().finish();
            return;
        }
        // The presenter is created before initViews and before the receiveTask calls below.
        new TrialTaskPresenter(this);
        initViews(view);
        if (LoginUtil.isLogout(getContext())) {
            // The check keeps a live subscription from being stacked again if this runs a second
            // time.
            if (subscription == null || subscription.isDisposed()) {
                subscription = EventBus2.getInstance().toObservable(this, FlagPair.class).subscribe(new Consumer<FlagPair>() {
                    @Override
                    public void accept(FlagPair flagPair) throws Exception {
                        // Only a FlagPair with primary set claims the task, and only if the
                        // presenter still exists.
                        if (flagPair != null && flagPair.primary) {
                            if (presenter != null)
                                presenter.receiveTask(taskDetail.taskBaseId);
                        }
                    }
                });
            }
            ToastUtil2.showShortStr(R.string.should_login);
            NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
        } else {
            presenter.receiveTask(taskDetail.taskBaseId);
        }
    }

    /**
     * The apply id is what completeTask and releaseTask later send; setting taskCompleted enables
     * progress steps and routes finish through the exit popup.
     */
    @Override
    public void receiveSuccess(long taskApplyId) {
        reportTaskClick();
        taskDetail.taskApplyId = taskApplyId;
        taskCompleted = true;
    }

    /**
     * Fills the bar to the maximum and swaps in the done icon.
     */
    @Override
    public void showReceived() {
        taskProgressBar.setProgress(MAX_PROGRESS);
        receiveIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.receive_award_done));
    }

    /**
     * Returns the reward in the activity result: score when payType is 1, otherwise price. It also
     * sends a broadcast carrying "UPDATE_SIGN_TASK_FRAGMENT".
     */
    @Override
    public void showComplete() {
        if(taskDetail == null ){
            return;
        }
        Intent intent =new Intent();
        intent.putExtra("key_task_pay_type",taskDetail.payType);
        intent.putExtra("key_task_pay_count",taskDetail.payType == 1?taskDetail.score:taskDetail.price);
        intent.putExtra("taskBasePosition",taskBasePosition);
        intent.putExtra("taskBaseId",taskDetail.taskBaseId);
        intent.putExtra("taskApplyId",taskDetail.taskApplyId);
        getActivity().setResult(Activity.RESULT_OK,intent);
        receiveIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.receive_award_done));
        SignUtil.sendBroad(getContext(),"UPDATE_SIGN_TASK_FRAGMENT",null);
    }

    @Override
    public void contactService(CallBackFunction callback) {

    }

    @Override
    public void initRightJump(JumpBean jumpBean, CallBackFunction callback) {
    }

    @Override
    public void disPlayShareBtn(DisplayHeadBean displayHeadBean, CallBackFunction callback) {

    }

    @Override
    public void openSharePanelByWeb(CallBackFunction callback) {

    }

    @Override
    public void getShareInfoFromWeb(List<ShareByWebBean> shareByWebBeans, CallBackFunction callback) {

    }

    /**
     * Builds a new popup on every call and anchors it at the top of the root view.
     */
    @Override
    public void showExit() {
        exitDialog = new BackConfirmWindow(getContext());
        exitDialog.setBackListener(new BackConfirmWindow.OnBackClickListener() {
            @Override
            public void onBackClick() {
                presenter.releaseTask(taskDetail.taskApplyId, "QT_ANDROID_RECRUIT", "1.1.1");
                getActivity().finish();
            }
        });
        exitDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    @Override
    public void ObtainDeviceNo(CallBackFunction callback) {
    }

    @Override
    public void showLogin(CallBackFunction callback) {
    }

    @Override
    public void openSharePannel(CallBackFunction callback) {
    }

    @Override
    public void initShareInfo(ShareBean shareBean, CallBackFunction callback) {
    }

    /**
     * Scroll events advance progress only while the claimed task is not yet completed.
     */
    @Override
    public void onScrollListener() {
        if (taskCompleted)
            startProgressAnimation(taskProgressBar, taskProgressBar.getProgress());
    }

    /**
     * Clicks on page links advance progress under the same rule as scrolling.
     */
    @Override
    public void onClickListener(String url) {
        if (taskCompleted)
            startProgressAnimation(taskProgressBar, taskProgressBar.getProgress());
    }

    @Override
    public void refresh(RefreshBean bean) {
    }

    // Advances the task progress one step; completes the task once it reaches MAX_PROGRESS
    private void startProgressAnimation(final ProgressBar bar, int todo) {
        final int target;
        final int duration;
        int current = todo;
        // A zero playTime takes a whole MAX_PROGRESS step, because integer division by zero
        // throws. With playTime 50, step = 10000 / 50 + 1 = 201.
        int step = playTime == 0 ? MAX_PROGRESS : 10000 / playTime + 1;
        // Worked case: with current 900 and step 201, temp 1101 is clamped to 1000, and the
        // duration shrinks to (1000 - 900) * 10 / 201 = 4 seconds in integer math. An unclamped
        // step always takes 10 seconds.
        int temp = current + step;
        if (temp > MAX_PROGRESS) {
            target = MAX_PROGRESS;
            duration = (target - current) * 10 / step;
        } else {
            target = temp;
            duration = 10;
        }

        // Only one step runs at a time; events that arrive while a step is animating are dropped.
        if ((animator != null && animator.isRunning()) || animating) return;
        animating = true;

        // duration is in seconds and is scaled to milliseconds here.
        animator = ValueAnimator.ofInt(current, target).setDuration(duration * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bar.setProgress((Integer) animation.getAnimatedValue());
                // Clearing the flag when the target is reached lets the next scroll or click start
                // another step.
                if ((Integer) animation.getAnimatedValue() == target) {
                    animating = false;
                }
                // Reaching the maximum requests completion once: clearing taskCompleted stops
                // further steps and makes finish close directly.
                if ((Integer) animation.getAnimatedValue() == MAX_PROGRESS) {
                    if (taskCompleted)
                        presenter.completeTask(taskDetail.taskApplyId, "QT_ANDROID_RECRUIT", "1.1.1");
                    taskCompleted = false;
                }
            }
        });
        animator.start();
    }
}
