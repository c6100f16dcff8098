/*
 * Shows the reward dialog after an idiom answer: a result line, the reward amount for a correct
 * answer, and the meaning and source of two idioms that the arrow images switch between.
 * createDialog is called on an instance built with the answer data. It inflates and wires the
 * views on that instance, then wraps them in a second, themed instance that it returns and that
 * the click handlers dismiss through the dialog field. A three-second countdown gates closing, and
 * a banner ad loads into the layout. On a correct answer the video button plays a rewarded video,
 * and its reward callback asks the server to double the reward and then shows twice the amount.
 */
package com.peldevo.scenemodule.weight;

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
import com.peldevo.scenemodule.adutil.ShowInterAdUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.lzy.okgo.model.Response;

/**
 * 成语游戏--奖励
 */
public class IdiomRewardDialogCopy extends BaseDialog {

    /**
     * Themed instance that createDialog builds and returns; every dismiss in the click handlers
     * goes through it rather than through this instance.
     */
    public IdiomRewardDialogCopy dialog;

    public Activity activity;

    public int itemid;

    public int logid;

    public float gold;

    /**
     * 1 means a correct answer and any other value is shown as wrong, but the interstitial after
     * closing only runs for exactly 0.
     */
    public int isCorrect;

    public String explain1;
    public String explain2;

    public String source1;
    public String source2;

    public String idiom1;
    public String idiom2;

    public String unitStr = "";

    //计时是否结束
    public boolean isCanClose;

    public RoundTextView mContinueRtv;

    public FrameLayout mBannerContainer;

    public TextView mExplainTv;

    public TextView mSourceTv;

    public TextView mIdiomTitleTv;

    public TextView mResultTv;

    public TextView mGoldtv;

    public ImageView mLeftIv;

    public ImageView mRightIv;

    public RoundTextView mOpenAdVideoRtv;

    public ImageView mIdiomResultIv;

    public ImageView imageClose;

    public boolean isHomePage = false;

    public int mul;

    public AnimationDrawable animationDrawable;

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    /**
     * Called when the video button is pressed on a non-correct result, just before the dialog is
     * dismissed; may stay null.
     */
    public OnShareListener listener;

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the answer data only; no views exist until createDialog runs, so it must be called
     * before initData or any callback that touches the views.
     */
    public IdiomRewardDialogCopy(Activity activity, int itemid, float gold, int isCorrect, String explain1,
                                 String explain2, String source1, String source2, String idiom1, String idiom2, String unitStr) {
        super(activity);
        this.activity = activity;
        this.itemid = itemid;
        this.gold = gold;
        this.isCorrect = isCorrect;

        this.explain1 = explain1;
        this.explain2 = explain2;

        this.source1 = source1;
        this.source2 = source2;

        this.idiom1 = idiom1;
        this.idiom2 = idiom2;
        this.unitStr = unitStr;
    }

    /**
     * Used by createDialog to make the displayed instance with the given theme; it leaves every
     * data field at its default.
     */
    public IdiomRewardDialogCopy(Context context, int themeResId) {
        super(context, themeResId);
    }

    public IdiomRewardDialogCopy createDialog() {

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Dialog width is five sixths of the screen width, truncated, e.g. 1080 px gives 900 px;
        // these params are later passed to addContentView on the returned dialog.
        p.width = width * 5 / 6;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_idiom_reward, null);

        mBannerContainer = (FrameLayout) view.findViewById(R.id.banner_container);

        mContinueRtv = (RoundTextView) view.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = (RoundTextView) view.findViewById(R.id.open_advideo_rtv);
        mResultTv = (TextView) view.findViewById(R.id.result_tv);

        mGoldtv = (TextView) view.findViewById(R.id.gold_tv);
        mIdiomTitleTv = (TextView) view.findViewById(R.id.idiom_title_tv);
        mExplainTv = (TextView) view.findViewById(R.id.explain_tv);
        mSourceTv = (TextView) view.findViewById(R.id.source_tv);

        mLeftIv = (ImageView) view.findViewById(R.id.left_iv);
        mRightIv = (ImageView) view.findViewById(R.id.right_iv);

        TextView addTv = (TextView) view.findViewById(R.id.add_tv);
        TextView introTv = (TextView) view.findViewById(R.id.intro_tv);

        mIdiomResultIv = (ImageView) view.findViewById(R.id.idiom_result_iv);

        ImageView adShowIv = (ImageView) view.findViewById(R.id.ad_show_iv);

        adShowIv.setImageResource(R.drawable.anim_ad_show);
        animationDrawable = (AnimationDrawable) adShowIv.getDrawable();
        // Starts the frame animation on the ad hint image as soon as the views are built.
        animationDrawable.start();

