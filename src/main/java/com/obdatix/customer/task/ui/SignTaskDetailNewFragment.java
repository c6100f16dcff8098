/*
 * Shows the detail screen for a task the user has already applied for. A presenter loads the data
 * and calls back into the view methods here. onCreateView starts the presenter with the fragment
 * arguments. showTaskDetail stores the result in taskDetail and redraws the status banner, header,
 * introduction, sample images, result section, step list and action button, each of which picks
 * its visibility from detail.status and its flags. Clicks read taskDetail to choose re-submit,
 * share, apply, edit or open the task page. One countdown timer rewrites the remark text every
 * second until onDestroyView cancels it.
 */
package com.obdatix.customer.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.NoScrollListView;
import com.obdatix.common.component.pinned.NoScrollGridView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskStepNewAdapter;
import com.obdatix.customer.task.component.TaskResultView;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import app.school.ui.SimpleDialog;
import app.util.PriceUtils;
import app.util.ListUtils;
import app.core.common.util.SignUtil;
import app.util.StringUtil2;
import app.util.ScreenUtil2;
import app.util.TimeUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.LoginUtil;
import app.util.CommonUtil;
import task.sign.adapter.PhotoAdapter;
import task.sign.adapter.TaskListAdapter;
import app.core.task.module.component.popup.TicketSelectPopup;
import app.task.ticket.TaskHomeContract;
import app.task.ticket.TaskStepImagePresenter;
import app.task.presenter.TaskDetailPresenter;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import app.photo.preview.PhotoPreviewKt;
import app.tracking.ClickTracker;
import app.dialog.bottomlist.CommonDialog;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 报名后状态的详情
 */
public class SignTaskDetailNewFragment extends AbsFragment<TaskHomeContract.TaskHomePresenter> implements TaskHomeContract.TaskHomeView, View.OnClickListener, TicketSelectPopup.TicketSelectListener {

    /**
     * Ties the edit navigation in onClick to onActivityResult, which restarts the presenter with
     * the returned extras when the edit ends with RESULT_OK.
     */
    public static final int REQUEST_CODE_EDIT_TASK = 10001;

    public ImageView logoImage;
    public View introductionLayout;
    public TextView introductionTitleView;
    public TextView introductionContentView;
    public TextView rewardAmountView;
    public TextView titleView;
    public View stepLayout;
    public View dealTimeLayout;
    public View taskInfoLayout;
    public View sampleLayout;
    public View auditLayout;
    public View resultLayout;
    public View recommendLayout;
    public View applyButtonLayout;
    public View dummyView;
    public View foregroundView;

    public ConstraintLayout installAppLayout;

    public ImageView auditIcon;
    public ImageView installAppImage;


    public TextView addSalaryView;
    public TextView salaryView;
    public TextView taskIdView;
    public TextView dealTimeView;
    public TextView introductionUrlView;
    public TextView auditStatusView;
    public TextView remarkView;
    public Button applyButton;
    public TextView supportView;
    public TextView editView;
    public RecyclerView stepRecyclerView;

    public TaskStepNewAdapter stepAdapter;
    public List<TicketBean> ticketList;
    /**
     * Inflated once and kept across view recreation, so onCreateView hands back the same tree
     * without restarting the presenter; it is also the anchor for the ticket popup.
     */
    public View rootView;

    public NoScrollListView recommendTaskList;
    public NoScrollGridView sampleImageGrid;
    public PhotoAdapter sampleImageAdapter;

    /**
     * Only one timer ever runs: startCountdown returns early while this is non-null, and
     * onDestroyView cancels it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Null until the first showTaskDetail call; the click handlers, tracking and openTaskDetail
     * all read it.
     */
    public TaskDetailBean taskDetail;
    public ErrorFragment errorFragment;
    public SimpleDialog limitDialog;
    public TicketSelectPopup ticketDialog;

