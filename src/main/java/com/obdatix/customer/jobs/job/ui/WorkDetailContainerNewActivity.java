/*
 * Loads a part-time job's detail through WorkDetailInfoViewModel and places a fragment chosen by
 * the detail's template id into the container layout, with a retry view when the request fails. It
 * can also run a browse-reward countdown, set up either by the view model's browse response or by
 * a remaining time passed in the intent. The countdown starts only after a detail fragment is
 * reported shown, pauses near the end until a scroll gesture is seen, and on finish reports the
 * browse and shows a coin dialog in the current fragment. Event-bus messages and new intents
 * trigger reloads, and back press may show a one-time exit tip and return the remaining countdown
 * time as a result.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.CircleCountDownNewView;
import com.obdatix.common.view.CircleCountDownView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.ui.FamousWorkDetailMergeFragment;
import com.obdatix.customer.jobs.job.dialog.FirstExitWorkDetailTipDialog;
import com.obdatix.customer.jobs.job.entity.BrowserResp;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.vm.WorkDetailInfoViewModel;
import com.obdatix.lib.base.mvvm.BaseViewModelActivity;

import org.jetbrains.annotations.NotNull;

import app.school.ui.CircleCountDownPresenter;
import app.util.SwitchConfig;
import app.util.ToastUtil2;
import app.share.data.ShareServiceHolder;
import common.countdown.CountDownTimer2;
import app.jobs.callback.DetailShowListener;
import jobs.placeholder.PlaceholderHolder;
import app.velreno.popup.RewardToastPopup;
import e.g0.d.e.c.support.BrowserJobUploader;
import app.model.entity.FlagPair;
import app.model.entity.KeyModel;
import router.util.BundleUtils;
import app.eventbus.EventBusHolder;
import app.eventbus.EventBus2;
import app.lib.page.annotation.PageAnnotation;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 兼职详情的父容器
 */
@PageAnnotation
@Route(path = "/jobs/workdetail")
public class WorkDetailContainerNewActivity extends BaseViewModelActivity implements DetailShowListener {
    /**
     * Used as the key for both register and unregister on EventBusHolder, so the two calls must
     * use the same value.
     */
    public static final String TAG = WorkDetailContainerNewActivity.class.getSimpleName();

    /**
     * Set only by showFragment, and only when the transaction is committed; it decides whether a
     * template is refreshed in place or replaced, and which fragment receives activity results and
     * the coin dialog.
     */
    public Fragment currentFragment;
    public ViewGroup container;
    public FragmentManager fragmentManager;
    public View defaultView;
    public ImageView nullDataImg;
    public TextView nullDataText;
    public TextView addButton;
    public CircleCountDownView countDownView;
    public CircleCountDownNewView countDownNewView;
    /**
     * Null when no browse timer exists; built either on countDownNewView by startBrowseCountDown
     * or on countDownView by restoreCountDownFromIntent.
     */
    public CircleCountDownPresenter countDownController;
    public boolean toVolunteer = false;/* 是否跳转志愿者派单板块 */
    /**
     * Set once by the first scroll and not reset anywhere here, so after one scroll the near-end
     * pause no longer applies.
     */
    public boolean hasScrolled;//用户是否滚动了界面，只有滚动过详情页面才继续计时
    public boolean countDownPaused;//倒计时是否因未滑动而暂停
    public boolean detailShown;//详情页是否已展示
    public boolean browseTimerEnabled;//浏览倒计时是否开启
    public static final int REQUEST_CODE = 1882;
    /**
     * Kept so registerEvents can skip subscribing again while an earlier subscription is still
     * live.
     */
    public Disposable eventDisposable, secondEventDisposable;

    public WorkDetailInfoViewModel viewModel;
    public FirstExitWorkDetailTipDialog exitTipDialog;
    public RewardToastPopup popupWindow;

