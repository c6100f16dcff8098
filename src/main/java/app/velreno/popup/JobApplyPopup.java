/*
 * Shows a bottom popup in which the user answers a set of questions before applying for a
 * part-time job. The constructor stores the dialog data and callback and tags jumpEntity with
 * business type 1 and the job id. It then calls initView, which inflates the layout, wires the
 * buttons and builds one GroupSelectView per choose item into chooseLayout. groupViews stays
 * index-aligned with dialogInfo.getChooseItems(), and confirm walks both lists together to build
 * selectedList for the callback. Showing dims the host activity and fires exposure tracking;
 * dismissing restores the alpha and blocks reShow until needReshow(true) is called.
 */
package app.velreno.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.SelectItemEntity;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.ChooseList;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.popupwindow.GroupSelectView;

import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 兼职投递弹框
 */
public class JobApplyPopup extends PopupWindow {
    /**
     * Source of the title, logo and question list. It must not be null, because setData reads it
     * without a check.
     */
    public ChooseDialogInfoEntity dialogInfo;
    public TextView jobTitleView;
    public TextView confirmButton;
    public ImageView closeButton;
    public ImageView companyLogoView;
    public Context context;
    public LinearLayout chooseLayout;
    public TrackPositionIdEntity trackPosition;

    public SubmitCallback callback;
    /**
     * Holds one group per choose item, in the same order, so confirm can use a single index i for
     * both lists.
     */
    public List<GroupSelectView> groupViews = new ArrayList<>();
    /**
     * Cleared and refilled on every confirm, and the same instance is passed to the callback, so a
     * caller that keeps the reference sees it change on the next confirm.
     */
    public List<SignChooseInfoEntity> selectedList = new ArrayList<>();
    /**
     * Gate for reShow. It is set to false by every dismissal and set back only through needReshow.
     */
    public boolean canShow = true;
    public JumpEntity jumpEntity = new JumpEntity();

    public JobApplyPopup(Context context, ChooseDialogInfoEntity dialogInfo, SubmitCallback callback, TrackPositionIdEntity trackPosition) {
        super(context);
        this.trackPosition = trackPosition;
        this.context = context;
        this.callback = callback;
        this.dialogInfo = dialogInfo;
        if (jumpEntity == null) {
            jumpEntity = new JumpEntity();
        }
        // Business type 1 plus the job id identify this job in every tracking call made by the
        // popup.
        jumpEntity.businessType = 1;
        if (dialogInfo != null) {
            jumpEntity.businessId = dialogInfo.mainPartJobId;
        }
        // Runs last, because setData inside initView reads context and dialogInfo, which must
        // already be assigned.
        initView();
    }

