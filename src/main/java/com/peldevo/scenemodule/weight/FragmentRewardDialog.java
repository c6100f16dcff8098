/*
 * Builds and shows a reward popup that cannot be cancelled, filled from a FragRewardBean.
 * createDialog inflates the layout and initView binds the views, creates the rotating light
 * animators and starts a looping shrink/grow pulse on the multiplier label; a banner load, a
 * 3-second countdown and initData then fill in the content. The dialog that is returned is a
 * second instance built with the Dialog style, while the instance that called createDialog keeps
 * the views, flags and bean, so its listeners drive everything. Dismissing stops the animations
 * and reports to the OnRefreshListener, and the video button starts a rewarded video whose close
 * hides that button and the multiplier.
 */
package com.peldevo.scenemodule.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.model.FragRewardBean;
import com.peldevo.scenemodule.util.LogUtil;

import java.util.List;

public class FragmentRewardDialog extends BaseDialog {

    /**
     * Context for Glide loads, resources, system services and the video and banner helpers; only
     * the two-argument constructor sets it.
     */
    public Activity activity;
    public ImageView mLightIv, mLight1Iv,mLight2Iv,mLight3Iv;
    public ObjectAnimator objectAnimator,objectAnimator1,objectAnimator2,objectAnimator3;
    public RelativeLayout mSingleRl, mMulRl;
    public ImageView mSingleIv;
    public TextView mDrawNumTv;
    public TextView mTimerRtv,mGoldIntroTv;
    public RoundTextView mOpenAdVideoRtv;
    public TextView mSingleNumTv, mSingleNameTv;
    public RoundedImageView mWhole1Iv, mWhole2Iv, mWhole3Iv;
    public LinearLayout mWholeShowLl, mWhole1Ll, mWhole2Ll, mWhole3Ll;
    public RoundTextView mWhole1Rtv, mWhole2Rtv, mWhole3Rtv;
    public RoundTextView mMulRtv;
    public LinearLayout mTopFrag1Ll, mTopFrag2Ll, mTopFrag3Ll;
    public ImageView mTopFrag1Iv, mTopFrag2Iv, mTopFrag3Iv;
    public TextView mTopFrag1NumTv, mTopFrag2NumTv, mTopFrag3NumTv;
    public TextView mTopFrag1NameTv, mTopFrag2NameTv, mTopFrag3NameTv;
    public LinearLayout mFragMoreLl;
    public FrameLayout mBannerContainer;
    /**
     * Instance returned by createDialog and dismissed by the close label; it stays null until
     * createDialog runs.
     */
    public FragmentRewardDialog dialog;
    public ScaleAnimation sa1,sa2;
    public FragRewardBean bean;
    public OnRefreshListener listener;
    public String refreshJson;
    /**
     * isAnimCancle ends the sa1/sa2 ping-pong, isCanClose blocks the close click until the
     * countdown finishes, and isInit lets only the first initData call write the remaining draw
     * count.
     */
    public boolean mHasShowDownloadActive, isAnimCancle, isCanClose, isInit;
    /**
     * Set only for type 3 beans, to the gold amount from the bean.
     */
    public float jinbi;

    /**
     * Constructor the caller uses; the bean is read by initData and again in the dismiss listener,
     * where getNumber() is called on it whenever a listener is set.
     */
    public FragmentRewardDialog(Activity context, FragRewardBean bean) {
        super(context);
        this.activity = context;
        this.bean = bean;
    }

