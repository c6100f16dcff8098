/*
 * Hosts a web page in an AgentWeb view, with an optional native header, and bridges that page to
 * native screens, reward dialogs and rewarded videos. Page script calls methods on the object
 * registered as "android", and each call moves its work to the UI thread. Many calls store a
 * videoType, plus values such as adTimes, reviveId, vCallBackUrl or jsCallBack, in shared fields
 * and then start a rewarded video. When the video closes, videoCloseCallback reads those fields to
 * choose a POST request, and a reply status of 1 triggers a JavaScript function back in the page.
 * Because the fields are shared, the video flow started last decides which reward path runs when a
 * video closes.
 */
package com.peldevo.scenemodule.activity;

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
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.adutil.ShowInterAdUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.ConfigUtil;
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
import com.peldevo.scenemodule.model.TurnTableRewardBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StatusBarUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.FragmentRewardDialog;
import com.peldevo.scenemodule.weight.QuestionRewardDialog;
import com.peldevo.scenemodule.weight.TurnTableRewardDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 类描述：通用的WEB展示  用来做需要嵌套头布局
 */
public class WebActivity extends BaseActivity {
    /**
     * Header controls are looked up in initView whether or not the header is shown, so setListener
     * can attach click handlers to them either way.
     */
    public ImageView mBackIv;
    public TextView mTitleTv;
    public TextView mFinishTv;
    /**
     * Built in initView. Lifecycle forwarding, back navigation and every callJs back into the page
     * go through this instance.
     */
    public AgentWeb agentWeb;
    /**
     * Holds the intent's url extra at first. onPageFinished then overwrites it with each finished
     * page, and errorClick and onEventRefresh read that latest value.
     */
    public String url;
    /**
     * Becomes true once the first load reaches 100 percent, so later progress events never touch
     * the loading view again.
     */
    public boolean isNotFirst;
    /**
     * Null until setErrorView first inflates its ViewStub, then reused for every later show or
     * hide.
     */
    public View errorView;
    /**
     * Null until setLoadingView first inflates its ViewStub, then reused together with
     * animationDrawable.
     */
    public View loadingView;
    /**
     * Passed by gotoPhoto as the request code. onActivityResult only forwards results to the
     * superclass.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 0X1111;
    public Uri photoUri;
    /**
     * Keeps the launch url, because url itself is replaced each time a page finishes loading.
     */
    public String firstUrl;
    //幸运抽奖的广告倍数
    public int adTimes;
    //激励视频入口功能id
    public int videoType;
    /**
     * Frame animation taken from loadgif_iv when the loading view is inflated; it is started and
     * stopped together with that view's visibility.
     */
    public AnimationDrawable animationDrawable;
    /**
     * Reset to false before each video is shown and set to true by videoReward. Only the videoType
     * 1 branch of videoCloseCallback reads it.
     */
    public boolean rewardState = false;
    /**
     * Reused for two meanings: the revive log id sent by answerRevive (type 6), and the level sent
     * by receiveQaLevelReward (type 8).
     */
    public int reviveId;
    public int gameID;
    //通用接口回调返地址
    public String vCallBackUrl, jsCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_scene;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarFullTransparent();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        LogUtil.e("url=" + url);
        // Defaults to false, so callers that omit the extra get a page without the title bar.
        boolean showHeader = intent.getBooleanExtra("showHeader", false);
        FrameLayout webLayout = (FrameLayout) getViewById(R.id.webLayout_scene);
        LinearLayout headerLl = (LinearLayout) getViewById(R.id.header_ll_scene);
        mTitleTv = (TextView) getViewById(R.id.title_tv);
        mBackIv = (ImageView) getViewById(R.id.back_iv);
        mFinishTv = (TextView) getViewById(R.id.finish_tv);
        // The status bar spacer is only sized when the header is visible; without the header the
        // page fills the transparent status bar area.
        if (showHeader) {
            headerLl.setVisibility(View.VISIBLE);
            initStatusBar();
        } else {
            headerLl.setVisibility(View.GONE);
        }
        // firstUrl is captured here, before any onPageFinished callback can overwrite url.
        this.firstUrl = url;
        MyWebViewClient viewClient = new MyWebViewClient();
        MyWebChromeClient chromeClient = new MyWebChromeClient();
        // The page sees the WebAppInterface instance as the global name "android", and go(url)
        // starts the first load.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .closeIndicator()//是否关闭默认的进度条
                .setWebChromeClient(chromeClient) //webchromeclient
                .setWebViewClient(viewClient) //webviewclient
                .addJavascriptInterface("android", new WebAppInterface())//参数1是接口名，参数2是接口对象
                .createAgentWeb()//
                .ready()//
                .go(url);//内部会判断当前WebView 是否处于可用状态。
        // The same WebView instance is fetched each time to switch off over-scroll effects and
        // both scroll bars.
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);//水平不显示
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);   //垂直不显示

        initWebSetting();
        // The loading view is shown right after the load starts, and
        // MyWebChromeClient.onProgressChanged hides it the first time progress reaches 100.
        setLoadingView(true);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        mBackIv.setOnClickListener(this);
        mFinishTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back_iv) {
            // If agentWeb.back() reports it could not step back through the page history, the
            // activity closes instead.
            if (!agentWeb.back()) {
                finish();
            }
        } else if (view.getId() == R.id.finish_tv) {
            // finish_tv always closes the screen, whatever history the web view holds.
            finish();
        }
    }

    /**
     * 分离状态栏
     */
    private void initStatusBar() {
        // Sets the header spacer to the measured status bar height, so header content starts below
        // the status bar that initView made transparent.
        StatusBarUtils.statusBarLightMode(mContext);
        final int statusBarHeight1 = BaseActivity.getStatusHeight(mContext);
        final View statusbar_view = getViewById(R.id.statusbar_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusbar_view.getLayoutParams();
        params.height = statusBarHeight1;
        statusbar_view.setLayoutParams(params);
    }

    /**
     * 设置错误页
     */
    public void setErrorView(boolean show) {
        // A ViewStub can only be inflated once, so the inflated view is cached in errorView and
        // reused on every later call.
        if (errorView==null)errorView = ((ViewStub) getViewById(R.id.error_viewstub)).inflate();
        // Tapping anywhere on the error page retries the load through errorClick.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorClick();
            }
        });
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 错误页点击重新加载
     */
    private void errorClick() {
        // Swaps the error page for the loading view before retrying.
        setErrorView(false);
        setLoadingView(true);
        // With no url there is nothing to reload, so the loading view is simply hidden again after
        // 1000 ms.
        if (TextUtils.isEmpty(url)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingView(false);
                }
            },1000);
        }else {
            // Otherwise the current page is reloaded, and the loading view stays up until it is
            // hidden elsewhere.
            agentWeb.getUrlLoader().reload();
        }
    }

    /**
     * 设置加载页
     */
    public void setLoadingView(boolean show) {
        // Inflating on first use also fills animationDrawable, so the start and stop calls below
        // always have a drawable, even when the first call is a hide.
        if (loadingView==null){
            loadingView = ((ViewStub) getViewById(R.id.loading_viewstub)).inflate();//
            ImageView loadGifIv = (ImageView) loadingView.findViewById(R.id.loadgif_iv);
            loadGifIv.setImageResource(R.drawable.anim_h5_load);
            animationDrawable = (AnimationDrawable) loadGifIv.getDrawable();
        }
        if (show) {
            animationDrawable.start();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            animationDrawable.stop();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * webview 的各种设置
     */
    private void initWebSetting() {
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        // JavaScript must be on for the "android" bridge and the callJs calls used throughout this
        // class.
        webSettings.setJavaScriptEnabled(true);//打开js交互
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持自动布局算法

        webSettings.setAppCacheEnabled(true);//开启Application Cache存储机制
        webSettings.setDomStorageEnabled(true);//开启DOM storage APAI(存储机制)

        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);//设置Application Caches缓存的大小
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        int cacheMode = WebSettings.LOAD_NO_CACHE;
        //设置我们的App的缓存模式
        webSettings.setCacheMode(cacheMode);
        // The cache mode is set twice in this method; the later setCacheMode(LOAD_DEFAULT) call is
        // the one that stays in effect.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);//开启数据库
        webSettings.setSupportZoom(false);//是否支持用户缩放
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮

        // Wide viewport makes the page's viewport meta tag count, and overview mode then zooms the
        // content out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * 照片回调，这里不做处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including those for REQUEST_CODE_PICK_IMAGE, only go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void gotoPhoto() {
        // Opens the system image picker inside a chooser, and the result comes back under
        // REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_CODE_PICK_IMAGE);
    }


    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
            super.onPageStarted(webView, pageUrl, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);
            // Keeps the activity's url field pointing at the page that finished loading last,
            // which onEventRefresh matches against.
            url = pageUrl;
        }

        @Override
        public void onLoadResource(WebView view, String resourceUrl) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            if (url.endsWith(".mp4")) {//如果是以.mp4结尾的链接，调系统播放器播放
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                result = true;
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")
                    || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                // Phone, SMS and MMS links go to the system handler. If no app can take them, the
                // error is printed and the link is still reported as handled.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                result = true;
            } else if (url.startsWith("mailto:")) {
                // MailTo.parse splits the mailto link into recipient, subject, cc and body, and
                // these become the fields of the send intent.
                MailTo mailTo = MailTo.parse(url);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                intent.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
                intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                result = true;
            } else if (!url.startsWith("http")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // The BROWSABLE category is added and the explicit component and selector are
                    // cleared, so the intent resolves only like a link to an app that accepts
                    // browsable links.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) { //没有安装该app时
                    e.printStackTrace();
                    // When no app can take the link, or it cannot be parsed, the decision goes to
                    // AgentWeb's default handling.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * When this is null, onShowFileChooser falls back to the default chooser.
         */
        public OpenFileChooserCallBack mOpenFileChooserCallBack;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only the first load that reaches 100 hides the loading view; loads after that leave
            // it alone.
            if (!isNotFirst && newProgress == 100) {
                setLoadingView(false);
                isNotFirst = true;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 标题为链接时不显示
            if (title.startsWith("http") || title.startsWith("qbb.scenehub.example/")) {
                mTitleTv.setText("");
            } else {
                mTitleTv.setText(title);
            }
        }


        @Override
        public void onReceivedTouchIconUrl(WebView view, String iconUrl, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, iconUrl, precomposed);
        }

        /**
         * 这个是5.0以下的
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // This and the three-argument overload both pass through the two-argument version,
            // which hands the callback to mOpenFileChooserCallBack.
            openFileChooser(uploadMsg, "");
        }

        /**
         * 这个是5.0以下的
         */
        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }

        /**
         * 这个是5.0以下的
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * 这个是5.0以上的
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app owns filePathCallback and will answer
            // it.
            if (mOpenFileChooserCallBack == null) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
            return true;
        }
    }

    @Override
    public void onResume() {
        // The web view's lifecycle is resumed and paused together with the activity's.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // super.onDestroy sits in the same try block, after the web view has been torn down.
            agentWeb.getWebLifeCycle().onDestroy();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key first steps back through the page history and only closes the
        // activity when there is none.
        if (!agentWeb.back()) {
            finish();
        }
    }

    public class WebAppInterface {

        @JavascriptInterface
        public void doAction(final int action, final String actionValue) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("WebAct action=" + action + "  actionValue=" + actionValue);
                    // Codes not listed here are logged and otherwise ignored.
                    switch (action) {
                        case 1:
                            try {
                                // Only the game's own pages (on Constant.BASE_URL) may open a screen by its class name.
                                String pageUrl = agentWeb.getWebCreator().getWebView().getUrl();
                                if (pageUrl != null && pageUrl.startsWith(Constant.BASE_URL)) {
                                    // actionValue must be a fully qualified class name, for
                                    // example com.peldevo.scenemodule.activity.IdiomGameActivity.
                                    // A name that is not found is only printed.
                                    Class cName = Class.forName(actionValue);
                                    startActivity(cName);
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            //复制
                            Utils.copyText(mContext, actionValue);
                            break;
                        case 3:
                            //back
                            onBackPressed();
                            break;
                        case 14:
                            // For this server's urls the common parameters are added as a query,
                            // so BASE_URL + "page" becomes BASE_URL + "page?b=" + the parameters.
                            // Any other url opens as given.
                            Utils.gotoNoHeaderWebActivity(mContext, actionValue != null && actionValue.startsWith(Constant.BASE_URL) ? actionValue + "?b=" + HttpParamUtils.initCommonParam(mContext) : actionValue, true);
                            break;
                        case 16:
                            //小游戏返回
                            finish();
                            break;
                        case 17:
                            //关闭当前页面
                            finish();
                            break;
                        case 18:
                            //打开一个新的页面
                            Bundle bundle = new Bundle();
                            // Opens another instance of this activity without a header, using the
                            // same rule for adding "?b=" parameters as case 14.
                            bundle.putString("url", actionValue != null && actionValue.startsWith(Constant.BASE_URL) ? actionValue + "?b=" + HttpParamUtils.initCommonParam(mContext) : actionValue);
                            bundle.putBoolean("town", true);
                            bundle.putBoolean("showHeader", false);
                            startActivity(WebActivity.class, bundle);
                            break;
                        case 19:
                            //关闭当前页面
                            finish();
                            break;
                        case 20:
                            //跳转到成语页面
                            bundle = new Bundle();
                            bundle.putBoolean("town", true);
                            startActivity(IdiomGameActivity.class, bundle);
                            break;
                        case 24:
                            //打开网页
                            GoWebBean goWebBean = GsonUtils.fromJson(actionValue, GoWebBean.class);
                            if (goWebBean != null) {
                                if (goWebBean.getIslogin() == 1 && goWebBean.getUrl() != null && goWebBean.getUrl().startsWith(Constant.BASE_URL)) {
                                    Utils.gotoNoHeaderWebActivity(mContext, goWebBean.getUrl() + "?b=" + HttpParamUtils.initCommonParam(mContext) + goWebBean.getParamstr(), false);
                                } else {
                                    Utils.gotoNoHeaderWebActivity(mContext, goWebBean.getUrl(), false);
                                }
                            }
                            break;
                        case 25:
                            //关闭当前页面
                            finish();
                            break;
                        case 33:
                            //H5通知原生刷新回调js返回
                            onEventRefresh(8, actionValue);
                            break;


                    }
                }
            });
        }

        /**
         * 加载插屏广告
         */
        @JavascriptInterface
        public void giftReward() {
            LogUtil.e("转到礼包了---------------");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The interstitial ad only loads when its configured id is available, but
                    // openbtn is called in the page either way.
                    if (StringUtilMy.stringAvalable(ConfigUtil.CSJ_Interaction_ID)) loadInterialAd();
                    //执行js
                    agentWeb.getJsAccessEntrace().callJs("javascript:openbtn()");
                }
            });

        }

        @JavascriptInterface
        public void ttReward(final String json) {
            LogUtil.e("转盘=");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.e("走到这里了111111111" + json);
                        // Mode 1 of the turntable dialog. Any exception while parsing or showing
                        // is caught, and the page's openbtn runs when the dialog is dismissed.
                        TurnTableRewardBean rewardBean = GsonUtils.fromJson(json, TurnTableRewardBean.class);
                        TurnTableRewardDialog rewardDialog = new TurnTableRewardDialog(mContext, rewardBean, 1);
                        Dialog dialog = rewardDialog.createDialog();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                agentWeb.getJsAccessEntrace().callJs("javascript:openbtn()");
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void cardReward(final String json) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("走到这里了222222222" + json);
                    // The same dialog in mode 2. A null bean shows nothing, and closePop runs in
                    // the page on dismiss.
                    TurnTableRewardBean rewardBean = GsonUtils.fromJson(json, TurnTableRewardBean.class);
                    if (rewardBean != null) {
                        TurnTableRewardDialog rewardDialog = new TurnTableRewardDialog(mContext, rewardBean, 2);
                        Dialog dialog = rewardDialog.createDialog();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                agentWeb.getJsAccessEntrace().callJs("javascript:closePop()");
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }


        //碎片奖励弹窗
        @JavascriptInterface
        public void fragReward(final String json) {
            LogUtil.e("抽手机=" + json);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FragRewardBean fragRewardBean = GsonUtils.fromJson(json, FragRewardBean.class);
                        FragmentRewardDialog rewardDialog = new FragmentRewardDialog(mContext, fragRewardBean);
                        rewardDialog.setOnRefreshListener(new FragmentRewardDialog.OnRefreshListener() {
                            @Override
                            public void onRefresh(String uuid) {
                                if (!TextUtils.isEmpty(uuid)) {
                                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:getDeshu('%s')", uuid));
                                }
                            }

                            @Override
                            public void onDraw(int fraNum, int cardNum) {
                                // Both counts are formatted as quoted strings, so fraNum 3 and
                                // cardNum 1 give javascript:lastChace('3','1').
                                agentWeb.getJsAccessEntrace().callJs(String.format("javascript:lastChace('%s','%s')", fraNum, cardNum));
                            }
                        });
                        Dialog dialog = rewardDialog.createDialog();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }


        //激励视频加额外奖励  夺宝
        @JavascriptInterface
        public void extraReward(int times, int extra) {
            // adTimes is later sent as "times" by ttExtraReward, but only if the type 1 video
            // reports a reward before it closes.
            adTimes = times;
            videoType = 1;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCsjVideoAd();
                }
            });

        }

        //激励视频加额外奖励  幸运抽奖
        @JavascriptInterface
        public void extraReward(int times) {
            adTimes = times;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = 1;
                    showCsjVideoAd();
                }
            });
        }

        //激励视频加能量
        @JavascriptInterface
        public void energyInvite(int type) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page's type value goes straight into videoType. So 2 adds energy, 3 adds
                    // draw numbers, and so on, following the branches in videoCloseCallback.
                    videoType = type;
                    showCsjVideoAd();
                }
            });
        }

        //刷新入场次数
        @JavascriptInterface
        public void refreshCardNum(int type) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Also just selects a videoType branch; for example, type 4 calls refreshcard
                    // in the page after the video closes.
                    videoType = type;
                    showCsjVideoAd();
                }
            });
        }

        @JavascriptInterface
        public void putGameId(int id) {
            gameID = id;
        }

        //通用接口调用 调用激励视频 通用回调
        @JavascriptInterface
        public void commonVideoAd(int lotteryId, String url, String jsCallback) {
            videoType = 9;
            // A url outside Constant.BASE_URL becomes "". In that case videoCloseCallback skips
            // the POST and runs jsCallback directly as soon as the video closes.
            vCallBackUrl = (url != null && url.startsWith(Constant.BASE_URL)) ? url : "";
            jsCallBack = jsCallback;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCsjVideoAd();
                }
            });

        }


        //答题复活
        @JavascriptInterface
        public void answerRevive(int reviveId, int videoType) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fields are qualified with WebActivity.this because the parameters share
                    // their names. videoType is set to 6 whatever the second argument is.
                    WebActivity.this.reviveId = reviveId;
                    WebActivity.this.videoType = 6;
                    showCsjVideoAd();
                }
            });
        }

        //答题结束
        @JavascriptInterface
        public void overQaGame(final String json) {
            LogUtil.e("overQaGame=" + json);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dialog is built from the raw JSON string, and Jhstarttime runs in
                        // the page when it is dismissed.
                        QuestionRewardDialog rewardDialog = new QuestionRewardDialog(mContext, json);
                        Dialog dialog = rewardDialog.createDialog();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                agentWeb.getJsAccessEntrace().callJs("javascript:Jhstarttime()");
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }

        //领取通关奖励
        @JavascriptInterface
        public void receiveQaLevel(final int level, int times) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("receiveQaLevel=" + level);
                    // The level goes into reviveId, which receiveQaLevelReward later sends as both
                    // level and task_id.
                    reviveId = level;
                    videoType = 8;
                    showCsjVideoAd();
                }
            });
        }


    }


    public void showVideoAd(Context context) {
        try {
            // context is cast to Activity; a failed cast or any error while showing the video is
            // only printed.
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCsjVideoAd() {
        showVideoAd(WebActivity.this);
    }

    private void showTTVideo(final Activity activity) {
        // Cleared before each video so that a reward from an earlier video cannot count for this
        // one.
        rewardState = false;
        ShowVideoUtil show = new ShowVideoUtil(activity);
        show.setVideoAdListener(new VideoAdListener() {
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
                LogUtil.e("ttvideoClose");
                // Closing the video is what starts the reward request chosen by videoType.
                videoCloseCallback();
            }
        });
        show.showVideoAd();
    }


    public void videoCloseCallback() {
        try {
            // Each branch matches a videoType value set by a bridge method; values with no branch
            // do nothing. rewardState is checked only in the type 1 branch.
            if (videoType == 1) {
                if (rewardState) {
                    ttExtraReward();
                }
            } else if (videoType == 2) {
                //激励视频加能量
                inviteEnergy();
            } else if (videoType == 3) {
                //加幸运卷
                inviteDrawNum();
            } else if (videoType == 4) {
                //幸运抽奖刷新卡片
                agentWeb.getJsAccessEntrace().callJs("javascript:refreshcard()");
            } else if (videoType == 5) {
                //夺宝奇兵答案倍数
                getAnswerDoubleCard();
            } else if (videoType == 6) {
                //复活
                answerRevive();
            } else if (videoType == 7) {
                //夺宝奇兵答题卡
                getAnswerWenCard();
            } else if (videoType == 8) {
                //接收通关奖励
                receiveQaLevelReward();
            } else if (videoType == 9) {
                //通用回调
                if (!TextUtils.isEmpty(vCallBackUrl)) {
                    // A kept server url is posted first, and commonCallback runs the page's
                    // callback only after a successful reply.
                    commonCallback();
                } else if (!TextUtils.isEmpty(jsCallBack)) {
                    // With no server url, the page callback runs at once and both fields are
                    // cleared. If both are empty, nothing happens.
                    agentWeb.getJsAccessEntrace().callJs(jsCallBack);
                    vCallBackUrl = "";
                    jsCallBack = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载插屏广告
    public void loadInterialAd() {
        try {
            new ShowInterAdUtil(this, 0, 0).loadInterAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 额外奖励
     */
    private void ttExtraReward() {
        // Posts the stored adTimes as "times" and calls reover in the page when the reply status
        // is 1.
        PostRequest<NormalCallBack> request = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Zhuanpan/additReward")
                .params("times", adTimes);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack callBack = response.body();
                if (callBack != null && callBack.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs("javascript:reover()");
                }
            }
        });
    }

    private void receiveQaLevelReward() {
        // Sends the same reviveId as both level and task_id. On status 1 the page's getreward runs
        // and the server message is shown as a toast; failures are only logged.
        PostRequest<NormalCallBack> request = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "wenda/bonus")
                .params("level", reviveId)//关卡id
                .params("task_id", reviveId);//关卡id
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack callBack = response.body();
                    if (callBack != null) {
                        LogUtil.e("receiveQaLevelReward " + " json=" + GsonUtils.toJson(callBack));
                        if (callBack.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs("javascript:getreward()");
                            ToastShort(callBack.getMsg() + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("receiveQaLevelReward " + " 异常了");
                }

            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                LogUtil.e("receiveQaLevelReward " + " 失败");
            }
        });

    }

    /**
     * 幸运抽奖 激励视频加次数
     */
    private void inviteDrawNum() {
        // The number is inserted without quotes, so a reply number of 5 gives
        // javascript:changeLuck(5).
        PostRequest<InviteDrawNumBean> request = (PostRequest<InviteDrawNumBean>) OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "jsp/getnumber");
        request.execute(new NormalTypeCallback<InviteDrawNumBean>(InviteDrawNumBean.class) {
            @Override
            public void onSuccess(Response<InviteDrawNumBean> response) {
                InviteDrawNumBean callBack = response.body();
                if (callBack != null && callBack.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:changeLuck(%s)", callBack.getNumber()));
                }
            }
        });
    }

    /**
     * 激励视频加能量
     */
    private void inviteEnergy() {
        // Inserts the reply's bottle count, unquoted, into changeBot in the page.
        PostRequest<InviteEnergyBean> request = (PostRequest<InviteEnergyBean>) OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "jsp/getbottle");
        request.execute(new NormalTypeCallback<InviteEnergyBean>(InviteEnergyBean.class) {
            @Override
            public void onSuccess(Response<InviteEnergyBean> response) {
                InviteEnergyBean callBack = response.body();
                if (callBack != null && callBack.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:changeBot(%s)", callBack.getBottlenum()));
                }
            }
        });
    }

    /**
     * 夺宝奇兵额外奖励
     */
    private void getAnswerDoubleCard() {
        // The whole reply bean is serialized to JSON and wrapped in single quotes as the argument
        // to jhGetbeinum.
        PostRequest<GetAnswerDoubleCardBean> request = (PostRequest<GetAnswerDoubleCardBean>) OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Wenda/getBeiCard");
        request.execute(new NormalTypeCallback<GetAnswerDoubleCardBean>(GetAnswerDoubleCardBean.class) {
            @Override
            public void onSuccess(Response<GetAnswerDoubleCardBean> response) {
                GetAnswerDoubleCardBean callBack = response.body();
                if (callBack != null && callBack.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhGetbeinum('%s')", GsonUtils.toJson(callBack)));
                }
            }

        });
    }


    /**
     * 夺宝奇兵额外奖励
     */
    private void getAnswerWenCard() {
        // Same pattern as getAnswerDoubleCard: the reply bean is serialized as JSON for
        // jhGetanswer.
        PostRequest<GetAnswerCardBean> request = (PostRequest<GetAnswerCardBean>) OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Wenda/getWendaCard");
        request.execute(new NormalTypeCallback<GetAnswerCardBean>(GetAnswerCardBean.class) {
            @Override
            public void onSuccess(Response<GetAnswerCardBean> response) {
                GetAnswerCardBean callBack = response.body();
                if (callBack != null && callBack.getStatus() == 1) {
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhGetanswer('%s')", GsonUtils.toJson(callBack)));
                }
            }
        });

    }

    /**
     * 通用回调
     */
    private void commonCallback() {
        // Posts to the page-supplied url. The fields are cleared only after a status 1 reply with
        // a non-empty callback, so otherwise they remain.
        PostRequest<NormalCallBack> request = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(mContext, vCallBackUrl);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack callBack = response.body();
                if (callBack != null && callBack.getStatus() == 1) {
                    if (!TextUtils.isEmpty(jsCallBack)) {
                        agentWeb.getJsAccessEntrace().callJs(jsCallBack);
                        vCallBackUrl = "";
                        jsCallBack = "";
                    }
                }
            }
        });
    }


    private void answerRevive() {
        // Sends reviveId as logid and passes the reply, serialized as JSON, to jhrevive in the
        // page.
        PostRequest<AnswerReviveBean> request = (PostRequest<AnswerReviveBean>) OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Wenda/fuhuo")
                .params("logid", reviveId);
        request.execute(new NormalTypeCallback<AnswerReviveBean>(AnswerReviveBean.class) {
            @Override
            public void onSuccess(Response<AnswerReviveBean> response) {
                AnswerReviveBean callBack = response.body();
                if (callBack != null && callBack.getStatus() == 1) {
                    //执行js
                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhrevive('%s')", GsonUtils.toJson(callBack)));
                }
            }
        });
    }


    private void answerFinish(int id) {
        // Posts the given id as logid; the reply is not read.
        PostRequest<NormalCallBack> request = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "Wenda/getReward")
                .params("logid", id);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
            }
        });
    }

    //H5通知原生后，页面匹配时执行对应js
    public void onEventRefresh(int type, final String actionValue) {
        try {
            // When called from the UI thread, as it is from doAction, runOnUiThread runs the block
            // at once instead of queuing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (type == 8/*NativeCallWebRefeshEvent*/ && StringUtilMy.stringAvalable(actionValue)) {
                            //需要callback
                            JsRefreshMethodBean jsRefreshMethod = GsonUtils.fromJson(actionValue, JsRefreshMethodBean.class);
                            // The page must still match. For example, a suffix of "task.html"
                            // matches a url of BASE_URL + "task.html?b=..." and runs the supplied
                            // JavaScript.
                            if (jsRefreshMethod != null && url.contains(jsRefreshMethod.getSuffix())) {
                                agentWeb.getJsAccessEntrace().callJs(jsRefreshMethod.getJs());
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
}