    public GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the detector before normal dispatch, so scrolls are noticed even
        // when a child view consumes the event; the detector's return value is ignored.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isExitConfirmTemplate() {
        // Returns false until a detail with a template has loaded. Example: template 9 gives true,
        // template 12 gives false.
        WorkDetailEntity data = viewModel.getWorkDetail();
        if (data != null && data.getTemplate() != null) {
            int templateId = data.getTemplate().getTemplateId();
            return templateId == 3 || templateId == 4 || templateId == 5 || templateId == 9 || templateId == 10 ||
                    templateId == 11;
        }
        return false;
    }

    /**
     * Must run after viewModel is assigned, because the browse branch below calls
     * viewModel.browserBegin.
     */
    public void initView() {
        container = findViewById(R.id.lay_workdetail_container);
        countDownView = findViewById(R.id.view_count_down);
        countDownNewView = findViewById(R.id.view_count_down_for_task);
        defaultView = findViewById(R.id.default_view);
        nullDataImg = findViewById(R.id.null_data_img);
        nullDataText = findViewById(R.id.nulldata);
        addButton = findViewById(R.id.add_button);
        addButton.setOnClickListener(v -> {
            refresh();
        });

        fragmentManager = getSupportFragmentManager();
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only the first scroll acts: it resumes a countdown that onTick paused for lack
                // of scrolling.
                if (!hasScrolled) {
                    hasScrolled = true;
                    if (countDownPaused && countDownController != null) {
                        countDownController.resume();
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        getWindow().setBackgroundDrawable(null);
        PushMessageBean pushMessageBean = (PushMessageBean) getIntent().getSerializableExtra("PushMessageBean");
        if (pushMessageBean != null) {
            sendPushNotification(pushMessageBean);
        }
        registerEvents();
        // Uploads the browse of partJobId (0 when the extra is absent). A new browse asks the view
        // model for a browse session whose response reaches startBrowseCountDown; otherwise a
        // remaining time handed in through the intent is reused.
        BrowserJobUploader browserJobUploader = new BrowserJobUploader();
        browserJobUploader.uploadBrower(this, BundleUtils.parse(getIntent().getExtras(), "partJobId", 0));
        if (browserJobUploader.isNewUploadBrowser(this)) {
            viewModel.browserBegin(String.valueOf(BundleUtils.parse(getIntent().getExtras(), "partJobId", 0)));
        } else {
            restoreCountDownFromIntent();
        }
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets a replacement still happen when a result arrives after
        // state was saved, at the cost of the change not being kept if that state is restored.
        if (!isFinishing()) {
            fragmentManager.beginTransaction().replace(R.id.lay_workdetail_container, fragment).commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // BaseWorkDetailFragment is given the result through onActivityResultSelf; the other two
        // types get their own onActivityResult.
        if (currentFragment instanceof BaseWorkDetailFragment) {
            BaseWorkDetailFragment baseWorkDetailFragment = (BaseWorkDetailFragment) currentFragment;
            baseWorkDetailFragment.onActivityResultSelf(requestCode, resultCode, data);
        } else if (currentFragment instanceof CommonWorkDetailFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof ClassOnLineWorkDetailFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }

        // The detail is reloaded on RESULT_OK, or when 102 appears as either the request code or
        // the result code.
        if (resultCode == RESULT_OK) {
            viewModel.getWorkDetailInfo();
        } else {
            if (requestCode == 102 || resultCode == 102) {
                viewModel.getWorkDetailInfo();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The remaining time is stored under "count_down_time", the key restoreCountDownFromIntent
        // reads. It is set before the exit decision, so it is delivered whenever the activity
        // finally finishes.
        if (browseTimerEnabled && countDownController != null) {
            countDownController.stop();
            if (countDownController.getCountDownTime() >= 0) {
                Intent intent = new Intent();
                intent.putExtra("count_down_time", countDownController.getCountDownTime());
                setResult(RESULT_OK, intent);
            }
        }
        // The exit tip is shown at most once, because the first-entrance flag is cleared right
        // away. While the dialog is showing the activity does not finish, so the timer stopped
        // above is resumed unless it was paused for lack of scrolling.
        if (isExitConfirmTemplate() && SwitchConfig.isShowExitWorkDetailConfirmDialog(this) && SPUtil.isFirstEntranceWorkDetailPage(this)) {
            if (exitTipDialog == null) {
                exitTipDialog = new FirstExitWorkDetailTipDialog(this);
            }
            exitTipDialog.show();
            // detailShown is required here as well, so a timer that has not yet been started by
            // onDetailShow is not resumed.
            if (browseTimerEnabled && countDownController != null && detailShown && !(countDownPaused && !hasScrolled)) {
                countDownController.resume();
            }
            SPUtil.setFirstEntranceWorkDetailPage(this, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail_container);
        viewModel = getViewModel(WorkDetailInfoViewModel.class);
        Intent i = getIntent();
        if (i != null && i.getExtras() != null) {
            viewModel.parseBundle(i.getExtras());
            // Kept for showVolunteer, which copies it into the volunteer fragment's arguments.
            toVolunteer = i.getExtras() != null && i.getExtras().getBoolean("toVolunteer", false);
        }
        initView();
        dataObserver();
        refresh();
    }

    private void unregisterEventBus() {
        EventBusHolder.getEventBus().unregister(WorkDetailContainerNewActivity.this, TAG);
    }

    @Override
    public void onDestroy() {
        // The exit dialog and reward popup are dismissed here so their windows do not outlive the
        // activity.
        unregisterEventBus();
        if (exitTipDialog != null) {
            exitTipDialog.dismiss();
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent reads, such as the partJobId used when the countdown
        // finishes and the extras copied into fragment arguments, see the new intent. The browse
        // upload and countdown setup from initView are not repeated.
        setIntent(intent);
        if (intent.getExtras() != null) {
            viewModel.parseBundle(intent.getExtras());
        }
        refresh();
        PushMessageBean pushMessageBean = (PushMessageBean) getIntent().getSerializableExtra("PushMessageBean");
        if (pushMessageBean != null) {
            sendPushNotification(pushMessageBean);
        }
    }

    private void dataObserver() {
        // A success shows the template fragment for the loaded detail; a failure shows the retry
        // view.
        viewModel.getRequestWorkInfoLiveData().observe(this, isSuccess -> {
            if (isSuccess) {
                defaultView.setVisibility(View.GONE);
                showWorkDetailByTemplate(viewModel.getWorkDetail());
            } else {
                showRequestError();
            }
        });

        viewModel.getBrowserRespLiveData().observe(this, browerResp -> {
            // A countdown is set up only when the response reports the browse flag as true.
            if (browerResp != null && browerResp.getBrowser()) {
                startBrowseCountDown(browerResp);
            }
        });

        viewModel.getBrowserFinishLiveData().observe(this, s -> {
            // Hides the countdown, passes the returned text to the coin dialog, and posts a
            // KeyModel on EventBus2 for other subscribers.
            countDownNewView.setVisibility(View.INVISIBLE);
            showCoinDialog2(s);
            EventBus2.getInstance().post(new KeyModel());
        });
    }

    private void startBrowseCountDown(BrowserResp browerResp) {
        // Marks the timer enabled, attaches the tick and finish callbacks to countDownNewView,
        // then builds a controller around that view with the browse seconds as its duration.
        if (browerResp == null) return;
        browseTimerEnabled = true;
        long countDownTime = browerResp.getBrowserSeconds();
        countDownNewView.setDoDurationCallback(new CountDownTimer2.CountDownListener() {

            @Override
            public void onTick(float percent) {
                // Example: percent 0.15 with no scroll yet stops the timer and shows a toast; the
                // same percent after a scroll lets it run on.
                if (percent < 0.2 && !hasScrolled) {//未滑动时暂停计时
                    countDownPaused = true;
                    countDownController.stop();
                    ToastUtil2.shortToast("滑动页面才可倒计时哦~");
                }
            }

            @Override
            public void onFinish() {
                // Reports the finished browse with the current intent's partJobId (0 if absent)
                // and the reward money; the result arrives through the browse-finish observer.
                viewModel.finishBrowser(String.valueOf(BundleUtils.parse(getIntent().getExtras(), "partJobId", 0)), browerResp.getMoney());
            }
        });
        countDownNewView.setValue(browerResp.getMoney());
        countDownController = new CircleCountDownPresenter(countDownNewView);
        countDownController.setCountDownShowListener(new CountDownTimer2.BeforeShowListener() {
            @Override
            public boolean beforeShow(@NotNull CountDownTimer2 timer) {
                // Before the countdown appears, a reward popup with the browse seconds is centred
                // over the container and the view animation is played; returning true lets the
                // show proceed.
                popupWindow = new RewardToastPopup(WorkDetailContainerNewActivity.this);
                popupWindow.setText(browerResp.getBrowserSeconds());
                popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
                countDownController.showBrowseAnimal(countDownNewView, popupWindow, container);
                return true;
            }
        });
        countDownController.setCountDownTime(countDownTime);
        // The timer starts here only if the detail is already shown; otherwise onDetailShow starts
        // it, so it runs whichever of the two comes first.
        if (detailShown) {
            countDownController.start(countDownController.getCountDownTime());
        }
    }

    private void restoreCountDownFromIntent() {
        // Reuses the remaining time on the older countDownView with no tick or finish listeners;
        // the timer stays idle until onDetailShow starts it.
        if (getIntent().hasExtra("count_down_time")) {
            browseTimerEnabled = true;
            long countDownTime = getIntent().getLongExtra("count_down_time", 0);
            countDownController = new CircleCountDownPresenter(countDownView);
            countDownController.setCountDownTime(countDownTime);
        }
    }

    private void sendPushNotification(PushMessageBean pusDate) {
        // Forwards the push type, the data id as a string and the push order number to the shared
        // service.
        ShareServiceHolder.getInstance().sendNotificationMsg(this, pusDate.getType(),
                String.valueOf(pusDate.getDataId()), pusDate.getPushOrderNumber());
    }

    private void registerEvents() {
        EventBusHolder.getEventBus().register(this, TAG);

        // Any non-null PlaceholderHolder event reloads the detail.
        if (this.eventDisposable == null || this.eventDisposable.isDisposed()) {
            this.eventDisposable = EventBus2.getInstance().toObservable(WorkDetailContainerNewActivity.this,
                    PlaceholderHolder.class)
                    .subscribe(new Consumer<PlaceholderHolder>() {
                        @Override
                        public void accept(PlaceholderHolder data) throws Exception {
                            if (data != null) viewModel.getWorkDetailInfo();
                        }
                    });
        }

        if (this.secondEventDisposable == null || this.secondEventDisposable.isDisposed()) {
            // Any FlagPair event reloads the detail regardless of its content.
            this.secondEventDisposable = EventBus2.getInstance().toObservable(WorkDetailContainerNewActivity.this,
                    FlagPair.class)
                    .subscribe(new Consumer<FlagPair>() {
                        @Override
                        public void accept(FlagPair data) throws Exception {
                            viewModel.getWorkDetailInfo();
                        }
                    });
        }
    }

    @Override
    public void pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh();
        // Reloads whenever the base class reports that resuming the page needs a refresh.
        refresh();
    }

    @Override
    public void onDetailShow() {
        // Called by the delayed runnables below or through DetailShowListener. It records that the
        // detail is visible, then shows the timer and starts it from its stored time.
        detailShown = true;
        if (browseTimerEnabled && countDownController != null) {
            countDownController.show();
            countDownController.start(countDownController.getCountDownTime());
        }
    }

    private void showCoinDialog2(String note) {
        // The note is dropped unless the current fragment is a CommonWorkDetailFragment still
        // attached.
        if (currentFragment instanceof CommonWorkDetailFragment && currentFragment.isAdded()) {
            // 展示完成任务Dialog
            ((CommonWorkDetailFragment) currentFragment).showCoinDialog(this, note);
        }
    }

    private void showWorkDetailByTemplate(WorkDetailEntity bean) {
        // A null detail shows a toast and closes the page instead of showing an empty fragment.
        if (bean == null) {
            ToastUtil2.shortToast("获取岗位详情失败");
            finish();
            return;
        }
        // Intent.getExtras returns a copy, so the keys added below go into the fragment arguments
        // without changing the intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("workDetailBean", bean);
        bundle.putLong("id", viewModel.getPartJobId());
        // "id" holds the view model's job id while "partJobId" holds the one from the loaded
        // detail.
        bundle.putLong("partJobId", bean.getPartJobId());

        // Templates are routed as 1 volunteer, 2 perfect, 3 famous, 9 anchor, 11 education, 12 RPO
        // and 13 online class; no template or any other id, such as 10, shows the normal detail.
        if (null == bean.getTemplate()) {
            //展示普通详情
            showNormal(bundle);
            return;
        }
        switch (bean.getTemplate().getTemplateId()) {
            case 1:
                //志愿者岗位
                showVolunteer(bundle);
                break;
            case 2:
                // Set on every load of template 2, not only the first.
                bundle.putBoolean("fromListFirstOpen", true);
                showPerfect(bundle);
                break;
            case 3:
                showFamous(bundle);
                break;
            case 9:
                showAnchor(bundle);
                break;
            case 11:
                //教育培训
                showEducation(bundle);
                break;
            case 12:
                showRpo(bundle);
                break;
            case 13:
                showClassOnline(bundle);
                break;
            default:
                showNormal(bundle);
                break;
        }
    }

    /**
     * 显示普通的职位详情
     */
    public void showNormal(Bundle bundle) {
        // An attached WorkDetailFragment is refreshed in place: the new bundle is not applied and
        // the timer is not started again. Otherwise the fragment is replaced and, with a timer
        // enabled, onDetailShow runs 60 ms later unless the activity is finishing or destroyed by
        // then.
        if (currentFragment instanceof WorkDetailFragment && currentFragment.isAdded()) {
            ((WorkDetailFragment) currentFragment).refreshView();
        } else {
            Fragment workDetailFragment = new WorkDetailFragment();
            workDetailFragment.setArguments(bundle);
            showFragment(workDetailFragment);
            //显示新详情业务逻辑处理
            if (browseTimerEnabled) {
                container.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed())
                            onDetailShow();
                    }
                }, 60L);
            }
        }
    }

    public void showPerfect(Bundle bundle) {
        // Always replaces the fragment, even one of the same type, then rebuilds the options menu.
        // No delayed onDetailShow is posted, so the timer waits for a call to onDetailShow.
        Fragment workDetailFragment = new PerfectWorkDetailFragment();
        workDetailFragment.setArguments(bundle);
        showFragment(workDetailFragment);
        invalidateOptionsMenu();
    }

    public void showRpo(Bundle bundle) {
        // Same refresh-or-replace and delayed onDetailShow pattern as showNormal, for the RPO
        // template.
        if (currentFragment instanceof RPOWorkDetailFragment && currentFragment.isAdded()) {
            ((RPOWorkDetailFragment) currentFragment).refreshView();
        } else {
            RPOWorkDetailFragment releaserWorkDetailExtendFragment = new RPOWorkDetailFragment();
            releaserWorkDetailExtendFragment.setArguments(bundle);
            showFragment(releaserWorkDetailExtendFragment);
            //显示新详情业务逻辑处理
            if (browseTimerEnabled) {
                container.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed())
                            onDetailShow();
                    }
                }, 60L);
            }
        }
    }

    public void showEducation(Bundle bundle) {
        // Same refresh-or-replace and delayed onDetailShow pattern as showNormal, for the
        // education template.
        if (currentFragment instanceof EducationWorkDetailFragment && currentFragment.isAdded()) {
            ((EducationWorkDetailFragment) currentFragment).refreshView();
        } else {
            EducationWorkDetailFragment releaserWorkDetailExtendFragment = new EducationWorkDetailFragment();
            releaserWorkDetailExtendFragment.setArguments(bundle);
            showFragment(releaserWorkDetailExtendFragment);
            //显示新详情业务逻辑处理
            if (browseTimerEnabled) {
                container.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed())
                            onDetailShow();
                    }
                }, 60L);
            }
        }
    }

    public void showAnchor(Bundle bundle) {
        // Same refresh-or-replace and delayed onDetailShow pattern as showNormal, for the anchor
        // template.
        if (currentFragment instanceof AnchorWorkDetailFragment && currentFragment.isAdded()) {
            ((AnchorWorkDetailFragment) currentFragment).refreshView();
        } else {
            AnchorWorkDetailFragment anchorWorkDetailFragment = new AnchorWorkDetailFragment();
            anchorWorkDetailFragment.setArguments(bundle);
            showFragment(anchorWorkDetailFragment);
            //显示新详情业务逻辑处理
            if (browseTimerEnabled) {
                container.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed())
                            onDetailShow();
                    }
                }, 60L);
            }
        }
    }

    public void showFamous(Bundle bundle) {
        // Like showPerfect: always replaces and rebuilds the menu, without a delayed onDetailShow.
        Fragment workDetailFragment = new FamousWorkDetailMergeFragment();
        workDetailFragment.setArguments(bundle);
        showFragment(workDetailFragment);
        invalidateOptionsMenu();
    }

    /**
     * 显示在线课堂的职位详情
     */
    public void showClassOnline(Bundle bundle) {
        // Same refresh-or-replace and delayed onDetailShow pattern as showNormal; this fragment
        // type also receives activity results.
        if (currentFragment instanceof ClassOnLineWorkDetailFragment && currentFragment.isAdded()) {
            ((ClassOnLineWorkDetailFragment) currentFragment).refreshView();
        } else {
            ClassOnLineWorkDetailFragment releaserWorkDetailExtendFragment = new ClassOnLineWorkDetailFragment();
            releaserWorkDetailExtendFragment.setArguments(bundle);
            showFragment(releaserWorkDetailExtendFragment);
            //显示新详情业务逻辑处理
            if (browseTimerEnabled) {
                container.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed())
                            onDetailShow();
                    }
                }, 60L);
            }
        }
    }

    /**
     * 显示志愿者派单的职位详情
     */
    public void showVolunteer(Bundle bundle) {
        Fragment workDetailFragment = new VolunteerDetailFragment();
        // The flag read from the launch intent in onCreate goes into this fragment's arguments
        // only.
        bundle.putBoolean("toVolunteer", toVolunteer);
        workDetailFragment.setArguments(bundle);
        showFragment(workDetailFragment);
        invalidateOptionsMenu();
    }

    public void showRequestError() {
        // The retry button was wired to refresh in initView; the whole view is hidden again by the
        // next successful load.
        nullDataImg.setImageResource(R.drawable.no_connect_img);
        nullDataText.setVisibility(View.GONE);
        addButton.setText("加载失败，再试试");
        addButton.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.VISIBLE);
    }

    private void refresh() {
        // Guards calls made before onCreate has assigned the view model.
        if (null != viewModel) {
            viewModel.getWorkDetailInfo();
        }
    }
}
