/*
 * Runs a quiz game web page inside a fragment through AgentWeb and links the page's JavaScript to
 * native rewarded-video ads, reward dialogs and server requests. The page calls methods on the
 * object registered as "android". Most of these store a videoType, and sometimes an id, a times
 * count or a callback, in fields, then start a rewarded video on the UI thread. When the video
 * closes, videoCloseCallback reads those fields and posts to a server endpoint, and most handlers
 * call a JavaScript function back in the page when the reply has status 1. After each answer a
 * native result panel covers the web view; it stays locked for three seconds and offers a video
 * that doubles the reward, while the inner client classes handle loading, titles and URL schemes
 * the web view should not load itself.
 */
package com.peldevo.scenemodule.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.WebActivity;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.OpenFileChooserCallBack;
import com.peldevo.scenemodule.model.AnswerReviveBean;
import com.peldevo.scenemodule.model.FragRewardBean;
import com.peldevo.scenemodule.model.GetAnswerCardBean;
import com.peldevo.scenemodule.model.GetAnswerDoubleCardBean;
import com.peldevo.scenemodule.model.GoWebBean;
import com.peldevo.scenemodule.model.InviteDrawNumBean;
import com.peldevo.scenemodule.model.InviteEnergyBean;
import com.peldevo.scenemodule.model.JsRefreshMethodBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.QaGameRewardBean;
import com.peldevo.scenemodule.model.TurnTableRewardBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.FragmentRewardDialog;
import com.peldevo.scenemodule.weight.JbRoundTextView;
import com.peldevo.scenemodule.weight.ToastUtilsOld;
import com.peldevo.scenemodule.weight.TurnTableRewardDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.lzy.okgo.model.Response;

/**
 * Many fields here are shared between JavaScript interface calls, ad listener callbacks and
 * network responses, so values written by one page call are read later when a video closes or a
 * request returns.
 */
public class DatiFragmentDialogInside extends BaseFragment {

    /**
     * Returned by getTAG for the base fragment.
     */
    public final String TAG = DatiFragmentDialogInside.class.getSimpleName();
    /**
     * Starts as the default quiz URL or the "url" argument; onPageFinished then overwrites it with
     * each page the web view finishes loading, and onEventRefresh and errorClick read that latest
     * value.
     */
    public String url = "";
    public AgentWeb agentWeb;
    public View loadingView, errorView;
    public AnimationDrawable animationDrawable;
    public FrameLayout mBannerContainer;
    /**
     * Set in onCreate and again in initView; every interface method that touches views posts
     * through this activity's runOnUiThread, so it must be non-null before the page can call in.
     */
    public Activity mContext;
    public TextView mTitleTv, mFinishTv, mAnswerTv, mQuesTitleTv, mIntroTv, mResultTv, mGoldtv, mAddTv;
    public JbRoundTextView mContinueRtv, mOpenAdVideoRtv;
    public ImageView mBackIv, mAdShowIv, mIdiomResultIv, imageClose, dialog_ques_titleimg;
    public TTNativeExpressAd mTTAd;
    /**
     * videoType picks the handler in videoCloseCallback after a video closes; reviveId holds
     * either the revive log id or the level id, depending on which page method set it last;
     * adTimes is sent as "times" for the extra reward.
     */
    public int gameID, adTimes, reviveId, videoType;
    /**
     * vCallBackUrl is a server URL posted to after a type-9 video and jsCallBack is the script run
     * on success; both are set together in commonVideoAd and cleared after the script runs.
     */
    public String vCallBackUrl, jsCallBack, firstUrl;
    /**
     * Parsed in showPannel from the result JSON; the double button and rewardDouble read it, so it
     * refers to the latest panel shown.
     */
    public QaGameRewardBean gameRewardBean;
    /**
     * isDownload and isload make the download toast appear once, on the second active-download
     * callback; isNotFirst lets the loading overlay be hidden only on the first full page load.
     */
    public boolean isDownload, isload, isNotFirst, isTown;
    public LinearLayout dati_dialog_layout;
    /**
     * False while the result panel is locked; set true when the three-second countdown finishes,
     * after which the close icon and continue button work.
     */
    public boolean isCanClose;
    public DatiFragmentDialogInside() {
    }


    /**
     * 获取答题翻倍卡
     */
    private void getAnswerDoubleCard() {
        // Reached for videoType 5; on status 1 the whole response bean is serialized to JSON and
        // passed, wrapped in single quotes, as the string argument of jhGetbeinum.
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Wenda/getBeiCard")
                .execute(new NormalTypeCallback<GetAnswerDoubleCardBean>(GetAnswerDoubleCardBean.class) {
                    @Override
                    public void onSuccess(Response<GetAnswerDoubleCardBean> response) {
                        GetAnswerDoubleCardBean body = response.body();
                        if (body != null && body.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhGetbeinum('%s')", GsonUtils.toJson(body)));
                        }
                    }
                });
    }

