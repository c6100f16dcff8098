/*
 * Shows the result of one idiom question: right or wrong, the gold earned, and explanations of two
 * idioms that the user can flip between, beside a banner ad. The Activity constructor copies the
 * answer data from IdiomGameBean. createDialog builds a second, non-cancelable themed instance
 * around the inflated view, then a three-second countdown unlocks the close icon and the next
 * button. When gold is shown, the double button plays a rewarded video. If that ad granted its
 * reward before closing and the gold is positive, rewardDouble posts the log id to
 * bu/reward_double and toasts the extra amount.
 */
package com.peldevo.scenemodule.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomGameBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class IdiomRewardDialog extends BaseDialog {
    public IdiomRewardDialog dialog;
    public IdiomGameBean mIdiomGameBean;
    public Activity activity;
    public RoundTextView mContinueRtv, mOpenAdVideoRtv;
    public TextView mIdiomTitleTv, mResultTv, mGoldtv, mExplainTv, mSourceTv;
    public ImageView mLeftIv, mRightIv, mIdiomResultIv;
    public String explain1, explain2, source1, source2, idiom1, idiom2;
    /**
     * 1 means a correct answer. It decides which gold and multiplier the constructor keeps and
     * which result layout createDialog shows.
     */
    public int isCorrect;
    /**
     * Log id from the bean, sent as logid when doubling.
     */
    public int itemid;
    /**
     * Gold for this answer: gold if correct, fail_gold if wrong. Doubling is skipped when it is 0
     * or less.
     */
    public float rewardCoinNum;
    /**
     * Multiplier; doubling pays an extra rewardCoinNum*(beiNum-1), and the button text uses
     * beiNum-1.
     */
    public int beiNum;
    /**
     * Cleared before each ad and set by its reward callback; videoCloseCallback pays only when it
     * is true.
     */
    public boolean rewardState = false;
    public int logid;
    public ImageView imageClose;
    /**
     * False until the countdown ends; the close icon and next button ignore taps until then.
     */
    public boolean isCanClose;
    public OnShareListener listener;
    public boolean isHomePage = false;
    public FrameLayout mBannerContainer;
    public String unitStr="";
    public AnimationDrawable animationDrawable;
    /**
     * Copied from the bean. When it is 1 and fail_gold is above 0, a wrong answer still shows its
     * gold and the double button.
     */
    public int is_fail_award=2;
    public int fail_gold=0;
    public int mul;

    /**
     * Counts 3 seconds in 1-second ticks on the continue button, and integer division truncates,
     * so 2400 ms left shows "2s". When it finishes it unlocks closing, relabels the button "下一关"
     * and shows the close icon. It uses mContinueRtv and imageClose, so it must run after
     * createDialog has found them.
     */
    private void initTime() {
        new CountDownTimer(3000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mContinueRtv.setText(String.format("%ss", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                isCanClose = true;
                mContinueRtv.setText("下一关");
                imageClose.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Builder constructor: copies the answer data into fields, which createDialog and the ad
     * callbacks read later.
     */
    public IdiomRewardDialog(Activity activity, IdiomGameBean bean) {
        super(activity);
        this.mIdiomGameBean = bean;
        this.activity = activity;

        itemid = mIdiomGameBean.getLogid();
        isCorrect = mIdiomGameBean.getIs_correct();
        explain1 = mIdiomGameBean.getExplain1();
        explain2 = mIdiomGameBean.getExplain2();
        source1 = mIdiomGameBean.getChu1();
        source2 = mIdiomGameBean.getChu2();
        idiom1 = mIdiomGameBean.getCy1();
        idiom2 = mIdiomGameBean.getCy2();
        unitStr = mIdiomGameBean.getUnit();
        // Set from bei here, then reassigned below from bei or fail_bei depending on the answer.
        beiNum=mIdiomGameBean.getBei();
        if (isCorrect == 1) {
            rewardCoinNum = mIdiomGameBean.getGold();
            beiNum=mIdiomGameBean.getBei();
        } else {
            rewardCoinNum = mIdiomGameBean.getFail_gold();
            beiNum=mIdiomGameBean.getFail_bei();
        }
        is_fail_award=this.mIdiomGameBean.getIs_fail_award();
        fail_gold=this.mIdiomGameBean.getFail_gold();
    }

    /**
     * Used by createDialog to make the displayed, themed instance; no answer data is set on it.
     */
    public IdiomRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void loadBannerAd(View view) {
        // Loads a banner into mBannerContainer, which createDialog must assign before calling
        // this.
        ShowBannerUtil bannerAdUtil = new ShowBannerUtil(activity, mBannerContainer, 290, 0);
        bannerAdUtil.loadBannerPar();
    }

    public IdiomRewardDialog createDialog() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = this.getWindow();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 5/6 of the screen, so 1080 gives 900; height keeps the window's existing value.
        params.width = width * 5 / 6;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rechargeView = inflater.inflate(R.layout.dialog_idiom_reward, null);
        mBannerContainer = rechargeView.findViewById(R.id.banner_container);
        mContinueRtv = rechargeView.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = rechargeView.findViewById(R.id.open_advideo_rtv);
        mResultTv = rechargeView.findViewById(R.id.result_tv);
        mGoldtv = rechargeView.findViewById(R.id.gold_tv);
        mIdiomTitleTv = rechargeView.findViewById(R.id.idiom_title_tv);
        mExplainTv = rechargeView.findViewById(R.id.explain_tv);
        mSourceTv = rechargeView.findViewById(R.id.source_tv);
        mLeftIv = rechargeView.findViewById(R.id.left_iv);
        mRightIv = rechargeView.findViewById(R.id.right_iv);
        TextView add_hb_tv = rechargeView.findViewById(R.id.add_tv);
        TextView intro_tv = rechargeView.findViewById(R.id.intro_tv);
        mIdiomResultIv = rechargeView.findViewById(R.id.idiom_result_iv);
        ImageView ad_show_iv = rechargeView.findViewById(R.id.ad_show_iv);
        ad_show_iv.setImageResource(R.drawable.anim_ad_show);
        // The cast needs anim_ad_show to be a frame animation; it starts looping at once.
        animationDrawable=(AnimationDrawable) ad_show_iv.getDrawable();
        animationDrawable.start();
        if (StringUtilMy.stringAvalable(unitStr)) {
            intro_tv.setText(unitStr);
        } else {
            intro_tv.setText("");
        }
        // The button names the extra multiple: bei 3 reads "立即翻2倍", while 2 or less falls back to
        // "立即翻倍".
        if(beiNum>2){
            mOpenAdVideoRtv.setText(String.format("立即翻%s倍",beiNum-1));
        }else{
            mOpenAdVideoRtv.setText("立即翻倍");
        }
        imageClose = rechargeView.findViewById(R.id.idiom_close_iv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is possible only after initTime's countdown sets isCanClose.
                if (isCanClose) {
                    dialog.dismiss();
                }
            }
        });
        mExplainTv.setText(explain1);
        mSourceTv.setText(source1);
        mIdiomTitleTv.setText(Html.fromHtml(idiom1));
        // A correct answer always shows the gold and the double button. A wrong one shows them
        // only when is_fail_award is 1 and fail_gold is positive; otherwise both are hidden, so no
        // doubling can start.
        if (isCorrect == 1) {
            mGoldtv.setText(String.valueOf((int) rewardCoinNum));
            mResultTv.setText("回答正确");
            add_hb_tv.setVisibility(View.VISIBLE);
            intro_tv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else {
            if (is_fail_award==1&&fail_gold>0){
                mGoldtv.setText(String.valueOf((int) rewardCoinNum));
                mResultTv.setText("回答错误");
                add_hb_tv.setVisibility(View.VISIBLE);
                intro_tv.setVisibility(View.VISIBLE);
                mGoldtv.setVisibility(View.VISIBLE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.VISIBLE);
            }else {
                mResultTv.setText("回答错误");
                add_hb_tv.setVisibility(View.GONE);
                intro_tv.setVisibility(View.GONE);
                mGoldtv.setVisibility(View.GONE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.GONE);
            }
        }
        // The arrows swap between the two idioms: the left arrow shows idiom1 and reveals the
        // right arrow, and the right arrow does the reverse. Titles are parsed as HTML.
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRightIv.setVisibility(View.VISIBLE);
                mLeftIv.setVisibility(View.GONE);
                mIdiomTitleTv.setText(Html.fromHtml(idiom1));
                mExplainTv.setText(explain1);
                mSourceTv.setText(source1);
            }
        });
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeftIv.setVisibility(View.VISIBLE);
                mRightIv.setVisibility(View.GONE);
                mIdiomTitleTv.setText(Html.fromHtml(idiom2));
                mExplainTv.setText(explain2);
                mSourceTv.setText(source2);
            }
        });
        mContinueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanClose) {
                    dialog.dismiss();
                    if (isCorrect == 0) {
                        if (isHomePage) {

                        }
                    }
                }
            }
        });
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hidden before the ad starts so doubling cannot be started twice for one
                    // answer.
                    mOpenAdVideoRtv.setVisibility(View.GONE);
                    ToastUtils.show(activity, "观看完整视频后自动到账");
                    showVideoAd(activity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // A new themed instance holds the view. It ignores back presses and outside touches, so
        // only the buttons unlocked by the countdown close it.
        dialog = new IdiomRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(rechargeView, params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The banner and countdown start last, since both use views found above.
        loadBannerAd(rechargeView);
        initTime();
        return dialog;
    }

    public void setHomePage(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }

    /**
     * 显示广告
     **/
    public void showVideoAd(Context context) {
        try {
            // Cleared before the cast, so a failed start leaves no stale reward from an earlier
            // ad.
            rewardState = false;
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示tt视频广告
     */
    private void showTTVideo(Activity context) {
        ShowVideoUtil videoUtil = new ShowVideoUtil(context);
        // Load success and load failure both call hindDialog from BaseDialog. videoReward sets
        // rewardState, and videoClose decides whether to pay.
        videoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {
                //视频广告加载完成
                hindDialog();
            }

            @Override
            public void loadFail() {
                hindDialog();
            }

            @Override
            public void videoComplete() {     //视频广告播放完成
                videoCompleteCallBack();
            }

            @Override
            public void videoReward() {    //获得视频奖励
                videoRewardCallback();
            }

            @Override
            public void videoClose() {   //视频广告关闭
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }

            @Override
            public void onAdShow() {
            }
        });
        videoUtil.showVideoAd();
    }

    /**
     * 视频奖励获得
     */
    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----");
        try {
            rewardState = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频播放完成回调
     */
    public void videoCompleteCallBack() {

    }

    /**
     * 视频广告关闭的回调
     */
    public void videoCloseCallback() {
        try {
            if (rewardState) {
                // Pays only if the ad granted its reward and the base gold is positive; the double
                // button is hidden after every close.
                if (rewardCoinNum > 0) {
                    rewardDouble();
                }
            }
            mOpenAdVideoRtv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rewardDouble() {
        PostRequest<NormalCallBack> request = OkNetUtils.getBasePostRequest(activity, Constant.BASE_URL + "bu/reward_double");
        // Sends only the answer's log id; the amount in the toast is computed locally.
        request.params("logid", itemid, new boolean[0]).execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack body = response.body();
                    if (body != null) {
                        if (body.getStatus() == 1) {
                            // The extra amount is gold times (bei-1), so 30 with bei 3 gives 60.
                            // When bei is 1 or less the result is 0 or negative, and the base gold
                            // is shown instead. Any status other than 1 shows nothing.
                            int tempGold = (int) (rewardCoinNum * (beiNum-1));
                            if (tempGold <= 0) {
                                tempGold = ((int) rewardCoinNum);
                            }
                            ToastCoinNum.showImageToas(activity, tempGold + unitStr + "已到账");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分享接口
     */
    public interface OnShareListener {
        void doShare();
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

}
