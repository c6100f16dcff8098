/*
 * Shows the detail of one internship application, identified by the "partJobApplyId" extra, and
 * how far that application has got. initView checks the id, builds a PracticeApplyPresenter with
 * the id and an optional PushMessageBean, binds every view, sends back-row taps to
 * presenter.toIntern, and only then calls presenter.task(). updateUi fills the job card from a
 * PracticeApplyDetail, lays out the highlight labels through buildBrightSpotLabels, and sets the
 * progress icons and the interview box from the status key.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.BrightSpotMode;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.PracticeApplyDetail;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.jobs.contract.InternContract;
import app.jobs.presenter.PracticeApplyPresenter;
import router.util.BundleUtils;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

@Route(path = "/jobs/sign_practice")
public class SignPracticeNewActivity extends AbsBackActivity<InternContract.InternPresenter> implements InternContract.InternView {

    //职位标题
    public TextView practiceTv;
    //公司名称
    public TextView companyNameTv;
    //所在行业
    public TextView industryTv;
    //学历要求
    public TextView educationTv;
    //工作排期
    public TextView timeRequestTv;
    // 亮点
    public LinearLayout brightSpotLl;
    //提示控制
    public TextView controlTv;
    public TextView controlSessionTv;
    //公司logo
    public ImageView companyIconIv;

    // 报名进度
    public View statusLayout;
    public ImageView step0Iv;
    public ImageView step0LineIv;
    public ImageView step1Iv;
    public TextView step1Tv;

    // 面试邀约布局
    public LinearLayout interviewLl;
    public TextView interviewTimeTv;
    public TextView interviewAddressTv;
    public TextView interviewPersonTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_practice;
    }

    @Override
    public void initView() {
        setTitle("报名单详情");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Bundle bundle = getIntent().getExtras();
        // The id check runs only when a bundle exists. Without one, the presenter gets id 0 and a
        // null push bean.
        long id = 0;
        PushMessageBean pushMessageBean = null;
        if (bundle != null) {
            id = BundleUtils.parse(bundle, "partJobApplyId", 0);
            if (id == 0) {
                ToastUtil2.showShortStr("参数错误");
                finish();
                return;
            }
            pushMessageBean = (PushMessageBean) bundle.getSerializable("PushMessageBean");
        }
        new PracticeApplyPresenter(this, id, pushMessageBean);

        companyIconIv = findViewById(R.id.company_icon_iv);
        // This call passes an empty address with the green circle placeholder. updateUi makes the
        // same call again with the real logo, but only when the detail has one.
        ImageLoaderHolder.getLoader().displayCircleWithBorderImage(companyIconIv, "", 1, getResources().getColor(R.color.grayE),
                R.drawable.placeholder_green_circle, R.drawable.placeholder_green_circle);
        practiceTv = findViewById(R.id.practice_tv);
        // The layout's tip and post-count views have no use on this screen, so they are hidden.
        findViewById(R.id.text_num_tip).setVisibility(View.GONE);
        findViewById(R.id.post_count_tv).setVisibility(View.GONE);
        companyNameTv = findViewById(R.id.company_name);
        industryTv = findViewById(R.id.industry_tv);
        educationTv = findViewById(R.id.education_require_tv);
        timeRequestTv = findViewById(R.id.time_request_tv);
        brightSpotLl = findViewById(R.id.brightSpot_ll);
        controlTv = findViewById(R.id.control_tv);
        controlSessionTv = findViewById(R.id.control_session_tv);
        statusLayout = findViewById(R.id.status_rl);
        step0Iv = findViewById(R.id.step0_iv);
        step0LineIv = findViewById(R.id.step0_line_iv);
        step1Iv = findViewById(R.id.step1_iv);
        step1Tv = findViewById(R.id.step1_tv);
        interviewLl = findViewById(R.id.interview_ll);
        interviewTimeTv = findViewById(R.id.interview_time);
        interviewAddressTv = findViewById(R.id.interview_address);
        interviewPersonTv = findViewById(R.id.interview_person);
        findViewById(R.id.layPracticeBack).setOnClickListener(view -> presenter.toIntern());

        // Called last, because the results land in the views bound above.
        presenter.task();

    }

    @Override
    public void showLoadingDialog(String msg) {
        super.showLoadingDialog(msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }

    @Override
    public void updateUi(PracticeApplyDetail detail) {
        //提示语
        controlTv.setText(detail.getStatusExplain());
        controlSessionTv.setText(detail.getStatusDesc());
        //兼职标题
        practiceTv.setText(detail.getPractice().getTitle());
        //公司logo
        if (!TextUtils.isEmpty(detail.getPractice().getLogo())) {
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(companyIconIv, detail.getPractice().getLogo(), 1, getResources().getColor(R.color.grayE),
                    R.drawable.placeholder_green_circle, R.drawable.placeholder_green_circle);
        }
        //公司名称
        companyNameTv.setText(detail.getPractice().getCompanyName());
        //行业
        if (!StringUtil2.isEmpty(detail.getPractice().getIndustry().getChinese())) {
            industryTv.setText(detail.getPractice().getIndustry().getChinese());
        }
        //学历
        if (!StringUtil2.isEmpty(detail.getPractice().getEducationRequire().getChinese())) {
            educationTv.setText(detail.getPractice().getEducationRequire().getChinese());
        }
        //出勤要求
        if (!StringUtil2.isEmpty(detail.getPractice().getWorkDays().getChinese())) {
            timeRequestTv.setText(detail.getPractice().getWorkDays().getChinese());
        }
        //亮点
        if (detail.getPractice().getBrightSpots() != null) {
            brightSpotLl.removeAllViews();
            brightSpotLl.addView(buildBrightSpotLabels(detail.getPractice().getBrightSpots()));
        }
        // 根据报名状态更新进度
        switch (detail.getStatus().getKey()) {
            case "BE_VIEWED":
                step0Iv.setImageResource(R.drawable.icon_delivery_green);
                step1Iv.setImageResource(R.drawable.icon_interview_grey);
                break;
            case "BE_VIEWED_AUTO_APPLY_FAIL":
            case "CONPANY_APPLY_FAIL":
            case "AUTO_APPLY_FAIL":
                step0Iv.setImageResource(R.drawable.icon_delivery_green);
                step1Iv.setImageResource(R.drawable.icon_end_green);
                step0LineIv.setImageResource(R.drawable.green_all);
                LinearLayout.LayoutParams detailParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                detailParams1.setMargins(ScreenUtil2.dp2px(this, 95), ScreenUtil2.dp2px(this, 8), ScreenUtil2.dp2px(this, 95), 0);
                statusLayout.setLayoutParams(detailParams1);
                step1Tv.setText("结束");
                break;
            case "INTERVIEW":
                step0Iv.setImageResource(R.drawable.icon_delivery_green);
                step1Iv.setImageResource(R.drawable.icon_interview_green);
                step0LineIv.setImageResource(R.drawable.green_all);
                interviewLl.setVisibility(View.VISIBLE);
                interviewTimeTv.setText("面试时间：" + detail.getInterviewTime());
                interviewAddressTv.setText("面试地点：" + detail.getInterviewAddress());
                interviewPersonTv.setText("联  系  人：" + detail.getContacter() + "  " + detail.getContactMobile());
                break;
        }
    }

    /**
     * Wraps the labels into horizontal rows stacked in a vertical layout. Each label's width is
     * its measured text width, plus horizontal padding, plus (name length − 1) × scaleX, plus the
     * left and right margins. Widths add up until the total would pass tagWidth. Then the current
     * row is closed and a new row starts with this label's width. Example: tagWidth 855 and three
     * labels of 300 each give running totals 300 and 600, which fit. 900 does not fit, so the
     * result is two rows. An empty list returns the vertical layout with no rows.
     */
    private View buildBrightSpotLabels(List<BrightSpotMode> brightSpots) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout l = new LinearLayout(this);
        //减去两边的左右外边距
        int tagWidth = ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dp2px(this, 75);
        //当前行已占用的宽度
        float width_item = 0;
        // Counts the labels handled so far, so the loop can add the last open row after the final
        // label.
        int y = 0;
        for (BrightSpotMode brightSpotMode : brightSpots) {
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.company_label_item, null);
            TextView textView = itemLayout.findViewById(R.id.company_label_text);
            textView.setText(brightSpotMode.getBrightSpotName());
            width_item = width_item + TextViewUtils.GetAllTextViewWidth(textView) + textView.getPaddingLeft() + textView.getPaddingRight() +
                    (brightSpotMode.getBrightSpotName().length() - 1) * textView.getScaleX() + ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin;
            if (tagWidth >= width_item) {
                //一行可以放的下
                l.addView(itemLayout);
            } else {
                //放不下了，要新建一行
                width_item = TextViewUtils.GetAllTextViewWidth(textView) + textView.getPaddingLeft() + textView.getPaddingRight() +
                        (brightSpotMode.getBrightSpotName().length() - 1) * textView.getScaleX() + ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin;
                layout.addView(l);
                l = new LinearLayout(this);
                l.addView(itemLayout);
            }
            y++;
            if (brightSpots.size() == y) {
                layout.addView(l);
            }
        }
        return layout;
    }
}