    /**
     * 获取答题卡
     */
    private void getAnswerWenCard() {
        // Reached for videoType 7; same pattern as the double card, passing the serialized bean to
        // jhGetanswer.
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Wenda/getWendaCard")
                .execute(new NormalTypeCallback<GetAnswerCardBean>(GetAnswerCardBean.class) {
                    @Override
                    public void onSuccess(Response<GetAnswerCardBean> response) {
                        GetAnswerCardBean body = response.body();
                        if (body != null && body.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhGetanswer('%s')", GsonUtils.toJson(body)));
                        }
                    }
                });
    }

    /**
     * 获取邀请能量数
     */
    private void inviteEnergy() {
        // Reached for videoType 2; the bottle count is formatted into changeBot without quotes, so
        // the page receives it as a number literal.
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "jsp/getbottle")
                .execute(new NormalTypeCallback<InviteEnergyBean>(InviteEnergyBean.class) {
                    @Override
                    public void onSuccess(Response<InviteEnergyBean> response) {
                        InviteEnergyBean bean = response.body();
                        if (bean != null && bean.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs(String.format("javascript:changeBot(%s)", bean.getBottlenum()));
                        }
                    }
                });
    }

    /**
     * 获取抽奖次数
     */
    private void inviteDrawNum() {
        // Reached for videoType 3; the draw count goes unquoted into changeLuck.
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "jsp/getnumber")
                .execute(new NormalTypeCallback<InviteDrawNumBean>(InviteDrawNumBean.class) {
                    @Override
                    public void onSuccess(Response<InviteDrawNumBean> response) {
                        InviteDrawNumBean bean = response.body();
                        if (bean != null && bean.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs(String.format("javascript:changeLuck(%s)", bean.getNumber()));
                        }
                    }
                });
    }

    /**
     * 翻倍领取积分
     */
    private void rewardDouble() {
        // Called only after a type-2 video closes with rewardState true; it sends the logid from
        // gameRewardBean, so showPannel must have parsed a result first.
        OkNetUtils.getBasePostRequest(getActivity(), Constant.BASE_URL + "wenda/quesbei")
                .params("logid", gameRewardBean.getLogid())
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack body = response.body();
                        if (body != null) {
                            if (body.getStatus() == 1) {
                                // The doubled amount is computed locally rather than read from the
                                // reply; a credit of 15 shows as "30.0" because multiplying by
                                // 2.0F gives a floating result.
                                mGoldtv.setText(String.valueOf(gameRewardBean.getCredit() * 2.0F));
                            } else {
                                // Appending "" turns a null message into the text "null" instead
                                // of throwing.
                                ToastUtilsOld.showShort(getActivity(), body.getMsg() + "");
                            }
                        }
                    }
                });

    }

    /**
     * 答题复活
     */
    private void answerRevive() {
        // Reached for videoType 6; reviveId was set by the page's answerRevive call just before
        // the video, and on status 1 the serialized reply goes to jhrevive.
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Wenda/fuhuo")
                .params("logid", reviveId)
                .execute(new NormalTypeCallback<AnswerReviveBean>(AnswerReviveBean.class) {
                    @Override
                    public void onSuccess(Response<AnswerReviveBean> response) {
                        AnswerReviveBean body = response.body();
                        if (body != null && body.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhrevive('%s')", GsonUtils.toJson(body)));
                        }
                    }
                });
    }

    /**
     * Posts the given log id to the reward endpoint; the success handler is empty, so the reply is
     * ignored.
     */
    private void answerFinish(int logid) {
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Wenda/getReward")
                .params("logid", logid)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                    }
                });
    }

    /**
     * 答题等级奖
     */
    private void receiveQaLevelReward() {
        // Reached for videoType 8; reviveId here holds the id passed to receiveQaLevel and is sent
        // as "level". On status 1 the page's getreward runs and the server message is toasted.
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "wenda/bonus")
                .params("level", reviveId)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack body = response.body();
                        if (body != null && body.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs("javascript:getreward()");
                            Toast.makeText(getActivity(), body.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 额外奖励
     */
    private void ttExtraReward() {
        // Reached for videoType 1, and only if the video granted its reward; sends the times value
        // from extraReward and calls reover on status 1.
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Zhuanpan/additReward")
                .params("times", adTimes)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack data = response.body();
                        if (data != null && data.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs("javascript:reover()");
                        }
                    }
                });
    }

    /***
     * 通用视频回调
     */
    private void commonCallback() {
        // Posts to the page-supplied URL, which commonVideoAd keeps only when it starts with
        // Constant.BASE_URL. Both callback fields are cleared only when the reply has status 1 and
        // a script exists; otherwise they stay until the next commonVideoAd call overwrites them.
        OkNetUtils.getBasePostRequest(mContext, vCallBackUrl)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack back = response.body();
                        if (back != null && back.getStatus() == 1) {
                            //回调js方法
                            if (!TextUtils.isEmpty(jsCallBack)) {
                                agentWeb.getJsAccessEntrace().callJs(jsCallBack);
                                //清空数据
                                vCallBackUrl = "";
                                jsCallBack = "";
                            }
                        }
                    }
                });
    }

    /**
     * 插屏广告渲染成功后展示，下载类广告提示开始下载
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // On render success the interstitial is shown through the mTTAd field, not the ad
        // parameter, so mTTAd must hold the same ad passed in here.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mTTAd.showInteractionExpressAd(mContext);
            }

            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }
        });
        //只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The first active callback only sets isDownload; the second shows the "download
                // started" toast and sets isload, which blocks any repeat toast for this fragment.
                if (isDownload && !isload) {
                    ToastUtilsOld.showShort(mContext, "已开始下载");
                    isload = true;
                }
                isDownload = true;
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }


    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void initView(ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dati, container);
        // The default page is the checkpoint URL with the common parameter string formatted into
        // its b query value.
        url = String.format(Constant.BASE_URL + "Wenda/checkpoint2?backshow=2&b=%s", HttpParamUtils.initCommonParam(mActivity));
        // A non-empty "url" argument, as set by newInstance, replaces the default page.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("url"))) {
            url = getArguments().getString("url");
        }
        LogUtil.e("百万答题url=" + url);
        mContext = getActivity();
        FrameLayout frameLayout = getViewById(R.id.webLayout_scene);
        LinearLayout headerLl = getViewById(R.id.header_ll_scene);
        mTitleTv = getViewById(R.id.title_tv);
        mBackIv = getViewById(R.id.back_iv);
        mFinishTv = getViewById(R.id.finish_tv);
        // The header holding the title, back and finish views is hidden, so titles set by
        // onReceivedTitle are not visible.
        headerLl.setVisibility(View.GONE);
        firstUrl = url;
        // The interface object is registered under the name "android", so page scripts reach
        // doAction, putGameId and the other annotated methods through that name; the file-chooser
        // callbacks passed here have empty bodies.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(new MyWebChromeClient(new OpenFileChooserCallBack() {
                    @Override
                    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {

                    }

                    @Override
                    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                    }
                }))
                .setWebViewClient(new MyWebViewClient())
                .addJavascriptInterface("android", new WebAppInterface())
                .createAgentWeb()
                .ready()
                .go(url);
        // Overscroll glow and both scrollbars are turned off on the underlying WebView.
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);//水平不显示
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false); //垂直不显示

        // Settings are applied after go(url) has been called, on the WebView AgentWeb already
        // created.
        initWebSetting();

        // The loading overlay stays until MyWebChromeClient first sees progress 100.
        setLoadingView(true);
        initPannelView(mContentView);
    }

    /**
     * Binds the native result panel views and starts with the panel hidden; showPannel fills and
     * shows it.
     */
    public void initPannelView(View view) {
        dati_dialog_layout = view.findViewById(R.id.dati_dialog_layout);
        mBannerContainer = view.findViewById(R.id.banner_container);
        mContinueRtv = view.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = view.findViewById(R.id.open_advideo_rtv);
        mResultTv = view.findViewById(R.id.result_tv);
        mGoldtv = view.findViewById(R.id.gold_tv);
        mQuesTitleTv = view.findViewById(R.id.question_title_tv);
        mAddTv = view.findViewById(R.id.add_tv);
        mIntroTv = view.findViewById(R.id.intro_tv);
        mIdiomResultIv = view.findViewById(R.id.idiom_result_iv);
        mAnswerTv = view.findViewById(R.id.answer_tv);
        mAdShowIv = view.findViewById(R.id.ad_show_iv);

        dati_dialog_layout.setVisibility(View.GONE);

        dialog_ques_titleimg = view.findViewById(R.id.dialog_ques_titleimg);
        imageClose = view.findViewById(R.id.idiom_close_iv);
        // The close icon does nothing until the countdown sets isCanClose; once it does, the panel
        // is hidden and Jhstarttime tells the page to resume its timer.
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanClose) {
                    dati_dialog_layout.setVisibility(View.GONE);
                    agentWeb.getJsAccessEntrace().callJs("javascript:Jhstarttime()");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    /**
     * Back and finish clicks go to this fragment's onClick, which only calls the base class.
     */
    @Override
    public void setListener() {
        mBackIv.setOnClickListener(this);
        mFinishTv.setOnClickListener(this);
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Passes the page URL through arguments, where initView reads it as "url".
     */
    public static DatiFragmentDialogInside newInstance(String url) {
        DatiFragmentDialogInside frag = new DatiFragmentDialogInside();
        Bundle b = new Bundle();
        b.putString("url", url);
        frag.setArguments(b);
        return frag;
    }


    /**
     * WebView calls these annotated methods on a background thread, so each method that touches
     * views or starts an ad posts its work to mContext's UI thread; some write shared fields
     * before posting and others inside the posted runnable.
     */
    public class WebAppInterface {

        @JavascriptInterface
        public void doAction(final int action, final String actionValue) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("WebAct action=" + action + "  actionValue=" + actionValue);
                    switch (action) {
                        case 1:
                            try {
                                // Only the game's own pages (on Constant.BASE_URL) may open a screen by its class name.
                                String pageUrl = agentWeb.getWebCreator().getWebView().getUrl();
                                if (pageUrl != null && pageUrl.startsWith(Constant.BASE_URL)) {
                                    // The action value is treated as a fully qualified class name
                                    // and started through the base fragment's
                                    // startActivity(Class); an unknown name is only logged.
                                    Class<?> toClass = Class.forName(actionValue);
                                    startActivity(toClass);
                                }
                            } catch (ClassNotFoundException e1) {
                                e1.printStackTrace();
                            }

                            break;

                        case 2:
                            // Copies the page-supplied text to the clipboard.
                            Utils.copyText(mContext, actionValue);
                            break;
                        case 18:
                            Bundle bundle = new Bundle();
                            // The common parameters are appended only for URLs on
                            // Constant.BASE_URL, so BASE_URL + "shop" becomes BASE_URL +
                            // "shop?b=<params>", while other URLs, or null, pass through
                            // unchanged.
                            bundle.putString("url", actionValue != null && actionValue.startsWith(Constant.BASE_URL) ? actionValue + "?b=" + HttpParamUtils.initCommonParam(mContext) : actionValue);
                            // Flags for WebActivity; "showHeader" false opens the page without its
                            // header.
                            bundle.putBoolean("town", true);
                            bundle.putBoolean("showHeader", false);//不显示头
                            startActivity(WebActivity.class, bundle);
                            break;
                        case 14:
                            // Same BASE_URL rule as action 18, but opened through
                            // Utils.gotoNoHeaderWebActivity with true as its last argument.
                            Utils.gotoNoHeaderWebActivity(mContext, actionValue != null && actionValue.startsWith(Constant.BASE_URL) ? actionValue + "?b="
                                    + HttpParamUtils.initCommonParam(mContext) : actionValue, true);
                            break;
                        case 24:
                            // The value is JSON with islogin, url and paramstr; parameters are
                            // added only when islogin is 1 and the URL is on Constant.BASE_URL,
                            // and paramstr is appended right after them with no separator added
                            // here.
                            GoWebBean goWebBean = GsonUtils.fromJson(actionValue, GoWebBean.class);
                            if(goWebBean!=null){
                                if(goWebBean.getIslogin()==1 && goWebBean.getUrl()!=null && goWebBean.getUrl().startsWith(Constant.BASE_URL)){
                                    Utils.gotoNoHeaderWebActivity(mContext, goWebBean.getUrl() + "?b="
                                            + HttpParamUtils.initCommonParam(mContext) + goWebBean.getParamstr(), false);
                                }else{
                                    // Any other case opens the URL as given, with no parameters
                                    // added.
                                    Utils.gotoNoHeaderWebActivity(mContext, goWebBean.getUrl(), false);
                                }
                            }
                            break;
                        case 33:
                            // Action 33 reuses the refresh path with type 8, where the value is
                            // JSON naming a URL suffix and a script.
                            onEventRefresh(8, actionValue);
                            break;

                    }
                }
            });

        }


        /**
         * 获取到游戏id
         */
        @JavascriptInterface
        public void putGameId(int gameid) {
            // Only stores the id, so it runs on the calling thread without posting.
            gameID = gameid;
        }


        /**
         * 显示答题结果
         */
        @JavascriptInterface
        public void overQaGame(String url) {
            //答题结果页
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Despite its name, the argument is the result JSON that showPannel parses
                        // into QaGameRewardBean; any exception there is logged and the panel may
                        // stay partly filled.
                        showPannel(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        /**
         * 答题广告
         */
        @JavascriptInterface
        public void openVidepAd(final int type, final int logid) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The page chooses the close handler directly through type; logid is not used.
                    videoType = type;

                    showCsjVideoAd();
                }
            });

        }

        /**
         * 答题复活
         */
        @JavascriptInterface
        public void answerRevive(final int logid, final int type) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The log id is kept for the Wenda/fuhuo request made after the video; the
                    // type argument is not used.
                    reviveId = logid;

                    videoType = 6;

                    showCsjVideoAd();
                }
            });

        }


        /**
         * 看视频广告，类型由页面传入
         */
        @JavascriptInterface
        public void refreshCardNum(final int type) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The page chooses the handler; for example type 4 calls refreshcard, 5
                    // fetches the double card and 7 the answer card once the video closes.
                    videoType = type;

                    showCsjVideoAd();
                }
            });

        }


        /**
         * 视频广告通用回调
         */

        @JavascriptInterface
        public void commonVideoAd(final int position, final String url, final String callBack) {
            // A URL outside Constant.BASE_URL becomes empty, so after the video videoCloseCallback
            // skips the server and runs callBack directly; position is not used.
            vCallBackUrl = (url != null && url.startsWith(Constant.BASE_URL)) ? url : "";
            jsCallBack = callBack;

            // Set on the calling thread before posting, unlike the methods that set videoType
            // inside the runnable.
            videoType = 9;

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showCsjVideoAd();
                }
            });

        }


        /**
         * 额外奖励翻倍
         */
        @JavascriptInterface
        public void extraReward(int times) {
            // times is stored before posting and later sent by ttExtraReward.
            adTimes = times;

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    videoType = 1;

                    showCsjVideoAd();
                }
            });

        }


        /**
         * 额外奖励翻倍
         */
        @JavascriptInterface
        public void extraReward(int times, int totalTime) {
            // Same effect as the single-argument form; totalTime is not used.
            adTimes = times;

            videoType = 1;

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showCsjVideoAd();
                }
            });

        }

        @JavascriptInterface
        /**
         * 是否弹出额外的福利
         */
        public void ttReward(String reward) {
            // Shows the reward dialog in mode 1 for the parsed reward JSON; when it is dismissed
            // the page's openbtn runs.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("走到这里了111111111" + reward);
                    TurnTableRewardBean turnTableRewardBean = GsonUtils.fromJson(reward, TurnTableRewardBean.class);
                    Dialog dialog = new TurnTableRewardDialog(mContext, turnTableRewardBean, 1).createDialog();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            agentWeb.getJsAccessEntrace().callJs("javascript:openbtn()");
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * 是否弹出额外的福利
         */
        @JavascriptInterface
        public void cardReward(String reward) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("走到这里了222222222" + reward);
                    TurnTableRewardBean turnTableRewardBean = GsonUtils.fromJson(reward, TurnTableRewardBean.class);
                    // Same as ttReward but in dialog mode 2, and dismissal calls closePop instead.
                    Dialog dialog = new TurnTableRewardDialog(mContext, turnTableRewardBean, 2).createDialog();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            agentWeb.getJsAccessEntrace().callJs("javascript:closePop()");
                        }
                    });
                    dialog.show();
                }
            });
        }


        /**
         * 能量邀请 2=瓶子能量  3=抽奖次数
         */
        @JavascriptInterface
        public void energyInvite(final int type) {
            // The types match videoCloseCallback: 2 reloads the bottle energy count and 3 the draw
            // count.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    videoType = type;

                    showCsjVideoAd();
                }
            });

        }

        /**
         * 答题等级奖励
         */
        @JavascriptInterface
        public void receiveQaLevel(final int id, final int type) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The level id is stored in reviveId, which receiveQaLevelReward later sends
                    // as "level"; the type argument is not used.
                    reviveId = id;
                    videoType = 8;

                    showCsjVideoAd();
                }
            });

        }


        /**
         * 碎片奖励弹窗
         */
        @JavascriptInterface
        public void fragReward(final String data) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The dialog reports back twice: onRefresh passes a non-empty glist to
                    // getDeshu, and onDraw passes id and type, each quoted as strings, to
                    // lastChace.
                    FragRewardBean fragRewardBean = GsonUtils.fromJson(data, FragRewardBean.class);

                    FragmentRewardDialog dialog = new FragmentRewardDialog(mContext, fragRewardBean);
                    dialog.setOnRefreshListener(new FragmentRewardDialog.OnRefreshListener() {
                        @Override
                        public void onRefresh(String glist) {
                            if (!TextUtils.isEmpty(glist)) {
                                agentWeb.getJsAccessEntrace().callJs(String.format("javascript:getDeshu('%s')", glist));
                            }
                        }

                        @Override
                        public void onDraw(int id, int type) {
                            agentWeb.getJsAccessEntrace().callJs(String.format("javascript:lastChace('%s','%s')", id, type));

                        }
                    });
                    dialog.createDialog().show();
                }
            });

        }


        @JavascriptInterface
        public void giftReward() {
            // Only calls openbtn in the page, on the UI thread.
            LogUtil.e("转到礼包了---------------");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    agentWeb.getJsAccessEntrace().callJs("javascript:openbtn()");
                }
            });
        }

    }


    /**
     * 展示视频广告
     */
    private void showCsjVideoAd() {

        // Every video started from the page uses load type 1, so its close goes through
        // videoCloseCallback; only the panel's double button uses type 2.
        showVideoAd(getActivity(), 1);

    }


    /***
     * 展示激励视频广告
     * @param activity
     */
    private void showTTVideo(final Activity activity, int type) {

        // rewardState is reset before each video so a reward granted by an earlier video cannot
        // carry over.
        showDialog(activity);
        rewardState = false;
        // Copied into a final local so the anonymous listener can branch on it when the video
        // closes.
        final int flag = type;
        final ShowVideoUtil showVideoUtil = new ShowVideoUtil(activity);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                if (flag == 1) {
                    videoCloseCallback();
                } else {
                    try {


                        if (flag == 2) {
                            //翻倍
                            if (rewardState) {
                                rewardDouble();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void videoReward() {
                // Set by the ad when the reward is earned; videoClose reads it afterwards to
                // decide whether to pay out.
                rewardState = true;
            }

            @Override
            public void loadFail() {
            }

            @Override
            public void loadSuccess() {

            }

        });

        showVideoUtil.showVideoAd();
    }

    /**
     * Shared between the video listener and videoCloseCallback, and reset at the start of each
     * video.
     */
    public boolean rewardState = false;


    /**
     * 视频关闭后按视频类型处理奖励
     */
    public void videoCloseCallback() {
        // Example: the page calls energyInvite(3), videoType becomes 3, and after the close
        // inviteDrawNum posts to jsp/getnumber and calls changeLuck with the returned count. Only
        // type 1 checks rewardState; types 2 to 9 run even if the video closed early.
        try {
            if (videoType == 1) {
                if (rewardState) {
                    ttExtraReward();
                }
            } else if (videoType == 2) {
                inviteEnergy();
            } else if (videoType == 3) {
                inviteDrawNum();
            } else if (videoType == 4) {
                // Type 4 needs no server call and tells the page to refresh its cards directly.
                agentWeb.getJsAccessEntrace().callJs("javascript:refreshcard()");
            } else if (videoType == 5) {
                getAnswerDoubleCard();
            } else if (videoType == 6) {
                answerRevive();
            } else if (videoType == 7) {
                getAnswerWenCard();
            } else if (videoType == 8) {
                receiveQaLevelReward();
            } else if (videoType == 9) {
                // With a stored server URL the script runs only after that request succeeds;
                // without one, a stored script runs at once and both fields are cleared.
                if (!TextUtils.isEmpty(vCallBackUrl)) {
                    commonCallback();
                } else if (!TextUtils.isEmpty(jsCallBack)) {
                    agentWeb.getJsAccessEntrace().callJs(jsCallBack);
                    vCallBackUrl = "";
                    jsCallBack = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示视频广告的Dialog
     *
     * @param context
     * @param type    视频广告加载类型
     */
    public void showVideoAd(final Context context, int type) {
        // The context is cast to Activity; a failed cast or any exception from starting the ad is
        // logged, and then no video plays and no close callback follows.
        try {
            LogUtil.e("进来看视频了===");
            showTTVideo((Activity) context, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示答题结果Pannel
     *
     * @param data
     */
    public void showPannel(String data) {
        // Returns early when the data is not available according to StringUtilMy, leaving the
        // panel as it was.
        try {
            /*******展示当前答题结果信息*********/
            if (!StringUtilMy.stringAvalable(data)) {
                return;
            }
            // The panel is shown locked: close icon hidden and isCanClose false until initTime
            // finishes.
            dati_dialog_layout.setVisibility(View.VISIBLE);
            imageClose.setVisibility(View.GONE);
            isCanClose = false;
            // Parsed again on every call, replacing the bean the double button and rewardDouble
            // use.
            gameRewardBean = GsonUtils.fromJson(data, QaGameRewardBean.class);
            // Restarts the frame animation on the ad icon each time the panel opens.
            mAdShowIv.setImageResource(R.drawable.anim_ad_show);
            AnimationDrawable animationDrawable = (AnimationDrawable) mAdShowIv.getDrawable();
            animationDrawable.start();


            /***奖励单位*/
            String unit = gameRewardBean.getUnit();
            // The unit text appears next to the credit amount, or is cleared when missing.
            if (StringUtilMy.stringAvalable(unit)) {
                mIntroTv.setText(unit);
                if ("BT".equals(unit)) {
                    dialog_ques_titleimg.setImageResource(R.drawable.question_header);
                } else {
                    dialog_ques_titleimg.setImageResource(R.drawable.question_header);
                }
            } else {
                mIntroTv.setText("");
            }

            // is_correct of 1 shows the credit, unit, plus sign and double button; any other value
            // hides them.
            if (gameRewardBean.getIs_correct() == 1) {
                /***回答正确*/
                mGoldtv.setText(String.valueOf(gameRewardBean.getCredit()));
                mResultTv.setText("回答正确");
                mAddTv.setVisibility(View.VISIBLE);
                mIntroTv.setVisibility(View.VISIBLE);
                mGoldtv.setVisibility(View.VISIBLE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_right);
                mOpenAdVideoRtv.setVisibility(View.VISIBLE);
            } else {
                /***回答错误*/
                mResultTv.setText("回答错误");
                mAddTv.setVisibility(View.GONE);
                mIntroTv.setVisibility(View.GONE);
                mGoldtv.setVisibility(View.GONE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.GONE);
            }

            /***题目*/
            mQuesTitleTv.setText(gameRewardBean.getAnswer_title());


            /***正确答案*/
            mAnswerTv.setText(gameRewardBean.getTrue_answer());

            //点击之后继续答题
            mContinueRtv.setOnClickListener(new View.OnClickListener() {
                // The listener is replaced on each call, so it always refers to the current
                // result; the click only acts after the countdown.
                @Override
                public void onClick(View view) {

                    if (isCanClose) {
                        //设置pannel不显示
                        //设置webView显示

                        dati_dialog_layout.setVisibility(View.GONE);

                        agentWeb.getJsAccessEntrace().callJs("javascript:Jhstarttime()");
                        gameRewardBean.getIs_correct();
                    }

                }
            });

            //点击按钮之后给予加倍奖励
            mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("点击了翻倍按钮" + gameRewardBean.getIs_correct());
                    // The button hides itself before the video, so each panel allows a single
                    // double-reward video, which then goes through showTTVideo with type 2.
                    if (gameRewardBean.getIs_correct() == 1) {
                        //调用视频
                        mOpenAdVideoRtv.setVisibility(View.GONE);
                        showVideoAd(getActivity(), 2);
                    }
                }
            });

            //展示banner
            ShowBannerUtil showBannerUtil = new ShowBannerUtil(getActivity(), mBannerContainer, 290, 0);
            showBannerUtil.loadBannerPar();

            // Starts the three-second lock that ends by setting isCanClose.
            initTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***关闭之前的延时*/
    private void initTime() {
        // 3000 ms with 1000 ms ticks; integer division truncates, so a tick with 2950 ms left
        // shows "2s".
        CountDownTimer countDownTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mContinueRtv.setText(String.format("%ss", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Unlocks both the continue button and the close icon and restores the button
                // text.
                isCanClose = true;
                mContinueRtv.setText("继续答题");
                imageClose.setVisibility(View.VISIBLE);
            }
        }.start();
    }


    /***
     * 类型：type==1是开始时间  type==2是暂停时间
     * 开启 ： javascript:tenTime()
     * 暂停 ： javascript:suspendTime()
     */
    public void stopCountdown(int type) {
        // Does nothing until the activity and AgentWeb exist, while the loading overlay is
        // visible, or while the result panel is showing, so the page timer is never started or
        // paused under the panel.
        try {
            if(mActivity==null||agentWeb==null){
                return;
            }
            if (loadingView.getVisibility() == View.GONE) {
                // Type 1 calls tenTime to start the page timer and type 2 calls suspendTime to
                // pause it; other values do nothing.
                if (type == 1) {
                    //展示结果页面的时候不再响应
                    if (dati_dialog_layout.getVisibility() == View.GONE) {
                        agentWeb.getJsAccessEntrace().callJs("javascript:tenTime()");
                    }
                } else if (type == 2) {
                    if (dati_dialog_layout.getVisibility() == View.GONE) {
                        agentWeb.getJsAccessEntrace().callJs("javascript:suspendTime()");
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Forwards pause and resume to the web view's lifecycle so page timers and media follow
        // the fragment.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the base fragment; exceptions are logged.
        try {
            agentWeb.getWebLifeCycle().onDestroy();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新界面
     */
    public void onEventRefresh(final int type, final String actionValue) {
        // Only type 8 is handled: the value is JSON with a URL suffix and a script, and the script
        // runs only if the current page URL contains that suffix, so a suffix of
        // "Wenda/checkpoint2" matches the default quiz page.
        try {
            // A null activity throws here and is caught by the outer try, so the refresh is
            // skipped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (type == 8) {
                            if (StringUtilMy.stringAvalable(actionValue)) {
                                JsRefreshMethodBean jsRefreshMethodBean = GsonUtils.fromJson(actionValue, JsRefreshMethodBean.class);
                                if (jsRefreshMethodBean != null) {
                                    if (url.contains(jsRefreshMethodBean.getSuffix())) {
                                        agentWeb.getJsAccessEntrace().callJs(jsRefreshMethodBean.getJs());
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The ViewStub is inflated on the first call only; later calls reuse the cached view, since an
     * inflated stub cannot be inflated again.
     */
    public void setLoadingView(boolean isShow) {
        if (loadingView == null) {
            loadingView = ((ViewStub) getViewById(R.id.loading_viewstub)).inflate();
            ImageView gif_iv = loadingView.findViewById(R.id.loadgif_iv);
            gif_iv.setImageResource(R.drawable.anim_h5_load);
            animationDrawable = (AnimationDrawable) gif_iv.getDrawable();
        }
        if (isShow) {
            animationDrawable.start();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            animationDrawable.stop();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated lazily like the loading view; the click listener is set again on each call and
     * retries through errorClick.
     */
    public void setErrorView(boolean isShow) {
        if (errorView == null) {
            errorView = ((ViewStub) getViewById(R.id.error_viewstub)).inflate();
        }
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorClick();
            }
        });
        errorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the error view and shows loading; with no URL the loading view is hidden again after
     * one second, otherwise the current page is reloaded.
     */
    private void errorClick() {
        setErrorView(false);
        setLoadingView(true);
        if (TextUtils.isEmpty(url)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingView(false);
                }
            }, 1000);
        } else {
            agentWeb.getUrlLoader().reload();
        }
    }

    /**
     * Later calls replace earlier ones, so the cache mode ends as LOAD_DEFAULT and the repeated
     * DOM storage and app cache calls have no added effect.
     */
    private void initWebSetting() {
        WebSettings mSettings = agentWeb.getAgentWebSettings().getWebSettings();
        mSettings.setJavaScriptEnabled(true); // 开启 JS 支持

        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mSettings.setAllowFileAccess(true);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mSettings.setAppCacheEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setGeolocationEnabled(true);
        mSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setDomStorageEnabled(true); // 开启本地DOM存储
        mSettings.setAppCacheEnabled(true);
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mSettings.setDatabaseEnabled(true);// 启用数据库

        // Zoom is off, and the wide viewport with overview mode fits the page width to the screen.
        mSettings.setSupportZoom(false);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
    }


    /**
     * Decides which URLs leave the web view for other apps and records each finished page URL.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links ending in ".mp4" go to a video player app instead of the web view.
            if (url.endsWith(".mp4")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            }
            // Phone and message schemes go to the system; if no app handles them the error is
            // logged, and true is still returned so the web view never tries to load them.
            if (url.startsWith("tel:")
                    || url.startsWith("sms:")
                    || url.startsWith("smsto:")
                    || url.startsWith("mms:")
                    || url.startsWith("mmsto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            //处理发送邮件
            if (url.startsWith("mailto:")) {
                // The mailto URL is parsed into recipients, subject, copy and body for a send
                // intent; to and cc are each wrapped as one-item arrays.
                MailTo mt = MailTo.parse(url);
                //调取邮件客户端
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/html");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                i.putExtra(Intent.EXTRA_CC, new String[]{mt.getCc()});
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Other non-http schemes are parsed as intent URIs; clearing component and selector
            // and adding the BROWSABLE category means the page cannot name a target component
            // directly. On any failure the default handling applies.
            if (!url.startsWith("http")) {
                try {
                    //处理intent协议
                    Intent intent;
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            // http and https URLs are left to AgentWeb's default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the finished page URL in the fragment's url field, which onEventRefresh
            // matches suffixes against and errorClick reloads.
            DatiFragmentDialogInside.this.url = url;

        }
    }

    /**
     * Hides the loading overlay, sets titles, confirms alerts silently and passes file-chooser
     * requests to the callback given in initView.
     */
    public class MyWebChromeClient extends com.just.agentweb.WebChromeClient {
        public OpenFileChooserCallBack mOpenFileChooserCallBack;

        public MyWebChromeClient(OpenFileChooserCallBack callback) {
            mOpenFileChooserCallBack = callback;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only the first page to reach 100 hides the loading overlay; isNotFirst keeps later
            // loads from touching it.
            if (!isNotFirst && newProgress == 100) {
                setLoadingView(false);
                isNotFirst = true;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that begin with "http" or with the site's host prefix are cleared; other
            // titles are shown.
            if (title.startsWith("http") || title.startsWith("qbb.quizhost.example/")) {
                mTitleTv.setText("");
            } else {
                mTitleTv.setText(title);
            }
        }


        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed at once with no dialog, and returning true tells the WebView
            // the alert was handled.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true means this client takes charge of filePathCallback and its result.
            mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
            return true;
        }

        /**
         * The older openFileChooser variants all end here; the one-argument form passes an empty
         * accept type.
         */
        @Override
        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            openFileChooser(uploadFile, acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }
    }

}
