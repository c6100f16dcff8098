/*
 * Shows the detail page of a screenshot task: a step list run by ScreenshotTaskDetailContainer
 * inside a RecyclerView, a title bar that fades in as the list scrolls, and a bottom bar whose
 * label, countdown and action depend on taskDetail.applyStatus. The task arrives as a serialized
 * argument read in onCreate, before onViewCreated builds the views, dialogs and listeners in that
 * order. User actions go to the presenter (receive ticket, apply, submit, save edit, fetch
 * detail). The presenter answers through the SubmitTaskView callbacks, which replace taskDetail
 * and call refresh. Event-bus events reach accept and open the receive dialog, start a photo pick
 * for one step, or update the submit progress text; a picked photo returns through permissions,
 * onActivityResult and the presenter to showSelectScreenshot.
 */
package com.obdatix.customer.task.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.component.CommitSuccessSheetDialog;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.entity.TicketMergeBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.school.ui.SimpleDialog;
import app.share.ShareHelper2;
import app.core.common.util.SignUtil;
import app.util.CommonUtil;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TimeUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.galnolia.GalnoLiaManager;
import app.logging.DebugLog;
import app.task.popup.LackInfoPopup;
import app.task.popup.ScreenshotTipsPopup;
import app.core.task.module.component.popup.TicketSelectPopup;
import app.task.ticket.SubmitTaskContract;
import app.task.presenter.SubmitTaskPresenter;
import app.eventbus.EventBusHolder;
import app.tracking.ClickTracker;
import app.dialog.bottomlist.BottomListDialog;
import sign.task.tag.EmptyTagEntity;
import sign.task.tag.IntArrayTagEntity;
import sign.task.tag.IntTagEntity;
import sign.task.tag.MixedValueEntity;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements Consumer so that the event bus, registered under pageTag, delivers its events to
 * accept.
 */
public class ScreenshotTaskDetailFragment extends AbsFragment<SubmitTaskContract.SubmitTaskPresenter> implements SubmitTaskContract.SubmitTaskView, View.OnClickListener, Consumer {

    /**
     * Argument keys written by getInstance and read by initData; the edit flag uses the literal
     * key "is_edit_task" in both places.
     */
    public static final String KEY_TASK_DETAIL_ENTITY = "task_detail_entity";
    public static final String KEY_ACTIVITY_ID = "activity_id";
    /**
     * Tracking positions: mainPosition tags actions on the page itself and popupPosition tags
     * actions inside popups; each tracking call adds its own third position value.
     */
    private TrackPositionIdEntity mainPosition = new TrackPositionIdEntity(1135L, 1001L);
    private TrackPositionIdEntity popupPosition = new TrackPositionIdEntity(1135L, 1002L);
    private FrameLayout rootLayout;
    private View actionBarBg;
    private ImageView backView;
    private TextView titleView;
    private ImageView shareView;
    private RecyclerView stepRecyclerView;
    private LinearLayout bottomLayout;
    private TextView countDownView;
    private Button submitButton;
    private LinearLayout editBottomLayout;
    private TextView editCancelView;
    private TextView editConfirmView;
    /**
     * Owns the step list and supplies progress counts, the completeness check and the JSON sent on
     * submit or edit; it is null until initViews runs with a non-null taskDetail.
     */
    private ScreenshotTaskDetailContainer container;
    private ScreenshotTipsPopup receiveTicketDialog;
    private LackInfoPopup applyDialog;
    private SimpleDialog limitDialog;
    private TicketSelectPopup ticketSelectPopup;
    /**
     * Replaced by showApplyResult and doRefresh; it stays null only when initData could not read
     * it, and in that case the host activity is already finishing.
     */
    private TaskDetailSecBean taskDetail;

    private long activityId;
    /**
     * Copied from taskDetail in initData and doRefresh, and taken from the apply response in
     * showApplyResult, where 0 means the apply failed.
     */
    private long taskApplyId;
    /**
     * Scroll distance in pixels at which the title bar becomes fully opaque; set in initViews and
     * read by onScrolled and updateTitleBar.
     */
    private float titleThreshold;
    private boolean editMode;
    /**
     * At most one countdown runs at a time: updateBottomButton and onDestroy dispose the previous
     * one before it is replaced or dropped.
     */
    private Disposable countDownDisposable;
    /**
     * Holds the class name plus the current time in milliseconds, so each instance registers under
     * its own key; the same key is needed to unregister.
     */
    private String pageTag;
    private BroadcastReceiver shareReceiver;
    /**
     * Created only from the submit-success sheet; onResume queries it and onDestroy releases it.
     */
    private GalnoLiaManager doublePopupHelper;
    /**
     * Zero-based index of the step waiting for a photo; accept sets it, and showSelectScreenshot
     * reads it when the chosen image comes back.
     */
    private int ticketIndex;

