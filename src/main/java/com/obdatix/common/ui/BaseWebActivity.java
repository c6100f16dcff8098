/*
 * Hosts a web page in a WebView and gives its JavaScript access to native features through a
 * message bridge. initView reads the intent extras and builds the WebView, then calls
 * initWebSettings. For URL pages that call leads to setupWebView, which installs the chrome and
 * web clients and subscribes the bridge handlers with this activity as their target; onResume then
 * performs the first load of targetUrl. The JsNativeApi methods here update the title bar and
 * share state, start login, payment-account authorization, image saving and device-ID lookup, and
 * reply through a CallBackFunction as a JSON ResponseMessage. File choosing, capture and login
 * finish in onActivityResult, with their pending callbacks held in fields until then.
 */
package com.obdatix.common.ui;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.R;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.jsbridge.QtsWebView;
import com.obdatix.common.jsbridge.bean.DeviceIdBean;
import com.obdatix.common.jsbridge.bean.DisplayHeadBean;
import com.obdatix.common.jsbridge.bean.JumpBean;
import com.obdatix.common.jsbridge.bean.NativeTitleBean;
import com.obdatix.common.jsbridge.bean.PayAuthBean;
import com.obdatix.common.jsbridge.bean.RefreshBean;
import com.obdatix.common.jsbridge.bean.ShareBean;
import com.obdatix.common.jsbridge.bean.ShareByWebBean;
import com.obdatix.common.jsbridge.bean.ShareByWebProxyBean;
import com.obdatix.common.jsbridge.bean.UserInfoBean;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.share.entity.SharePlatform;
import com.obdatix.share.entity.ShareType;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import router.util.BundleUtils;
import router.navigation.NavigationBuilderImpl;
import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;
import e.g0.h.common.permission.PermissionCallback;
import app.api2.WebApiService;
import app.ui.PhotoPermissionCallback;
import app.constants.AppConstants;
import app.jsbridge.JsMessageAdapter;
import app.jsbridge.JsMessageHandler;
import app.jsbridge.JsNativeApi;
import app.jsbridge.JsWebViewClient;
import app.jsbridge.handler.AliPayAuthHandler;
import app.jsbridge.handler.BackWebViewHandler;
import app.jsbridge.handler.CanOpenPhotoHandler;
import app.jsbridge.handler.CloseWebViewHandler;
import app.jsbridge.handler.CommonJumpHandler;
import app.jsbridge.handler.ContactServiceHandler;
import app.jsbridge.handler.CopyToClipBoardHandler;
import app.jsbridge.handler.DisplayAppHeadHandler;
import app.jsbridge.handler.GetAppInfoHandler;
import app.jsbridge.handler.GetStartEventHandler;
import app.jsbridge.handler.InitRightJumpHandler;
import app.jsbridge.handler.InitShareInfoHandler;
import app.jsbridge.handler.JumpToBrowserHandler;
import app.jsbridge.handler.LaunchAppHandler;
import app.jsbridge.handler.ObtainDeviceNoHandler;
import app.jsbridge.handler.OpenAppSettingHandler;
import app.jsbridge.handler.OpenSharePanelHandler;
import app.jsbridge.handler.SaveImageToAlbumHandler;
import app.jsbridge.handler.SetNavTitleHandler;
import app.jsbridge.handler.SetShareInfoHandler;
import app.jsbridge.handler.SetStartEventHandler;
import app.jsbridge.handler.ShowLoginHandler;
import app.jsbridge.handler.ShowSharePanelHandler;
import app.jsbridge.handler.WxPayAuthHandler;
import app.share.ShareHelper;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.util.AppUtil;
import app.util.CommonUtil;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.MeiqiaHelper;
import app.util.PhotoUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.share.auth.AlipayAuthResult;
import app.share.auth.ShareAuth;
import app.logging.DebugLog;
import app.share.data.ShareServiceHolder;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.core.sharekit.media.ShareImage;
import app.core.webbridge.JsBridge;
import app.dialog.bottomlist.BottomListDialog;
import com.quanovan.qimageloader.glide.GlideApp;
import app.tracking.ClickTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 基础的web页面容器
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
@Route(path = "/common/baseweb")
public class BaseWebActivity<T extends Presenter> extends AbsActivity<T> implements PresenterView<T>, JsNativeApi, JsWebViewClient.WebViewListener, View.OnClickListener {

    private static final String TAG = "BaseWeb";
    // Request codes for startActivityForResult. onActivityResult branches on them and forwards any
    // other code to UMShareAPI, so results from the share and auth SDK still reach it.
    // REQUEST_FILE_CHOOSER also covers the local photo picker started by launchTakePhoto.
    private static final int REQUEST_FILE_CHOOSER = 0x01;
    private static final int REQUEST_TAKE_PHOTO = 0x02;
    private static final int REQUEST_LOGIN = 0x03;
    private static final int REQUEST_VIDEO_CAPTURE = 0x04;
    // One shared match-parent params object, used when the fullscreen video view is placed inside
    // FullscreenHolder.
    private static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Assigned in setupWebView, so it stays null when the page comes from htmlContent, because
    // that path in initWebSettings does not call setupWebView.
    private JsBridge jsBridge;
    private ImageView backButton;
    private TextView rightTextView;
    private ImageView shareButton;
    private TextView titleView;
    private ImageView closeButton;
    private View titleLayout;
    private LinearLayout webViewContainer;
    protected QtsWebView webView;
    private ProgressBar progressBar;
    // Pending chooser result for the legacy openFileChooser overloads, which deliver one Uri,
    // while uploadMessageAboveL serves onShowFileChooser with a Uri array. onActivityResult and
    // the cancel paths answer the stored callback and then set it to null.
    private ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    // When true, finish() skips its result and start-screen logic and only closes the activity.
    private boolean isNewOrigin;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    // Link set by the page through initShareInfo. toShare prefers it over targetUrl, while
    // openSharePannel uses it with no fallback.
    private String shareLink;
    // Page address taken from extra "prdUrl" or, failing that, "targetUrl". onResume loads it when
    // the WebView has no URL yet.
    private String targetUrl;
    // Extra "content". When it is non-empty, initWebSettings loads it directly with loadData
    // instead of using targetUrl.
    private String htmlContent;
    // Makes finish() open a start screen even when AppConstants.mainPageOpened is already true.
    private boolean isAd;
    // Source tag compared in finish(). It starts as "" so those equals calls have a value before
    // the extras are read.
    private String from = "";
    private boolean showCopyUrl = true;
    /**
     * 按下返回键时直接退出
     */
    private boolean finishOnBack = false;
    // Set by the page through refresh(). While it is true, every onResume reloads the current
    // page, because it is not reset there.
    private boolean needReload = false;
    private boolean isWebActivity;
    // Bridge callback for the current Alipay or WeChat authorization. Both flows overwrite it, so
    // a second request made before the first completes receives the reply.
    private CallBackFunction pendingCallback;
    // Stored by showLogin when the user is logged out, and answered in onActivityResult under
    // REQUEST_LOGIN.
    private CallBackFunction loginCallback;
    // Target file of the last capture started here. The REQUEST_TAKE_PHOTO branch turns it into a
    // file Uri for the page.
    public File photoFile;
    /**
     * 自定义全屏播放H5视频时用到
     */
    private View customView;
    // fullscreenHolder and customViewCallback are non-null only while a fullscreen video is shown,
    // between showCustomView and exitCustomView.
    private FullscreenHolder fullscreenHolder;
    private WebChromeClient.CustomViewCallback customViewCallback;
    // Set in initView; onPageFinish measures the milliseconds elapsed since then.
    private long startTime;
    // Created on first use in showPermissionDenyDialog and reused after that.
    private PermissionDenyDialog permissionDenyDialog;
    // From extra "canZoom". It drives setSupportZoom and setUseWideViewPort.
    private boolean canZoom = true;
    // Set when WeChat authorization shows its loading dialog, so onResume can close that dialog
    // when the user comes back.
    private boolean pendingLoadingDismiss = false;
    // Filled by setShareBeanList and read by openSharePanelByWeb.
    private List<ShareByWebProxyBean> shareBeans;//保存分享的信息