    /**
     * Used by createDialog for the window that is actually shown; activity and bean stay null on
     * this instance, so its own initData, initFrag and video methods are not meant to be called.
     */
    public FragmentRewardDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Must run after initView, because it starts animators created there. Each list size from one
     * to three has its own branch; an empty list, a null list or more than three items leaves
     * those views as the layout defined them. Example: a fraglist of two hides the single block,
     * shows top slots 1 and 2, hides slot 3, starts lights 1 and 2 and fills both slots through
     * initFrag.
     */
    @SuppressLint("SetTextI18n")
    private void initData(FragRewardBean bean) {
        if (bean != null) {
            List<FragRewardBean.FraglistBean> list = bean.getFraglist();
            if (list != null ) {
                if (list.size() == 1) {
                    mFragMoreLl.setVisibility(View.GONE);
                    mSingleRl.setVisibility(View.VISIBLE);
                    mSingleNameTv.setVisibility(View.VISIBLE);
                    objectAnimator.start();
                    FragRewardBean.FraglistBean bean1 = list.get(0);
                    initFrag(bean1, mSingleNumTv, mSingleIv, mSingleNameTv);
                } else if (list.size() == 2) {
                    mFragMoreLl.setVisibility(View.VISIBLE);
                    mSingleRl.setVisibility(View.GONE);
                    mSingleNameTv.setVisibility(View.GONE);
                    FragRewardBean.FraglistBean bean1 = list.get(0);
                    FragRewardBean.FraglistBean bean2 = list.get(1);
                    mTopFrag1Ll.setVisibility(View.VISIBLE);
                    mTopFrag2Ll.setVisibility(View.VISIBLE);
                    mTopFrag3Ll.setVisibility(View.GONE);
                    objectAnimator1.start();
                    objectAnimator2.start();
                    initFrag(bean1, mTopFrag1NumTv, mTopFrag1Iv, mTopFrag1NameTv);
                    initFrag(bean2, mTopFrag2NumTv, mTopFrag2Iv, mTopFrag2NameTv);
                } else if (list.size() == 3) {
                    mFragMoreLl.setVisibility(View.VISIBLE);
                    mSingleRl.setVisibility(View.GONE);
                    mSingleNameTv.setVisibility(View.GONE);
                    FragRewardBean.FraglistBean bean1 = list.get(0);
                    FragRewardBean.FraglistBean bean2 = list.get(1);
                    FragRewardBean.FraglistBean bean3 = list.get(2);
                    mTopFrag1Ll.setVisibility(View.VISIBLE);
                    mTopFrag2Ll.setVisibility(View.VISIBLE);
                    mTopFrag3Ll.setVisibility(View.VISIBLE);
                    objectAnimator1.start();
                    objectAnimator2.start();
                    objectAnimator3.start();
                    initFrag(bean1, mTopFrag1NumTv, mTopFrag1Iv, mTopFrag1NameTv);
                    initFrag(bean2, mTopFrag2NumTv, mTopFrag2Iv, mTopFrag2NameTv);
                    initFrag(bean3, mTopFrag3NumTv, mTopFrag3Iv, mTopFrag3NameTv);
                }
            }

            List<FragRewardBean.WholelistBean> wlist = bean.getWholelist();
            if (wlist != null ) {
                if (wlist.size() == 1) {
                    mWhole1Ll.setVisibility(View.VISIBLE);
                    mWhole2Ll.setVisibility(View.GONE);
                    mWhole3Ll.setVisibility(View.GONE);
                    FragRewardBean.WholelistBean wholelistBean1 = wlist.get(0);
                    initWhole(wholelistBean1, mWhole1Iv, mWhole1Rtv);
                } else if (wlist.size() == 2) {
                    mWhole1Ll.setVisibility(View.VISIBLE);
                    mWhole2Ll.setVisibility(View.VISIBLE);
                    mWhole3Ll.setVisibility(View.GONE);
                    FragRewardBean.WholelistBean wholelistBean1 = wlist.get(0);
                    FragRewardBean.WholelistBean wholelistBean2 = wlist.get(1);
                    initWhole(wholelistBean1, mWhole1Iv, mWhole1Rtv);
                    initWhole(wholelistBean2, mWhole2Iv, mWhole2Rtv);
                } else if (wlist.size() == 3) {
                    mWhole1Ll.setVisibility(View.VISIBLE);
                    mWhole2Ll.setVisibility(View.VISIBLE);
                    mWhole3Ll.setVisibility(View.VISIBLE);
                    FragRewardBean.WholelistBean wholelistBean1 = wlist.get(0);
                    FragRewardBean.WholelistBean wholelistBean2 = wlist.get(1);
                    FragRewardBean.WholelistBean wholelistBean3 = wlist.get(2);
                    initWhole(wholelistBean1, mWhole1Iv, mWhole1Rtv);
                    initWhole(wholelistBean2, mWhole2Iv, mWhole2Rtv);
                    initWhole(wholelistBean3, mWhole3Iv, mWhole3Rtv);
                }
            }

            // Types 1 and 2 show the row of whole items and the fragment counts, and type 2 also
            // relabels the video button. Type 3 shows the gold amount in the single name text and
            // hides that row. Any other type leaves these views unchanged.
            if (bean.getType() == 1||bean.getType() == 2){  //碎片
                mGoldIntroTv.setVisibility(View.GONE);
                mWholeShowLl.setVisibility(View.VISIBLE);
                mSingleNumTv.setVisibility(View.VISIBLE);
                if (bean.getType() == 2){
                    mOpenAdVideoRtv.setText("再得一个幸运礼包");
                }
            }else if (bean.getType() == 3){   //金币
                jinbi = bean.getJinbi();
                mSingleNameTv.setText(String.format("%s金币",bean.getJinbi()));
                mGoldIntroTv.setVisibility(View.VISIBLE);
                mWholeShowLl.setVisibility(View.GONE);
                mSingleNumTv.setVisibility(View.GONE);
            }

            // The multiplier is shown as "x" plus getBeishu, so a value of 2 gives "x2".
            mMulRtv.setText(String.format("x%s", bean.getBeishu()));
            if (!isInit) {
                // The remaining draw count is wrapped in a font tag so Html.fromHtml renders the
                // number in red.
                mDrawNumTv.setText(Html.fromHtml(String.format("抽奖剩余<font color='#FF0036'>%s</font>次", bean.getNumber())));
                isInit = true;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initFrag(FragRewardBean.FraglistBean bean, TextView numTv, ImageView iconIv, TextView nameTv) {
        nameTv.setText(bean.getName());
        Glide.with(activity).load(bean.getIcon()).into(iconIv);
        numTv.setText(String.format("x%s", bean.getNum()));
    }

    /**
     * Counts down 3 s with 1 s ticks. Integer division truncates, so 2999 ms left shows "2s".
     * onFinish sets isCanClose, which is the only thing that lets the close label dismiss, and
     * swaps its text, background and text colour.
     */
    private void initTime() {
        new CountDownTimer(3000, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                mTimerRtv.setText(String.format("%ss", millisUntilFinished / 1000 + ""));
            }

            public void onFinish() {
                isCanClose = true;
                mTimerRtv.setText("我知道了");
                mTimerRtv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_fragreward_know_bg));
                mTimerRtv.setTextColor(ContextCompat.getColor(activity,R.color.white));
            }
        }.start();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        mSingleRl = view.findViewById(R.id.single_rl);
        mSingleIv = view.findViewById(R.id.single_frag_icon);
        mSingleNumTv = view.findViewById(R.id.single_num_tv);
        mSingleNameTv = view.findViewById(R.id.single_name_tv);
        mWholeShowLl = view.findViewById(R.id.whole_show_ll);
        mWhole1Ll = view.findViewById(R.id.whole1_ll);
        mWhole1Iv = view.findViewById(R.id.whole1_iv);
        mWhole1Rtv = view.findViewById(R.id.whole1_rtv);
        mWhole2Ll = view.findViewById(R.id.whole2_ll);
        mWhole2Iv = view.findViewById(R.id.whole2_iv);
        mWhole2Rtv = view.findViewById(R.id.whole2_rtv);
        mWhole3Ll = view.findViewById(R.id.whole3_ll);
        mWhole3Iv = view.findViewById(R.id.whole3_iv);
        mWhole3Rtv = view.findViewById(R.id.whole3_rtv);
        mMulRtv = view.findViewById(R.id.mul_rtv);
        mTopFrag1Ll = view.findViewById(R.id.top_frag1_ll);
        mTopFrag1Iv = view.findViewById(R.id.top_frag1_icon);
        mTopFrag1NumTv = view.findViewById(R.id.top_frag1_num_tv);
        mTopFrag1NameTv = view.findViewById(R.id.top_frag1_name_tv);
        mTopFrag2Ll = view.findViewById(R.id.top_frag2_ll);
        mTopFrag2Iv = view.findViewById(R.id.top_frag2_icon);
        mTopFrag2NumTv = view.findViewById(R.id.top_frag2_num_tv);
        mTopFrag2NameTv = view.findViewById(R.id.top_frag2_name_tv);
        mTopFrag3Ll = view.findViewById(R.id.top_frag3_ll);
        mTopFrag3Iv = view.findViewById(R.id.top_frag3_icon);
        mTopFrag3NumTv = view.findViewById(R.id.top_frag3_num_tv);
        mTopFrag3NameTv = view.findViewById(R.id.top_frag3_name_tv);

        mFragMoreLl = view.findViewById(R.id.frag_more_ll);
        mBannerContainer = view.findViewById(R.id.banner_container);

        mTimerRtv = view.findViewById(R.id.timer_rtv);
        mOpenAdVideoRtv = view.findViewById(R.id.open_advideo_rtv);
        mDrawNumTv = view.findViewById(R.id.draw_num_tv);
        mGoldIntroTv = view.findViewById(R.id.gold_intro_tv);
        mLightIv = view.findViewById(R.id.light_iv);
        mLight1Iv = view.findViewById(R.id.light1_iv);
        mLight2Iv = view.findViewById(R.id.light2_iv);
        mLight3Iv = view.findViewById(R.id.light3_iv);
        // sa1 shrinks the multiplier from full size to 70% about its centre, and sa2 grows it
        // back.
        sa1 = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa2 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        objectAnimator = ObjectAnimator.ofFloat(mLightIv, "rotation", 0f, 360f);
        objectAnimator.setDuration(5000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        // With an INFINITE repeat count each light turns one full circle
        // every 5 s until cancelled.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);

        objectAnimator1 = ObjectAnimator.ofFloat(mLight1Iv, "rotation", 0f, 360f);
        objectAnimator1.setDuration(5000);
        objectAnimator1.setInterpolator(new LinearInterpolator());
        objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator1.setRepeatMode(ValueAnimator.RESTART);

        objectAnimator2 = ObjectAnimator.ofFloat(mLight2Iv, "rotation", 0f, 360f);
        objectAnimator2.setDuration(5000);
        objectAnimator2.setInterpolator(new LinearInterpolator());
        objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator2.setRepeatMode(ValueAnimator.RESTART);

        objectAnimator3 = ObjectAnimator.ofFloat(mLight3Iv, "rotation", 0f, 360f);
        objectAnimator3.setDuration(5000);
        objectAnimator3.setInterpolator(new LinearInterpolator());
        objectAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator3.setRepeatMode(ValueAnimator.RESTART);

        // Each half lasts 1 s, so one full pulse takes 2 s.
        sa1.setDuration(1000);
        sa2.setDuration(1000);
        sa1.setAnimationListener(new Animation.AnimationListener() {//缩小后接着放大
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation starts the other when it ends. Without the isAnimCancle check the
                // loop would restart itself after dismissal or after the video closes.
                if (!isAnimCancle) {
                    mMulRtv.startAnimation(sa2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        sa2.setAnimationListener(new Animation.AnimationListener() {//放大后接着缩小
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isAnimCancle) {
                    mMulRtv.startAnimation(sa1);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts the pulse loop at once, as soon as the views are bound.
        mMulRtv.startAnimation(sa1);

    }

    @SuppressLint("SetTextI18n")
    private void initWhole(FragRewardBean.WholelistBean wholelistBean, RoundedImageView wholeIv, RoundTextView wholeRtv) {
        Glide.with(activity).load(wholelistBean.getIcon()).into(wholeIv);
        wholeRtv.setText(String.format("%s/%s", wholelistBean.getNum(), wholelistBean.getAll()));
    }

    private void loadBannerAd() {
        // Loads a banner into mBannerContainer through ShowBannerUtil, passing 290 and 0.
        new ShowBannerUtil(activity, mBannerContainer, 290, 0).loadBannerPar();
    }

    /**
     * 点击开出视频
     */
    private void showCsjVideo() {
        // Video button handler; delegates to showVideoAd with the activity.
        showVideoAd(activity);
    }


    /**
     * Builds the dialog to show and returns it; the caller shows the result. It must be called on
     * the instance made with (Activity, FragRewardBean), since it uses activity and bean.
     */
    public FragmentRewardDialog createDialog() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = this.getWindow();

        int screenWidth = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is five sixths of the screen width with integer division, so a 1080 px
        // screen gives 900 px.
        lp.width = screenWidth * 5 / 6;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the size comes from lp when the view is added to the dialog.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_fragment_reward, null);
        initView(view);

        mTimerRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during the countdown are ignored, so the label only closes the dialog
                // after initTime's onFinish.
                if (isCanClose)
                    dialog.dismiss();
            }
        });

        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCsjVideo();
            }
        });