    /**
     * Activity request codes for the photo flows; the login screen uses 11101, and the permission
     * requests use 104 (camera) and 110 (storage).
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 10002;
    public static final int REQUEST_CODE_LOCAL_PHOTO = 10001;

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.m_task_screenshot_detail_root_fl);
        actionBarBg = view.findViewById(R.id.m_task_screenshot_detail_action_bar_bg);
        backView = view.findViewById(R.id.m_task_screenshot_detail_back_iv);
        titleView = view.findViewById(R.id.m_task_screenshot_detail_title_tv);
        shareView = view.findViewById(R.id.m_task_screenshot_detail_share_iv);
        stepRecyclerView = view.findViewById(R.id.m_task_screenshot_detail_step_rv);
        bottomLayout = view.findViewById(R.id.m_task_screenshot_detail_bottom_ll);
        countDownView = view.findViewById(R.id.m_task_screenshot_detail_bottom_count_down_tv);
        submitButton = view.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn);
        editBottomLayout = view.findViewById(R.id.m_task_screenshot_detail_edit_bottom_ll);
        editCancelView = view.findViewById(R.id.m_task_screenshot_detail_edit_bottom_cancel_tv);
        editConfirmView = view.findViewById(R.id.m_task_screenshot_detail_edit_bottom_confirm_tv);
        // 45dp converted to pixels plus 0.1; for example, at a density of 3 this gives 135.1.
        titleThreshold = ScreenUtil2.dp2px(getActivity(), 45) + 0.1f;
        // Skipped when initData failed, because updateBottomButton reads taskDetail.applyStatus
        // without a null check.
        if (taskDetail != null) {
            initContainer();
            updateBottomButton();
        }
    }

    /**
     * Packs the task, the activity id and the edit flag into arguments, so they are restored with
     * the fragment; initData reads them back.
     */
    public static Fragment getInstance(TaskDetailSecBean taskDetailEntity, long activityId, boolean isEditMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TASK_DETAIL_ENTITY, taskDetailEntity);
        bundle.putLong(KEY_ACTIVITY_ID, activityId);
        bundle.putBoolean("is_edit_task", isEditMode);
        Fragment fragment = new ScreenshotTaskDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onCreate, before any view exists. A missing bundle or a missing task shows an
     * error toast and finishes the host activity; BundleUtils.parse falls back to 0 and false when
     * a key is absent.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            getActivity().finish();
            return;
        }
        taskDetail = (TaskDetailSecBean) bundle.getSerializable(KEY_TASK_DETAIL_ENTITY);
        activityId = BundleUtils.parse(bundle, KEY_ACTIVITY_ID, 0);
        editMode = BundleUtils.parse(bundle, "is_edit_task", false);
        if (taskDetail == null) {
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            getActivity().finish();
            return;
        }
        taskApplyId = taskDetail.taskApplyId;

        // The constructed presenter is not stored here; later calls go through the inherited
        // presenter field, and most of them check it for null first.
        new SubmitTaskPresenter(this);
    }

    /**
     * Pushes the new detail into the list, rebuilds the bottom bar and broadcasts an update, so
     * the sign-task screen can reload.
     */
    private void refresh() {
        if (taskDetail == null) return;
        if (container != null) container.setTaskDetail(taskDetail);
        updateBottomButton();
        SignUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
    }

    /**
     * Takes the result of checkFirstIncomplete as the readiness flag; with no container there is
     * nothing to check, so it reports ready.
     */
    private boolean isSubmitReady() {
        if (container != null) {
            return container.checkFirstIncomplete();
        }
        return true;
    }

    /**
     * Returns null when there is no container; saveEdit then receives null content.
     */
    private String getEditContent() {
        String timeSecond = null;
        if (container != null) {
            timeSecond = container.getEditConditionsJson();
        }
        return timeSecond;
    }

    /**
     * Same rule as getEditContent, but builds the submit form of the conditions.
     */
    private String getSubmitContent() {
        String timeSecond = null;
        if (container != null) {
            timeSecond = container.getSubmitConditionsJson();
        }
        return timeSecond;
    }

    /**
     * First resets the bar to its default (bottom bar and countdown visible, edit bar hidden) and
     * cancels any running countdown, so calling it again never stacks timers. The switch then
     * styles the button for each status. For example, status 30 with remainSubmitTime 90 shows the
     * countdown starting at 90 seconds. A status not listed keeps the reset layout and the button
     * as it was last set.
     */
    private void updateBottomButton() {
        bottomLayout.setVisibility(View.VISIBLE);
        countDownView.setVisibility(View.VISIBLE);
        editBottomLayout.setVisibility(View.GONE);
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        // Stays null without a container; updateSubmitText ignores null, so the label set earlier
        // remains.
        int[] progressCounts = null;
        if (container != null) {
            progressCounts = container.getProgressCounts();
        }
        // Statuses 0 and 100 show the receive label with no countdown. Status 30 counts down
        // remainSubmitTime. Status 20 counts down appealCountdown only while appealStatus is 0.
        // Status 50 depends on editMode.
        switch (taskDetail.applyStatus) {
            case 0:
            case 100:
                countDownView.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                submitButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.qts_ui_button_primary_bg));
                submitButton.setText("领取任务");
                break;
            case 30:
                submitButton.setEnabled(true);
                submitButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.qts_ui_button_primary_orange_half_circle_bg));
                submitButton.setTextColor(Color.WHITE);
                if (taskDetail.remainSubmitTime > 0) {
                    countDownView.setVisibility(View.VISIBLE);
                    startCountDown(taskDetail.remainSubmitTime);
                } else {
                    countDownView.setVisibility(View.GONE);
                }
                updateSubmitText(progressCounts);
                break;
            case 20:
                submitButton.setEnabled(true);
                submitButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.qts_ui_button_primary_orange_half_circle_bg));
                submitButton.setTextColor(Color.WHITE);
                if (taskDetail.appealStatus == 0) {
                    if (taskDetail.appealCountdown > 0) {
                        countDownView.setVisibility(View.VISIBLE);
                        startCountDown(taskDetail.appealCountdown);
                    } else {
                        countDownView.setVisibility(View.GONE);
                    }
                }
                updateSubmitText(progressCounts);
                break;
            case 50:
                // In edit mode the normal bar is swapped for the cancel and confirm pair handled
                // in onClick.
                if (editMode) {
                    bottomLayout.setVisibility(View.GONE);
                    editBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    countDownView.setVisibility(View.GONE);
                    submitButton.setEnabled(true);
                    submitButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.qts_ui_button_primary_orange_half_circle_bg));
                    submitButton.setTextColor(Color.WHITE);
                    updateSubmitText(progressCounts);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The container builds the adapter and supplies its own LinearLayoutManager, which the scroll
     * listener uses to find the first row.
     */
    private void initContainer() {
        container = new ScreenshotTaskDetailContainer(getActivity(), stepRecyclerView, taskDetail, mainPosition);

        if (stepRecyclerView != null) {
            LinearLayoutManager layoutManager = container.getLayoutManager();
            stepRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Hides the soft keyboard as soon as the user starts dragging the list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        CommonUtil.hideInputForce(getActivity());
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // While the first row is visible, minus its top is the distance scrolled; a
                    // top of -60 gives 60. Once the first row is off screen, threshold + 1 is
                    // passed so the bar is fully opaque.
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstPosition == 0) {
                        View firstView = layoutManager.findViewByPosition(firstPosition);
                        int top = firstView.getTop();
                        updateTitleBar(-top);
                    } else {
                        updateTitleBar(titleThreshold + 1);
                    }
                }
            });
        }
    }

    /**
     * Three bands. Up to 10px the bar background is hidden and light icons are shown at full
     * alpha. Up to titleThreshold, dark icons are shown and alpha grows with scrollY. Beyond it
     * everything is opaque. The visibility checks swap icons only when a band boundary is crossed.
     * With a threshold of 135.1, a scrollY of 67.55 gives an alpha of 0.5.
     */
    private void updateTitleBar(float scrollY) {
        if (scrollY <= 10) {
            if (actionBarBg.getVisibility() == View.VISIBLE) {
                backView.setImageResource(R.drawable.back_white);
                titleView.setTextColor(getResources().getColor(R.color.c_title_white));
                shareView.setImageResource(R.drawable.m_task_screenshot_detail_share_icon);
                actionBarBg.setVisibility(View.GONE);
                backView.setAlpha(1f);
                titleView.setAlpha(1f);
                shareView.setAlpha(1f);
            }
        } else if (scrollY <= titleThreshold) {
            if (actionBarBg.getVisibility() == View.GONE) {
                backView.setImageResource(R.drawable.back_dark);
                titleView.setTextColor(Color.parseColor("#424242"));
                shareView.setImageResource(R.drawable.share_dark);
                actionBarBg.setVisibility(View.VISIBLE);
            }
            backView.setAlpha(1f * scrollY / titleThreshold);
            titleView.setAlpha(1f * scrollY / titleThreshold);
            shareView.setAlpha(1f * scrollY / titleThreshold);
        } else {
            if (actionBarBg.getVisibility() == View.GONE) {
                backView.setImageResource(R.drawable.back_dark);
                titleView.setTextColor(Color.parseColor("#424242"));
                shareView.setImageResource(R.drawable.share_dark);
                actionBarBg.setVisibility(View.VISIBLE);
            }
            backView.setAlpha(1f);
            titleView.setAlpha(1f);
            shareView.setAlpha(1f);
        }
    }

    /**
     * All five views share onClick, which branches on the view id.
     */
    private void bindClickListeners() {
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        editCancelView.setOnClickListener(this);
        editConfirmView.setOnClickListener(this);
    }

    /**
     * Must run after initViews, since the popups anchor to submitButton and rootLayout.
     */
    private void initDialogs() {
        receiveTicketDialog = new ScreenshotTipsPopup(getActivity(), submitButton, popupPosition);
        // A logged-out user is sent to login with code 11101, and onActivityResult reloads the
        // detail after a successful login. Otherwise the dialog closes and the ticket query
        // starts; its answer arrives in showTicketList.
        receiveTicketDialog.setDialogListener(() -> {
            if (LoginUtil.isLogout(getContext())) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity(), 11101);
                return;
            }

            if (receiveTicketDialog != null) {
                receiveTicketDialog.close();
            }

            if (presenter != null) {
                presenter.receiveAndQueryTicket(taskDetail.taskBaseId);
            }
        });

        applyDialog = new LackInfoPopup(getActivity(), rootLayout, popupPosition);

        ticketSelectPopup = new TicketSelectPopup(getActivity());
        // Closing the ticket popup reloads the detail without applying; picking a ticket closes
        // the popup and applies with that ticket's id.
        ticketSelectPopup.setOnTicketSelectListener(new TicketSelectPopup.TicketSelectListener() {
            @Override
            public void onCloseClick() {
                if (presenter != null) {
                    presenter.getTaskDetail(taskDetail.taskBaseId, false);
                }
                trackPosition(popupPosition, 12L);
            }

            @Override
            public void onTicketSelect(TicketBean bean) {
                if (bean == null) return;
                if (ticketSelectPopup != null && ticketSelectPopup.isShowing()) {
                    ticketSelectPopup.dismiss();
                }
                // The ticket detail id goes to applyTask in the ticket slot; the no-ticket paths
                // in showTicketList pass -1 there instead.
                int position = bean.ticketDetailId;
                presenter.applyTask(taskDetail.taskBaseId, position, activityId);
                trackPosition(popupPosition, 2L);
            }
        });
    }

    /**
     * Dispatches on the event type, and other types are ignored. IntTagEntity carries a 1-based
     * step number, so a count of 3 gives ticketIndex 2 before the photo chooser opens; this branch
     * runs only when a presenter exists. IntArrayTagEntity carries the progress pair for the
     * submit label.
     */
    @Override
    public void accept(Object event) {
        if (event instanceof EmptyTagEntity) {
            showReceiveDialog();
        } else if (event instanceof IntTagEntity) {
            if (presenter != null) {
                ticketIndex = ((IntTagEntity) event).count - 1;
                showPhotoChooser();
            }
        } else if (event instanceof IntArrayTagEntity) {
            updateSubmitText(((IntArrayTagEntity) event).values);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView under the same unique tag.
        pageTag = ScreenshotTaskDetailFragment.class.getSimpleName() + System.currentTimeMillis();
        EventBusHolder.getEventBus().register(this, pageTag);
    }

    /**
     * Any result other than OK only hides progress, and that includes a cancelled login. The
     * gallery result passes its intent to the presenter, while the camera callback takes no data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            hideProgress();
            return;
        }
        if (requestCode == REQUEST_CODE_LOCAL_PHOTO) {
            if (presenter != null) {
                presenter.takePhotoByLocalCallBack(data);
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (presenter != null) {
                presenter.takePhotoCallBack();
            }
        } else if (requestCode == 11101) {
            // After returning from login, the detail is reloaded only if the user is now logged
            // in.
            if (!LoginUtil.isLogout(getContext())) {
                if (presenter != null) {
                    presenter.getTaskDetail(taskDetail.taskBaseId, false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.m_task_screenshot_detail_back_iv) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (viewId == R.id.m_task_screenshot_detail_share_iv) {
            toShare();
        } else if (viewId == R.id.m_task_screenshot_detail_bottom_button_btn) {
            if (taskDetail == null) return;
            // Status 0 receives (after the login check) and 30 submits. Status 20 submits only
            // while appealStatus is 0. Status 50, status 100, and status 20 with an appeal under
            // way open the sign detail and finish the page.
            switch (taskDetail.applyStatus) {
                case 0:
                    if (LoginUtil.isLogout(getContext())) {
                        NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity(), 11101);
                        return;
                    }

                    if (presenter != null) {
                        presenter.receiveAndQueryTicket(taskDetail.taskBaseId);
                    }
                    trackPosition(mainPosition, 2L);
                    break;
                case 30:
                case 20:
                    // Reached only with status 30 or 20. An incomplete form opens the lack-info
                    // popup instead of submitting.
                    if (taskDetail.applyStatus == 30 || taskDetail.appealStatus == 0) {
                        if (isSubmitReady()) {
                            if (presenter != null) {
                                presenter.submitTask(taskDetail.taskBaseId, taskApplyId, getSubmitContent());
                                trackPosition(mainPosition, 3L);
                            }
                        } else {
                            if (applyDialog != null && getActivity() != null) {
                                applyDialog.show();
                            }
                        }
                        break;
                    }
                    // an appeal that is no longer pending opens the sign detail below
                case 50:
                case 100:
                    if (taskDetail.applyStatus == 50
                            || taskDetail.applyStatus == 100
                            || taskDetail.applyStatus == 20) {
                        NavigationBuilderImpl.newInstance("/smallTask/signDetail")
                                .withLong("taskApplyId", taskApplyId)
                                .withLong("taskBaseId", taskDetail.taskBaseId)
                                .navigation(getContext());
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        } else if (viewId == R.id.m_task_screenshot_detail_edit_bottom_cancel_tv) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            trackPosition(mainPosition, 7L);
        } else if (viewId == R.id.m_task_screenshot_detail_edit_bottom_confirm_tv) {
            // Uses the same readiness rule as submit; a successful save arrives in editSuccess,
            // which returns a result to the caller.
            if (isSubmitReady()) {
                if (presenter != null) {
                    presenter.saveEdit(taskDetail.taskBaseId, taskApplyId, getEditContent());
                }
            } else {
                if (applyDialog != null && getActivity() != null) {
                    applyDialog.show();
                }
            }
            trackPosition(mainPosition, 6L);
        }
    }

    /**
     * initData must run here, so that taskDetail is set before onViewCreated calls initViews.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_task_screenshot_detail_new_layout, container, false);
    }

    /**
     * Releases the container's listeners, the countdown timer, the share receiver and the popup
     * helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.container != null) {
            this.container.clearClickListener();
        }
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        if (shareReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }

        if (doublePopupHelper != null) {
            doublePopupHelper.onDestroy();
            doublePopupHelper = null;
        }
    }

    /**
     * Unregisters only if onActivityCreated set a tag.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (StringUtil2.isNotNull(pageTag)) {
            EventBusHolder.getEventBus().unregister(this, pageTag);
        }
    }

    /**
     * A denied permission opens a dialog that checks the permission again when the user acts on
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 110:
                // Code 110 comes from
                // takePhotoByLocalWithPermission and 104 from the camera item in showPhotoChooser.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (presenter != null) {
                        presenter.takePhotoByLocal(getActivity());
                    }
                } else {
                    showDenyDialog();
                }
                break;
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //这时候又有权限了可以拍照了
                    if (presenter != null) {
                        presenter.takePhoto(getActivity());
                    }
                } else {
                    showCameraPermissionDenied();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    /**
     * Show tracking fires on every resume while a task is loaded; queryDoublePopup does nothing
     * until the submit-success sheet has created the helper.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (taskDetail != null) {
            trackShow(mainPosition, 1);
            trackSubmitClick();
        }
        queryDoublePopup();
    }

    /**
     * Order matters: the views come first, then the dialogs anchored to them, then the listeners.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        initDialogs();
        bindClickListeners();
    }

    /**
     * Differs from trackSubmitClick only in the fourth argument (2 here, 1 there). Both build the
     * key by concatenating "1140" and "10011002" into "114010011002", and both report 0 as the id
     * when no task is loaded.
     */
    private void trackShareClick() {
        TrackEventUtil.statisticNewEventAction(taskDetail == null ? 0 : taskDetail.taskBaseId, 2,
                String.valueOf(1140L) + "10011002", 2, "");
    }

    private void trackSubmitClick() {
        TrackEventUtil.statisticNewEventAction(taskDetail == null ? 0 : taskDetail.taskBaseId, 2,
                String.valueOf(1140L) + "10011002", 1, "");
    }

    /**
     * Logs the position with DebugLog and records a click event; a null position is skipped, and a
     * missing task reports id 0.
     */
    private void trackPosition(TrackPositionIdEntity positionEntity, long positionThird) {
        if (positionEntity != null) {
            TrackEventUtil.statisticTaskEventActionC(positionEntity, positionThird, taskDetail == null ? 0 : taskDetail.taskBaseId);
            DebugLog.i("-->", "click: " + "positionFir = " + positionEntity.positionFir +
                    "\tpositionSec = " + positionEntity.positionSec + "\tpositionThi = " + positionThird);
        }
    }

    /**
     * Records a show event for the position and logs it the same way; callers always pass one of
     * the two position fields.
     */
    private void trackShow(TrackPositionIdEntity positionEntity, int positionThird) {
        TrackEventUtil.statisticTaskEventActionP(positionEntity, positionThird, taskDetail == null ? 0 : taskDetail.taskBaseId);
        DebugLog.i("-->", "show: " + "positionFir = " + positionEntity.positionFir +
                "\tpositionSec = " + positionEntity.positionSec + "\tpositionThi = " + positionThird);
    }

    /**
     * Called by the presenter to block submitting and show the reason; the next updateBottomButton
     * enables the button again according to the status.
     */
    @Override
    public void setSubmitButtonUnavailable(String reason) {
        submitButton.setEnabled(false);
        submitButton.setText(reason);
    }

    /**
     * Builds the dialog once, with no cancel button or message, and reuses it. The title and the
     * confirm listener are set again on every call.
     */
    @Override
    public void showLimitDialog(String message) {
        if (limitDialog == null) {
            limitDialog = new SimpleDialog(getContext());
            limitDialog.hideCancel();
            limitDialog.hideMessage();
        }
        limitDialog.setTitle(message);
        limitDialog.setClickListener(null, (dialog, which) -> {
            limitDialog.cancel();
        });
        limitDialog.show();
    }

    /**
     * Puts the chosen image into the step stored in ticketIndex by the last IntTagEntity.
     */
    @Override
    public void showSelectScreenshot(PhotoBean result) {
        if (container != null) {
            container.replaceStepImage(result, ticketIndex);
        }
    }

    /**
     * taskDetail is replaced before the id is checked. When the new taskApplyId is 0, a failure
     * toast shows and the method returns without refresh, so the screen is not redrawn.
     */
    @Override
    public void showApplyResult(int ticketStatus, TaskApplyBean taskApplyBean, TaskDetailSecBean taskDetailSecBean) {
        trackPosition(mainPosition, 4L);
        taskDetail = taskDetailSecBean;
        taskApplyId = taskApplyBean.taskApplyId;
        if (taskApplyId == 0) {
            ToastUtil2.showShortStr("领取任务失败");
            return;
        }
        // A positive ticketStatus means a ticket was applied, so the toast names the added
        // ticketMoney; otherwise a plain success toast shows.
        if (ticketStatus > 0) {
            ToastUtil2.showCustomizeImgToast(getActivity(), "已加薪" + taskDetail.ticketMoney + "元，请提交", R.drawable.m_task_screenshot_detail_task_apply_tips_icon);
        } else {
            ToastUtil2.showCustomizeImgToast(getActivity(), "领取成功，请提交", R.drawable.m_task_screenshot_detail_task_apply_tips_icon);
        }

        refresh(); // 领取刷新页面
    }

    /**
     * An empty or missing ticket list applies at once with -1. The loop then looks only at entries
     * after the first for useStatus. When one is found and the simplify switch is off, the ticket
     * popup opens; otherwise the task is applied directly. For example, with three tickets where
     * only the first has useStatus, the task is applied without the popup.
     */
    @Override
    public void showTicketList(TicketMergeBean response) {
        if (response == null) return;
        BaseResponse<List<TicketBean>> ticketResponse = response.mQueryTicketResponse;
        if (ticketResponse == null || !ListUtils.isNotEmpty(ticketResponse.getData())) {
            if (presenter != null && taskDetail != null) {
                presenter.applyTask(taskDetail.taskBaseId, -1, activityId);
            }
            return;
        }
        List<TicketBean> ticketList = ticketResponse.getData();
        boolean hasTicket = false;
        for (int i = 0; i < ticketList.size(); i++) {
            if (i != 0) {
                TicketBean ticket = ticketList.get(i);
                if (ticket != null && ticket.useStatus) {
                    hasTicket = true;
                    break;
                }
            }
        }
        //第一种情况： 有已获取的代金券和有可用代金券
        //第二种情况： 其它情况 -->直接领取
        if (hasTicket && !SPUtil.getSimplifySwitch(getContext())) {
            if (getActivity() == null) return;
            // Skipped while the popup is already open, so repeated answers do not reset its data
            // or track a second show.
            if (ticketSelectPopup != null && !ticketSelectPopup.isShowing()) {
                ticketSelectPopup.setData(ticketList, response.mReceiveTicketResponse);
                ticketSelectPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                trackShow(popupPosition, 1);
            }
        } else {
            if (presenter != null && taskDetail != null) {
                presenter.applyTask(taskDetail.taskBaseId, -1, activityId);
            }
        }
    }

    /**
     * Presenter callback with fresh detail; task must be non-null, since its taskApplyId is read
     * at once.
     */
    @Override
    public void doRefresh(TaskDetailSecBean task) {
        taskDetail = task;
        taskApplyId = taskDetail.taskApplyId;
        refresh(); // 刷新界面
    }

    /**
     * Returns both ids to the calling activity with RESULT_OK before closing.
     */
    @Override
    public void editSuccess() { // 编辑成功，结束掉该页面
        if (getActivity() != null) {
            Intent data = new Intent();
            Bundle args = new Bundle();
            args.putLong("taskApplyId", taskApplyId);
            args.putLong("taskBaseId", taskDetail.taskBaseId);
            data.putExtras(args);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Always tracks and broadcasts; a null response stops there and the page stays open. With the
     * simplify switch on, it posts the reward (score when payType is 1, otherwise price), opens
     * the sign detail and finishes. Otherwise it shows the success sheet, and closing the sheet
     * does the same navigation.
     */
    @Override
    public void submitSuccess(SubmitZipResp resp) {
        trackPosition(mainPosition, 5L);
        SignUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
        if (resp != null) {
            if (SPUtil.getSimplifySwitch(getContext())) {
                EventBusHolder.getEventBus().post(new MixedValueEntity(taskDetail.payType, taskDetail.payType == 1 ? taskDetail.score : taskDetail.price, taskApplyId, 2));
                NavigationBuilderImpl.newInstance("/smallTask/signDetail")
                        .withLong("taskApplyId", taskApplyId)
                        .withLong("taskBaseId", taskDetail.taskBaseId)
                        .navigation(getContext());

                Intent intent = new Intent();
                intent.putExtra("key_from", "key_from_screenshot_detail");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                CommitSuccessSheetDialog dialog = CommitSuccessSheetDialog.getInstance(resp);
                dialog.setCommitSuccessListener(new CommitSuccessSheetDialog.CommitSuccessListener() {
                    @Override
                    public void onDismiss() {
                        if (getActivity() == null) {
                            return;
                        }
                        NavigationBuilderImpl.newInstance("/smallTask/signDetail")
                                .withLong("taskApplyId", taskApplyId)
                                .withLong("taskBaseId", taskDetail.taskBaseId)
                                .navigation(getContext());

                        Intent intent = new Intent();
                        intent.putExtra("key_from", "key_from_screenshot_detail");
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();

                        DebugLog.e("-->", "ScreenshotTaskDetailFragment finish");
                        trackPosition(popupPosition, 9L);
                    }

                    @Override
                    public void onShare() {
                        // Registered at most once per page and unregistered in onDestroy.
                        if (shareReceiver == null) {
                            shareReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                }
                            };
                            IntentFilter filter = new IntentFilter();
                            filter.addAction("shareClick");
                            if (getActivity() != null) {
                                getActivity().registerReceiver(shareReceiver, filter);
                            }
                        }
                    }

                    @Override
                    public void onQueryGalnoLiaPopup() {
                        View anchor = dialog.getRootView();
                        if (anchor != null) {
                            doublePopupHelper = new GalnoLiaManager(getActivity(), anchor, popupPosition);
                            doublePopupHelper.setTaskData(taskDetail.payType, taskDetail.payType == 1 ? taskDetail.score : taskDetail.price, taskApplyId, 2);
                            doublePopupHelper.queryGalnoLiaPopup();
                        }
                    }

                    // Finishes this page and opens the chosen task's detail; a null task or an id
                    // of 0 shows the error toast instead.
                    @Override
                    public void onItemClickListener(TaskBean bean) {
                        if (getActivity() != null) {
                            getActivity().finish();
                            if (bean != null && bean.taskBaseId != 0) {
                                Bundle args = new Bundle();
                                args.putLong("taskBaseId", bean.taskBaseId);
                                NavigationBuilderImpl.newInstance("/smallTask/detail")
                                        .withBundle(args)
                                        .navigation();
                            } else {
                                ToastUtil2.showShortStr(R.string.extras_error);
                            }
                        }
                    }
                });
                dialog.show(getFragmentManager(), "dialog");
                trackShow(popupPosition, 8);
            }
        }
    }

    /**
     * Needs the dialog, a live activity and loaded detail; any missing piece silently skips the
     * dialog.
     */
    private void showReceiveDialog() {
        if (receiveTicketDialog == null) return;
        if (getActivity() == null) return;
        if (taskDetail == null) return;
        receiveTicketDialog.show(taskDetail.taskBaseId);
    }

    /**
     * The dialog's action checks storage access again and continues to the gallery only if it is
     * granted now; otherwise the dialog stays open.
     */
    private void showDenyDialog() {
        PermissionDenyDialog dialog = new PermissionDenyDialog();
        dialog.setPermissionDialogListener(() -> {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                dialog.dismiss();
                if (presenter != null) {
                    presenter.takePhotoByLocal(getActivity());
                }
            }
        });
        dialog.setSubTitle(getString(R.string.storage_denied_title));
        dialog.show(getChildFragmentManager(), "PermissionDenyDialog");
    }

    /**
     * Same pattern for the camera; a granted check dismisses the dialog and starts the camera.
     */
    private void showCameraPermissionDenied() {
        PermissionDenyDialog dialog = new PermissionDenyDialog();
        dialog.setPermissionDialogListener(() -> {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                dialog.dismiss();
                presenter.takePhoto(getActivity());
            }
        });
        dialog.setSubTitle(getString(R.string.camera_denied_title));
        dialog.show(getChildFragmentManager(), "PermissionDenyDialog");
    }

    /**
     * 初始化拍照弹窗
     */
    private void showPhotoChooser() {
        // The first item opens the camera and the second the gallery; the third has no handler.
        // From Android M onward the camera needs a runtime grant, and its result returns with code
        // 104.
        BottomListDialog.with(getContext())
                .withItemTexts("拍照", "我的相册", "取消")
                .withItemClicks(v -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                            return;
                        } else {
                            if (presenter != null) {
                                presenter.takePhoto(getActivity());
                            }
                        }
                    } else {
                        if (presenter != null) {
                            presenter.takePhoto(getActivity());
                        }
                    }
                }, v -> {
                    takePhotoByLocalWithPermission();
                })
                .show();
    }

    /**
     * Emits 0, 1, 2… once per second, starting at once, and shows the initial value minus the
     * tick. With 3 seconds, ticks 0 to 2 show 3, 2 and 1, and tick 3 hides the countdown and
     * disables the button as expired. The timer keeps ticking until it is disposed.
     */
    @SuppressLint("CheckResult")
    private void startCountDown(long remainSubmitTime) {
        countDownDisposable = Observable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (remainSubmitTime - aLong > 0) {
                        countDownView.setText("剩余: " + TimeUtils.secondToTimeFormat(remainSubmitTime - aLong));
                    } else {
                        countDownView.setVisibility(View.GONE);
                        submitButton.setText("已过期");
                        submitButton.setEnabled(false);
                    }
                });
    }

    /**
     * Expects the pair [done, total] and ignores anything else. A total of 0 shows the plain
     * submit label, while [2, 5] appends "(2/5)".
     */
    private void updateSubmitText(int[] progressCounts) {
        if (progressCounts != null && progressCounts.length == 2) {
            if (progressCounts[1] == 0) {
                submitButton.setText("提交");
            } else {
                submitButton.setText("提交 (" + progressCounts[0] + "/" + progressCounts[1] + ")");
            }
        }
    }

    /**
     * The title always quotes price. The subtitle quotes score with the points unit when payType
     * is 1, and price with the currency unit otherwise. The share URL and mini-app data come from
     * the task, and a click is tracked after the sheet opens.
     */
    public void toShare() {
        if (taskDetail == null) return;
        final String title = "【示例平台】动动手指躺着赚钱，" + taskDetail.name + "，报酬" + taskDetail.price;
        String subTitle = taskDetail.payType == 1 ? taskDetail.name + "，报酬" + StringUtil2.getNonNUllString(taskDetail.score) + "青豆" :
                taskDetail.name + "，报酬" + StringUtil2.getNonNUllString(taskDetail.price) + "元";
        ShareContentClassifys classifys = new ShareContentClassifys();
        classifys.setChatTitle(subTitle);
        classifys.setTitle(title);
        classifys.setqQShare(title);
        classifys.setWeixinFriend(title);
        classifys.setSinaWb(title);
        classifys.setqQTalk("看这里看这里，动动手指躺着赚钱");
        classifys.setWeixinTalk("看这里看这里，动动手指躺着赚钱");
        ShareHelper2.showTaskShare(getActivity(), "https://images.example/shareImage_02.jpg", subTitle, title, taskDetail.shareUrl, taskDetail.miniAppShare, classifys, taskDetail.taskBaseId);
        trackShareClick();
    }

    /**
     * From Android M onward, storage access must be granted first; a request returns with code 110
     * to onRequestPermissionsResult, which opens the gallery on a grant.
     */
    private void takePhotoByLocalWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                return;
            } else {
                if (presenter != null)
                    presenter.takePhotoByLocal(getActivity());
            }
        } else {
            if (presenter != null) {
                presenter.takePhotoByLocal(getActivity());
            }
        }
    }


    /**
     * Does nothing until the submit-success sheet has created the helper.
     */
    private void queryDoublePopup() {
        if (doublePopupHelper != null) {
            doublePopupHelper.queryDoublePopupIfNeed();
        }
    }
}
