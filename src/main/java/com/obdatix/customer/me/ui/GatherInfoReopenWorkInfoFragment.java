/*
 * Collects a job category and a work description for the resume's job experience, and sends them
 * through the presenter as an experience update. onActivityCreated reads the experience type and
 * the saved description from the host GatherInfoActivity. It then builds the views inside the
 * cached rootView and requests category data. The presenter answers through initCategoryDialog,
 * showWorkDesSimple and updateExpDataResult. The Next button belongs to the host activity and is
 * enabled only while both the description and the category are filled, and a successful update
 * finishes the host.
 */
package com.obdatix.customer.me.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract.JobExpContract;
import app.dialog.CommonDialog2;
import app.dialog.JobCategoryDialog;
import app.me.presenter.ResumeDataPresenter;
import app.tracking.ClickTracker;
import app.util.CommonUtil;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.view.LimitLengthEditText;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatherInfoReopenWorkInfoFragment extends AbsFragment<JobExpContract.JobExpPresenter> implements JobExpContract.JobExpView {
    public LimitLengthEditText workDesEdit;
    public TextView nextBtn;
    public JobCategoryDialog categoryDialog;
    public CommonDialog2 workDesDialog;
    public GatherInfoActivity activity;
    public ImageView stepProgressView;
    public TextView stepTitleView;
    public TextView desErrorView;
    public TextView desSimpleView;
    /**
     * Job experience type copied from the resume. A value of 2 selects the getJobCategoryData
     * request and its hint, and any other value selects the part-time request.
     */
    public int type;
    public FilterData filterData;//兼职类型
    public TextView jobTypeView;
    /**
     * Stays 0 until a category is picked, and 0 is what Next sends as jobType in that case.
     */
    public int jobCategoryId;//兼职类型Id
    public String jobDesc;
    /**
     * Index of the template shown in the sample dialog. It is kept across openings, so a reopened
     * dialog starts at the last template viewed.
     */
    public int descIndex;
    public View rootView;
    /**
     * Used for both the page-view event and the Next-click event; initStepTitle replaces it with
     * another position.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1904L, 1001L);

    public static GatherInfoReopenWorkInfoFragment newInstance() {
        return new GatherInfoReopenWorkInfoFragment();
    }

    /**
     * Returns early without a rootView because every init step looks up views inside it.
     * initJobTypeView runs before initWorkDesView because the description listener's button check
     * reads jobTypeView.
     */
    public void initView(){
        if (rootView == null){
            return;
        }
        initTipsView();
        initJobTypeView();
        initWorkDesView();
        bindNextButton();
    }

    /**
     * Shows the step header with a fixed keyword of the step text in green. It also switches
     * trackPosition, so later page-view and click events report the step position instead of the
     * default.
     */
    public void initStepTitle(){
        trackPosition = new TrackPositionIdEntity(1903L, 1001L);
        rootView.findViewById(R.id.llStepTitle).setVisibility(View.VISIBLE);
        stepTitleView = rootView.findViewById(R.id.tvStepTitle);
        stepProgressView = rootView.findViewById(R.id.ivStepProgress);
        String progress = getResources().getString(R.string.me_gatherinfo_third_see);
        String completeText = "赚钱之旅";
        SpannableString stepTitle = StringUtil2.changeKeywordColor(getResources().getColor(R.color.green_v44), progress, completeText);
        stepTitleView.setText(stepTitle);
    }

    /**
     * Enables Next only when the description is non-empty and within the edit's limit and a
     * category label has been set. It does nothing until bindNextButton has fetched the host
     * button.
     */
    private void updateNextButton() {
        if (nextBtn == null){
            return;
        }
        if (!TextUtils.isEmpty(workDesEdit.getText()) &&
                !workDesEdit.isBeyond() && !TextUtils.isEmpty(jobTypeView.getText())){
            nextBtn.setEnabled(true);
        }else {
            nextBtn.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = findHostActivity();
        if (activity != null && activity.getResume() != null){
            ResumeBean bean = activity.getResume();
            if (bean.jobExperience != null){
                type = bean.jobExperience.type;
                if (!TextUtils.isEmpty(bean.jobExperience.jobDesc)){
                    jobDesc = bean.jobExperience.jobDesc;
                }
            }
        }
        if (rootView != null){
            initView();
        }
        // Must stay before loadCategoryData, which calls through presenter.
        new ResumeDataPresenter(this);
        loadCategoryData();
    }

    /**
     * The result of either request arrives in initCategoryDialog.
     */
    private void loadCategoryData() {
        if (type == 2){
            presenter.getJobCategoryData();
        }else{
            presenter.getParttimeJobCategoryData();
        }
    }

    /**
     * Returns null unless the host is a GatherInfoActivity whose Next button exists, so callers
     * can rely on getNextBtn being non-null.
     */
    private GatherInfoActivity findHostActivity(){
        if (getActivity() instanceof GatherInfoActivity && ((GatherInfoActivity)getActivity()).getNextBtn() != null){
            return  ((GatherInfoActivity)getActivity());
        }
        return null;
    }

    private void hideInputAndClearFocus() {
        CommonUtil.hideInputForce(getActivity());
        if (workDesEdit != null) {
            workDesEdit.clearFocus();
        }
    }

    private void bindNextButton() {
        if (findHostActivity() == null){
            return;
        }
        nextBtn = findHostActivity().getNextBtn();
        // Takes over the host's shared Next button by replacing its click listener.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The request always carries type and jobType, where jobType is 0 if no category
                // was picked. jobDesc is added only when the description is non-empty.
                Map<String, String> param = new HashMap<>();
                param.put("type",String.valueOf(type));
                param.put("jobType",String.valueOf(jobCategoryId));
                if (workDesEdit != null && workDesEdit.getText() != null && !TextUtils.isEmpty(workDesEdit.getText().toString())){
                    param.put("jobDesc",workDesEdit.getText().toString());
                }
                presenter.updateExp(param);
                TrackEventUtil.statisticEventActionC(trackPosition, 1L);
            }
        });

    }

    /**
     * Sets the hint according to type. Tapping the row opens the category dialog and dismisses the
     * keyboard.
     */
    private  void initJobTypeView(){
        LinearLayout llJobType = rootView.findViewById(R.id.llJobType);
        llJobType.setVisibility(View.VISIBLE);
        TextView tvTitle = llJobType.findViewById(R.id.tvTitle);
        tvTitle.setText("曾经做过什么");
        jobTypeView = llJobType.findViewById(R.id.tvSelect);
        jobTypeView.setHint(type == 2 ? "选择全职类型":"选择兼职类型");
        jobTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                showCategoryDialog();
                hideInputAndClearFocus();
            }
        });
    }

    private void initTipsView(){
        LinearLayout llTips = rootView.findViewById(R.id.llTips);
        llTips.setVisibility(View.VISIBLE);
        TextView tvTips = llTips.findViewById(R.id.tvTips);
        String tips = getResources().getString(R.string.gather_info_tips_work_des);
        // Colors the literal "35%" inside the tips string with the c_fa5555 color.
        tvTips.setText(StringUtil2.changeKeywordColor(getResources().getColor(R.color.c_fa5555),tips,"35%"));
    }

    private void initWorkDesView(){
        rootView.findViewById(R.id.rlWorkDes).setVisibility(View.VISIBLE);
        desErrorView = rootView.findViewById(R.id.rlWorkDes).findViewById(R.id.tvDesEtError);
        desSimpleView = rootView.findViewById(R.id.rlWorkDes).findViewById(R.id.tvDesSimple);
        desSimpleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Asks the presenter for sample descriptions, which come back in
                // showWorkDesSimple.
                presenter.getWorkDesSimpleData();
            }
        });
        workDesEdit = rootView.findViewById(R.id.edtWorkDes);
        workDesEdit.setListener(new LimitLengthEditText.TextChangeListener() {
            @Override
            public void onTextChange(int total) {
                // Descriptions over 500 characters show the error text and the error background;
                // exactly 500 still passes.
                desErrorView.setVisibility(total > 500 ? View.VISIBLE:View.GONE);
                workDesEdit.setBackgroundResource(total > 500 ? R.drawable.me_bg_etname_error : R.drawable.me_bg_etname);
                GatherInfoReopenWorkInfoFragment.this.updateNextButton();
            }
        });
        if (!TextUtils.isEmpty(jobDesc)){
            workDesEdit.setText(jobDesc);
        }
    }

    /**
     * Until filterData has arrived, a tap only shows progress and re-requests the categories, and
     * the dialog does not open on that tap. initCategoryDialog stores the data for the next tap.
     */
    public void showCategoryDialog(){
        if (filterData == null){
            if (presenter != null){
                showProgress();
                loadCategoryData();
            }
            return;
        }
        // The dialog is built once and reused, but its selection callback is set again on every
        // opening.
        if (categoryDialog == null){
            categoryDialog = new JobCategoryDialog(activity);
        }
        categoryDialog.setCategoryData(activity, filterData, type, (WorkFirstClassEntity parent, WorkSecondClassEntity sub) -> {
            if (parent != null && sub != null){
                if (jobTypeView != null){
                    jobTypeView.setText(parent.getName() + "-" + sub.getName());
                }
                // Prefers the sub-item's own id and falls back to its classification id. For
                // example, id 0 with classification id 37 gives 37, and if both are 0 the previous
                // value stays.
                if (sub.getId() > 0){
                    jobCategoryId = sub.getId();
                }else if (sub.getClassificationId() > 0){
                    jobCategoryId = sub.getClassificationId();
                }

                if (categoryDialog.isShowing()){
                    categoryDialog.dismiss();
                }
                GatherInfoReopenWorkInfoFragment.this.updateNextButton();
            }else {
                ToastUtil.toastLongMessage("数据异常");
            }
        });
        if (!categoryDialog.isShowing()){
            categoryDialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept. On re-creation it is detached from its old parent,
        // because a View that already has a parent cannot be added to the new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.me_fragment_gather_info_work, container, false);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            TrackEventUtil.statisticEventActionP(trackPosition, 1L);
        }
    }

    @Override
    public void initCategoryDialog(FilterData filterData) {
        // A null result keeps any earlier filterData and shows a failure toast.
        if (filterData == null){
            ToastUtil.toastLongMessage("兼职类型数据获取失败");
            return;
        }
        this.filterData = filterData;
    }

    @Override
    public void showWorkDesSimple(List<ResumeBean.WorkDesSimple> simpleWorkExps) {
        showWorkDescDialog(simpleWorkExps);
    }

    @Override
    public void updateExpDataResult(boolean isSuccess) {
        // On success the host activity closes. On failure nothing changes and Next stays usable.
        if (isSuccess){
            ToastUtil.toastLongMessage("Hello，主人好呀，已为您更新推荐岗位咯");
            GatherInfoActivity host = findHostActivity();
            if (host != null){
                host.finish();
            }
        }
    }

    /**
     * A fresh content view is inflated on each opening while the dialog and descIndex persist, so
     * the dialog resumes on the last template viewed. When ListUtils reports the list empty, the
     * text stays blank.
     */
    private void showWorkDescDialog(List<ResumeBean.WorkDesSimple> simpleWorkExps) {
        if (activity == null){
            return;
        }
        if (workDesDialog == null) {
            workDesDialog = new CommonDialog2(activity);
        }
        View dialogView = LayoutInflater.from(activity).inflate(com.obdatix.common.R.layout.common_edt_work_exp, null);
        TextView descView = dialogView.findViewById(R.id.tvWorkDes);
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!ListUtils.isEmpty(simpleWorkExps) &&  descIndex < simpleWorkExps.size() && simpleWorkExps.get(descIndex) != null){
            descView.setText(simpleWorkExps.get(descIndex).desc + "\n");
        }
        workDesDialog.replaceContentView(dialogView);
        // Copies the shown template into the description field, replacing whatever was typed.
        workDesDialog.setPositive("使用该模板", new CommonDialog2.ButtonClickListener() {
            @Override
            public void onBtnClickListener(CommonDialog2 dialog) {
                if (descView != null && descView.getText() != null){
                    workDesEdit.setText(descView.getText());
                }
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });

        workDesDialog.setTvBottomNegative("换一下", new CommonDialog2.ButtonClickListener() {
            @Override
            public void onBtnClickListener(CommonDialog2 dialog) {
                // Advances to the next template and wraps at the end; with 3 templates, index 2
                // becomes 3 and is then reset to 0.
                descIndex = descIndex + 1;
                if (descIndex >= simpleWorkExps.size()){
                    descIndex = 0;
                }
                if (!ListUtils.isEmpty(simpleWorkExps) && descIndex < simpleWorkExps.size() && simpleWorkExps.get(descIndex) != null){
                    descView.setText(simpleWorkExps.get(descIndex).desc);
                }
            }
        });
        if (workDesDialog != null && !workDesDialog.isShowing()){
            workDesDialog.show();
        }
    }
}
