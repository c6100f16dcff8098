/*
 * Shows a bottom popup that confirms signing up for one job and can offer up to two recommended
 * jobs to sign up for at the same time. The constructor reads the Bundle arguments, inflates and
 * configures the views, and wires the listeners. It then shows either a custom apply description
 * or a tag list of job info, and builds the recommendation rows in refreshJobInfo. Checkbox
 * choices live in two shared structures: selectedJobs, keyed by slot, and selectionMap, keyed by
 * job id. The confirm button passes both to the SubmitListener. showAtLocation picks the title and
 * button texts, logs exposure events and dims the host Activity until dismissal; needReshow and
 * reShow let a caller open it again with rebuilt rows.
 */
package job.confirm.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.BreatheView;
import com.obdatix.customer.jobs.job.entity.AppPlayACMBean;
import com.obdatix.customer.jobs.job.entity.MultiFamousJobEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.VerifyJobInfoBean;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;
import app.util.AppUtil;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TrackEventUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmJobPopup extends PopupWindow {

    private TagAdapter<VerifyJobInfoBean> tagAdapter;
    private TagFlowLayout tagFlowLayout;
    private TextView chatTipsView;
    private LinearLayout multiItemInfoLayout;
    private LinearLayout firstJobItemLayout, secondJobItemLayout;
    private RelativeLayout firstCheckBoxLayout, secondCheckBoxLayout;
    private CheckBox firstCheckBox, secondCheckBox;
    private BreatheView firstBreatheView, secondBreatheView;
    private TextView firstJobNameView, secondJobNameView, firstDistanceView, secondDistanceView,
            firstSalaryView, upTipsView, secondSalaryView;
    private FrameLayout upLayout;
    private View dividerLine;
    private TextView confirmButton, titleView, tip1View, tip2View, errorView, recommendTitleView;
    private ImageView closeIcon;
    /**
     * Read from the "isChat" Bundle key; when true the recommendation rows stay hidden and
     * showAtLocation uses the chat title and button texts.
     */
    private boolean chatMode;

    /**
     * Slot to job id string: slot 0 holds the main entityId and is added only at submit, while
     * slots 1 and 2 hold the first and second recommended jobs while they are checked.
     */
    private SparseArray<String> selectedJobs = new SparseArray<>();
    /**
     * Job id to checked state for every recommendation row shown, so unchecked rows are present
     * with false rather than absent.
     */
    private Map<String, Boolean> selectionMap = new HashMap<>();

    /**
     * Tracking entity for the main job, filled in the constructor with businessId = entityId and
     * businessType 1.
     */
    private JumpEntity jumpEntity = new JumpEntity();
    private Context context;
    private SubmitListener submitListener;
    private long entityId;
    private TextView customDesView;
    /**
     * Set only by readArguments from the "detail" entity; while non-null the recommendation rows
     * are hidden and template 6 play content is not applied.
     */
    private WorkDetailEntity.CustomizeApplyProcess customizeProcess;
    private List<MultiFamousJobEntity> recommendJobs;
    private LinearLayout playContentLayout;
    /**
     * Start from the recommendation's autoChooseStatus and then follow the checkbox listeners, so
     * a reShow restores the last user choice.
     */
    private boolean secondChecked, firstChecked;
    private View topLineView;

    private View locationTipsView;
    private boolean locationTipsEnabled;
    private TrackPositionIdEntity trackEntity;
    /**
     * True when the detail's button status equals "7"; it makes the popup ignore customizeProcess
     * for the description and the title texts.
     */
    private boolean isButtonStatusSeven;
    /**
     * Compared with 6 by isTemplateSix and with 11 in showAtLocation to choose the title and
     * button texts.
     */
    private int templateId;
    private String recommendTips;
    private String matriculateRate;

    private AppPlayACMBean playAcmBean;


    /**
     * Delegates with locationTipsEnabled false, so the location permission hint and per-tag tips
     * never show.
     */
    @Deprecated
    public ConfirmJobPopup(Context context, long entityId, PartJobRecommend partJobRecommend, List<VerifyJobInfoBean> infoBeans, SubmitListener submitListener2,
                           TrackPositionIdEntity trackEntity, Bundle data) {
        this(context, entityId, partJobRecommend, infoBeans, submitListener2, trackEntity, data, false);
    }


    /**
     * Order matters: readArguments must set chatMode and customizeProcess, and locationTipsEnabled
     * must be stored, before initViews and refreshJobInfo read them, and the views must exist
     * before listeners are bound.
     */
    public ConfirmJobPopup(Context context, long entityId, PartJobRecommend partJobRecommend, List<VerifyJobInfoBean> infoBeans, SubmitListener submitListener2,
                           TrackPositionIdEntity trackEntity, Bundle data, boolean locationTipsEnabled) {
        super(context);
        readArguments(data);
        this.trackEntity = trackEntity;
        this.context = context;
        this.submitListener = submitListener2;
        this.entityId = entityId;
        this.locationTipsEnabled = locationTipsEnabled;

        // With a null recommendation object, recommendJobs stays null and refreshJobInfo hides the
        // multi-job section.
        if (partJobRecommend != null) {
            recommendJobs = partJobRecommend.partJobRecommendList;
            firstChecked = partJobRecommend.autoChooseStatus;
            secondChecked = partJobRecommend.autoChooseStatus;
            recommendTips = partJobRecommend.recommendTips;
            matriculateRate = partJobRecommend.matriculateRate;
        }
        jumpEntity.businessId = entityId;
        jumpEntity.businessType = 1;
        initViews();
        bindClickListeners();
        // A custom description replaces the tag list unless the button status is "7"; setupTagFlow
        // is then skipped, so recommendTitleView keeps its layout text.
        if (customizeProcess != null && !isButtonStatusSeven) {
            customDesView.setText(customizeProcess.applyDesc);
            customDesView.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            setupTagFlow(infoBeans);
        }
        refreshJobInfo();
    }

    /**
     * Rebuilds the two recommendation rows from recommendJobs and the checked flags; it runs from
     * the constructor, setMultiJobs and reShow, so it must reset whatever the previous list left
     * behind.
     */
    private void refreshJobInfo() {
        if (chatMode) {
            chatTipsView.setVisibility(View.VISIBLE);
        } else {
            chatTipsView.setVisibility(View.GONE);
        }
        // Slots 1 and 2 and the map are cleared so ids from an earlier list cannot reach submit;
        // slot 0 is kept because it is the main job.
        selectedJobs.remove(1);
        selectedJobs.remove(2);
        selectionMap.clear();
        // The section stays hidden for an empty or null list, in chat mode, or when a custom apply
        // process exists.
        if (ListUtils.isEmpty(recommendJobs) || chatMode || customizeProcess != null) {
            multiItemInfoLayout.setVisibility(View.GONE);
            return;
        }

        JumpEntity firstJumpEntity = new JumpEntity();
        firstJumpEntity.businessType = 1;
        if (recommendJobs.size() > 0 && recommendJobs.get(0) != null) {
            firstJumpEntity.businessId = recommendJobs.get(0).getPartJobId();
            // Logs an exposure event with position 101 for the first row; the second row uses 102.
            trackPosition(101, firstJumpEntity);
            // Tapping anywhere on the row clicks the checkbox container, whose listener toggles
            // the checkbox, so the row and the box act as one control.
            firstJobItemLayout.setOnClickListener(view -> {
                if (firstCheckBox != null) {
                    firstCheckBoxLayout.performClick();
                }
                TrackEventUtil.statisticNewEventActionC(trackEntity, 101L, firstJumpEntity);
            });
        }
        // The up banner shows only when matriculateRate has text, and its text is that rate
        // string.
        if (TextUtils.isEmpty(matriculateRate)) {
            upLayout.setVisibility(View.GONE);
        } else {
            upLayout.setVisibility(View.VISIBLE);
            upTipsView.setText(matriculateRate);
        }
        JumpEntity secondJumpEntity = new JumpEntity();
        secondJumpEntity.businessType = 1;
        if (recommendJobs.size() > 1) {

            secondJumpEntity.businessId = recommendJobs.get(1).getPartJobId();
            trackPosition(102, secondJumpEntity);
            secondJobItemLayout.setOnClickListener(view -> {
                if (firstCheckBox != null) {
                    secondCheckBoxLayout.performClick();
                }
                TrackEventUtil.statisticNewEventActionC(trackEntity, 102L, secondJumpEntity);
            });
        }
        multiItemInfoLayout.setVisibility(View.VISIBLE);
        // The first job is recorded in the map even when unchecked, so the listener receives its
        // false state too.
        selectionMap.put(String.valueOf(recommendJobs.get(0).getPartJobId()), firstChecked);
        if (firstChecked) {
            selectedJobs.put(1, String.valueOf(recommendJobs.get(0).getPartJobId()));
        } else {
            selectedJobs.remove(1);
        }


        // Keeps firstChecked, the map entry and slot 1 in step with the box; the breathing
        // animation runs only while the box is unchecked, then the button label is recounted.
        firstCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ClickTracker.onCheckedChanged(this, compoundButton, isChecked);
                final String sel = String.valueOf(recommendJobs.get(0).getPartJobId());
                firstChecked = isChecked;
                if (isChecked) {
                    selectionMap.put(sel, true);
                    selectedJobs.put(1, sel);
                    if (firstBreatheView != null) {
                        firstBreatheView.onStop();
                    }
                } else {
                    selectionMap.put(sel, false);
                    selectedJobs.remove(1);
                    if (firstBreatheView != null) {
                        firstBreatheView.onStart();
                    }
                }
                updateConfirmText();
            }
        });
        // Sets the animation for the initial state, because setChecked below calls the listener
        // only when the box actually changes state.
        if (firstChecked) {
            firstBreatheView.onStop();
        } else {
            firstBreatheView.onStart();
        }
        // The listener is attached first so that a state change here updates slot 1 and the label;
        // if the box already has this state, no callback runs.
        firstCheckBox.setChecked(firstChecked);

        firstJobNameView.setText(recommendJobs.get(0).getTitle());
        // Joins address and distance with a space, e.g. address "East Gate" and distance "2km"
        // give "East Gate 2km"; either part is skipped when empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(recommendJobs.get(0).addressDetail)) {
            stringBuilder.append(recommendJobs.get(0).addressDetail + " ");
        }
        if (!TextUtils.isEmpty(recommendJobs.get(0).getDistance())) {
            stringBuilder.append(recommendJobs.get(0).getDistance());
        }
        firstDistanceView.setText(stringBuilder.toString());

        if (TextUtils.isEmpty(recommendJobs.get(0).salary)) {
            firstSalaryView.setVisibility(View.GONE);
        } else {
            firstSalaryView.setVisibility(View.VISIBLE);
            firstSalaryView.setText(recommendJobs.get(0).salary);
        }
        // Only the first two jobs are shown; with a single job the divider and second row are
        // hidden and slot 2 stays removed.
        if (recommendJobs.size() > 1) {
            dividerLine.setVisibility(View.VISIBLE);
            secondJobNameView.setText(recommendJobs.get(1).getTitle());
            StringBuilder secondStringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(recommendJobs.get(1).addressDetail)) {
                secondStringBuilder.append(recommendJobs.get(1).addressDetail + " ");
            }
            if (!TextUtils.isEmpty(recommendJobs.get(1).getDistance())) {
                secondStringBuilder.append(recommendJobs.get(1).getDistance());
            }
            secondDistanceView.setText(secondStringBuilder.toString());
            if (TextUtils.isEmpty(recommendJobs.get(1).salary)) {
                secondSalaryView.setVisibility(View.GONE);
            } else {
                secondSalaryView.setVisibility(View.VISIBLE);
                secondSalaryView.setText(recommendJobs.get(1).salary);
            }
            selectionMap.put(String.valueOf(recommendJobs.get(1).getPartJobId()), secondChecked);
            if (secondChecked) {
                selectedJobs.put(2, String.valueOf(recommendJobs.get(1).getPartJobId()));
            } else {
                selectedJobs.remove(2);
            }

            // Mirrors the first row's listener for slot 2 and secondChecked.
            secondCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    ClickTracker.onCheckedChanged(this, compoundButton, isChecked);
                    final String sel = String.valueOf(recommendJobs.get(1).getPartJobId());
                    secondChecked = isChecked;
                    if (isChecked) {
                        selectionMap.put(sel, true);
                        selectedJobs.put(2, sel);
                        if (secondBreatheView != null) {
                            secondBreatheView.onStop();
                        }
                    } else {
                        selectionMap.put(sel, false);
                        selectedJobs.remove(2);
                        if (secondBreatheView != null) {
                            secondBreatheView.onStart();
                        }
                    }
                    updateConfirmText();
                }
            });
            if (secondChecked) {
                secondBreatheView.onStop();
            } else {
                secondBreatheView.onStart();
            }
            secondCheckBox.setChecked(secondChecked);
            secondJobItemLayout.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
            secondJobItemLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Called on every show: dims the host window to alpha 0.5 and restores 1 on dismiss, clearing
     * shouldShow so reShow does nothing until needReshow(true); the context must be an Activity
     * for the casts.
     */
    private void setupPopupDismiss() {
        backgroundAlpha((Activity) context, 0.5f);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
                shouldShow = false;
            }
        });
    }

    /**
     * Counts checked recommendations by skipping slot 0, which buildSelectedJobs adds; e.g. slots
     * {0, 1, 2} give 3 - 1 = 2 picks and the label for three jobs, the main job plus two.
     */
    private void updateConfirmText() {
        int picks = selectedJobs.size() - (selectedJobs.indexOfKey(0) >= 0 ? 1 : 0);
        if (picks == 2) {
            confirmButton.setText("确认报名3个兼职");
        } else if (picks == 1) {
            confirmButton.setText("确认报名2个兼职");
        } else {
            confirmButton.setText("确认报名");
        }
    }

    /**
     * Puts the main entityId at slot 0 and returns the popup's own array, so the listener receives
     * the live field rather than a copy.
     */
    private SparseArray buildSelectedJobs() {
        if (selectedJobs == null) {
            selectedJobs = new SparseArray<String>();
        }
        selectedJobs.put(0, String.valueOf(entityId));
        return selectedJobs;
    }

    /**
     * Reads the chat flag and the serialized "detail"; customizeProcess and isButtonStatusSeven
     * change only when the detail has a process, otherwise they keep their earlier values across
     * setMultiJobs calls.
     */
    private void readArguments(Bundle data) {
        if (data != null) {
            chatMode = data.getBoolean("isChat", false);
            if (data.containsKey("detail") && data.getSerializable("detail") != null) {
                WorkDetailEntity detail = (WorkDetailEntity) data.getSerializable("detail");
                if (detail != null && detail.getCustomizeApplyProcess() != null) {
                    customizeProcess = detail.getCustomizeApplyProcess();
                    isButtonStatusSeven = "7".equals(detail.getButtonStatus());
                }
            }
        }
    }

    /**
     * Close logs position 2 and dismisses; confirm calls the submit listener first, then logs
     * position 3 in chat mode or 1 otherwise, and does not dismiss the popup.
     */
    private void bindClickListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                trackStatistic(2, jumpEntity);
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                triggerSubmitListener();
                if (chatMode) {
                    trackStatistic(3, jumpEntity);
                } else {
                    trackStatistic(1, jumpEntity);
                }
            }
        });
        // The checkbox containers toggle their boxes, which fires the checked listeners set in
        // refreshJobInfo.
        firstCheckBoxLayout.setOnClickListener(view -> {
            firstCheckBox.toggle();
        });
        secondCheckBoxLayout.setOnClickListener(view -> {
            secondCheckBox.toggle();
        });
    }


    /**
     * Inflates without a parent, so the window size comes from the width and height set below:
     * full width and content height.
     */
    private void initViews() {
        View popContentView = LayoutInflater.from(context).inflate(R.layout.confirm_job_info_popup, null);
        setContentView(popContentView);
        closeIcon = popContentView.findViewById(R.id.iv_close);
        topLineView = popContentView.findViewById(R.id.top_line);
        customDesView = popContentView.findViewById(R.id.tv_customized_des);
        tagFlowLayout = popContentView.findViewById(R.id.tag_flow);
        chatTipsView = popContentView.findViewById(R.id.tv_chat_tips);
        multiItemInfoLayout = popContentView.findViewById(R.id.ll_multi_item_info);
        firstJobItemLayout = popContentView.findViewById(R.id.rl_job_item_first);
        secondJobItemLayout = popContentView.findViewById(R.id.rl_job_item_second);
        firstCheckBox = popContentView.findViewById(R.id.cb_first);
        secondCheckBox = popContentView.findViewById(R.id.cb_second);
        firstCheckBoxLayout = popContentView.findViewById(R.id.cb_first_ll);
        secondCheckBoxLayout = popContentView.findViewById(R.id.cb_second_ll);
        firstBreatheView = popContentView.findViewById(R.id.cb_first_ani);
        secondBreatheView = popContentView.findViewById(R.id.cb_second_ani);
        firstJobNameView = popContentView.findViewById(R.id.tv_job_name_first);
        secondJobNameView = popContentView.findViewById(R.id.tv_job_name_second);
        playContentLayout = popContentView.findViewById(R.id.ll_play_content);
        firstDistanceView = popContentView.findViewById(R.id.tv_distance_first);
        secondDistanceView = popContentView.findViewById(R.id.tv_distance_second);
        firstSalaryView = popContentView.findViewById(R.id.tv_job_salary_first);
        upTipsView = popContentView.findViewById(R.id.tv_up_tips);
        upLayout = popContentView.findViewById(R.id.fl_up);
        secondSalaryView = popContentView.findViewById(R.id.tv_job_salary_second);
        dividerLine = popContentView.findViewById(R.id.line);
        confirmButton = popContentView.findViewById(R.id.tv_confirm);
        titleView = popContentView.findViewById(R.id.tv_title);
        tip1View = popContentView.findViewById(R.id.tv_tip1);
        tip2View = popContentView.findViewById(R.id.tv_tip2);
        errorView = popContentView.findViewById(R.id.tv_error);
        recommendTitleView = popContentView.findViewById(R.id.recommend_title);
        locationTipsView = popContentView.findViewById(R.id.location_tips);

        tagFlowLayout.setSelected(false);
        // A transparent background together with outside touchable and focusable lets a tap
        // outside or the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popupWindowAnimationToDown);
        // Both breathing indicators use the same setup: a 1500 ms interval, a 9 dp core radius and
        // an 8 dp spread.
        firstBreatheView.setInterval(1500L)
                .setCoreRadius(ScreenUtil2.dp2px(context, 9))
                .setDiffusMaxWidth(ScreenUtil2.dp2px(context, 8))
                .setDiffusColor(Color.parseColor("#00cc88"))
                .setCoreColor(Color.WHITE)
                .setCoordinate(ScreenUtil2.dp2px(context, 10), ScreenUtil2.dp2px(context, 29));
        secondBreatheView.setInterval(1500L)
                .setCoreRadius(ScreenUtil2.dp2px(context, 9))
                .setDiffusMaxWidth(ScreenUtil2.dp2px(context, 8))
                .setDiffusColor(Color.parseColor("#00cc88"))
                .setCoreColor(Color.WHITE)
                .setCoordinate(ScreenUtil2.dp2px(context, 10), ScreenUtil2.dp2px(context, 29));
        //是否需要地址权限提醒
        if (locationTipsEnabled) {
            // The location hint appears only when it is enabled and AppUtil reports location as
            // unavailable.
            locationTipsView.setVisibility(AppUtil.isLocationAble(context) ? View.GONE : View.VISIBLE);
        } else {
            locationTipsView.setVisibility(View.GONE);
        }
    }

    private boolean isTemplateSix() {
        return this.templateId == 6;
    }

    /**
     * Changes the alpha of the whole Activity window and adds FLAG_DIM_BEHIND; setupPopupDismiss
     * uses 0.5 while showing and 1 afterwards.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Stops both animations after closing, so they do not keep running while hidden; reShow
     * restarts them through refreshJobInfo.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (firstBreatheView != null) {
            firstBreatheView.onStop();
        }
        if (secondBreatheView != null) {
            secondBreatheView.onStop();
        }
    }

    /**
     * Builds the event id by joining positionFir, positionSec and 1000 + position as text, e.g.
     * position 1 ends the id with "1001"; without a tracking entity nothing is logged.
     */
    private void trackStatistic(int position, JumpEntity jumpEntity) {
        if (trackEntity == null) {
            return;
        }
        TrackEventUtil.statisticNewEventAction(jumpEntity.businessId, 1, trackEntity.positionFir + "" + trackEntity.positionSec + "" + (1000l + position), 2, jumpEntity.qtsRemark);
    }

    /**
     * Exposure logging for a position; a no-op when trackEntity is null.
     */
    private void trackPosition(int position, JumpEntity jumpEntity) {
        if (trackEntity == null) {
            return;
        }
        TrackEventUtil.statisticNewEventActionP(trackEntity, position, jumpEntity);
    }

    /**
     * Receives the selected job ids and their checked states on submit.
     */
    public interface SubmitListener {

        /**
         * The array passed here always holds slot 0 with the main job id, added just before the
         * call.
         */
        void submit(SparseArray selectedJobs, Map<String, Boolean> selectionMap);
    }

    /**
     * Lets a caller allow or block the next reShow; dismissal sets it back to false.
     */
    public void needReshow(boolean showState) {
        shouldShow = showState;
    }

    /**
     * Shows at the bottom only if not already showing and reshow is allowed, rebuilding the rows
     * first so the previous checked states and animations are restored.
     */
    public void reShow(View parent) {
        if (!isShowing() && shouldShow) {
            refreshJobInfo();
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * An empty error hides the error line; the enabled state is applied either way.
     */
    public void setBtnEnabled(String error, boolean enable) {
        if (StringUtil2.isEmpty(error)) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(error);
        }
        confirmButton.setEnabled(enable);
    }

    /**
     * Replaces the recommendations and the Bundle state, then rebuilds the rows; a null argument
     * clears the list and both checked flags, so the section hides.
     */
    public void setMultiJobs(PartJobRecommend partJobRecommend, Bundle data) {
        readArguments(data);
        if (partJobRecommend != null) {
            recommendJobs = partJobRecommend.partJobRecommendList;
            firstChecked = partJobRecommend.autoChooseStatus;
            secondChecked = partJobRecommend.autoChooseStatus;
            matriculateRate = partJobRecommend.matriculateRate;
        } else {
            recommendJobs = null;
            secondChecked = false;
            firstChecked = false;
            matriculateRate = "";
        }
        refreshJobInfo();
    }

    /**
     * 设置标签、标语
     *
     */
    public void setPlayType() {
        // Applies only for template 6, with the needed views present and no custom process; the
        // tag list and top line are hidden in favour of the play content.
        if (isTemplateSix() && playContentLayout != null && tagFlowLayout != null && customizeProcess == null) {
            playContentLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.GONE);
            topLineView.setVisibility(View.GONE);
            try {
                // The remote config entry is fetched and parsed once and then cached in
                // playAcmBean; the two tip lines are set only when at least two tips exist.
                if (playAcmBean == null) {
                    String acmStr = RemoteConfig.getValueByFileKey("android_student_app_play_detail", "android_student_app_play_detail_acm");
                    playAcmBean = JSON.parseObject(acmStr, AppPlayACMBean.class);
                }
                if (playAcmBean != null && playAcmBean.reportTips != null && playAcmBean.reportTips.length > 1) {
                    tip1View.setText(playAcmBean.reportTips[0]);
                    tip2View.setText(playAcmBean.reportTips[1]);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Applies the play layout at once; the title for this template is chosen later, in
     * showAtLocation.
     */
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
        setPlayType();
    }

    /**
     * Picks texts after the window is shown: chat mode first, then the custom process (unless
     * status "7"), then template 11, then template 6, which changes only the title. It logs
     * position 3 in chat mode, otherwise 1, and always 2.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (chatMode) {
            titleView.setText("报名后即可联系商家");
            confirmButton.setText("报名开始沟通");
            trackPosition(3, jumpEntity);
        } else {
            if (customizeProcess != null && !isButtonStatusSeven) {
                titleView.setText(customizeProcess.title);
                confirmButton.setText(customizeProcess.confirmButtonText);
            } else {
                if (templateId == 11) {
                    titleView.setText("确认课程信息");
                    confirmButton.setText("确认报名");
                } else if (isTemplateSix()) {
                    titleView.setText("团团小贴士");
                } else {
                    titleView.setText("确认工作信息");
                    confirmButton.setText("确认报名");
                }

            }
            trackPosition(1, jumpEntity);
        }
        trackPosition(2, jumpEntity);
        setupPopupDismiss();
    }

    /**
     * A no-op without a listener; each call puts slot 0 again, which updateConfirmText excludes
     * from its count.
     */
    public void triggerSubmitListener() {
        if (submitListener != null) {
            submitListener.submit(buildSelectedJobs(), selectionMap);
        }
    }

    /**
     * Uses recommendTips as the section title when present, with a default text otherwise; the
     * chatTipsView visibility set here is replaced by refreshJobInfo, which the constructor calls
     * right after.
     */
    private void setupTagFlow(List<VerifyJobInfoBean> infoBeans) {
        if (TextUtils.isEmpty(recommendTips)) {
            recommendTitleView.setText("一键报名相似岗位");
        } else {
            recommendTitleView.setText(recommendTips);
        }
        if (!ListUtils.isEmpty(infoBeans)) {
            tagAdapter = new TagAdapter<VerifyJobInfoBean>(infoBeans) {

                @Override
                public View getView(FlowLayout parent, int position, VerifyJobInfoBean model) {
                    View jobInfoView = LayoutInflater.from(context).inflate(R.layout.multi_job_info_text, parent, false);
                    ((TextView) jobInfoView.findViewById(R.id.tv_job_info_title)).setText(model.getTitle());
                    ((TextView) jobInfoView.findViewById(R.id.tv_job_info_content)).setText(model.getContent());
                    // Per-tag tips are filled in only when location tips are enabled and location
                    // is unavailable; otherwise the layout's text stays.
                    if (locationTipsEnabled && !AppUtil.isLocationAble(context)) {
                        if (!TextUtils.isEmpty(model.getTips())) {
                            ((TextView) jobInfoView.findViewById(R.id.tv_job_info_tips)).setText(model.getTips());
                        }
                    }
                    return jobInfoView;
                }


            };
            tagFlowLayout.setAdapter(tagAdapter);
            chatTipsView.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            chatTipsView.setVisibility(View.GONE);
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts true so the first reShow can open; setupPopupDismiss clears it on dismissal.
     */
    private boolean shouldShow = true;
}