        // With no usable unitStr the intro text is cleared rather than keeping the layout's text.
        if (StringUtilMy.stringAvalable(unitStr)) {
            introTv.setText(unitStr);
        } else {
            introTv.setText("");
        }
        imageClose = (ImageView) view.findViewById(R.id.idiom_close_iv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the countdown's onFinish sets isCanClose.
                if (isCanClose) {
                    dialog.dismiss();
                }
            }
        });

        mExplainTv.setText(explain1);
        mSourceTv.setText(source1);
        // Idiom titles are parsed as HTML, while explanation and source are plain text; idiom1 is
        // shown first.
        mIdiomTitleTv.setText(Html.fromHtml(idiom1));
        // Only exactly 1 counts as correct: it shows the amount (String.valueOf of a float, so 10
        // shows as 10.0), the intro and the video button; otherwise they are hidden.
        if (isCorrect == 1) {
            mGoldtv.setText(String.valueOf(gold));
            mResultTv.setText("回答正确");
            //打开视频按钮
            addTv.setVisibility(View.VISIBLE);
            introTv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else {
            mResultTv.setText("回答错误");
            addTv.setVisibility(View.GONE);
            introTv.setVisibility(View.GONE);
            mGoldtv.setVisibility(View.GONE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_error);
            mOpenAdVideoRtv.setVisibility(View.GONE);
        }

        //设置单击事件
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left arrow goes back to idiom1 and swaps which arrow is visible, so once either
                // is tapped only one arrow shows at a time.
                mRightIv.setVisibility(View.VISIBLE);
                mLeftIv.setVisibility(View.GONE);
                mIdiomTitleTv.setText(Html.fromHtml(idiom1));
                mExplainTv.setText(explain1);
                mSourceTv.setText(source1);
            }
        });

        //设置单击事件
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right arrow shows idiom2 with its own explanation and source.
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
                // Before the countdown ends the button only shows the remaining seconds and a tap
                // does nothing.
                if (isCanClose) {
                    dialog.dismiss();
                    // An interstitial is loaded after a wrong answer unless the dialog was opened
                    // from the home page; any failure is only printed.
                    if (isCorrect == 0 && !isHomePage) {
                        try {
                            ShowInterAdUtil showInterAdUtil = new ShowInterAdUtil(activity, 0, 0);
                            showInterAdUtil.loadInterAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // For a correct answer the button hides itself so it cannot be tapped again,
                    // then the rewarded video starts; otherwise the share listener runs and the
                    // dialog closes.
                    if (isCorrect == 1) {
                        mOpenAdVideoRtv.setVisibility(View.GONE);
                        showVideoAd(activity);
                    } else {
                        if (listener != null) {
                            listener.doShare();
                        }
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The returned dialog is a separate object; the views and listeners above stay on this
        // instance, which is why the handlers read fields here.
        dialog = new IdiomRewardDialogCopy(activity, R.style.Dialog);
        dialog.addContentView(view, p);  //代码设置对话框的宽高
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Anchored to the top of the screen and not cancelable by the back key or an outside
        // touch, so only the close image, the continue button or the share path dismiss it.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        loadBannerAd(view);
        // The countdown starts as soon as the dialog is built, not when it is shown.
        initTime();
        return dialog;
    }

    //请求横幅
    private void loadBannerAd(View view) {
        // Banner goes into banner_container; 290 and 0 are passed through to ShowBannerUtil as
        // given.
        ShowBannerUtil showBannerUtil = new ShowBannerUtil(activity, mBannerContainer, 290, 0);
        showBannerUtil.loadBannerPar();
    }

    /**
     * 初始化倒计时
     */
    private void initTime() {
        // Runs 3 seconds with 1-second ticks; each tick shows the whole seconds left, truncated,
        // so 2999 ms shows as 2s.
        CountDownTimer countDownTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mContinueRtv.setText(String.format("%ss", millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // Unlocks both the close image and the continue button, and relabels the button as
                // the next level.
                isCanClose = true;
                mContinueRtv.setText("下一关");
                imageClose.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Refreshes the result on views already created by createDialog; the int gold is widened into
     * the float field, and the intro, add text and result image are left as they were.
     */
    public void initData(int itemid, int gold, int isCorrect) {
        this.itemid = itemid;
        this.gold = gold;
        this.isCorrect = isCorrect;

        if (isCorrect == 1) {
            mGoldtv.setText(String.valueOf(gold));
            mResultTv.setText("回答正确");
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else {
            mResultTv.setText("回答错误");
            mOpenAdVideoRtv.setVisibility(View.GONE);
        }
    }


    public void showVideoAd(Context context) {
        try {
            // The context is cast to Activity; a non-Activity context throws ClassCastException,
            // which is caught and printed, so no video plays.
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoCloseCallback() {
        try {
            mOpenAdVideoRtv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the video listener when the reward is granted; it starts the doubling request.
     */
    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----");
        try {
            rewardDouble();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishing playback needs no action here; the reward is handled in videoRewardCallback.
     */
    public void videoCompleteCallBack() {

    }

    private void showTTVideo(Activity activity) {
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(activity);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void loadSuccess() {
                // A successful load and a failed load both call hindDialog.
                hindDialog();
            }

            @Override
            public void loadFail() {
                hindDialog();
            }

            @Override
            public void videoComplete() {
                videoCompleteCallBack();
            }

            @Override
            public void videoReward() {
                videoRewardCallback();
            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }
        });
        showVideoUtil.showVideoAd();

    }

    /**
     * 奖励翻倍
     */
    private void rewardDouble() {
        // Posts itemid under the logid parameter to bu/reward_double. On status 1 the gold view
        // shows twice the stored amount, e.g. 1.5 becomes 3.0; any other status shows the server
        // message as a toast, and a null body changes nothing.
        OkNetUtils.getBasePostRequest(activity, Constant.BASE_URL + "bu/reward_double")
                .params("logid", itemid)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        try {
                            NormalCallBack normalCallBack = response.body();
                            if (normalCallBack != null) {
                                if (normalCallBack.getStatus() == 1) {
                                    mGoldtv.setText(gold * 2 + "");
                                } else {
                                    ToastUtilsOld.showShort(activity, "" + normalCallBack.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Implemented by the screen that opens the dialog to run its share action.
     */
    public interface OnShareListener {

        void doShare();

    }

}