    public TaskResultView resultView;
    /**
     * Reused buffer that updateSampleImages clears and refills with the type 2 steps on every
     * refresh.
     */
    public ArrayList<TaskStepBean> stepBeanList = new ArrayList<>();
    /**
     * Position ids for the install banner's impression and click events in onResume and
     * showSimplifyResource.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1801L,1002L);
    /**
     * Assigned in onViewCreated and used by page-view and click tracking for the detail screen.
     */
    public TrackPositionIdEntity detailPositionId;
    /**
     * Created lazily by showCopyPopup and reused for both the introduction link and the step
     * titles.
     */
    public PopupWindow copyUrlPopup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.task_fragment_sign_task_detail_new, container, false);
            // The presenter is built for its side effect; the next line reaches it through the
            // inherited presenter field and passes it the fragment arguments to load the detail.
            new TaskDetailPresenter(this);
            presenter.start(getArguments());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling stops onTick from writing into remarkView after the view is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view on every resume once a detail is loaded; showTaskDetail reports the
        // first one itself.
        if (taskDetail != null) {
            trackPageEvent();
        }
        // Only showSimplifyResource makes installAppImage visible, so this repeats the banner
        // impression each time the screen comes back.
        if (installAppImage.getVisibility() == View.VISIBLE) {
            TrackEventUtil.statisticEventActionP(trackPositionId, 1L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK broadcasts the UPDATE_SIGN_TASK_FRAGMENT action and then
        // closes the host activity.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                SignUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
                getActivity().finish();
            }
        } else if (requestCode == REQUEST_CODE_EDIT_TASK && resultCode == Activity.RESULT_OK && data != null) {
            if (presenter != null) {
                // Reloads with the extras returned by the edit screen, not the original arguments.
                presenter.start(data.getExtras());
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailPositionId = new TrackPositionIdEntity(1081L,1001L);
        titleView = view.findViewById(R.id.tv_detail_title);
        addSalaryView = view.findViewById(R.id.tv_title_add_salary);
        salaryView = view.findViewById(R.id.tv_title_salary);
        taskIdView = view.findViewById(R.id.tv_title_count);
        dealTimeView = view.findViewById(R.id.tv_title_deal_time);
        logoImage = view.findViewById(R.id.iv_title_logo);

        sampleLayout = view.findViewById(R.id.task_sample_layout);
        dealTimeLayout = view.findViewById(R.id.deal_time_layout);
        taskInfoLayout = view.findViewById(R.id.task_detail_info_layout);

        introductionTitleView = view.findViewById(R.id.tv_introduce_title);
        introductionContentView = view.findViewById(R.id.tv_introduce_content);
        introductionUrlView = view.findViewById(R.id.tv_introduce_url);

        stepLayout = view.findViewById(R.id.detail_step_layout);
        introductionLayout = view.findViewById(R.id.detail_introduction_layout);
        stepRecyclerView = view.findViewById(R.id.rv_step);
        sampleImageGrid = view.findViewById(R.id.task_submit_image_sample_grid);

        remarkView = view.findViewById(R.id.tv_detail_remark);
        supportView = view.findViewById(R.id.tv_support);

        auditStatusView = view.findViewById(R.id.audit_status);
        auditIcon = view.findViewById(R.id.iv_audit);
        auditLayout = view.findViewById(R.id.audit_layout);
        resultLayout = view.findViewById(R.id.result_layout);
        editView = view.findViewById(R.id.m_task_sign_detail_edit_tv);

        resultView = view.findViewById(R.id.ll_task_submit_item);
        installAppLayout = view.findViewById(R.id.cl_install_app);
        installAppImage = view.findViewById(R.id.iv_install_app);
        recommendLayout = view.findViewById(R.id.recommend_layout);
        recommendTaskList = view.findViewById(R.id.recommend_task_list);

        applyButtonLayout = view.findViewById(R.id.sign_task_audi_ll);
        applyButton = view.findViewById(R.id.sign_task_audi_bt);
        dummyView = view.findViewById(R.id.dummy_view);
        foregroundView = view.findViewById(R.id.foreground_view);

        stepRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the step list moves with the outer page instead of scrolling
        // on its own.
        stepRecyclerView.setNestedScrollingEnabled(false);
        // Only these four views register this fragment as their click listener here.
        taskInfoLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        supportView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // Taps on the info layout are recorded by ClickTracker above and do nothing else.
        if (id == R.id.task_detail_info_layout) {

        } else if (id == R.id.sign_task_audi_bt) {
            if (taskDetail == null) {
                return;
            }
            trackDetailClick(1);
            // For status 20, while appealCountdown is positive, a dialog warns that resubmission
            // is limited and its positive button opens the task page; once the countdown reaches
            // zero only a toast is shown.
            if (taskDetail.status == 20) { // 申诉
                if (taskDetail.appealCountdown > 0L) {

                    SpannableString text = new SpannableString("重新提交任务的次数限1次，如再次驳回， 将无法再次提交，请谨慎填写内容");
                    // The span covers index 10 alone, which is the character "1" in the sentence,
                    // so the allowed count is drawn red.
                    text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), 10, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    new CommonDialog.CommonDialogBuilder(getContext())
                            .withTitle("提交")
                            .withContent(text)
                            .withPositive("知道了")
                            .withOnPositiveClickListener((v1, dialog) -> {
                                // 跳转重新提交
                                openTaskDetail(taskDetail.taskApplyId);
                            })
                            .show();

                } else {
                    ToastUtil2.showCustomizeToast(getContext(), "申诉期已结束");
                }
            } else if (taskDetail.status == 50) {
                // Status 50 hands sharing to the presenter; in this state updateApplyButton labels
                // the button with ticketShareVO.upperLimit.
                presenter.showShare();
            } else if (taskDetail.status == 10) {

                // A logged-out user is sent to login with request code 11101 and nothing else
                // happens.
                if (LoginUtil.isLogout(getContext())) {
                    NavigationBuilderImpl.newInstance("/login/login")
                            .navigation(getActivity(), 11101);
                    return;
                }
                if (taskDetail == null) {
                    return;
                }
                if (taskDetail.status == 1) {
                    ToastUtil2.showShortStr("任务暂停中");
                    return;
                } else if (taskDetail.status == 2) {
                    ToastUtil2.showShortStr("任务已下线");
                    return;
                }
                // A zero taskBaseId cannot be applied for, so the error string is shown instead of
                // the confirm dialog.
                if (taskDetail.taskBaseId == 0) {
                    ToastUtil2.showShortStr(getString(R.string.extras_error));
                    return;
                }
                showReceiveConfirm();
            } else {
                // Any other status, such as 30, opens the task page for the existing application
                // and finishes this screen.
                openTaskDetail(taskDetail.taskApplyId);
            }
        } else if (id == R.id.tv_introduce_url) {
            presenter.jumpToTaskLink();
        } else if (id == R.id.add_button) {
            presenter.getNetData();
        } else if (id == R.id.tv_support) {
            presenter.contractService();
        } else if (id == R.id.m_task_sign_detail_edit_tv) {
            // Opens the task page with is_edit_task set and waits for REQUEST_CODE_EDIT_TASK;
            // unlike openTaskDetail, this keeps the current screen open.
            Bundle bundle = new Bundle();
            bundle.putLong("taskBaseId", taskDetail.taskBaseId);
            bundle.putLong("taskApplyId", taskDetail.taskApplyId);
            bundle.putBoolean("is_edit_task", true);
            NavigationBuilderImpl.newInstance("/smallTask/detail")
                    .withBundle(bundle)
                    .navigation(getActivity(), REQUEST_CODE_EDIT_TASK);
            trackDetailClick(3);
        }
    }

    @Override
    public void showTicketList(List<TicketBean> list) {
        ticketList = list;

        // The popup and its listener are created only once; each call replaces the data and shows
        // the popup at the bottom of rootView.
        if (ticketDialog == null) {
            ticketDialog = new TicketSelectPopup(getContext());
            ticketDialog.setOnTicketSelectListener(this);
        }
        ticketDialog.setData(list, null);
        ticketDialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onTicketSelect(TicketBean bean) {
        ticketDialog.dismiss();
        // 接口
        int ticketDetailId = bean.ticketDetailId;
        // Passes the chosen ticket's id, whereas showReceiveConfirm passes -1 for no ticket.
        presenter.applyTask(taskDetail.taskBaseId, ticketDetailId, -1);
    }

    @Override
    public void showErrorFrag(int code) {
        // Nothing is attached while the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }

        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(code);
        // The retry listener is set again on every call and reloads through getNetData.
        errorFragment.setListener(() -> presenter.getNetData());
        // commitAllowingStateLoss lets the replacement go through without throwing even after the
        // activity has saved its state.
        getFragmentManager().beginTransaction().replace(R.id.root_view, errorFragment).commitAllowingStateLoss();
    }

    @Override
    public void showTaskDetail(TaskDetailBean detail) {
        foregroundView.setVisibility(View.GONE);
        // taskDetail is stored before the update methods run, so onClick and later handlers read
        // the new detail.
        taskDetail = detail;
        updateStatusView(detail);
        updateHeader(detail);
        updateIntroduction(detail);
        updateSampleImages(detail);
        updateResultSection(detail);
        updateStepList(detail);
        updateApplyButton(detail);

        // For status 30 neither layout is touched. For any other status the simplify switch picks
        // between the install banner, loaded through getSimplifyResource, and the recommendation
        // list, loaded through getRecommandTask.
        if (detail.status != 30) {
            if (!SPUtil.getSimplifySwitch(getContext())) {
                installAppLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.VISIBLE);
                presenter.getRecommandTask(detail.taskBaseId);
            } else {
                installAppLayout.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.GONE);
                presenter.getSimplifyResource();
            }
        }
        trackPageEvent();
    }

    @Override
    public void showApplyResult(TaskApplyBean bean) {
        // A null bean is ignored; a zero taskApplyId means the apply failed, and only a toast is
        // shown.
        if (bean == null) {
            return;
        }
        if (bean.taskApplyId == 0) {
            ToastUtil2.showShortStr("领取任务失败");
            return;
        }
        // openTaskDetail finishes the activity, but taskDetail is still set, so the tracking call
        // after it still reads its taskBaseId.
        openTaskDetail(bean.taskApplyId);
        trackDetailClick(2);
    }

    @Override
    public void showLimitDialog(String message) {
        // The dialog is built once with its cancel button and message hidden, so each call puts
        // the text into the title.
        if (limitDialog == null) {
            limitDialog = new SimpleDialog(getContext());
            limitDialog.hideCancel();
            limitDialog.hideMessage();
        }
        limitDialog.setTitle(message);
        limitDialog.setClickListener(null, (dialog, which) -> limitDialog.cancel());
        limitDialog.show();
    }

    private void trackPageEvent() {
        // Reports a page view under detailPositionId with the task's base id, or 0 before any
        // detail is loaded.
        TrackEventUtil.statisticTaskEventActionP(detailPositionId, 1,taskDetail==null?0:taskDetail.taskBaseId);
    }

    private void trackDetailClick(int type) {
        // The action id joins detailPositionId's two parts as text and appends 1000 plus type, so
        // type 1 ends in 1001 and type 3 in 1003. Callers pass 1 for the main button, 2 for a
        // successful apply and 3 for edit.
        TrackEventUtil.statisticNewEventAction(taskDetail==null?0:taskDetail.taskBaseId,2,detailPositionId.positionFir+""+detailPositionId.positionSec+""+(1000+type),2);
    }

    @Override
    public void showRecommendTask(TaskListBean listBean) {
        // The section shows only when results is non-empty; a new adapter is built on every call.
        if (listBean.results.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
        TaskListAdapter adapter = new TaskListAdapter(getContext(), listBean.results);
        recommendTaskList.setAdapter(adapter);
        // A recommended task opens with only its taskBaseId and leaves this screen in place; an
        // item with no base id shows the error toast instead.
        recommendTaskList.setOnItemClickListener((adapterView, v, position, id) -> {
            TaskBean bean = (TaskBean) adapterView.getAdapter().getItem(position);
            if (bean == null || bean.taskBaseId == 0) {
                ToastUtil2.showShortStr(R.string.extras_error);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("taskBaseId", bean.taskBaseId);
            NavigationBuilderImpl.newInstance("/smallTask/detail")
                    .withBundle(bundle)
                    .navigation();
        });
    }

    private void updateHeader(TaskDetailBean detail) {
        // Loads the logo with 8dp rounded corners.
        ImageLoaderHolder.getLoader().displayRoundCornersImage(
                logoImage,
                detail.logoUrl,
                ScreenUtil2.dp2px(getContext(), 8),
                0
        );
        titleView.setText(StringUtil2.getNoNullString(detail.taskName));
        // The deal-time row is hidden on every call.
        dealTimeLayout.setVisibility(View.GONE);
        // payType 1 shows the score in the "青豆" unit in colorAccent and leaves addSalaryView
        // untouched. Any other value shows the price in "元" in c_ff8000, and shows ticketMsg when
        // it is present.
        if (detail.payType == 1) {
            salaryView.setText(PriceUtils.getPrice(StringUtil2.getNonNUllString(detail.score),"青豆"));
            salaryView.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            salaryView.setTextColor(getResources().getColor(R.color.c_ff8000));
            salaryView.setText(PriceUtils.getPrice(StringUtil2.getNonNUllString(detail.price),"元"));
            if (!TextUtils.isEmpty(detail.ticketMsg)) {
                addSalaryView.setVisibility(View.VISIBLE);
                addSalaryView.setText(detail.ticketMsg);
            } else {
                addSalaryView.setVisibility(View.GONE);
            }
        }
        taskIdView.setText("任务ID：" + detail.taskBaseId);
    }

    private void updateIntroduction(TaskDetailBean detail) {
        // Same rule as updateStepList: hidden for statuses 20, 50 and 100, and for status 10
        // unless reApply is set.
        if (detail.status == 20 || detail.status == 100 || detail.status == 50 || (detail.status == 10 && !detail.reApply) ) {
            introductionLayout.setVisibility(View.GONE);
            return;
        }
        // Hidden when both texts are empty; once past this check, at least one branch below makes
        // the layout visible.
        if (TextUtils.isEmpty(detail.taskDesc) && TextUtils.isEmpty(detail.externalUrl)) {
            introductionLayout.setVisibility(View.GONE);
            return;
        }
        // 任务介绍
        if (!TextUtils.isEmpty(detail.taskDesc)) {
            introductionLayout.setVisibility(View.VISIBLE);
            introductionContentView.setVisibility(View.VISIBLE);
            introductionContentView.setText(detail.taskDesc);
        } else {
            introductionContentView.setVisibility(View.GONE);
        }
        // 外链
        if (!TextUtils.isEmpty(detail.externalUrl)) {
            introductionLayout.setVisibility(View.VISIBLE);
            introductionUrlView.setVisibility(View.VISIBLE);
            // The listeners are set again on each refresh and capture this call's detail, so they
            // act on the latest loaded task.
            introductionUrlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    if (detail == null) {
                        ToastUtil2.showShortStr(view.getContext().getString(R.string.extras_error));
                        return;
                    }
                    if (!TextUtils.isEmpty(detail.externalUrl)) {
                        // Only values starting with "http" open through the web page route;
                        // anything else shows the error string.
                        if (detail.externalUrl.startsWith("http") || detail.externalUrl.startsWith("https")) {

                            NavigationBuilderImpl.newInstance("/common/baseweb")
                                    .withString("prdUrl", detail.externalUrl)
                                    .navigation(view.getContext());
                        } else {
                            ToastUtil2.showShortStr(view.getContext().getString(R.string.extras_error));
                        }
                    } else {
                        ToastUtil2.showShortStr(view.getContext().getString(R.string.extras_error));
                    }
                }
            });
            introductionUrlView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCopyPopup(v, detail.externalUrl);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else {
            introductionUrlView.setVisibility(View.GONE);
        }
    }

    private void updateSampleImages(TaskDetailBean detail) {
        // Hidden first, so the section stays hidden unless the first type 2 step has images.
        // Status 20 with appealCountdown at or below 0, and status 10 without reApply, skip it
        // entirely.
        sampleLayout.setVisibility(View.GONE);
        if (detail.status == 20 && detail.appealCountdown <= 0) {
            return;
        } else if (detail.status == 10 && !detail.reApply) {
            return;
        }
        // Steps of type 2 from detail.condition refill a field list. Only the first entry's
        // images feed the sample grid.
        stepBeanList.clear();
        for (TaskStepBean step : detail.condition) {
            if (step.type == 2) {
                stepBeanList.add(step);
            }
        }
        if (stepBeanList.size() > 0) {
            List<PhotoBean> imgList = stepBeanList.get(0).imgList;
            if (imgList != null && imgList.size() > 0) {
                // The adapter is built once; later refreshes hand it the new image list.
                if (sampleImageAdapter == null) {
                    sampleImageAdapter = new PhotoAdapter(stepBeanList.get(0).imgList, getContext(), true);
                    sampleImageGrid.setAdapter(sampleImageAdapter);
                    sampleImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ClickTracker.onItemClick(this,parent, view, position, id);
                            // The preview reads the adapter's current list, so it follows images
                            // set by later refreshes.
                            PhotoPreviewKt.showPhoto(
                                    parent.getContext(),
                                    sampleImageAdapter.getStepBeanList(),
                                    position
                                   );
                        }
                    });
                } else {
                    sampleImageAdapter.setStepBeanList(imgList);
                }

                sampleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSimplifyResource(List<JumpEntity> entities) {
        // Only the first entity is used; an empty list or a null first item hides the banner.
        if (ListUtils.isEmpty(entities) || entities.get(0) == null) {
            installAppImage.setVisibility(View.GONE);
            return;
        }
        installAppImage.setVisibility(View.VISIBLE);
        // An impression is reported every time the banner is filled, on top of the one in
        // onResume.
        TrackEventUtil.statisticEventActionP(trackPositionId, 1);
        ImageLoaderHolder.getLoader().displayRoundCornersImage(installAppImage,
                entities.get(0).image, ScreenUtil2.dp2px(getContext(), 8), 0);
        installAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                TrackEventUtil.statisticEventActionC(trackPositionId, 1);
                // The cast assumes the first entity is a BaseJumpEntity.
                JumpUtil.jump(getContext(), (BaseJumpEntity) entities.get(0));
            }
        });

    }
    private void updateStatusView(TaskDetailBean detail) {

        // When all three countdowns are zero, statusDesc is shown as is. Otherwise the first
        // non-zero one, in the order submit, audit, appeal, drives a timer that fills its
        // placeholder; for example, submit 0 and audit 3600 uses "${countdown}".
        if ((detail.auditCountdown == 0 && detail.submitCountdown == 0 && detail.appealCountdown == 0)) {
            remarkView.setText(detail.statusDesc);
        } else if (detail.submitCountdown != 0L) {
            startCountdown(detail.submitCountdown, detail.statusDesc, "${submitCountdown}");
        } else if (detail.auditCountdown != 0) {
            startCountdown(detail.auditCountdown, detail.statusDesc, "${countdown}");
        }else if (detail.appealCountdown != 0) {
            startCountdown(detail.appealCountdown, detail.statusDesc, "{appealCountdown}");
        }

        auditStatusView.setText(detail.taskApplyTitle);
        // Statuses 30, 50 and 100 get the accent background, with audit_c_icon for 100 and
        // audit_a_icon for the other two; every other status gets c_ffa550 and audit_b_icon.
        if (30 == detail.status || 50 == detail.status || 100 == detail.status) {
            auditLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
            auditIcon.setImageResource(100 == detail.status ? R.drawable.audit_c_icon : R.drawable.audit_a_icon);
        } else {
            auditLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.c_ffa550));
            auditIcon.setImageResource(R.drawable.audit_b_icon);
        }
    }

    private void updateApplyButton(TaskDetailBean detail) {

        // Both views are hidden first, so a status not matched below leaves the button hidden;
        // dummyView is always shown together with the button layout.
        applyButtonLayout.setVisibility(View.GONE);
        dummyView.setVisibility(View.GONE);
        if (detail.status == 30) { // 待提交
            applyButtonLayout.setVisibility(View.VISIBLE);
            dummyView.setVisibility(View.VISIBLE);
            applyButton.setText("提交任务");
            applyButton.setEnabled(true);
        } else if (detail.status == 20) { // 申诉中
            // While appeal time is left, the support link shows, but the button appears only when
            // reCommit is set; after the countdown ends, a disabled button shows and support is
            // hidden.
            if (detail.appealCountdown > 0) {
                if (detail.reCommit) {
                    applyButton.setText("重新提交任务");
                    applyButton.setEnabled(true);
                    applyButtonLayout.setVisibility(View.VISIBLE);
                    dummyView.setVisibility(View.VISIBLE);
                }
                supportView.setVisibility(View.VISIBLE);
            } else {
                applyButton.setText("申诉期已过");
                applyButton.setEnabled(false);
                applyButtonLayout.setVisibility(View.VISIBLE);
                dummyView.setVisibility(View.VISIBLE);
                supportView.setVisibility(View.GONE);
            }
        } else if (detail.status == 50) {
            // With no ticketShareVO, or an upperLimit of 0, the button stays hidden; otherwise its
            // label is formatted with upperLimit.
            if (detail.ticketShareVO == null || detail.ticketShareVO.upperLimit == 0) {
            } else {
                applyButtonLayout.setVisibility(View.VISIBLE);
                dummyView.setVisibility(View.VISIBLE);
                applyButton.setText(getString(R.string.bt_salary_msg, detail.ticketShareVO.upperLimit));
                applyButton.setEnabled(true);
            }
        } else if (detail.status == 10 && detail.reApply){
            applyButtonLayout.setVisibility(View.VISIBLE);
            dummyView.setVisibility(View.VISIBLE);
            applyButton.setText("重新领取任务");
            applyButton.setEnabled(true);
        }
    }



    private void updateStepList(TaskDetailBean detail) {
        // Same status rule as updateIntroduction, so steps and introduction are always hidden
        // together.
        if (detail.status == 20 || detail.status == 100 || detail.status == 50 || (detail.status == 10 && !detail.reApply)) {
            stepLayout.setVisibility(View.GONE);
            return;
        }
        List<TaskStepBean> step = detail.step;
        if (step != null && step.size() > 0) {
            stepLayout.setVisibility(View.VISIBLE);
            // The adapter and its image presenter are built once from the first detail's step
            // list; later calls reattach the same adapter without passing it the new list.
            if (stepAdapter == null) {
                stepAdapter = new TaskStepNewAdapter(getContext(), detail.step, new TaskStepImagePresenter(getContext(), detail.step) {
                    @Override
                    public void onLongClickCopyStepTitle(View view, String text) {
                        // A long press on a step title opens the shared copy popup for that
                        // title's text.
                        showCopyPopup(view, text);
                    }
                });
            }
            stepRecyclerView.setAdapter(stepAdapter);
        } else {
            stepLayout.setVisibility(View.GONE);
        }
    }

    private void updateResultSection(TaskDetailBean detail) {
        // Hidden first; shown for statuses 50, 20 and 100 when either taskResults or
        // exampleImgList is non-null.
        resultLayout.setVisibility(View.GONE);
        if ((detail.status == 50 || detail.status == 20 || detail.status == 100) && (detail.taskResults != null || detail.exampleImgList != null)) {
            resultView.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);

            resultView.displaySubmitItem(detail.taskResults, detail.exampleImgList);
            // Only status 50 offers the underlined edit link, which onClick sends to the edit
            // flow.
            if (detail.status == 50) {
                editView.setVisibility(View.VISIBLE);
                editView.setText(new SpanUtils().append("修改").setUnderline().create());
            } else {
                editView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCloseClick() {

    }

    private void openTaskDetail(long taskApplyId) {
        // Needs taskDetail to be set, because the base id comes from it; the new task page opens
        // and the host activity finishes, so that page replaces this one.
        Bundle bundle = new Bundle();
        bundle.putLong("taskBaseId", taskDetail.taskBaseId);
        bundle.putLong("taskApplyId", taskApplyId);
        NavigationBuilderImpl.newInstance("/smallTask/detail")
                .withBundle(bundle).navigation();
        getActivity().finish();
    }

    private void showReceiveConfirm() {
        String message = "领取后要按时完成任务哦";
        if (!TextUtils.isEmpty(taskDetail.submitTypeSecond)) {
            // Converts seconds to tenths of an hour with truncating integer division. "5400" gives
            // 15 and the text 1.5 hours; "7200" gives 20 and 2 hours with no decimal; "100" gives
            // 0. A non-numeric value makes parseLong throw NumberFormatException.
            long second = Long.parseLong(taskDetail.submitTypeSecond) * 10 / 60 / 60;
            message = "领取后要在" + (second / 10) + ((second % 10 == 0L) ? "" : "." + (second % 10)) + "小时内完成任务哦";
        }
        // Confirming applies without a ticket, passing -1 for both optional ids.
        new CommonDialog.CommonDialogBuilder(getContext())
                .withTitle("确认领取任务")
                .withContent(message)
                .withNegative("取消")
                .withPositive("确定")
                .withOnPositiveClickListener((v, dialog) -> presenter.applyTask(taskDetail.taskBaseId, -1, -1))
                .show();
    }

    private void showCopyPopup(View anchor, String url) {
        // A fresh view is inflated on every call just for measuring, while the popup keeps the
        // view it was first created with.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.task_url_copy_popup_windows, null);
        if (copyUrlPopup == null) {
            copyUrlPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            copyUrlPopup.setOutsideTouchable(true);
            copyUrlPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The popup is reused, so the text of this call is bound every time
        TextView copyText = copyUrlPopup.getContentView().findViewById(R.id.copy_task_url_text);
        // Clicking copies the url passed to this call, then closes the popup.
        copyText.setOnClickListener(v -> {
            CommonUtil.clipboardCopyText(getContext(), url);
            ToastUtil2.showShortStr("复制成功");
            copyUrlPopup.dismiss();
        });
        int offsetX;
        int offsetY;
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the content's natural size.
        contentView.measure(0, 0);
        offsetX = contentView.getMeasuredWidth();
        offsetY = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // A call while the popup is showing dismisses it, so a second long press closes it.
        if (copyUrlPopup.isShowing()) {
            copyUrlPopup.dismiss();
        } else {
            // Centres the popup over the anchor and places its bottom at the anchor's top; for
            // example, an anchor at x 100 with width 200 and a popup 120 wide give x 140.
            copyUrlPopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() / 2 - offsetX / 2, location[1] - offsetY);
        }
    }

    private void startCountdown(long time, String templeet, String placeHolder) {
        // Only the first countdown runs; later refreshes keep the running timer and its original
        // template and placeholder.
        if (countDownTimer != null) {
            return;
        }
        // time is in seconds, so it is turned into milliseconds, with one tick per second.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timer = TimeUtils.convertSecond(millisUntilFinished);
                // Each tick rewrites the template with the placeholder replaced by the remaining
                // time from TimeUtils.convertSecond; onFinish leaves the last text in place.
                remarkView.setText(templeet.replace(placeHolder, timer));
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }
}
