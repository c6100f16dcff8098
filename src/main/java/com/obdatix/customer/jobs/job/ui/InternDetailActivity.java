/*
 * Shows one internship posting. The activity binds its views, builds a presenter from the launch
 * extras and asks it to load data. The presenter then calls back through setData, setCollection,
 * onPracticeApplay and the dialog methods to fill the page or to react to favoriting and applying.
 * Applying runs through a two-second countdown dialog that the user can cancel; when the countdown
 * completes, the dialog is handed to the presenter. After a successful application, finish() posts
 * a JobModel on the event bus. Scroll position drives the toolbar title, tracking codes are built
 * from the presenter's practice id, and push-message extras are forwarded to the share service.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.obdatix.common.entity.BrightSpotMode;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.app.widget.scroll.ScrollChangeListener;
import com.obdatix.common.component.scrollview.ScrollViewWithListener;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.CompanyImage;
import com.obdatix.customer.jobs.job.entity.CompanyMode;
import com.obdatix.customer.jobs.job.entity.PracticeDetailMode;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.ScreenUtil2;
import app.util.ServerConfig;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.LoginUtil;
import app.share.data.ShareServiceHolder;
import app.jobs.contract.PracticeDetailContract;
import app.jobs.dialog.CommonDialog;
import app.jobs.presenter.PracticeDetailPresenter;
import router.navigation.NavigationBuilderImpl;
import app.image.viewer.ImageViewBuilder;
import app.model.entity.JobModel;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;
import app.eventbus.EventBus2;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed at "/jobs/interdetail". The class also serves as the scroll listener for the detail
 * scroll view, which lets it swap the toolbar title.
 */
