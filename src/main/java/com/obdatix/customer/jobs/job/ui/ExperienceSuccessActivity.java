package com.obdatix.customer.jobs.job.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.FullyLinearLayoutManager;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.RecommendAdapter;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import app.util.MiniProgramUrlUtil;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.jobs.contract.RecommendJobContract;
import app.jobs.item.FlagTagItem;
import app.jobs.presenter.RecommendJobPresenter;
import router.util.BundleUtils;
import app.eventbus.EventBusHolder;
import app.tracking.ClickTracker;

import java.util.List;

@Route(path = "/jobs/experience_success", name = "体验测评申请成功")
public class ExperienceSuccessActivity extends AbsBackActivity<RecommendJobContract.RecommendJobPresenter> implements View.OnClickListener, RecommendJobContract.RecommendJobView {

    public RecyclerView historyUserList;
    public RecyclerView recommendList;
    public TextView inviteFriendButton;
    public TextView currentLuckyText;
    public TextView signInfoButton;
    public TextView recommendTitleText;
    public View recommendTitleView;

    public RecommendAdapter recommendAdapter;
    public UMShareAPI mShareApi;
    public View progressView;

    public String partJobId;
    public String miniPath;
    public String shareImage;

    public boolean shareInProgress;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_experience_success;
    }

    @Override
    public void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setToolbarDividerVisible(false);
        }
        progressView = findViewById(R.id.vProgress);
        currentLuckyText = findViewById(R.id.tvCurrentLucky);
        historyUserList = findViewById(R.id.rvHistoryUser);
        inviteFriendButton = findViewById(R.id.tvInviteFriend);
        signInfoButton = findViewById(R.id.tvViewSignInfo);
        recommendList = findViewById(R.id.recommend_jianzhi_list);
        recommendTitleText = findViewById(R.id.tvRecommendTitle);
        recommendList.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recommendTitleView = findViewById(R.id.viewRecommendTitle);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to "". If there are no extras at all, partJobId and miniPath
            // stay null and null is passed on.
            partJobId = BundleUtils.parse(bundle,"partJobId","");
            miniPath = BundleUtils.parse(bundle,"miniPath","");
            // Defaults to null, so shareMiniProgram uses its built-in thumbnail unless an image is
            // supplied.
            shareImage = BundleUtils.parse(bundle,"shareImage",null);
        }
        // The new presenter is not kept here, but the next two lines use the presenter field. Keep
        // this construction before them.
        new RecommendJobPresenter(this);
        presenter.task();
        presenter.requestCommendJob(partJobId);

        mShareApi = UMShareAPI.get(this);
        signInfoButton.setOnClickListener(this);
        inviteFriendButton.setOnClickListener(this);

        String tips = getString(R.string.jobs_experience_current_lucky,"50%");
        // The end index is start + 3 because "50%" is three characters. The color covers only that
        // part of the tip.
        int start = tips.indexOf("50%");
        TextViewUtils.setFontType(tips, getResources().getColor(R.color.qts_ui_scene_orange), start, start + 3, currentLuckyText);

        // Posted so the width is read after layout; in initView the view is not yet measured and
        // the width would be 0.
        progressView.post(() -> {
            // The full width is taken once, so every frame scales the original width. For example,
            // at 600 px the bar grows from 0 to 300 px over 800 ms.
            final int fullWidth = progressView.getMeasuredWidth();
            ValueAnimator progressAnimation = ValueAnimator.ofFloat(0, 0.5f);
            progressAnimation.addUpdateListener(valueAnimator -> {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressView.getLayoutParams();
                params.width = (int) (fullWidth * (float) valueAnimator.getAnimatedValue());
                progressView.setLayoutParams(params);
            });
            progressAnimation.setDuration(800);
            progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            progressAnimation.start();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so the share callbacks can be delivered after
        // returning from WeChat.
        mShareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back path posts the same FlagTagItem(true) as the sign-info button, so both exits
        // notify listeners.
        EventBusHolder.getEventBus().post(new FlagTagItem(true));
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == signInfoButton) {
            EventBusHolder.getEventBus().post(new FlagTagItem(true));
            finish();
        } else if (v == inviteFriendButton) {
            shareMiniProgram();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set only when a share was launched. The loading dialog is therefore
        // dismissed on return even if no share callback arrived, and is left alone on ordinary
        // resumes.
        if (shareInProgress){
            dismissLoadingDialog();
            shareInProgress = false;
        }
    }

    private void shareMiniProgram() {
        shareInProgress = true;
        String host = MiniProgramUrlUtil.getMiniWithSuffix(this,miniPath);
        UMMin umMin = new UMMin(host);
        // A null or empty shareImage both fall back to the default thumbnail.
        umMin.setThumb(TextUtils.isEmpty(shareImage)?new UMImage(this, "http://cdn.example/image/share_wechat_mini.png"):new UMImage(this, shareImage));
        umMin.setTitle("有人@你「我离被录取就差你的一份助力啦！」");
        umMin.setDescription("");
        umMin.setPath(host); //小程序页面路径
        umMin.setUserName("YOUR_MINI_PROGRAM_USER_NAME");
        new ShareAction(this).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingDialog();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                dismissLoadingDialog();
                ToastUtil2.showShortStr("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismissLoadingDialog();
            }
        }).share();
    }

    @Override
    public void showRecommendJob(List<RecommendWorkEntity> list) {
        // A null or empty list hides the title. The divider view becomes INVISIBLE rather than
        // GONE, so it keeps its space.
        if (list == null || list.isEmpty()){
            recommendTitleText.setVisibility(View.GONE);
            recommendTitleView.setVisibility(View.INVISIBLE);
        }else {
            recommendTitleText.setVisibility(View.VISIBLE);
            recommendTitleView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call, even when the list is null or empty.
        recommendAdapter = new RecommendAdapter(list,new TrackPositionIdEntity(1069L,1002L));
        recommendList.setAdapter(recommendAdapter);
    }
}
