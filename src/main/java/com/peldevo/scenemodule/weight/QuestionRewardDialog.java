/*
 * Shows the result of a quiz answer in a centred, non-cancelable dialog built from a reward JSON:
 * answer title, true answer, right or wrong icon, and for a right answer the credited coins and an
 * offer to multiply them by watching a rewarded video. createDialog parses the JSON, wires the
 * buttons, loads a banner and starts a 3 second countdown. Only after the countdown can the user
 * close the dialog. If the video's reward callback fired, closing the video posts the log id to
 * the server, and on success a toast shows the extra coins.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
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
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.QaGameRewardBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * @describe  答题奖励弹窗
 */
public class QuestionRewardDialog extends BaseDialog {

    public FrameLayout mBannerContainer;

    public Activity activity;
    /**
     * The instance that is actually shown; the instance that calls createDialog only builds it and
     * keeps the views, bean and reward state its listeners use.
     */
    public QuestionRewardDialog dialog;
    public QaGameRewardBean gameRewardBean;//奖励bean
    public ImageView  imageClose;

    public JbRoundTextView mContinueRtv;//继续答题
    public JbRoundTextView mOpenAdVideoRtv;//立即翻倍

    public TextView mResultTv;//回答结果
    public TextView mGoldtv;//加减金币
    public TextView mQuesTitleTv;//问题标题
    public TextView mAnswerTv;//答案
    public ImageView mIdiomResultIv;//答题结果图标

    /**
     * Credit from the bean, kept as the base for the doubling bonus; doubling is skipped when it
     * is not above zero.
     */
    public float rewardCoinNum;
    public  String unitStr ="";
    public String json;
    public OnShareListener listener;
    public boolean isHomePage = false;
    /**
     * Total multiplier from the bean, so the bonus offered is beiNum - 1 times the base reward.
     */
    public int beiNum = 2;

    /**
     * Stays false for the first 3 seconds so the close icon and the continue button do nothing
     * until the countdown ends.
     */
    public boolean isCanClose;
    /**
     * Set only by the video's reward callback and reset before each show, so closing a video that
     * gave no reward does not trigger doubling.
     */
    public boolean rewardState=false;
    public AnimationDrawable animationDrawable;

    public interface OnShareListener {
        void doShare();

    }

    public QuestionRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuestionRewardDialog(Activity context, String json) {
        super(context);
        activity = context;
        this.json = json;
    }

    /**
     * Starts the countdown shown on the continue button, with one tick per second over 3 seconds.
     */
    private void initTime() {

        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
               // Integer division truncates, so 2950 ms left shows as "2s".
               mContinueRtv.setText(String.format("%ss",String.valueOf(millisUntilFinished / 1000 )));
            }

