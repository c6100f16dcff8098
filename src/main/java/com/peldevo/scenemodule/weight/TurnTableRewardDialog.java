/*
 * Builds the prize dialog for a turntable or scratch-card win from a TurnTableRewardBean. The
 * dialog shows an icon, amount, unit, a continue button and a banner, plus a button for a
 * multiplied reward when the multiplier exceeds 1. That button plays a rewarded video, and
 * rewardDouble posts the log id and toasts the extra coins only if the reward callback came before
 * the video closed. createDialog must run on an instance made with the three-argument constructor,
 * because it reads activity and rewardBean. It returns a second instance holding the built view,
 * which the caller shows.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.TurnTableRewardBean;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;

/**
 * 转盘(type 1)与刮刮卡(type 2)的中奖弹窗：看完激励视频后按倍数多领一次
 */
public class TurnTableRewardDialog extends BaseDialog {
    public Activity activity;
    public TurnTableRewardBean rewardBean;
    public int type;
    /**
     * The instance that createDialog builds and returns; the continue button dismisses this one.
     */
    public TurnTableRewardDialog dialog;
    public RoundTextView mOpenAdVideoRtv;
    /**
     * Set false before each video and true by videoReward. videoClose checks it to decide whether
     * to claim.
     */
    public boolean rewardState = false;

    public TurnTableRewardDialog(Activity activity, TurnTableRewardBean rewardBean, int type) {
        super(activity);
        this.activity = activity;
        this.rewardBean = rewardBean;
        this.type = type;
    }

    public TurnTableRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TurnTableRewardDialog createDialog() {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 5/6 of the screen width, so 1080px gives 900px.
        lp.width = manager.getDefaultDisplay().getWidth() * 5 / 6;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_turntable_reward, null);
        ImageView iconIv = view.findViewById(R.id.reward_icon_iv);
        TextView goldTv = view.findViewById(R.id.gold_tv);
        TextView introTv = view.findViewById(R.id.intro_tv);
        RoundTextView continueRtv = view.findViewById(R.id.continue_rtv);
        FrameLayout bannerContainer = view.findViewById(R.id.banner_container);
        mOpenAdVideoRtv = view.findViewById(R.id.open_advideo_rtv);

        if (StringUtilMy.stringAvalable(rewardBean.getIcon())) {
            Glide.with(activity).load(rewardBean.getIcon()).into(iconIv);
        }
        // The credit is cast to int, so any fraction is dropped from the shown amount.
        goldTv.setText(String.valueOf((int) rewardBean.getCredit()));
        introTv.setText(StringUtilMy.stringAvalable(rewardBean.getUnit()) ? rewardBean.getUnit() : "");
        // 倍数大于1时才能看视频翻倍
        if (rewardBean.getBei() > 1) {
            // The button text names bei minus 1: bei 3 shows 立即翻2倍, while bei 2 shows the plain
            // 立即翻倍.
            mOpenAdVideoRtv.setText(rewardBean.getBei() > 2 ? String.format("立即翻%s倍", rewardBean.getBei() - 1) : "立即翻倍");
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else {
            mOpenAdVideoRtv.setVisibility(View.GONE);
        }
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the video starts, so the button cannot start a second video from
                // this dialog.
                mOpenAdVideoRtv.setVisibility(View.GONE);
                ToastUtils.show(activity, "观看完整视频后自动到账");
                showVideoAd();
            }
        });
        continueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The built view goes into a new dialog with the Dialog style, using the width set in lp,
        // and touches outside do not close it.
        dialog = new TurnTableRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(view, lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        // Loads a banner ad into the layout's banner container.
        new ShowBannerUtil(activity, bannerContainer, 290, 0).loadBannerPar();
        return dialog;
    }

    private void showVideoAd() {
        rewardState = false;
        ShowVideoUtil videoUtil = new ShowVideoUtil(activity);
        videoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {
            }

            @Override
            public void loadFail() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void videoReward() {
                rewardState = true;
            }

            @Override
            public void videoComplete() {
            }

            @Override
            public void videoClose() {
                // Closing the video without an earlier videoReward claims nothing.
                if (rewardState) {
                    rewardDouble();
                }
            }
        });
        videoUtil.showVideoAd();
    }

    /**
     * 领取翻倍奖励：转盘与刮刮卡各有自己的接口
     */
    private void rewardDouble() {
        // Type 2 posts to the scratch-card endpoint; any other type posts to the turntable one.
        String url = type == 2 ? Constant.BASE_URL + "guaka/endouble" : Constant.BASE_URL + "Zhuanpan/doubleReward";
        PostRequest<NormalCallBack> request = OkNetUtils.getBasePostRequest(activity, url);
        request.params("logid", rewardBean.getLogid()).execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack body = response.body();
                // Only status 1 shows the toast; another status or an empty body shows nothing.
                if (body != null && body.getStatus() == 1) {
                    // The toast shows only the extra part: credit 100 with bei 3 gives 100 × 2 =
                    // 200.
                    int addCoinNum = (int) (rewardBean.getCredit() * (rewardBean.getBei() - 1));
                    ToastCoinNum.showImageToas(activity, addCoinNum + (StringUtilMy.stringAvalable(rewardBean.getUnit()) ? rewardBean.getUnit() : "") + "已到账");
                }
            }
        });
    }
}