@Route(path = "/jobs/interdetail")
public class InternDetailActivity extends AbsBackActivity<PracticeDetailContract.PracticeDetailPresenter>
        implements PracticeDetailContract.PracticeDetailView, ScrollChangeListener {

    public TextView nameView;

    public TextView payView;

    public LinearLayout brightSpotLayout;

    public TextView payMethodView;

    public TextView locationView;

    public TextView distanceView;

    public ImageView companyIconView;

    public TextView companyNameView;

    public TextView companyScaleView;

    public TextView processTimeView;

    public TextView processPercentView;

    public LinearLayout companyPhotoLayout;

    public TextView workDetailView;

    public TextView requireView;

    public LinearLayout galleryLayout;

    public ImageView collectIcon;

    public TextView signButton;
    /**
     * Set to this activity in initView and used for dialogs, inflation and navigation, so any code
     * that runs before initView would see null here.
     */
    public Context context;
    /**
     * Holds the title from the latest setData. It is shown in the toolbar once the page scrolls
     * past the threshold and is passed to the map screen.
     */
    public String practiceTitle;


    /**
     * Both flags start false, so the first onScroll call always sets a title. After that, setTitle
     * runs only when scrollY crosses titleScrollThreshold, in either direction.
     */
    public boolean titleShown = false;
    public boolean titleReset = false;

    // 详情发生变化
    public boolean applied = false;

    /**
     * Created on the first blacklist alert and reused afterwards; later alerts change only its
     * message.
     */
    public CommonDialog blackListDialog;
    public LinearLayout.LayoutParams imageLayoutParams;
    /**
     * 120dp converted to pixels in initView; scroll offsets above it show the practice title.
     */
    public int titleScrollThreshold;
    /**
     * 4dp in pixels, used as the corner radius of the company gallery thumbnails.
     */
    public float imageCornerRadius;


    /**
     * Consumed by the next onResume: while it is true, that call skips tracking and clears the
     * flag. initView sets it because it has already reported the page view. showSuccessDialog sets
     * it so that the resume after the dialog is not counted as a new view.
     */
    public boolean skipResume;

    /**
     * Copied from the last setData and sent to the map screen; both stay 0.0 until data arrives.
     */
    public double latitude, longitude;
    //计时器
    public CountDownTimer countDownTimer;

    public CompanyMode company;
    /**
     * Set from the company in setData. A value of 0 means no company was loaded, which to_company
     * treats as an error.
     */
    public long companyId;

    /**
     * Status key from setData. The sign button acts only on "ONGOING", "SUSPENDED" and "FINISHED",
     * so with the empty default a tap just reports the click.
     */
    public String practiceStatus = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_intern_detail_v2;
    }

    /**
     * Reports a page event and a click event before the login check, so taps from logged-out users
     * are tracked too. Position 1002 is used when the presenter already holds a favorite, and 1001
     * otherwise. Logged-out users are sent to login instead; otherwise presenter.doCollect()
     * performs the toggle.
     */
    public void collect(View view){
        if (presenter.hasFavorite()) {
            reportInternalEventP(1003L, 1002L);
            reportInternalEventC(1003L, 1002L);
        } else {
            reportInternalEventP(1003L, 1001L);
            reportInternalEventC(1003L, 1001L);
        }

        if (LoginUtil.isLogout(getApplicationContext())) {
            showToast(getString(R.string.should_login));
            NavigationBuilderImpl.newInstance("/login/login").navigation(context);
            return;
        }
        presenter.doCollect();
    }

    /**
     * 投递成功后发送事件通知
     */
    @Override
    public void finish() {
        // The event is posted after super.finish(), and only when the latest onPracticeApplay call
        // reported success.
        super.finish();
        if (applied) {
            EventBus2.getInstance().post(new JobModel());
        }
    }

    /**
     * The presenter must exist before anything reads it. If the presenter reports itself
     * destroyed, the activity finishes before any view is bound or any data is requested.
     */
    @Override
    public void initView() {
        getWindow().setBackgroundDrawable(null);
        setTitle("实习详情");
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        context = this;
        // `presenter` is read on the next line without being assigned here, so constructing
        // PracticeDetailPresenter with this view is what populates it.
        new PracticeDetailPresenter(this, getIntent().getExtras());
        if (presenter.isDestroyed()){
            finish();
            return;
        }
        titleScrollThreshold = ScreenUtil2.dp2px(context, 120);
        int imageSize = ScreenUtil2.dp2px(context, 136);

        // Square params, 136dp per side with a 12dp left margin; setData builds its own identical
        // params for the gallery.
        imageLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageLayoutParams.setMargins(ScreenUtil2.dp2px(context, 12), 0, 0, 0);

        imageCornerRadius = ScreenUtil2.dp2px(context, 4);

        ((ScrollViewWithListener) findViewById(R.id.intern_detail_scroll)).setOnScrollListener(this);
        nameView = findViewById(R.id.intern_name);
        payView = findViewById(R.id.intern_pay);
        brightSpotLayout = findViewById(R.id.brightSpot_ll);
        payMethodView = findViewById(R.id.pay_method);
        locationView = findViewById(R.id.intern_detail_location_text);
        distanceView = findViewById(R.id.intern_detail_distance_tv);
        companyIconView = findViewById(R.id.icon);
        companyNameView = findViewById(R.id.company_name);
        companyScaleView = findViewById(R.id.company_scale);
        processTimeView = findViewById(R.id.company_process_time);
        processPercentView = findViewById(R.id.company_process_percent);
        workDetailView = findViewById(R.id.work_detail);
        requireView = findViewById(R.id.position_require_detail);
        companyPhotoLayout = findViewById(R.id.company_photo_item);
        galleryLayout = findViewById(R.id.ll_gallery);

        //实习详情访问量
        reportInternalEventP(1001L, 1001L);
        // The page view was already reported just above, so the onResume that follows creation
        // must not report it again.
        skipResume = true;
        collectIcon = findViewById(R.id.work_collect_icon);

        findViewById(R.id.work_detail_collect_rl).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_chat).setVisibility(View.GONE);
        signButton = findViewById(R.id.to_sign);
        // The switch has no default, so an unknown or empty status does nothing, while the click
        // is still reported after the switch.
        signButton.setOnClickListener(v -> {
            switch (practiceStatus) {
                case "ONGOING":
                    presenter.sign();
                    break;
                case "SUSPENDED":
                    showToast("该实习已暂停");
                    break;
                case "FINISHED":
                    showToast("该实习已结束");
                    break;
            }
            reportInternalEventC(1001L, 1001L);
        });

        showLoadingDialog(getString(R.string.loading_msg));
        presenter.task();

        // The push payload in the launch intent is forwarded only when present; onNewIntent
        // repeats this for new intents.
        PushMessageBean pushMessageBean = (PushMessageBean) getIntent().getSerializableExtra("PushMessageBean");
        if (pushMessageBean != null) {
            handlePushMessage(pushMessageBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 with RESULT_OK reloads the details behind a loading dialog. Other
        // results are ignored, including request code 500 from the verification page opened in
        // showNoApplyNumber.
        if (resultCode == RESULT_OK && requestCode == 101) {
            showLoadingDialog(getString(R.string.loading_msg));
            presenter.getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a pending apply countdown keeps its onFinish from calling the presenter after
        // the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, which the push-message read below
        // relies on.
        setIntent(intent);
        // An existing presenter re-reads the new extras instead of being rebuilt. The same
        // destroyed check as in initView follows, and data reloads through getData() without a
        // loading dialog.
        if (presenter == null) {
            new PracticeDetailPresenter(InternDetailActivity.this, intent.getExtras());
        } else {
            presenter.decoBundle(intent.getExtras());
        }

        if (presenter.isDestroyed()){
            finish();
            return;
        }
        presenter.getData();

        PushMessageBean pushMessageBean = (PushMessageBean) getIntent().getSerializableExtra("PushMessageBean");
        if (pushMessageBean != null) {
            handlePushMessage(pushMessageBean);
        }
    }

    @Override
    public void onPracticeApplay(boolean success) {
        // On success the sign button is greyed and relabelled as delivered. The applied flag
        // decides whether finish() posts the event, and a failure resets it.
        if (success) {
            signButton.setBackgroundColor(getResources().getColor(R.color.can_not_press_green));
            signButton.setText("已投递");
            applied = true;
        } else {
            applied = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: initView reports the view and sets skipResume, so the first onResume only
        // clears the flag. A later return from another screen reports the view plus the current
        // favorite state.
        if (null != presenter && !skipResume) {

            //统计实习详情访问量
            reportInternalEventP(1001L, 1001L);
            //实习详情收藏事件
            if (presenter.hasFavorite()) {
                reportInternalEventP(1003L, 1002L);
            } else {
                reportInternalEventP(1003L, 1001L);
            }
        } else {
            skipResume = false;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Example: with a threshold of 360 px, scrolling to 400 sets the practice title once, and
        // further scrolling above 360 changes nothing. Scrolling back to 300 restores "实习详情" once.
        if (scrollY > titleScrollThreshold) {
            if (!titleShown) {
                setTitle(practiceTitle);
                titleShown = true;
                titleReset = false;
            }
        } else {
            if (!titleReset) {
                setTitle("实习详情");
                titleReset = true;
                titleShown = false;
            }
        }
    }

    @Override
    public void setCollection(boolean favorite) {
        // Changes only the icon, whereas setData also reports the favorite state.
        if (favorite) {
            collectIcon.setImageResource(R.drawable.collect_do);
        } else {
            collectIcon.setImageResource(R.drawable.collect_none);
        }
    }

    /**
     * Fills the whole page from one practice detail. It can run again after a reload, so dynamic
     * containers are cleared before they are refilled, and the favorite state is reported on every
     * call.
     */
    @Override
    public void setData(PracticeDetailMode practiceDetail, long companyId, boolean isFav, boolean isApply) {
        if (isFav) {
            reportInternalEventP(1003L, 1002L);
            collectIcon.setImageResource(R.drawable.collect_do);
        } else {
            reportInternalEventP(1003L, 1001L);
            collectIcon.setImageResource(R.drawable.collect_none);
        }

        // Background and text both follow isApply: a flat color and the delivered label once
        // applied, and the gradient drawable and the send-resume label otherwise.
        if (isApply){
            signButton.setBackgroundResource((R.color.can_not_press_green));
        } else {
            signButton.setBackgroundResource((R.drawable.green_solid_gradient_bg_v44_50));
        }

        if (isApply) {
            signButton.setText("已投递");
        } else {
            signButton.setText(R.string.send_resume);
        }

        // Saved for the sign button's status switch.
        practiceStatus = practiceDetail.getPracticeStatus().getKey();

        practiceTitle = practiceDetail.getTitle();
        nameView.setText(practiceTitle);

        payView.setText(practiceDetail.getSalary());

        //亮点标签
        if (practiceDetail.getBrightSpots() != null) {
            // Clearing before adding keeps repeated setData calls from stacking bright-spot rows.
            brightSpotLayout.removeAllViews();
            brightSpotLayout.addView(createBrightSpotLayout(practiceDetail.getBrightSpots()));
            brightSpotLayout.setVisibility(View.VISIBLE);
        } else {
            brightSpotLayout.setVisibility(View.GONE);
        }

        // Builds a " / "-joined line from work days, practice cycle and education. "每周工作" alone is
        // 4 characters, so a length over 4 means the work-days value added text; otherwise the
        // builder is cleared, which drops a bare prefix. Example: work days "3天" gives "每周工作3天" (6
        // > 4), then " / 实习" plus the cycle. At the education step, any builder over 2 characters
        // gets the separator; a shorter one is cleared.
        if (practiceDetail.getEducationRequire() != null || practiceDetail.getWorkDays() != null || practiceDetail.getPracticeCycle() != null) {
            StringBuilder sb = new StringBuilder();
            if (practiceDetail.getWorkDays() != null) {
                sb.append("每周工作").append(practiceDetail.getWorkDays().getChinese());
            }
            if (practiceDetail.getPracticeCycle() != null) {
                if (sb.length() > 4) {
                    sb.append(" / ");
                } else {
                    sb.delete(0, sb.length());
                }
                sb.append("实习").append(practiceDetail.getPracticeCycle().getChinese());
            }
            if (practiceDetail.getEducationRequire() != null) {
                if (sb.length() > 2) {
                    sb.append(" / ");
                } else {
                    sb.delete(0, sb.length());
                }
                sb.append(practiceDetail.getEducationRequire().getChinese());
            }
            payMethodView.setText(sb.toString());
            payMethodView.setVisibility(View.VISIBLE);
        } else {
            payMethodView.setVisibility(View.GONE);
        }

        locationView.setText(practiceDetail.getAddressDetail());
        // Distance is written only when non-empty, so an empty value leaves whatever the view
        // already shows.
        if (!TextUtils.isEmpty(practiceDetail.getDistance())) {
            distanceView.setText(practiceDetail.getDistance());
        }

        company = practiceDetail.getCompany();

        //公司信息
        if (company != null) {

            // Kept for to_company; if company is null, the previous value stays.
            this.companyId = company.getCompanyId();

            // The logo is circle-cropped with a placeholder while it loads; a missing logo shows
            // the placeholder directly.
            if (!TextUtils.isEmpty(company.getCompanyLogo())) {
                Uri uri = Uri.parse(company.getCompanyLogo());
                Glide.with(this)
                        .load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.placeholder_green_circle)).into(companyIconView);
            } else {
                companyIconView.setImageResource(R.drawable.placeholder_green_circle);
            }

            companyNameView.setText(company.getCompanyName());

            // Industry and scale are joined with " / " only when both are present. Either one
            // alone stands by itself, and neither gives empty text.
            StringBuilder sb = new StringBuilder();
            if (company.getIndustry() != null) {
                sb.append(company.getIndustry().getChinese());
            }
            if (company.getCompanyScale() != null) {
                if (sb.length() > 0) {
                    sb.append(" / ");
                    sb.append(company.getCompanyScale().getChinese());
                } else {
                    sb.append(company.getCompanyScale().getChinese());
                }
            }
            companyScaleView.setText(sb.toString());

            // The time and the rate are fixed values ("2天", "89%"), not fields of the detail.
            // setFontType colors from offset 7 (offset 6 for the rate) to the end, so these
            // offsets must match the text that precedes the placeholder in the string resources.
            String processTime = String.format(context.getResources().getString(R.string.company_process_time), "2天");
            TextViewUtils.setFontType(processTime, getResources().getColor(R.color.money_red), 7, processTime.length(), processTimeView);
            processTimeView.setVisibility(View.VISIBLE);


            String processPercent = String.format(context.getResources().getString(R.string.company_process_percent), "89%");
            TextViewUtils.setFontType(processPercent, getResources().getColor(R.color.money_red), 6, processPercent.length(), processPercentView);
            processPercentView.setVisibility(View.VISIBLE);

            //公司图片
            List<CompanyImage> images = company.getCompanyImage();
            // With no images the whole photo section is hidden. Otherwise the gallery is cleared
            // and refilled, and each thumbnail keeps its index so the preview opens on it.
            if (ListUtils.isEmpty(images)) {
                companyPhotoLayout.setVisibility(View.GONE);
            } else {
                galleryLayout.removeAllViews();
                //图片
                int imageSize = ScreenUtil2.dp2px(this, 136);
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                imageLayoutParams.setMargins(ScreenUtil2.dp2px(this, 12), 0, 0, 0);
                for (int i = 0; i < images.size(); i++) {
                    galleryLayout.addView(createCompanyImageView(images.get(i).getImageMin(), i), imageLayoutParams);
                }
                companyPhotoLayout.setVisibility(View.VISIBLE);
            }

        }

        requireView.setText(practiceDetail.getPostRequire());

        workDetailView.setText(practiceDetail.getWorkContent());

        latitude = practiceDetail.getLatitude();
        longitude = practiceDetail.getLongitude();
    }

    @Override
    public void showBlackListAlert(String msg) {
        // Title, button text and the hidden cancel button are set once, when the dialog is first
        // created.
        if (blackListDialog == null) {
            blackListDialog = new CommonDialog(context);
            blackListDialog.setPositiveText("知道了");
            blackListDialog.setTitle("提示");
            blackListDialog.hideCancel();
        }
        blackListDialog.setMsg(msg);
        blackListDialog.show();
    }

    @Override
    public void showLoadingDialog(String msg) {
        super.showLoadingDialog(msg);
    }

    /**
     * Explains that applications have run out and offers rows for completing the resume and for
     * real-name verification, each with its extra count. Each row is hidden once SPUtil reports
     * that step as done, and the title is hidden only when both are done.
     */
    @Override
    public void showNoApplyNumber(ApplyResponseParam applyResponseParam) {
        // 投递剩余次数
        final Dialog dialog = new Dialog(context, R.style.TranslucentDialog);
        // Width is 269/375 of the screen width in integer math; for example, 1080 × 269 / 375 =
        // 774 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ScreenUtil2.getScreenWidth(context) * 269 / 375, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_apply_use_out, null);

        dialog.setContentView(view, lp);

        TextView title = view.findViewById(R.id.add_chance_title);
        RelativeLayout resumeLayout = view.findViewById(R.id.apply_out_resume_item);
        RelativeLayout authLayout = view.findViewById(R.id.apply_out_auth_item);
        TextView resumeText = view.findViewById(R.id.apply_out_resume_text);
        TextView authText = view.findViewById(R.id.apply_out_auth_text);
        TextView sureView = view.findViewById(R.id.go_resume_tv);
        TextView authView = view.findViewById(R.id.go_auth_tv);
        TextView closeView = view.findViewById(R.id.sure_tv);

        // Both counts default to 2 when there is no response param. A count of 0 or less leaves
        // the row's layout text unchanged.
        int resumeApply = 2, authApply = 2;

        if (applyResponseParam != null) {
            resumeApply = applyResponseParam.getResumrApply();
            authApply = applyResponseParam.getAuthApply();
        }

        boolean resumeGuideComplete = SPUtil.getPerfectInternResume(context);
        String authStatus = SPUtil.getAuthStatus(context);

        if (resumeGuideComplete && authStatus.equalsIgnoreCase("SUCCESS")) { //提交填写简历成功后，同时认证成功，才隐藏
            title.setVisibility(View.GONE);
        }

        if (resumeGuideComplete) {
            resumeLayout.setVisibility(View.GONE);
        } else {
            if (resumeApply > 0) {
                resumeText.setText("完善简历 +" + resumeApply + " 次");
            }
            resumeLayout.setVisibility(View.VISIBLE);
        }
        if (authStatus.equalsIgnoreCase("SUCCESS")) {
            authLayout.setVisibility(View.GONE);
        } else {
            if (authApply > 0) {
                authText.setText("实名认证 +" + authApply + " 次");
            }
            authLayout.setVisibility(View.VISIBLE);
        }

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Without a token the user is sent to login and this activity closes, instead of
                // the resume editor opening.
                if (TextUtils.isEmpty(DBUtil.getToken(context))) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation(context);
                    finish();
                    return;
                }
                //完善简历
                NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation(context);
            }
        });
        authView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Same token check. The verification URL is the remote "AuthCredit" value, falling
                // back to ServerConfig.authUrl, with the token appended; it opens with request
                // code 500.
                if (TextUtils.isEmpty(DBUtil.getToken(context))) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation(context);
                    finish();
                    return;
                }
                //实名认证
                NavigationBuilderImpl.newInstance("/common/baseweb")
                        .withString("prdUrl", RemoteConfig.getValue("AuthCredit", ServerConfig.authUrl) + DBUtil.getToken(context))
                        .withString("from", "homeme_qtbao")
                        .navigation(InternDetailActivity.this, 500);
            }
        });
        // Closing only dismisses the dialog and leaves the activity open.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                //点击关闭
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirming dismisses the dialog first, then navigates to the first resume step.
     */
    @Override
    public void showPerfectResumeDialog() {
        final Dialog dialog = new Dialog(context, R.style.TranslucentDialog);
        dialog.setContentView(R.layout.dialog_practice_perfectresume);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View confirmView = dialog.findViewById(R.id.to_sure);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dialog.dismiss();
                NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation(context);//完善简历
            }
        });
        dialog.show();
    }

    @Override
    public void showSuccessDialog() {
        // Set so the onResume after this flow skips tracking once.
        skipResume = true;
        final Dialog dialog = new Dialog(context, R.style.TranslucentDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_practice, null);
        dialog.setContentView(view);
        final FrameLayout progressLayout = view.findViewById(R.id.resume_sending_progress);
        final ProgressBar progressBar = view.findViewById(R.id.sending_progress_bar);
        // A max of 2000 matches the timer's 2000 ms, so progress equals elapsed milliseconds.
        progressBar.setMax(2000);
        // Tapping the progress area cancels the timer before onFinish can run, so
        // presenter.setPracticeApplay is never called for this dialog.
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                dialog.dismiss();
                showToast("投递已撤销");
            }
        });
        // Any dismissal, including the back key, cancels the timer. An application is therefore
        // sent only if the dialog stays open for the full two seconds.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

            }
        });
        dialog.show();
        // Ticks every 100 ms with progress = 2000 − remaining; for example, 1500 ms left gives
        // 500. onFinish fills the bar and passes the still-open dialog to the presenter.
        countDownTimer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                String leftTime = millisUntilFinished + "";
                progressBar.setProgress(2000 - (int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(2000);
                presenter.setPracticeApplay(dialog);
            }

        }.start();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }

    /**
     * 创建实习亮点布局
     */
    private View createBrightSpotLayout(List<BrightSpotMode> list) {
        // Builds a single row. Items are added while the running width estimate stays within the
        // screen width minus 30dp. At the first overflow the row is added and the loop stops,
        // dropping the remaining spots. If every item fits, the row is added on the last item. An
        // empty list returns an empty outer layout.
        LinearLayout spotLayoutOut = new LinearLayout(context);
        spotLayoutOut.setOrientation(LinearLayout.VERTICAL);
        LinearLayout spotLayout = new LinearLayout(context);
        int maxWidth = ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dp2px(context, 30);
        float nowWidth = 0;//当前LineLayout已用宽度
        int curIndex = 0;
        for (BrightSpotMode mode : list) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.company_label_item, null);
            TextView contentText = item.findViewById(R.id.company_label_text);
            contentText.setText(mode.getBrightSpotName());
            // The estimate is measured text width, plus horizontal paddings, plus scaleX for each
            // gap between characters, plus the left and right margins. For example, a 4-character
            // name at scale 1 adds 3 px for its gaps.
            nowWidth += TextViewUtils.GetAllTextViewWidth(contentText)
                    + contentText.getPaddingLeft()
                    + contentText.getPaddingRight()
                    + contentText.getScaleX() * (mode.getBrightSpotName().length() - 1)
                    + (((LinearLayout.LayoutParams) contentText.getLayoutParams()).leftMargin)
                    + (((LinearLayout.LayoutParams) contentText.getLayoutParams()).rightMargin);
            curIndex++;
            if (maxWidth >= nowWidth) {
                spotLayout.addView(item);
                if (list.size() == curIndex) {
                    spotLayoutOut.addView(spotLayout);
                }
            } else {
                spotLayoutOut.addView(spotLayout);
                break;
            }
        }
        return spotLayoutOut;
    }
    /**
     * 创建公司图片，点击后预览全部图片
     */
    private View createCompanyImageView(String url, final int index) {
        // The thumbnail uses the small-image URL it is given; an empty URL leaves the ImageView
        // blank.
        ImageView view = new ImageView(context);
        // 设置图片加载
        if (!StringUtil2.isEmpty(url)) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(view, url,
                    (int) imageCornerRadius, R.drawable.placeholder_green_4dp, 0);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The list is read from `company` at click time, collecting getImageMax for every
                // image. The preview therefore shows the full-size set from the latest setData,
                // opens at the tapped index and has no save option.
                if (company == null) {
                    return;
                }
                List<String> images = new ArrayList<>();
                for (int i = 0; i < company.getCompanyImage().size(); i++) {
                    images.add(company.getCompanyImage().get(i).getImageMax());
                }
                ImageViewBuilder.ImagePreviewBuilder.with(context)
                        .isShowSave(false)
                        .images(images)
                        .index(index)
                        .show(view);
            }
        });
        return view;
    }

    /**
     * Opens the map with the title and coordinates from the last setData; before any data arrives
     * these are null and 0.0.
     */
    public void to_location(View view){
        Bundle extras = new Bundle();
        extras.putString("jobTitle", practiceTitle);
        extras.putDouble("latitude", latitude);
        extras.putDouble("longitude", longitude);
        NavigationBuilderImpl.newInstance("/jobs/work_map").withBundle(extras).navigation(context);
    }

    /**
     * The resume editor opens and this activity closes.
     */
    public void toFillInternResume(View view){
        NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation(context);
        finish();
    }

    public void to_company(View view){
        // Zero means no company was loaded, so the screen shows a toast and closes instead of
        // opening the company home.
        if (companyId == 0) {
            showToast(getString(R.string.extras_error));
            finish();
        } else {
            NavigationBuilderImpl.newInstance("/jobs/rpo_company_home")
                    .withLong("companyId",companyId)
                    .navigation(context);
        }
    }


    /**
     * The code string is "1080", then the module, then the position; for example, module 1003 and
     * position 1002 give "108010031002". The practice id falls back to 0 when there is no
     * presenter. The C and P variants differ only in the TrackEventUtil method they call.
     */
    private void reportInternalEventC(long module, long position) {
        long pId = presenter != null ? presenter.getPracticeId() : 0;
        TrackEventUtil.statisticInternalNewEventActionC(pId, String.valueOf(1080L) + module + String.valueOf(position));
    }

    private void reportInternalEventP(long module, long position) {
        long pId = presenter != null ? presenter.getPracticeId() : 0;
        TrackEventUtil.statisticInternalNewEventActionP(pId, String.valueOf(1080L) + module + String.valueOf(position));
    }

    private void handlePushMessage(PushMessageBean bean) {
        // Forwards the type, the data id as a string and the push order number.
        ShareServiceHolder.getInstance().sendNotificationMsg(this, bean.getType(), String.valueOf(bean.getDataId()), bean.getPushOrderNumber());
    }
}