    // 背景变暗
    private void dimBackground() {
        // context must be an Activity, or this cast throws ClassCastException. An alpha of 0.5
        // dims the host window while the popup is up.
        backgroundAlpha((Activity) context, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
                // Any dismissal, whether from the close button, an outside tap or back, turns off
                // reShow.
                canShow = false;
            }
        });
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Type 2 becomes event suffix 1002 in trackClickEvent.
                trackClickEvent(2, jumpEntity);
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // With no callback, confirm does nothing at all, including no tracking.
                if (callback != null) {
                    selectedList.clear();
                    for (int i = 0; i < groupViews.size(); i++) {
                        GroupSelectView group = groupViews.get(i);

                        // Stops at the first group with no answer and reports failure.
                        // selectedList may then hold only the entries for the groups before that
                        // one.
                        if (group.getChooseString() == null) {
                            callback.onClickFailure();
                            return;
                        }
                        SignChooseInfoEntity infoEntity = new SignChooseInfoEntity();
                        infoEntity.setTitle(dialogInfo.getChooseItems().get(i).getTitle());
                        infoEntity.setType(dialogInfo.getChooseItems().get(i).getType());
                        infoEntity.setId(dialogInfo.getChooseItems().get(i).getId());
                        infoEntity.setBizType(dialogInfo.getChooseItems().get(i).getBizType());
                        // Type 1 is single choice and reads one chosen item; type 2 is multiple
                        // choice and copies every chosen item. Any other type adds no entry, so
                        // selectedList can end up shorter than groupViews.
                        if (dialogInfo.getChooseItems().get(i).getType() == 1) {
                            ChooseList chooseList = new ChooseList();
                            List<ChooseList> chooseLists = new ArrayList<>();
                            chooseList.setId(group.getChooseItem().getAttributeId());
                            chooseList.setTitle(group.getChooseItem().getAttribute());
                            chooseLists.add(chooseList);
                            infoEntity.setList(chooseLists);
                            selectedList.add(infoEntity);
                        } else if (dialogInfo.getChooseItems().get(i).getType() == 2) {
                            List<ChooseList> chooseLists = new ArrayList<>();
                            for (int j = 0; j < group.getChooseItems().size(); j++) {
                                ChooseList chooseList = new ChooseList();
                                chooseList.setId(group.getChooseItems().get(j).getAttributeId());
                                chooseList.setTitle(group.getChooseItems().get(j).getAttribute());
                                chooseLists.add(chooseList);
                            }
                            infoEntity.setList(chooseLists);
                            selectedList.add(infoEntity);
                        }
                    }
                    // Reached only when every group has an answer; the tracking type 1 that
                    // follows gives event suffix 1001.
                    callback.onClickSuccuse(selectedList);
                    trackClickEvent(1, jumpEntity);
                }
            }
        });
    }

    // 将group添加到容器中
    private void addGroupViews(List<SignChooseInfoEntity> chooseItems) {
        // Each question gets a 1-based number prefix, for example index 1 with title "Shift" shows
        // "2.Shift". Every group after the first gets a 36 dp top margin.
        for (int i = 0; i < chooseItems.size(); i++) {
            SelectItemEntity selectItemEntity = new SelectItemEntity();
            GroupSelectView groupSelectView = new GroupSelectView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.topMargin = ScreenUtil2.dp2px(context, 36);
            }
            groupSelectView.setLayoutParams(params);
            groupViews.add(groupSelectView);
            chooseLayout.addView(groupSelectView);
            groupSelectView.setChooseTitle((i + 1) + "." + chooseItems.get(i).getTitle());
            List<SelectItemEntity> itemDataList = new ArrayList<>();

            // Each option copies the title and id of the server item, so confirm can return
            // attributeId as the choice id.
            for (int j = 0; j < chooseItems.get(i).getList().size(); j++) {
                selectItemEntity = new SelectItemEntity();
                selectItemEntity.setAttribute(chooseItems.get(i).getList().get(j).getTitle());
                selectItemEntity.setAttributeId(chooseItems.get(i).getList().get(j).getId());
                itemDataList.add(selectItemEntity);
            }
            groupSelectView.setItemList(itemDataList);

            // Type 1 makes the group single-select and type 2 multi-select. Any other type leaves
            // the group's default mode.
            if (chooseItems.get(i).getType() == 1) {
                groupSelectView.setIsMultipleSelection(false);
            } else if (chooseItems.get(i).getType() == 2) {
                groupSelectView.setIsMultipleSelection(true);
            }
            chooseLayout.requestLayout();
        }
    }

    /**
     * Builds three groups with fixed question text and two options labelled "可以" that carry no
     * ids. Every group after the first gets a 36 dp top margin.
     */
    private void addDefaultGroups() {
        for (int i = 0; i < 3; i++) {
            SelectItemEntity selectItemEntity = new SelectItemEntity();
            GroupSelectView groupSelectView = new GroupSelectView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.topMargin = ScreenUtil2.dp2px(context, 36);
            }
            groupSelectView.setLayoutParams(params);
            groupViews.add(groupSelectView);
            chooseLayout.addView(groupSelectView);
            groupSelectView.setChooseTitle("1. 该岗位面试地址在“示例路1号”，你可以到场参加面试吗？");
            List<SelectItemEntity> chooseItems = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                selectItemEntity = new SelectItemEntity();
                selectItemEntity.setAttribute("可以");
                chooseItems.add(selectItemEntity);
            }
            groupSelectView.setItemList(chooseItems);
        }
    }

    private void initView() {
        // The view references must be assigned before bindListeners and setData use them. The
        // transparent background lets setOutsideTouchable dismiss on outside taps without drawing
        // a frame.
        View contentView = LayoutInflater.from(context).inflate(R.layout.famous_apply_popupwindow, null);
        setContentView(contentView);
        jobTitleView = contentView.findViewById(R.id.tv_job_title);
        closeButton = contentView.findViewById(R.id.iv_close);
        companyLogoView = contentView.findViewById(R.id.iv_company_logo);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        chooseLayout = contentView.findViewById(R.id.ll_choose);
        bindListeners();
        setData();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popupWindowAnimationToDown);
    }

    /**
     * The event id is built by string concatenation, left to right. For example, positionFir 12,
     * positionSec 3 and type 1 give "12" + "3" + "1001" = "1231001". trackPosition must be
     * non-null.
     */
    private void trackClickEvent(int type, JumpEntity jumpEntity) {
        if (jumpEntity == null) return;
        TrackEventUtil.statisticNewEventAction(jumpEntity.businessId,
                1,
                "" + trackPosition.positionFir + trackPosition.positionSec + (type + 1000L),
                2,
                jumpEntity.qtsRemark);
    }

    /**
     * Exposure events pass the whole trackPosition and jumpEntity along with the type.
     */
    private void trackPositionEvent(int type, JumpEntity jumpEntity) {
        if (jumpEntity == null) return;
        TrackEventUtil.statisticNewEventActionP(trackPosition, type, jumpEntity);
    }

    /**
     * Sets the alpha of the whole activity window and adds FLAG_DIM_BEHIND. An alpha of 1f
     * restores the window after dismiss.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void needReshow(boolean show) {
        canShow = show;
    }

    /**
     * Shows the popup again only when it is hidden and canShow is true. After a dismissal,
     * needReshow(true) must be called first.
     */
    public void reShow(View parentLayoutView) {//重新展示
        if (!isShowing() && canShow) {
            this.showAtLocation(parentLayoutView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * onClickSuccuse receives one entry per answered question; onClickFailure fires when any group
     * has no selection.
     */
    public interface SubmitCallback {
        public void onClickSuccuse(List<SignChooseInfoEntity> selectItems);

        public void onClickFailure();
    }

    /**
     * Called once from initView, so the groups are added a single time per popup instance.
     */
    public void setData() {
        jobTitleView.setText(dialogInfo.getDialogName());
        ImageLoaderHolder.getLoader().displayCircleImage(companyLogoView, dialogInfo.getLogo());
        addGroupViews(dialogInfo.getChooseItems());

    }

    /**
     * Every show, including one through reShow, fires exposure types 1 and 2 and dims the
     * background again, which replaces the dismiss listener.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        trackPositionEvent(1, jumpEntity);
        trackPositionEvent(2, jumpEntity);
        dimBackground();
    }

}