            @Override
            public void onFinish() {
                // Unlocks closing, restores the button label and reveals the close icon.
                isCanClose = true;
                mContinueRtv.setText("继续答题");
                imageClose.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Must run before show(): it parses json, inflates the layout into a new dialog instance and
     * returns that instance, which the caller shows.
     */
    public QuestionRewardDialog createDialog() {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int screenW = manager.getDefaultDisplay().getWidth();
        int screenH = manager.getDefaultDisplay().getHeight();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes five sixths of the screen width, e.g. 1080 px gives 900 px; the height
        // is left as the window already had it.
        lp.width = screenW * 5 / 6;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_question_reward, null);

        gameRewardBean = GsonUtils.fromJson(json,QaGameRewardBean.class);
        mBannerContainer =  view.findViewById(R.id.banner_container);

        mContinueRtv = view.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = view.findViewById(R.id.open_advideo_rtv);
        mResultTv = view.findViewById(R.id.result_tv);
        mGoldtv = view.findViewById(R.id.gold_tv);
        mQuesTitleTv = view.findViewById(R.id.question_title_tv);
        TextView addTv = view.findViewById(R.id.add_tv);
        TextView introTv = view.findViewById(R.id.intro_tv);
        mIdiomResultIv = view.findViewById(R.id.idiom_result_iv);
        mAnswerTv = view.findViewById(R.id.answer_tv);

        ImageView dialog_ques_titleimg = view.findViewById(R.id.dialog_ques_titleimg);
        rewardCoinNum = gameRewardBean.getCredit();
        unitStr = gameRewardBean.getUnit();
        beiNum = gameRewardBean.getBei();
        // The unit text fills the intro label, and the unit "BT" switches to a different header
        // image; with no unit the label is blank.
        if (StringUtilMy.stringAvalable(unitStr)){
            introTv.setText(unitStr);
            if ("BT".equals(unitStr)){
                dialog_ques_titleimg.setImageResource(R.drawable.question_header_bt);
            }else {
                dialog_ques_titleimg.setImageResource(R.drawable.question_header);
            }

        }else {
            introTv.setText("");
        }

        // The label shows the bonus multiple, e.g. bei 3 reads "立即翻2倍"; bei 2 or less uses the
        // plain doubling label.
        if (beiNum>2){
            mOpenAdVideoRtv.setText(String.format("立即翻%s倍",(beiNum-1)));
        }else{
            mOpenAdVideoRtv.setText("立即翻倍");
        }

        ImageView ad_show_iv = view.findViewById(R.id.ad_show_iv);
        ad_show_iv.setImageResource(R.drawable.anim_ad_show);
        // The cast requires anim_ad_show to be an animation-list drawable, otherwise it throws
        // here.
        animationDrawable = (AnimationDrawable) ad_show_iv.getDrawable();

        animationDrawable.start();

        imageClose = view.findViewById(R.id.idiom_close_iv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanClose){
                    dialog.dismiss();
                }
            }
        });

        // Only is_correct == 1 counts as right; any other value shows the wrong-answer state with
        // the coin views and the video button hidden.
        if (gameRewardBean.getIs_correct() == 1){//1表示答对
            //答对
            mGoldtv.setText(String.valueOf(gameRewardBean.getCredit()));
            mResultTv.setText("回答正确");
            addTv.setVisibility(View.VISIBLE);
            introTv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);

            mOpenAdVideoRtv.setVisibility(View.VISIBLE);

        } else {
            //答错
            mResultTv.setText("回答错误");
            addTv.setVisibility(View.GONE);
            introTv.setVisibility(View.GONE);
            mGoldtv.setVisibility(View.GONE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_error);

            mOpenAdVideoRtv.setVisibility(View.GONE);
        }

        mQuesTitleTv.setText(gameRewardBean.getAnswer_title());
        mAnswerTv.setText(gameRewardBean.getTrue_answer());

        //继续答题
        mContinueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isCanClose){
                  dialog.dismiss();
                    if (gameRewardBean.getIs_correct() == 0){
                        if (isHomePage){
                        }
                    }
                }
            }
        });

        //立即翻倍
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden before the video starts so it cannot be tapped twice.
                if (gameRewardBean.getIs_correct() == 1){
                    mOpenAdVideoRtv.setVisibility(View.GONE);
                    showCsjVideo();

                }
            }
        });

        // The new instance gets the inflated view, so all listeners above act on the outer
        // instance's fields and dismiss this one.
        dialog = new QuestionRewardDialog(activity, R.style.Dialog);

        dialog.addContentView(view, lp);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);// 设置对话框显示的位置
        // Back and outside touches are both disabled, so the countdown-gated buttons are the only
        // way to close.
        dialog.setCanceledOnTouchOutside(false);// 屏幕外触碰无效
        dialog.setCancelable(false);// 禁止取消
        new ShowBannerUtil(activity,mBannerContainer,290,0).loadBannerPar();
        initTime();

        return dialog;
    }

    public void setHomePage(boolean homePage) {
        this.isHomePage = homePage;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    public void showVideoAd(Context context) {
        try {
            // The cast to Activity and the ad call are inside the try, so a failure is only
            // printed and no video is shown.
            rewardState=false;
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCsjVideo() {
        showVideoAd(activity);
    }

    private void showTTVideo(Activity threadContext) {
        ShowVideoUtil showVideoUtil   = new ShowVideoUtil(threadContext);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadFail() {

            }
            @Override
            public void loadSuccess() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }

            @Override
            public void videoReward() {
                // The reward callback only marks the reward; the server request waits until the
                // video is closed.
                rewardState=true;
                videoRewardCallback();
            }

            @Override
            public void videoComplete() {
                videoCompleteCallBack();
            }
        });
        showVideoUtil.showVideoAd();
    }

    public void videoCloseCallback(){
        LogUtil.e("videoCloseCallback----");
        try {
            // Both the reward flag and a positive base reward are needed before the bonus request
            // is sent.
            if (rewardState && rewardCoinNum>0){
                rewardDouble();
            }
            mOpenAdVideoRtv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rewardDouble(){

        PostRequest request = OkNetUtils.getBasePostRequest(activity,Constant.BASE_URL + "wenda/quesbei");
        request.params("logid", gameRewardBean.getLogid());
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack callBack = response.body();
                    if (callBack != null && callBack.getStatus() == 1) {
                        // The bonus is the base reward times beiNum - 1, truncated to int, e.g. 50
                        // × (3 - 1) = 100; if that is zero or less, e.g. bei 1, the base reward is
                        // shown instead.
                        int addCoinNum = (int) (rewardCoinNum*(beiNum-1));
                        if (addCoinNum <=0 ){
                            addCoinNum = (int) rewardCoinNum;
                        }
                        // The toast only appears when the server answers with status 1.
                        ToastCoinNum.showImageToas(activity,addCoinNum+unitStr+"已到账");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void videoCompleteCallBack(){
        try {
            LogUtil.e("videoCompleteCallBack----");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoRewardCallback(){
        LogUtil.e("videoRewardCallback----");
    }
}