        //弹出Dialog的界面
        dialog = new FragmentRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(view, lp);
        // Back presses and outside touches are both disabled, so the timer label is the only way
        // to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels the infinite rotations and sets isAnimCancle before clearing the pulse,
                // so neither scale listener starts the other again.
                objectAnimator.cancel();
                objectAnimator1.cancel();
                objectAnimator2.cancel();
                objectAnimator3.cancel();
                isAnimCancle = true;
                if (mMulRtv != null) {
                    mMulRtv.clearAnimation();
                }
                if (listener != null) {
                    listener.onRefresh(refreshJson);
                    // onDraw is reported only when the bean shows no draws left, and always after
                    // onRefresh.
                    if (bean.getNumber() == 0) {
                        listener.onDraw(bean.getBottlenum(), bean.getKeling());
                    }
                }
            }
        });
        // All three run after initView, which bound every view they touch.
        loadBannerAd();
        initTime();
        initData(bean);
        return dialog;
    }


    /**
     * Needed before dismissal for onRefresh and onDraw to be delivered; with no listener set, the
     * dismiss listener only stops the animations.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }


    /**
     * onRefresh receives refreshJson; onDraw receives the bean's bottle count and getKeling value.
     */
    public interface OnRefreshListener {
        void onRefresh(String json);

        void onDraw(int bottle, int keling);
    }

    public void showVideoAd(Context context) {
        // The context is cast to Activity. Any exception, including a failed cast, is caught and
        // printed, so a failure does not crash the click.
        try {
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTTVideo(Activity context) {
        // Routes the video events: close goes to videoCloseCallback, reward to
        // videoRewardCallback, complete to an empty method, and a load failure or success both
        // call hindDialog.
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback();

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
            public void loadFail() {
                hindDialog();
            }

            @Override
            public void loadSuccess() {
                hindDialog();
            }
        });
        showVideoUtil.showVideoAd();
    }

    /**
     * After the video closes, hides the video button and the multiplier and ends the pulse loop,
     * so the button cannot be pressed again from this dialog.
     */
    public void videoCloseCallback() {
        try {
                mOpenAdVideoRtv.setVisibility(View.GONE);
                isAnimCancle = true;
                mMulRtv.clearAnimation();
                mMulRtv.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoCompleteCallBack() {
    }

    /**
     * Logs, then runs rewardDouble, catching and printing any exception it throws.
     */
    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----");
        try {
            rewardDouble();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rewardDouble() {
    }
}