    // Receives Alipay authorization results on the main looper. Case 2 reads the SDK's result map
    // from msg.obj and sends pendingCallback JSON: code 0 with the user id, or code 1 with "授权失败".
    // Other message codes are ignored.
    @SuppressLint("HandlerLeak")
    private Handler callbackHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: { // 支付宝授权回调
                    ResponseMessage callbackMessage = new ResponseMessage();
                    @SuppressWarnings("unchecked")
                    AlipayAuthResult alipayAuthResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                    DebugLog.ui(JSON.toJSONString(alipayAuthResult));
                    // Success requires both resultStatus "9000" and resultCode "200". Anything
                    // else, including a null field, is reported as failure.
                    if (TextUtils.equals(alipayAuthResult.getResultStatus(), "9000") && TextUtils.equals(alipayAuthResult.getResultCode(), "200")) {
                        String userId = "";
                        String authResultStr = alipayAuthResult.getResult();
                        if (!TextUtils.isEmpty(authResultStr)) {
                            // The result string is parsed as &-separated key=value pairs; for
                            // example "success=true&user_id=123&x=1" yields userId "123". A pair
                            // that does not split into exactly two parts is skipped, and if
                            // user_id appears twice the last one wins.
                            String[] pairs = authResultStr.split("&");
                            for (String pair : pairs) {
                                String[] keyValue = pair.split("=");
                                if (keyValue != null && keyValue.length == 2 && "user_id".equals(keyValue[0])) {
                                    userId = keyValue[1];
                                }
                            }
                        }
                        // A success status without a user_id pair still counts as failure. On
                        // success the id is stored in SPUtil before the reply is sent.
                        if (!TextUtils.isEmpty(userId)) {
                            SPUtil.setAlipayAuthUserId(BaseWebActivity.this, userId);
                            callbackMessage.setCode(0);
                            callbackMessage.setMsg("授权成功");
                            callbackMessage.setData(userId);
                        } else {
                            callbackMessage.setCode(1);
                            callbackMessage.setMsg("授权失败");
                        }
                    } else {
                        callbackMessage.setCode(1);
                        callbackMessage.setMsg("授权失败");
                    }
                    // The reply is dropped when no bridge request is waiting.
                    if (null != pendingCallback) {
                        pendingCallback.onCallBack(CommonUtil.GsonString(callbackMessage));
                    }
                    break;
                }
            }
        }
    };


    /**
     * 设置WebView的各类客户端及js桥接处理
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void setupWebView() {
        // The chrome client drives the progress bar, fullscreen video, file choosing and
        // geolocation prompts. The web client and bridge are wired up after it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @SuppressWarnings("ResultOfMethodCallIgnored")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again if it was hidden, so a new
                // navigation after a finished load displays progress again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty match-parent frame as the placeholder the WebView shows while a
                // video buffers.
                FrameLayout frameLayout = new FrameLayout(BaseWebActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitCustomView();
            }

            // Returning true tells WebView the result will come later through the stored
            // uploadMessageAboveL. The camera sheet, the video capture and the content chooser all
            // end in onActivityResult or in a cancel path that answers it.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A request that is still waiting is answered with null first, so the page's
                // earlier chooser is closed before the new callback replaces it.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0
                        && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                    uploadMessageAboveL = filePathCallback;
                    showImageChooser();
                } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0
                        && fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
                    uploadMessageAboveL = filePathCallback;
                    requestRunPermission(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            // Tag 2 makes the deny dialog retry video capture once permission is
                            // granted. The waiting chooser is cancelled with null right away.
                            showCameraPermissionDialog(2);
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(null);
                                uploadMessageAboveL = null;
                            }
                        }

                        @Override
                        public void onGranted() {
                            startVideoCapture();
                        }
                    });
                } else {
                    uploadMessageAboveL = filePathCallback;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_CHOOSER);
                }


                return true;
            }

            // These openFileChooser overloads are not overrides; older WebView versions look them
            // up by name. They fill uploadMessage, which onActivityResult reads on builds below
            // Lollipop.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                launchTakePhoto();
            }

            // Ignores acceptType and always offers a generic chooser for any content type under
            // REQUEST_FILE_CHOOSER.
            @SuppressWarnings("PointlessBooleanExpression")
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_FILE_CHOOSER);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                uploadMessage = uploadFile;
                showImageChooser();
            }

            // Tells the dismiss listener whether the sheet closed because an item was chosen. Only
            // a dismissal with no click, such as back or an outside tap, cancels
            // uploadMessageAboveL with null, and the flag is reset for the next time the sheet is
            // shown.
            boolean itemClicked = false;
            private void showImageChooser() {
                BottomListDialog
                        .with(BaseWebActivity.this)
                        .withItemTexts("拍照", "我的相册")
                        .withItemClicks(view -> {
                            itemClicked = true;
                            // The camera item goes through a permission request handled by
                            // PhotoPermissionCallback; the album item starts the local picker
                            // directly.
                            requestRunPermission(new String[]{Manifest.permission.CAMERA}, new PhotoPermissionCallback(BaseWebActivity.this));
                        }, view -> {
                            itemClicked = true;
                            launchTakePhoto();
                        })
                        .withDismissListener(dialog -> {
                            if (itemClicked) {
                                itemClicked = false;
                                return;
                            }
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(null);
                                uploadMessageAboveL = null;
                            }
                        })
                        .show();
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The user is asked every time. invoke passes retain=false, so WebView does not
                // remember the decision for that origin.
                new AlertDialog.Builder(BaseWebActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // The web client reports page start and finish back through this activity as its
        // WebViewListener. Messages that arrive under "callNative" and messages with no handler
        // name both go to the bridge's dispatcher, which routes them to the handlers subscribed
        // below.
        JsWebViewClient mJsWebViewClient = new JsWebViewClient(webView, this);
        mJsWebViewClient.setListener(this);
        webView.setWebViewClient(mJsWebViewClient);
        jsBridge = JsBridge.inject(webView);

        webView.registerHandler("callNative", new JsMessageHandler(jsBridge.getMessageDispatcher()));
        webView.setDefaultHandler(new JsMessageAdapter(jsBridge.getMessageDispatcher()));
        // 订阅Handler
        jsBridge.subscribe(new BackWebViewHandler(this, webView));

        jsBridge.subscribe(new CloseWebViewHandler(this));

        jsBridge.subscribe(new DisplayAppHeadHandler(this));

        jsBridge.subscribe(new SetNavTitleHandler(this));

        jsBridge.subscribe(new GetAppInfoHandler(this));

        jsBridge.subscribe(new CopyToClipBoardHandler(this));

        jsBridge.subscribe(new InitShareInfoHandler(this));

        jsBridge.subscribe(new OpenSharePanelHandler(this));

        jsBridge.subscribe(new InitRightJumpHandler(this));

        jsBridge.subscribe(new ShowLoginHandler(this));

        jsBridge.subscribe(new CommonJumpHandler(this));

        jsBridge.subscribe(new SetStartEventHandler(this));

        jsBridge.subscribe(new GetStartEventHandler(this));

        jsBridge.subscribe(new ContactServiceHandler(this));

        jsBridge.subscribe(new JumpToBrowserHandler(this));

        jsBridge.subscribe(new LaunchAppHandler(this));

        jsBridge.subscribe(new ShowSharePanelHandler(this));

        jsBridge.subscribe(new SetShareInfoHandler(this));

        jsBridge.subscribe(new AliPayAuthHandler(this));

        jsBridge.subscribe(new WxPayAuthHandler(this));

        jsBridge.subscribe(new CanOpenPhotoHandler(this));

        jsBridge.subscribe(new OpenAppSettingHandler(this));

        jsBridge.subscribe(new ObtainDeviceNoHandler(this));

        jsBridge.subscribe(new SaveImageToAlbumHandler(this));

        // Downloads are passed to another app as ACTION_VIEW on the URL. A parse or start failure,
        // such as no app able to open the link, shows a toast instead.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(BaseWebActivity.this, "无法打开下载链接", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * 处理推送的消息
     *
     * @param pushMessageBean 推送的消息
     */
    private void handlePushMessage(PushMessageBean pushMessageBean) {
        // The numeric data id is sent as a string, together with the message type and order
        // number.
        ShareServiceHolder.getInstance().sendNotificationMsg(this, pushMessageBean.getType(), String.valueOf(pushMessageBean.getDataId()), pushMessageBean.getPushOrderNumber());
    }


    // EXTRA_VIDEO_QUALITY 1 asks for high quality and EXTRA_DURATION_LIMIT caps clips at 10
    // seconds. The result arrives under REQUEST_VIDEO_CAPTURE.
    private void startVideoCapture() {
        Intent videoCapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        videoCapture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(videoCapture, REQUEST_VIDEO_CAPTURE);
    }


    // Writes the bitmap as JPEG at quality 90 twice: first straight to a file in a Pictures
    // directory, then through a MediaStore insert whose output stream receives a second compressed
    // copy. Only the MediaStore step sets saved. That flag decides the reply: code 1 with "保存失败"
    // when it is false, otherwise a ResponseMessage left at its defaults. jsCallback may be null,
    // as on the long-press path, and then toasts are the only feedback.
    private void saveBitmap(Bitmap mBitmap, String bitName, CallBackFunction jsCallback) {
        ContentValues values = new ContentValues();
        File fDir;
        // From Android Q the file copy goes to the app's own external Pictures directory and the
        // MediaStore row uses RELATIVE_PATH. Before Q the public Pictures directory is used, and
        // its full path is put in the DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            fDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            fDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.MediaColumns.DATA, fDir.getAbsolutePath() + "/" + bitName);
        }

        // A missing directory is created with mkdir. If that fails, the direct file copy is
        // skipped but the MediaStore insert below still runs.
        if (fDir.exists()) {
            File f = new File(fDir + "/" + bitName);
            try {
                FileOutputStream out = new FileOutputStream(f);
                //将bitmap的压缩后的数据写入以参数outputstream包装过的文件数据流中
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                //刷新流
                out.flush();
                //关闭流

                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (fDir.mkdir()) {//目录不存在则创建此目录
            File f = new File(fDir + "/" + bitName);
            try {

                FileOutputStream out = new FileOutputStream(f);
                //将bitmap的压缩后的数据写入以参数outputstream包装过的文件数据流中
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                //刷新流
                out.flush();
                //关闭流
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        boolean saved = false;

        try {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, bitName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");


            ContentResolver resolver = getContentResolver();
            // A null Uri from insert shows the failure toast. A null output stream leaves saved
            // false without a toast, and the callback still reports code 1.
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //通过ContentResolver找到刚插入数据库的具体地址
            if (insertUri != null) {
                OutputStream output = resolver.openOutputStream(insertUri);
                if (output != null) {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
                    //刷新流

                    output.flush();
                    //关闭流

                    output.close();
                    ToastUtil2.showShortStr("保存成功");
                    saved = true;
                }

            } else {
                ToastUtil2.showShortStr("保存失败");
            }
        } catch (Exception e) {
            ToastUtil2.showShortStr("保存失败");
        }
        if (null != jsCallback) {
            ResponseMessage saveMessage = new ResponseMessage();
            if (!saved) {
                saveMessage.setCode(1);
                saveMessage.setMsg("保存失败");
            }
            jsCallback.onCallBack(CommonUtil.GsonString(saveMessage));
        }
    }

    // Fetches the image through Glide with full disk caching and saves it via saveBitmap once it
    // is ready. preload() loads the image without any view target, so the listener is the only
    // consumer. A failed load is reported by a toast only.
    private void downloadAndSaveImage(String mImagePath, CallBackFunction jsCallback) {
        GlideApp
                .with(this)
                .load(mImagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean firstLoad) {

                        Toast.makeText(BaseWebActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean firstLoad) {
                        // The drawable is drawn into a bitmap of its intrinsic size. Non-opaque
                        // images get ARGB_8888 to keep alpha and opaque ones the smaller RGB_565;
                        // for example, a 400x300 opaque JPEG becomes a 400x300 RGB_565 bitmap.
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        Bitmap bmp = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bmp);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                        if (bmp != null) {
                            try {
                                // The name is "example_", a 14-digit local timestamp in
                                // yyyyMMddHHmmss form and ".jpg". Two saves within the same second
                                // therefore get the same name.
                                String fName = "example_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                                saveBitmap(bmp, fName, jsCallback);

                            } catch (Exception e) {
                                runOnUiThread(() -> Toast.makeText(BaseWebActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(BaseWebActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                        // Returning false lets Glide finish its normal handling of the request
                        // after this listener runs.
                        return false;
                    }
                })
                .preload();
    }

    // The picker result comes back under REQUEST_FILE_CHOOSER, so onActivityResult reads it from
    // the result intent rather than from photoFile.
    private void launchTakePhoto() {
        photoFile = PhotoUtils.takePhotoByLocal(this, REQUEST_FILE_CHOOSER);
    }


    // Replaces both the text and the click handler, so a later call overrides the listener that
    // initView installed.
    private void showRightText(String text, View.OnClickListener clickListener) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(clickListener);
    }

    // The FLAG_FULLSCREEN mask limits the change to that flag: the value FLAG_FULLSCREEN turns it
    // on and 0 turns it off, leaving other window flags alone.
    private void setFullScreenFlag(boolean status) {
        if (status) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    /**
     * 显示全屏视频
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time. A second request is refused by telling its
        // callback the view is already hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        // The holder is added straight to the window's decor view, so it covers the title bar and
        // the WebView, and its height is set to the screen height from ScreenUtil2. customView
        // then serves as the "in fullscreen" marker for onKeyDown and exitCustomView.
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(this);
        fullscreenHolder.addView(view, FULLSCREEN_PARAMS);
        FrameLayout.LayoutParams virtureLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        virtureLp.height = ScreenUtil2.getScreenHeight(this);
        decorView.addView(fullscreenHolder, virtureLp);
        customView = view;
        setFullScreenFlag(true);
        customViewCallback = callback;
    }


    // The isAdded check keeps the reused fragment from being shown twice when several denials
    // arrive. The listener only dismisses the dialog.
    private void showPermissionDenyDialog() {
        if (permissionDenyDialog == null) {
            permissionDenyDialog = new PermissionDenyDialog();
            permissionDenyDialog.setPermissionDialogListener(() -> {
                int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                permissionDenyDialog.dismiss();
            });
        }
        permissionDenyDialog.setSubTitle("对不起，您已禁用设备信息读取权限");
        if (!permissionDenyDialog.isAdded()) {
            permissionDenyDialog.show(getSupportFragmentManager(), "PermissionDenyDialog");
        }
    }

    /**
     * tag为1时拍照，为2时录像
     */
    public void showCameraPermissionDialog(int tag) {
        // Creates a new dialog on every call. When the user acts, the listener checks the camera
        // permission again. If it is granted, the dialog closes and the action resumes: tag 1
        // takes a photo under REQUEST_TAKE_PHOTO, tag 2 records video. If it is still denied, the
        // waiting chooser is cancelled with null and the dialog stays open.
        PermissionDenyDialog cameraPermissionDenyDialog = new PermissionDenyDialog();
        cameraPermissionDenyDialog.setPermissionDialogListener(() -> {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                cameraPermissionDenyDialog.dismiss();
                if (tag == 1) {
                    photoFile = PhotoUtils.takePhoto(this, REQUEST_TAKE_PHOTO);
                } else if (tag == 2) {
                    startVideoCapture();
                }
            } else {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        });
        cameraPermissionDenyDialog.setSubTitle(getString(R.string.camera_denied_title));
        cameraPermissionDenyDialog.show(getSupportFragmentManager(), "PermissionDenyDialog");
    }


    // Used with setRightVisible(View.GONE) where the share icon should be the only right-side
    // control.
    private void hideRightText() {
        rightTextView.setVisibility(View.GONE);
    }


    // Replies with code 0 and the current session: token, JWT, city id and user id from DBUtil,
    // city name and coordinates from SPUtil, the device IMEI, and a fixed app key and version
    // string. It answers the callback passed in, not the field of the same name.
    private void sendUserInfo(CallBackFunction pendingCallback) {
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setCode(0);
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAppKey("QT_ANDROID_RECRUIT");
        userInfoBean.setToken(DBUtil.getToken(this));
        userInfoBean.setDeviceId(AppUtil.getIMEI(this));
        userInfoBean.setTownName(SPUtil.getLocationCity(this));
        userInfoBean.setVersion("1.1.1");
        userInfoBean.setTownId(DBUtil.getCityId(this));
        userInfoBean.setLongitude(SPUtil.getLongitude(this));
        userInfoBean.setLatitude(SPUtil.getLatitude(this));
        userInfoBean.setJwtToken(DBUtil.getJwt(this));
        userInfoBean.setUserId(DBUtil.getUserId(this));

        responseMessage.setData(userInfoBean);
        pendingCallback.onCallBack(CommonUtil.GsonString(responseMessage));
    }


    // A true success flag is not enough: an empty openId also produces code 1 with "授权失败". The
    // reply goes to pendingCallback, which is shared with the Alipay flow.
    private void sendPayAuthResult(boolean success, String openId, String userName) {
        ResponseMessage responseMessage = new ResponseMessage();
        if (success && !StringUtil2.isEmpty(openId)) {
            responseMessage.setCode(0);
            responseMessage.setMsg("授权成功");
            PayAuthBean payAuthBean = new PayAuthBean();
            payAuthBean.setOpenId(openId);
            payAuthBean.setUserName(userName);
            payAuthBean.setAppId("YOUR_WECHAT_APP_ID");
            responseMessage.setData(payAuthBean);
        } else {
            responseMessage.setCode(1);
            responseMessage.setMsg("授权失败");
        }
        if (pendingCallback != null) {
            pendingCallback.onCallBack(CommonUtil.GsonString(responseMessage));
        }
    }

    // Copies the text and link fields, then maps the page's numeric codes to enums. A code not
    // listed leaves that field as the constructor set it. For example, plateformType 3 with
    // shareType 2 gives SharePlatform.QZONE and ShareType.MINIAPP.
    private ShareByWebProxyBean toShareProxyBean(ShareByWebBean shareByWebBean) {
        ShareByWebProxyBean shareByWebProxyBean = new ShareByWebProxyBean(shareByWebBean.getTitle(), shareByWebBean.getDesc(), shareByWebBean.getWebpageUrl(), shareByWebBean.getImgUrl(), shareByWebBean.getMiniProgramPath());
        switch (shareByWebBean.getPlateformType()) {
            case 0://微信
                shareByWebProxyBean.setPlateformType(SharePlatform.WEIXIN);
                break;
            case 1://朋友圈
                shareByWebProxyBean.setPlateformType(SharePlatform.WEIXIN_CIRCLE);
                break;
            case 3://QZone分享
                shareByWebProxyBean.setPlateformType(SharePlatform.QZONE);
                break;
            case 4://新浪微博分享
                shareByWebProxyBean.setPlateformType(SharePlatform.SINA);
                break;
            case 2://qq分享
                shareByWebProxyBean.setPlateformType(SharePlatform.QQ);
                break;
            case 5://复制链接
                shareByWebProxyBean.setPlateformType(SharePlatform.COPY);
                break;
            default:
                break;
        }
        switch (shareByWebBean.getShareType()) {
            case 0:  //网页
                shareByWebProxyBean.setShareType(ShareType.WEB);
                break;
            case 1:  //图片
                shareByWebProxyBean.setShareType(ShareType.IMAGE);
                break;
            case 2://小程序
                shareByWebProxyBean.setShareType(ShareType.MINIAPP);
                break;
            default:
                break;
        }
        return shareByWebProxyBean;
    }

    // Empty content falls back to a default line, which is stored in the field so later shares
    // reuse it. The shared link is shareLink when the page set one, otherwise targetUrl; so
    // without an initShareInfo link, the loaded page's address is shared.
    private void toShare(View view) {
        if (StringUtil2.isEmpty(shareContent)) {
            shareContent = "一次兼职,一次成长";
        }

        if (StringUtil2.isEmpty(shareLink)) {
            ShareHelper.getInstance()
                    .withTitle(shareTitle)
                    .withDesc(shareContent)
                    .withTargetUrl(targetUrl)
                    .withQmImage(new ShareImage(shareImage))
                    .withType(ShareType.ALLWEB)
                    .withAddLink(showCopyUrl)
                    .withTrackerSecId(1014L)
                    .build(this);
        } else {
            ShareHelper.getInstance()
                    .withTitle(shareTitle)
                    .withDesc(shareContent)
                    .withTargetUrl(shareLink)
                    .withQmImage(new ShareImage(shareImage))
                    .withType(ShareType.ALLWEB)
                    .withAddLink(showCopyUrl)
                    .withTrackerSecId(1014L)
                    .build(this);
        }
    }

    // Removes the stored third-party authorization for the platform, so the next auth request
    // starts over. The listener only logs the result map.
    private void deleteAuthorizations(SHARE_MEDIA platform) {
        ShareAuth.deleteAuth(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                if (map == null) {
                    return;
                }
                DebugLog.ui(JSON.toJSONString(map));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {

            }
        });
    }

    // The view is taken off its parent and its clients are cleared before destroy. The field is
    // then set to null, which onResume checks before touching the WebView.
    private void releaseWebView() {
        if (null != webView) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
    }

    private void hideShareButton() {
        shareButton.setVisibility(View.GONE);
    }

    // Null or empty input keeps the previous list. Otherwise a new list replaces it, with one
    // converted entry per input bean in the same order; the single-item branch gives the same
    // result as the loop.
    private void setShareBeanList(List<ShareByWebBean> webBeans) {
        if (webBeans == null || webBeans.size() == 0) {
            return;
        }
        shareBeans = new ArrayList<>();
        if (webBeans.size() > 1) {
            shareBeans.clear();
            for (ShareByWebBean shareByWebBean : webBeans) {
                ShareByWebProxyBean shareByWebProxyBean = toShareProxyBean(shareByWebBean);
                shareBeans.add(shareByWebProxyBean);
            }
        } else {
            shareBeans.clear();
            ShareByWebBean shareByWebBean = webBeans.get(0);
            ShareByWebProxyBean shareByWebProxyBean = toShareProxyBean(shareByWebBean);
            shareBeans.add(shareByWebProxyBean);

        }

    }

    /**
     * 退出全屏
     */
    private void exitCustomView() {
        // Does nothing unless fullscreen video is showing. The window flag is cleared and the
        // holder removed before the state is reset, and only then is WebView told the custom view
        // is gone, after which the WebView is made visible.
        if (customView == null) {
            return;
        }
        setFullScreenFlag(false);
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        frameLayout.removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    // Applies the WebView settings, then chooses the content. Non-empty htmlContent is loaded at
    // once with loadData and setupWebView is not called, so that page has no custom clients or
    // bridge. Otherwise a missing targetUrl shows an error toast and closes the activity; a
    // present one gets clients and bridge, while the actual load waits for onResume.
    @SuppressWarnings("unused")
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Zoom support and wide viewport follow canZoom from the extras, while built-in zoom
        // controls stay enabled either way.
        settings.setSupportZoom(canZoom);
        settings.setUseWideViewPort(canZoom);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        // The geolocation database goes in the files directory, or in the cache directory when
        // that is unavailable. Any exception here is swallowed so the remaining settings are still
        // applied.
        try {
            File fileDir = this.getFilesDir();
            if (fileDir != null) {
                settings.setGeolocationDatabasePath(fileDir.getPath());
            } else {
                File cacheDir = this.getCacheDir();
                if (cacheDir != null) {
                    settings.setGeolocationDatabasePath(cacheDir.getAbsolutePath());
                }
            }
        } catch (Exception e) {

        }
        // Appends a fixed app marker and version to the platform's default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + "-qtsapp-recruit-android-1.1.1");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        webView.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources on Lollipop and
            // later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (!StringUtil2.isEmpty(htmlContent)) {
            webView.loadData(htmlContent, "text/html; charset=UTF-8", null);
        } else {
            if (StringUtil2.isEmpty(targetUrl)) {
                ToastUtil2.showShortStr(getString(R.string.extras_error));
                finish();
                return;
            }
            setupWebView();
        }
        // A long press on an image, or on a link wrapping one, offers a single "save image" item
        // that goes through checkSaveImage with no JS callback. Returning false lets the WebView
        // run its own long-press handling too.
        webView.setOnLongClickListener(v -> {
            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            //如果是图片类型或者是带有图片链接的类型
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 弹出保存图片的对话框
                new AlertDialog.Builder(BaseWebActivity.this)
                        .setItems(new String[]{"保存图片至本地"}, (dialog, which) -> {
                            //获取图片的路径
                            String saveImgUrl = hitTestResult.getExtra();
                            //保存图片
                            checkSaveImage(saveImgUrl, null);
                            //关闭菜单
                            dialog.dismiss();
                        })
                        .show();
            }
            return false;
        });

    }

    // Needs READ_PHONE_STATE. Once it is granted, the reply carries the raw IMEI. When that comes
    // back as the text "imei is empty", the reply uses the OAID on Q and later or AppUtil.getIMEI
    // below Q. On denial only the deny dialog is shown and jsCallback gets no reply.
    @Override
    public void ObtainDeviceNo(CallBackFunction jsCallback) {
        requestRunPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
                showPermissionDenyDialog();
            }

            @Override
            public void onGranted() {
                String imei = AppUtil.getDeviceImei(BaseWebActivity.this);
                String IMEI = AppUtil.getOriginIMEI(BaseWebActivity.this); // 原始imei
                if (IMEI.equals("imei is empty")) { // 如果原始imei为空，则取oaid或imei
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        IMEI = AppUtil.getDeviceOaid(BaseWebActivity.this);
                    } else {
                        IMEI = AppUtil.getIMEI(BaseWebActivity.this);
                    }
                }
                ResponseMessage responseMessage = new ResponseMessage();
                DeviceIdBean deviceIdBean = new DeviceIdBean();
                deviceIdBean.setDeviceId(IMEI);
                responseMessage.setData(deviceIdBean);
                jsCallback.onCallBack(CommonUtil.GsonString(responseMessage));
            }
        });

    }

    // The layout must contain the title bar views and ll_webview_container that initView looks up.
    @Override
    public int getLayoutId() {
        return R.layout.common_activity_base_web;
    }

    // An empty path does nothing. Below Q, writing to the public Pictures directory requires
    // WRITE_EXTERNAL_STORAGE first; from Q the download starts at once and the app-specific
    // directory plus MediaStore are used.
    @Override
    public void checkSaveImage(String imagePath, CallBackFunction jsCallback) {
        if (!StringUtil2.isEmpty(imagePath)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                requestRunPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtil2.showShortStr("因缺少文件存储权限保存失败,请去设置中开启");
                    }

                    @Override
                    public void onGranted() {
                        downloadAndSaveImage(imagePath, jsCallback);
                    }
                });
            } else {
                downloadAndSaveImage(imagePath, jsCallback);
            }
        }
    }

    // Opens customer service and sends no reply to jsCallback.
    @Override
    public void contactService(CallBackFunction jsCallback) {
        MeiqiaHelper.getInstance().toMeiqia(this);
    }

    // show=true hides the right text so the share icon is the right-side control; show=false hides
    // the share icon. The view changes and the reply run together inside runOnUiThread.
    @Override
    public void disPlayShareBtn(DisplayHeadBean bean, CallBackFunction jsCallback) {
        runOnUiThread(() -> {
            if (bean.isShow()) {
                hideRightText();
                setRightVisible(View.GONE);
            } else {
                hideShareButton();
            }
            jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
        });
    }

    // Shows or hides the whole title bar, then replies with a default ResponseMessage.
    @Override
    public void displayHead(DisplayHeadBean bean, CallBackFunction jsCallback) {
        runOnUiThread(() -> {
            if (bean.isShow()) {
                setTitleVisibility(View.VISIBLE);
            } else {
                setTitleVisibility(View.GONE);
            }
            jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
        });
    }

    // Unless isNewOrigin is set, this decides what opens as the page closes. The four listed
    // "from" values return RESULT_OK to the caller. Otherwise, when the main page is not open yet
    // or this is an ad page, a start screen opens. For example, from "" with mainPageOpened false
    // and stored city id 0 opens "/tool/selectcity"; with city id 5 it opens "/main/mainfragment".
    @Override
    public void finish() {
        if (isNewOrigin) {
            super.finish();
            return;
        }
        if (from.equals("userresume_zm") || from.equals("homeme_zm") || from.equals("homeme_qtbao") || from.equals("user_agreement")) {
            setResult(RESULT_OK);
        } else if (!AppConstants.mainPageOpened || isAd) {
            int cityId = DBUtil.getCityId(getApplicationContext());
            if (cityId == 0) {
                NavigationBuilderImpl.newInstance("/tool/selectcity").navigation(this);
            } else {
                NavigationBuilderImpl.newInstance("/main/mainfragment").navigation(this);
            }
        }
        super.finish();
    }

    // Stores the page's share list for openSharePanelByWeb and replies right away with a default
    // message.
    @Override
    public void getShareInfoFromWeb(List<ShareByWebBean> shareBeanList, CallBackFunction jsCallback) {
        setShareBeanList(shareBeanList);
        jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
    }

    // Keeps the callback in pendingCallback, then fetches auth info from the server, with a
    // progress dialog shown on subscribe and hidden on completion. The subscription is bound to
    // the activity lifecycle through bindToLifecycle.
    @Override
    public void gotoAliPayAuth(CallBackFunction jsCallback) {
        pendingCallback = jsCallback;
        Map<String, String> map = new HashMap<String, String>();
        ApiFactory.create(WebApiService.class)
                .getAlipayAuthInfo(map)
                .compose(new ErrorHandlingSubscriber<>(this.getViewActivity()))
                .compose(this.bindToLifecycle())
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(new BaseObserver<BaseResponse<String>>(this.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DebugLog.ui(null != throwable ? throwable.getMessage() : "失败");
                    }

                    @Override
                    public void onNext(BaseResponse<String> res) {
                        // Empty data gets no reply. A stored Alipay openId short-circuits with
                        // code 0 and that id. Otherwise the SDK authorization runs and
                        // callbackHandler sends the reply, or the page gets code 3 when Alipay is
                        // not installed.
                        if (!TextUtils.isEmpty(res.getData())) {
                            String savedOpenId = SPUtil.getAlipayAuthOpenId(BaseWebActivity.this.getViewActivity());
                            if (TextUtils.isEmpty(savedOpenId)) {
                                if (AppUtil.checkAliPayInstalled(BaseWebActivity.this.getViewActivity())) {
                                    ShareAuth.alipayAuth(BaseWebActivity.this, res.getData(), callbackHandler);
                                } else {
                                    if (pendingCallback != null) {
                                        ResponseMessage callbackMessage = new ResponseMessage();
                                        callbackMessage.setCode(3);
                                        callbackMessage.setMsg("请检查是否安装了支付宝");
                                        pendingCallback.onCallBack(CommonUtil.GsonString(callbackMessage));
                                    }
                                }
                            } else {
                                if (pendingCallback != null) {
                                    ResponseMessage callbackMessage = new ResponseMessage();
                                    callbackMessage.setCode(0);
                                    callbackMessage.setMsg("授权成功");
                                    callbackMessage.setData(savedOpenId);
                                    pendingCallback.onCallBack(CommonUtil.GsonString(callbackMessage));
                                }
                            }
                        }
                    }
                });
    }

    // Code 3 is returned at once when WeChat is not installed. Every SDK outcome ends in
    // sendPayAuthResult; the listener reports success only when an openid comes back.
    @Override
    public void gotoWxPayAuth(CallBackFunction jsCallback) {
        pendingCallback = jsCallback;
        if (!AppUtil.isWeChatAppInstalled(getViewActivity())) {
            ResponseMessage callbackMessage = new ResponseMessage();
            callbackMessage.setCode(3);
            callbackMessage.setMsg("请检查是否安装了微信");
            pendingCallback.onCallBack(CommonUtil.GsonString(callbackMessage));
            return;
        }

        ShareAuth.weichatAuth(this, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Also sets pendingLoadingDismiss, so onResume closes the loading dialog when the
                // user returns from WeChat.
                showLoadingDialog();
                pendingLoadingDismiss = true;
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                dismissLoadingDialog();
                if (data == null) {
                    sendPayAuthResult(false, null, "");
                    return;
                }
                // openid must be present and non-null. It is saved to SPUtil and returned together
                // with the "name" entry as the user name.
                if (!data.containsKey("openid") || data.get("openid") == null) {
                    Toast.makeText(BaseWebActivity.this, "获取提现账号失败", Toast.LENGTH_LONG).show();
                    sendPayAuthResult(false, null, "");
                } else {
                    Toast.makeText(BaseWebActivity.this, "授权成功", Toast.LENGTH_LONG).show();
                    SPUtil.setWechatAuthOpenId(BaseWebActivity.this, data.get("openid"));
                    sendPayAuthResult(true, data.get("openid"), data.get("name"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(BaseWebActivity.this, "授权失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
                sendPayAuthResult(false, null, "");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

                dismissLoadingDialog();
                sendPayAuthResult(false, null, "");

            }
        });
    }

    // Non-empty text turns the right label green and makes a tap open another BaseWebActivity,
    // with that text as its "title" and the bean's URL as its "prdUrl". showBtn then shows the
    // label and hides the share icon, or hides the label.
    @Override
    public void initRightJump(JumpBean jumpBean, CallBackFunction jsCallback) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(jumpBean.getText())) {
                setRightTextColor(getResources().getColor(R.color.green_v46));
                showRightText(jumpBean.getText(), v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", StringUtil2.getNonNUllString(jumpBean.getText()));
                    bundle.putString("prdUrl", jumpBean.getUrl());
                    ActivityUtil.startActivity(BaseWebActivity.this, BaseWebActivity.class, bundle);
                });
            }
            if (jumpBean.isShowBtn()) {
                setRightVisible(View.VISIBLE);
                hideShareButton();
            } else {
                setRightVisible(View.GONE);
            }

            jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
        });

    }

    // Only non-empty fields replace the stored share values, so a partial update keeps earlier
    // ones; showCopyUrl is always overwritten. showBtn picks the share icon over the right label,
    // in the same way as disPlayShareBtn.
    @Override
    public void initShareInfo(ShareBean bean, CallBackFunction jsCallback) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                shareImage = bean.getImgUrl();
            }
            if (!TextUtils.isEmpty(bean.getDesc())) {
                shareContent = bean.getDesc();
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                shareTitle = bean.getTitle();
            }
            if (!TextUtils.isEmpty(bean.getLink())) {
                shareLink = bean.getLink();
            }
            showCopyUrl = bean.isShowCopyUrl();
            if (bean.isShowBtn()) {
                hideRightText();
                setRightVisible(View.GONE);
            } else {
                hideShareButton();
            }
            jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
        });
    }

    // Builds the QtsWebView in code and puts it into the container, reads the extras, then runs
    // initWebSettings, which needs both. The click listeners are attached last.
    @Override
    public void initView() {
        startTime = System.currentTimeMillis();
        isWebActivity = true;
        titleLayout = findViewById(R.id.layTitle);
        backButton = findViewById(R.id.ivBack);
        shareButton = findViewById(R.id.ivShare);
        rightTextView = findViewById(R.id.tvRight);
        titleView = findViewById(R.id.tvTitle);
        closeButton = findViewById(R.id.ivClose);
        progressBar = findViewById(R.id.web_progress_bar);
        webViewContainer = findViewById(R.id.ll_webview_container);
        webView = new QtsWebView(this);

        webView.setPictureListener(new WebView.PictureListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
            webViewContainer.addView(webView, params);
        }

        // Without extras, targetUrl stays null and initWebSettings closes the page with an error
        // toast.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // "prdUrl" takes priority over "targetUrl", and the latter is read only when the
            // former is absent.
            isNewOrigin = BundleUtils.parse(bundle, "isNewOrigin", false);
            targetUrl = BundleUtils.parse(bundle, "prdUrl", null);
            if (null == targetUrl) {
                targetUrl = BundleUtils.parse(bundle, "targetUrl", null);
            }
            shareTitle = BundleUtils.parse(bundle, "shareTitle", null);
            isAd = BundleUtils.parse(bundle, "isAd", false);
            shareContent = BundleUtils.parse(bundle, "shareContent", "");
            shareImage = BundleUtils.parse(bundle, "shareImage", "");
            from = BundleUtils.parse(bundle, "from", "");
            htmlContent = BundleUtils.parse(bundle, "content", "");
            canZoom = BundleUtils.parse(bundle, "canZoom", true);
            PushMessageBean pushMessageBean = (PushMessageBean) bundle.getSerializable("PushMessageBean");
            if (pushMessageBean != null) {
                handlePushMessage(pushMessageBean);
            }
            //首页浮层传过来的标志
            boolean hasInformed = BundleUtils.parse(bundle, "isShowHomePagePop", false);
            if (hasInformed) {
                SPUtil.setCompanyPayNotify(this, false);
            }
        }
        if (null != bundle) {
            // Title bar visibility defaults to shown; only an explicit false hides it.
            boolean visible = BundleUtils.parse(bundle, "visible", true);
            if (!visible) {
                setTitleVisibility(View.GONE);
            }
        }

        // Non-empty shareContent from the extras hides the right label from the start.
        if (!StringUtil2.isEmpty(shareContent)) {
            hideRightText();
        }

        initWebSettings();
        shareButton.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    // Branches on request code. Chooser and photo results go to uploadMessageAboveL on Lollipop
    // and later or to uploadMessage below, and the callback is then set to null so it is answered
    // once. Login results go to loginCallback. Unknown codes are passed to UMShareAPI.
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (null == uploadMessageAboveL) {
                    return;
                }
                // parseResult turns the result code and intent into a Uri array, or null when the
                // user cancelled.
                uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessageAboveL = null;
            } else {
                if (null == uploadMessage) {
                    return;
                }
                // A cancelled or empty result gives the page null.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // The branch returns early when photoFile is null or the capture did not create it.
            if (photoFile == null || !photoFile.exists()) {
                DebugLog.e(TAG, "file is not exist");
                return;
            }
            Uri uri = Uri.fromFile(photoFile);
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (null == uploadMessageAboveL) {
                    return;
                }
                uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                uploadMessageAboveL = null;
            } else {
                if (null == uploadMessage) {
                    return;
                }
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_LOGIN) {
            // If the user is logged in after returning, the reply is the same user info showLogin
            // sends. If still logged out, loginCallback gets code 4002.
            if (!LoginUtil.isLogout(this) && null != loginCallback) {
                sendUserInfo(loginCallback);
            } else {
                if (loginCallback != null) {
                    ResponseMessage responseMessage = new ResponseMessage();
                    responseMessage.setCode(4002);
                    loginCallback.onCallBack(CommonUtil.GsonString(responseMessage));
                }
            }
        } else if (requestCode == REQUEST_VIDEO_CAPTURE) {
            // Cancellation here answers with an empty array on Lollipop and later, or with
            // Uri.EMPTY below, rather than null. Success passes the data Uri from the result
            // intent.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

            if (uploadMessageAboveL != null) {//5.0及以上
                if (resultCode == RESULT_OK) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                } else {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{});
                    uploadMessageAboveL = null;
                }
            } else if (uploadMessage != null) {//5.0以下
                if (resultCode == RESULT_OK) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else {
                    uploadMessage.onReceiveValue(Uri.EMPTY);
                    uploadMessage = null;
                }
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        }
    }

    // Passes the value through to dialPhone unchanged.
    @Override
    public void onCallPhone(String phone) {
        dialPhone(phone);
    }


    // Records the click first. Back closes at once when finishOnBack is set; otherwise it steps
    // back through WebView history and closes only on the first page. The close icon always
    // finishes.
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == shareButton) {
            toShare(v);
        } else if (v == backButton) {
            if (finishOnBack) {
                finish();
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v == closeButton) {
            finish();
        }
    }

    // The WebView is released before the base class tears down. The stored WeChat and Alipay
    // authorizations are then removed, so the next page asks again.
    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();

        deleteAuthorizations(SHARE_MEDIA.WEIXIN);
        deleteAuthorizations(SHARE_MEDIA.ALIPAY);
    }

    // Acts only on ACTION_DOWN. With finishOnBack set, any key closes the page. Back first exits
    // fullscreen video, then steps back through history, and finishes only on the first page; it
    // returns true so the system does not handle back as well. Other keys return false.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (finishOnBack) {
                finish();
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (customView != null) {
                    exitCustomView();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                return true;
            }
        }
        return false;
    }

    // Elapsed milliseconds since initView recorded startTime.
    @Override
    public void onPageFinish() {
        long endTime = System.currentTimeMillis();
        String time = String.valueOf((endTime - startTime));
    }

    // Every new page load clears finishOnBack, so the back key goes back through history again.
    @Override
    public void onPageStart(WebView webView, String url, Bitmap bitmap) {
        finishOnBack = false;
    }

    // Saves device info on every permission result, before the base class dispatches it to the
    // pending PermissionCallback.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppUtil.saveThreeDeviceInfo(this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    // Performs the first load of targetUrl, since initWebSettings only prepares the view. Returns
    // early once releaseWebView has run. A loading dialog left by WeChat authorization is closed
    // here.
    @Override
    public void onResume() {
        super.onResume();
        if (null == webView) {
            return;
        }
        if (StringUtil2.isEmpty(webView.getUrl())) {
            webView.loadUrl(targetUrl);
        } else if (needReload) {
            webView.reload();
        }
        if (pendingLoadingDismiss) {
            dismissLoadingDialog();
            pendingLoadingDismiss = false;
        }

    }

    // Replies at once, even when there is nothing to share and before the posted panel opens. The
    // panel opens only when setShareBeanList has stored a non-empty list.
    @Override
    public void openSharePanelByWeb(CallBackFunction jsCallback) {
        if (ListUtils.isNotEmpty(shareBeans)) {
            runOnUiThread(() -> ShareHelper.getInstance().shareWithShareInfoList(BaseWebActivity.this, shareBeans));
        }
        jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
    }

    // Same panel as toShare, but it uses shareLink only, with no targetUrl fallback and no default
    // description.
    @Override
    public void openSharePannel(CallBackFunction jsCallback) {
        runOnUiThread(() -> {
            ShareHelper.getInstance()
                    .withTitle(shareTitle)
                    .withDesc(shareContent)
                    .withTargetUrl(shareLink)
                    .withQmImage(new ShareImage(shareImage))
                    .withType(ShareType.ALLWEB)
                    .withAddLink(showCopyUrl)
                    .withTrackerSecId(1014L)
                    .build(this);
            jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
        });

    }

    // Takes effect on the next onResume, which reloads the page while the flag is true.
    @Override
    public void refresh(RefreshBean bean) {
        needReload = bean.refresh;
    }


    // The string is parsed as the full Uri, so it should include its scheme, for example
    // "tel:123". ACTION_DIAL opens the dialer with the number filled in and does not place the
    // call.
    public void dialPhone(String phoneNumber) {

        Uri uri = Uri.parse(phoneNumber);

        Intent intent = new Intent(Intent.ACTION_DIAL, uri);

        startActivity(intent);
    }


    @Override
    public void setNTitle(String ntitle) {
        setTitle(ntitle);
    }

    // An empty title gets code -1 with "title为空" and leaves the current title unchanged.
    @Override
    public void setNativeTitle(NativeTitleBean bean, CallBackFunction Call) {
        runOnUiThread(() -> {
            ResponseMessage responseMessage = new ResponseMessage();
            if (!TextUtils.isEmpty(bean.getTitle())) {
                setTitle(bean.getTitle());
                Call.onCallBack(CommonUtil.GsonString(responseMessage));
            } else {
                responseMessage.setCode(-1);
                responseMessage.setMsg("title为空");
                Call.onCallBack(CommonUtil.GsonString(responseMessage));
            }
        });

    }

    public void setRightTextColor(@ColorInt int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightVisible(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    // Empty text is ignored, so the title bar keeps its previous title.
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    // When logged in, replies at once with user info. Otherwise it stores the callback and opens
    // the login screen under REQUEST_LOGIN, and onActivityResult sends the reply.
    @Override
    public void showLogin(CallBackFunction Call) {
        if (LoginUtil.isLogout(this)) {
            loginCallback = Call;
            NavigationBuilderImpl.newInstance("/login/login").navigation(this, REQUEST_LOGIN);
        } else {
            sendUserInfo(Call);
        }
    }

    // Black container for fullscreen video. onTouchEvent returns true, so touches the video view
    // does not handle are consumed here and do not reach the views underneath.
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }
}
