/*
 * Reads share parameters from the launching intent's extras and shows a share panel with one row
 * per channel. It sends a web link card, a WEIXIN mini-program card or a composed picture through
 * Umeng's ShareAction, and shareListener handles the outcome. For the picture route, Glide loads
 * sharePicture into ShareImageListener, which places a QR code in a corner and shares the result.
 * WEIXIN and WEIXIN_CIRCLE use a mini-program code fetched from miniAppQrCodeUrl, while other
 * channels use a code drawn locally with ZXing from targetUrl. The click handlers overwrite the
 * shared fields shareTitle, shareContent, shareImage and shareWeb, so each share uses whatever the
 * last handler wrote. initView must run first, because it fills these fields and shareApi.
 */
package com.obdatix.common.share;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.share.ShareBitmapCallback;
import app.share.ShareImages;
import app.util.AppUtil;
import app.util.CommonUtil;
import app.util.LoginUtil;
import app.util.PhotoUtils;
import app.util.ShareConstants;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.share.data.ShareServiceHolder;
import e.g0.h.common.permission.PermissionCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obdatix.common.R;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.lib.base.BaseActivity;
import app.tracking.ClickTracker;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 分享
 */
@Route(path = "/share/home")
@Deprecated
public class ShareActivity extends BaseActivity {
    /**
     * Obtained in initView and handed every onActivityResult call, so the share SDK can pass the
     * outcome on to shareListener.
     */
    public UMShareAPI shareApi;
    /**
     * Rebuilt from targetUrl by each link-card share before it is sent.
     */
    public UMWeb shareWeb;
    /**
     * Either the thumbnail of a link or mini-program card, or the whole composed picture; each
     * share overwrites it.
     */
    public UMImage shareImage;

    /**
     * Replaced in initView by a fixed logo address when the extra is empty or does not start with
     * "http".
     */
    public String iconUrl;
    /**
     * Starts from the "title" extra; per-channel titles from shareContentClassifys may replace it,
     * and fillDefaultTitle fills it when empty.
     */
    public String shareTitle;
    /**
     * Starts from the "jobContent" extra, is replaced by the per-channel text when
     * shareContentClassifys is present, and falls back to the title when empty.
     */
    public String shareContent;
    /**
     * Used as the link of every card, as the text of the generated QR codes, and as the source of
     * the share user id and mini-program scene.
     */
    public String targetUrl;

    /**
     * When true, a successful share also reports the user id taken from the end of targetUrl.
     */
    public boolean fromSuccessPage;
    public LinearLayout shareRuleView;
    /**
     * Any nonzero value makes a successful share call reportShareCount; a positive value also
     * fetches the mini-program code in initView and enables the mini-program card in shareWX.
     */
    public long jobId = 0L;
    public long practiceId;
    /**
     * Set once a WEIXIN, WEIXIN_CIRCLE, QQ or QZONE share has been started; the next onResume,
     * typically on return from the other app, then closes the panel even if no callback arrived.
     */
    public boolean sharedFlag = false;
    public long taskBaseId;
    /**
     * Shows the copy row; a non-null shareTarget list later overrides it through its "OTHER"
     * entry.
     */
    public boolean isShowUrlShare = true;
    public Context context;
    public boolean needClickCallBack;
    /**
     * Status values carried in the "status" extra of the shareClick broadcast.
     */
    public static final int SHARE_TYPE_FIRST = 1;
    public static final int SHARE_TYPE_SECOND = 2;
    public static final int SHARE_TYPE_THIRD = 3;
    /**
     * Extra key under which sendShareBroadcast puts the channel name.
     */
    public static final String TARGET_KEY = "target";
    /**
     * Channel rows whose visibility initView sets from isShowUrlShare and the shareTarget list.
     */
    public LinearLayout layWeChat, layTimeLine, layWeibo, layQq, layQzone, layCopy;
    /**
     * Created on first use by loadShareImageAndShare and then reused, so its platform and
     * mini-program code bitmap carry over between loads.
     */
    public ShareImageListener imageListener;
    /**
     * Mini-program path, optionally followed by "?query"; only the part before "?" becomes the
     * code's path, while the card path is built from the whole value.
     */
    public String miniAppShare;
    /**
     * Per-channel titles and texts; when present, its text replaces shareContent even if that text
     * is empty.
     */
    public ShareContentClassifys shareContentClassifys;
    // 商详分享图片
    public String sharePicture;
    /**
     * Built by fetchMiniAppQrCode; while empty, WEIXIN picture shares must fetch it before they
     * can continue.
     */
    public String miniAppQrCodeUrl;
    /**
     * Makes sharePYQ share an image built by ShareImages, and gives the shareWX mini-program card
     * a bundled drawable as its thumbnail.
     */
    public boolean isSalarySharePlus = false;
    public String logo;
    /**
     * This field and the two below are read from extras only when isSalarySharePlus is set.
     */
    public String shareSalaryTitle;
    public String shareSubTitle;
    public String miniCodeUrl;

    /**
     * Selects the card thumbnail for job shares that is sent with QUALITY compression and WEBP
     * format.
     */
    public boolean isNormalPartJob = false;

    /**
     * 友盟分享事件
     */
    public UMShareListener shareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Every other callback dismisses this dialog, so each started share ends with it
            // closed.
            showLoadingDialog();
        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissLoadingDialog();
            if (fromSuccessPage) {
                String shareUserId = targetUrl.substring(targetUrl.lastIndexOf("=") + 1);
                sendShareData2(shareUserId, platform);
            }
            // Checks jobId != 0, not > 0, so a negative id is reported too.
            if (jobId != 0) {
                //兼职详情页面分享上报
                reportShareCount();
            }
            // Only success closes the panel; errors and cancels leave it open so another channel
            // can be tried.
            finish();
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissLoadingDialog();
            // The panel stays open after the toast.
            ToastUtil2.showCustomizeToast(ShareActivity.this, "分享失败");
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissLoadingDialog();
            ToastUtil2.showCustomizeToast(ShareActivity.this, "分享取消");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_share2;
    }

    @Override
    public void initView() {
        context = this;
        // Sets the window to full width and height, replacing the size it would otherwise get.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 分享的结构
        shareRuleView = findViewById(R.id.share_rule_view);
        // 关闭分享界面点击区域
        findViewById(R.id.fl_close_area).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            finish();
        });
        // 标题栏
        LinearLayout shareRuleTitleLL = findViewById(R.id.share_rule_title_ll);
        // 规则
        TextView shareRuleTV = findViewById(R.id.share_rule_tv);
        // 返回箭头
        ImageView shareRuleBack = findViewById(R.id.share_rule_back);
        // 去揭秘分享
        shareRuleTV.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Shows the rules panel over the share rows; the back arrow hides it again.
            shareRuleView.setVisibility(View.VISIBLE);
        });
        // 返回分享
        shareRuleBack.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            shareRuleView.setVisibility(View.GONE);
        });

        // The extras must be non-null, because every field below is read from them without a
        // check.
        Bundle extras = getIntent().getExtras();
        jobId = extras.getLong("jobId");
        practiceId = extras.getLong("practiceId");
        taskBaseId = extras.getLong("taskBaseId");
        iconUrl = extras.getString("iconUrl");
        // A relative path or a missing value both fall back to the fixed logo address.
        if (TextUtils.isEmpty(iconUrl) || !iconUrl.startsWith("http")) {
            iconUrl = "https://cdn.example/app_logo_144.png";
        }
        shareTitle = extras.getString("title");
        shareContent = extras.getString("jobContent");
        targetUrl = extras.getString("targetUrl");
        miniAppShare = extras.getString("miniAppShare");
        fromSuccessPage = extras.getBoolean("fromSuccessPage", false);
        sharePicture = extras.getString("sharePicture");
        // Defaults used when the caller leaves an extra out: showMoneyRules false, showQrCode 0,
        // needClickCallBack false, isShowUrlShare true, isNormalPartJob false.
        boolean showMoneyRules = extras.getBoolean("showMoneyRules", false);
        shareContentClassifys = (ShareContentClassifys) extras.getSerializable("shareContentClassifys");
        int showQrCode = extras.getInt("showQrCode", 0);
        ArrayList<String> shareTarget = extras.getStringArrayList("shareTarget");
        needClickCallBack = extras.getBoolean("needClickCallBack", false);
        isShowUrlShare = extras.getBoolean("isShowUrlShare", true);
        isNormalPartJob = extras.getBoolean("isNormalPartJob", false);
        //不是退出状态，显示
        if (showMoneyRules && !LoginUtil.isLogout(context)) {
            // Both conditions must hold: showMoneyRules was requested and LoginUtil does not
            // report the user as logged out.
            shareRuleTitleLL.setVisibility(View.VISIBLE);
        }
        isSalarySharePlus = extras.getBoolean("isSalarySharePlus");
        if (isSalarySharePlus) {
            // 分享赚好友分享
            logo = extras.getString("logo");
            shareSalaryTitle = extras.getString("shareTitle");
            shareSubTitle = extras.getString("shareSubTitle");
            miniCodeUrl = extras.getString("miniCodeUrl");
        }
        // Only the value 1 shows the QR entry; 0, the default, and any other value hide it.
        if (showQrCode == 1) {
            findViewById(R.id.qr_code).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.qr_code).setVisibility(View.GONE);
        }
        // Needs to be set before any share starts, because onActivityResult forwards to it
        // unconditionally.
        shareApi = UMShareAPI.get(this.context);
        // Only miniAppQrCodeUrl is kept from this early fetch, because imageListener is still null
        // here and loadMiniAppQrBitmap uses the loaded bitmap only when the listener exists.
        if (jobId > 0) {
            //如果是分享兼职，请求获取一个带用户身份信息的二维码
            fetchMiniAppQrCode();
        }
        layWeChat = findViewById(R.id.lay_we_chat);
        layTimeLine = findViewById(R.id.lay_time_line);
        layWeibo = findViewById(R.id.lay_webo);
        layQq = findViewById(R.id.lay_qq);
        layQzone = findViewById(R.id.lay_qzone);
        layCopy = findViewById(R.id.lay_copy);
        // Sets the copy row from isShowUrlShare; a non-null shareTarget list below decides it
        // again through "OTHER".
        if (isShowUrlShare) {
            layCopy.setVisibility(View.VISIBLE);
        } else {
            layCopy.setVisibility(View.GONE);
        }
        // With a null list, every row except the copy row keeps the visibility the layout gives
        // it. With a list, each row is shown only if its channel name is in it, e.g.
        // ["WECHAT","QQ"] shows just those two rows.
        if (shareTarget != null) {
            if (shareTarget.contains("QQ")) {
                layQq.setVisibility(View.VISIBLE);
            } else {
                layQq.setVisibility(View.GONE);
            }
            if (shareTarget.contains("QQ_SPACE")) {
                layQzone.setVisibility(View.VISIBLE);
            } else {
                layQzone.setVisibility(View.GONE);
            }
            if (shareTarget.contains("WEBO")) {
                layWeibo.setVisibility(View.VISIBLE);
            } else {
                layWeibo.setVisibility(View.GONE);
            }
            if (shareTarget.contains("WECHAT")) {
                layWeChat.setVisibility(View.VISIBLE);
            } else {
                layWeChat.setVisibility(View.GONE);
            }
            if (shareTarget.contains("WECHAT_FRIENDS")) {
                layTimeLine.setVisibility(View.VISIBLE);
            } else {
                layTimeLine.setVisibility(View.GONE);
            }
            if (shareTarget.contains("OTHER")) {
                layCopy.setVisibility(View.VISIBLE);
            } else {
                layCopy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super so the base class still sees the result; without it, shares that return
        // through an activity result never reach shareListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the panel on return from the other app once a share was started, whether or not
        // shareListener reported anything.
        if (sharedFlag) {
            finish();
        }
    }

    /*-------------------------------------------------------------------- 视图点击方法 start -------------------------------------------------------------------*/

    public void shareCopyUrl(View v) {
        // Copies targetUrl as plain text with the label "targetUrl" and closes the panel; an empty
        // URL only shows a failure toast and leaves the panel open.
        if (!TextUtils.isEmpty(targetUrl)) {
            ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText("targetUrl", targetUrl));
            ToastUtil2.showCustomizeToast(context, "复制成功");
            finish();
        } else {
            ToastUtil2.showCustomizeToast(context, "操作失败");
        }
    }

    public void sharePYQ(View view) {
        // In salary mode, both title and mini-program code URL are required; otherwise only a
        // failure toast is shown and nothing is shared.
        if (isSalarySharePlus) {
            // 分享赚分享到朋友圈
            if (!TextUtils.isEmpty(shareSalaryTitle) && !TextUtils.isEmpty(miniCodeUrl)) {
                // The broadcast and the share happen only inside the callback, once the image
                // exists; sharedFlag is never set on this route.
                ShareImages.ShareTaskSalary(this, shareSalaryTitle, miniCodeUrl, new ShareBitmapCallback() {
                    @Override
                    public void createBitmap(Bitmap createBitmap) {
                        sendShareBroadcast("WECHAT_FRIENDS", SHARE_TYPE_FIRST);
                        shareImageViaUM(SHARE_MEDIA.WEIXIN_CIRCLE, createBitmap);
                    }
                });
            } else {
                ToastUtil2.showShortStr("分享失败");
            }
        } else {
            //朋友圈
            if (AppUtil.isWeChatAppInstalled(this)) {
                sendShareBroadcast("WECHAT_FRIENDS", SHARE_TYPE_FIRST);
                // Without sharePicture, a link card is sent; with one, the picture is composed
                // with the mini-program code instead.
                if (StringUtil2.isEmpty(sharePicture)) {
                    try {
                        shareImage = new UMImage(context, iconUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shareContentClassifys != null) {
                        // The per-channel text replaces shareContent even when it is empty, and
                        // fillDefaultTitle then turns an empty value into the title.
                        shareContent = shareContentClassifys.getWeixinFriend();
                        if (!TextUtils.isEmpty(shareContentClassifys.getTitle())) {
                            shareTitle = shareContentClassifys.getTitle();
                        }
                    }
                    // Runs after the per-channel overrides, so defaults fill only what they left
                    // empty.
                    fillDefaultTitle();
                    shareWeb = new UMWeb(targetUrl);
                    shareWeb.setTitle(shareTitle);//标题
                    shareWeb.setThumb(shareImage);// 缩略图
                    shareWeb.setDescription(shareContent);// 描述
                    new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(shareWeb).share();
                } else {
                    loadShareImageAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                // Set on both the link route and the picture route, even though the picture share
                // starts later, after Glide finishes.
                sharedFlag = true;
            } else {
                ToastUtil2.showShortStr("请检查是否安装了微信");
            }
        }
    }

    public void shareQQ(View view) {
        if (AppUtil.isQQClientAvailable(this)) {
            sendShareBroadcast("QQ", SHARE_TYPE_FIRST);
            // Same as the WEIXIN_CIRCLE link route, but it takes the chat title and the QQ chat
            // text from shareContentClassifys.
            if (StringUtil2.isEmpty(sharePicture)) {
                try {
                    shareImage = new UMImage(context, iconUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (shareContentClassifys != null) {
                    shareContent = shareContentClassifys.getqQTalk();
                    if (!TextUtils.isEmpty(shareContentClassifys.getChatTitle())) {
                        shareTitle = shareContentClassifys.getChatTitle();
                    }
                }
                fillDefaultTitle();
                shareWeb = new UMWeb(targetUrl);
                shareWeb.setTitle(shareTitle);//标题
                shareWeb.setThumb(shareImage);// 缩略图
                shareWeb.setDescription(shareContent);// 描述
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(shareWeb).share();
            } else {
                loadShareImageAndShare(SHARE_MEDIA.QQ);
            }
            sharedFlag = true;
        } else {
            ToastUtil2.showShortStr("请检查是否安装了QQ");
        }
    }

    public void shareQZONE(View view) {
        if (AppUtil.isQQClientAvailable(this)) {
            sendShareBroadcast("QQ_SPACE", SHARE_TYPE_FIRST);
            // The picture route returns here, before sharedFlag is set, so only the link route
            // closes the panel on resume.
            if (!StringUtil2.isEmpty(sharePicture)) {
                loadShareImageAndShare(SHARE_MEDIA.QZONE);
                return;
            }
            try {
                shareImage = new UMImage(context, iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shareContentClassifys != null) {
                // Uses the general title with the QQ space text, whereas shareQQ uses the chat
                // title.
                shareContent = shareContentClassifys.getqQShare();
                if (!TextUtils.isEmpty(shareContentClassifys.getTitle())) {
                    shareTitle = shareContentClassifys.getTitle();
                }
            }
            fillDefaultTitle();
            shareWeb = new UMWeb(targetUrl);
            shareWeb.setTitle(shareTitle);//标题
            shareWeb.setThumb(shareImage);// 缩略图
            shareWeb.setDescription(shareContent);// 描述
            new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).withMedia(shareWeb).share();
            sharedFlag = true;
        } else {
            ToastUtil2.showShortStr("请检查是否安装了QQ");
        }
    }

    public void shareQrCode(View view) {
        // Builds a dialog showing a 256×256 QR code of targetUrl, with a button that saves the
        // framed code to the album.
        View rootView = getLayoutInflater().inflate(R.layout.promotion_share_show_qrcode, null);
        RelativeLayout saveToLocal = rootView.findViewById(R.id.save_to_local);
        ImageView mImageView = rootView.findViewById(R.id.share_qr_iv);
        RelativeLayout universeQrImage = rootView.findViewById(R.id.universe_qr_image);

        try {
            // With no URL, the method returns before the dialog is created, so the click has no
            // visible effect.
            if (targetUrl == null || StringUtil2.isEmpty(targetUrl)) {
                return;
            }
            int width = 256;
            int height = 256;
            Bitmap bitmap;
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // UTF-8 lets URLs with non-ASCII characters encode correctly instead of using ZXing's
            // default charset.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(targetUrl, BarcodeFormat.QR_CODE, width, height, hints);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // A set matrix cell means a dark module.
                    if (matrix.get(x, y)) {
                        // The index y*width+x lays the rows end to end; with width 256, pixel
                        // (0,1) is index 256. BLACK and WHITE are both opaque, so RGB_565's lack
                        // of alpha loses nothing.
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            // RGB_565 uses two bytes per pixel: 256×256 needs 131072 bytes instead of 262144 with
            // ARGB_8888.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // A WriterException skips this line, and the dialog still opens with an empty image
            // view.
            mImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        final Dialog dialog = new Dialog(this.context, R.style.TranslucentDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        saveToLocal.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Captures universeQrImage as rendered, including the code and anything drawn around
            // it, rather than the bare 256-pixel bitmap.
            if (!universeQrImage.isDrawingCacheEnabled()) {
                universeQrImage.setDrawingCacheEnabled(true);
            }
            universeQrImage.buildDrawingCache();
            Bitmap serverCodeImage = universeQrImage.getDrawingCache();
            // The first click turns the cache on, and later clicks rebuild it from the current
            // layout.
            saveBitmapToAlbum(serverCodeImage);
        });

        ImageView imgQrClose = (ImageView) rootView.findViewById(R.id.qr_close);
        imgQrClose.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            dialog.dismiss();
        });
    }

    /**
     * 微信好友分享入口
     */
    public void shareWX(View view) {
        if (AppUtil.isWeChatAppInstalled(this)) {
            // The picture route returns before the broadcast and before sharedFlag, unlike the
            // link and mini-program routes below.
            if (!StringUtil2.isEmpty(sharePicture)) {
                loadShareImageAndShare(SHARE_MEDIA.WEIXIN);
                return;
            }
            //微信好友
            sendShareBroadcast("WECHAT", SHARE_TYPE_FIRST);
            if (shareContentClassifys != null) {
                shareContent = shareContentClassifys.getWeixinTalk();
                if (!TextUtils.isEmpty(shareContentClassifys.getChatTitle())) {
                    shareTitle = shareContentClassifys.getChatTitle();
                }
            }
            // A mini-program card needs a job, task or salary share and a non-empty miniAppShare;
            // anything else falls back to the link card below.
            if ((jobId > 0 || taskBaseId > 0 || isSalarySharePlus) && !TextUtils.isEmpty(miniAppShare)) {
                //带小程序
                if (isSalarySharePlus) {
                    try {
                        // QUALITY compression is applied to the bundled drawable before it is used
                        // as the thumbnail.
                        shareImage = new UMImage(context, R.drawable.salary_share_icon);
                        shareImage.compressStyle = UMImage.CompressStyle.QUALITY;
                    } catch (Exception e) {
                        e.printStackTrace();
                        shareImage = new UMImage(ShareActivity.this, "https://image.example/mini_app_share_img.jpg");
                    }
                } else {
                    // When both taskBaseId and jobId are positive, the jobId branch below runs
                    // last, so its thumbnail replaces this one.
                    if (taskBaseId > 0) {
                        try {
                            shareImage = new UMImage(context, "http://app-image.example/image/share_wechat_mini.png");
                        } catch (Exception e) {
                            e.printStackTrace();
                            shareImage = new UMImage(ShareActivity.this, "https://image.example/mini_app_share_img.jpg");
                        }
                    }
                    if (jobId > 0) {
                        try {
                            if (isNormalPartJob) {
                                shareImage = new UMImage(context, "https://app-cdn.example/ic_share_card.jpg");
                                shareImage.compressStyle = UMImage.CompressStyle.QUALITY;
                                shareImage.compressFormat = Bitmap.CompressFormat.WEBP;
                            } else {
                                shareImage = new UMImage(context, "http://app-image.example/image/share_wechat_mini.png");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            shareImage = new UMImage(ShareActivity.this, "https://image.example/mini_app_share_img.jpg");
                        }
                    }
                }
                // targetUrl goes to the UMMin constructor; the title, description and mini-program
                // path are set on it afterwards.
                UMMin umMin = new UMMin(targetUrl);
                // Placed after the per-channel overrides and before the setters, so empty titles
                // and texts are filled before they are copied into the card.
                fillDefaultTitle();
                umMin.setThumb(shareImage);
                umMin.setTitle(shareTitle);
                umMin.setDescription(shareContent);
                // The card path is the full miniAppShare with the suffix from ShareConstants, not
                // the path used for the QR code.
                umMin.setPath(ShareConstants.getMiniWithSuffix(this, miniAppShare));
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                new ShareAction(ShareActivity.this).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
            } else {
                try {
                    shareImage = new UMImage(context, iconUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fillDefaultTitle();
                shareWeb = new UMWeb(targetUrl);
                shareWeb.setTitle(shareTitle);//标题
                shareWeb.setThumb(shareImage);// 缩略图
                shareWeb.setDescription(shareContent);// 描述
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(shareWeb).share();
            }
            sharedFlag = true;
        } else {
            ToastUtil2.showShortStr("请检查是否安装了微信");
        }
    }

    public void shareWeibo(View view) {
        // No client check is made and sharedFlag is not set, so the panel closes only through
        // shareListener.
        sendShareBroadcast("WEBO", SHARE_TYPE_FIRST);
        try {
            shareImage = new UMImage(context, iconUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shareContentClassifys != null) {
            // Only the text comes from shareContentClassifys here; the title is left as passed in.
            shareContent = shareContentClassifys.getSinaWb();
        }
        fillDefaultTitle();
        shareWeb = new UMWeb(targetUrl);
        shareWeb.setTitle(shareTitle);//标题
        shareWeb.setThumb(shareImage);// 缩略图
        shareWeb.setDescription(shareContent);// 描述

        new ShareAction(ShareActivity.this)
                .withText(shareContent)
                .withMedia(shareWeb)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(shareListener).share();
    }
    /*-------------------------------------------------------------------- 视图点击方法 end -------------------------------------------------------------------*/

    /*-------------------------------------------------------------------- 非视图方法 start -------------------------------------------------------------------*/

    public class ShareImageListener implements RequestListener<Bitmap> {

        /**
         * Set through setType before every load, so the shared listener composes for the platform
         * of the latest click.
         */
        public SHARE_MEDIA shareMedia;
        /**
         * Set by loadMiniAppQrBitmap and kept across later loads; only WEIXIN and WEIXIN_CIRCLE
         * read it.
         */
        public Bitmap miniAppQrBitmap;

        public void setMiniAppQrBitmap(Bitmap miniAppQrBitmap) {
            this.miniAppQrBitmap = miniAppQrBitmap;
        }

        public void setType(SHARE_MEDIA shareMedia) {
            this.shareMedia = shareMedia;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false leaves Glide's own failure handling for the request in place after
            // the toast.
            ToastUtil2.showShortStr("操作失败");
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // A WEIXIN platform with a mini-program code gets that code; any other platform, or a
            // WEIXIN one without a code, gets a QR code drawn from targetUrl.
            if (resource != null) {
                if (SHARE_MEDIA.WEIXIN == shareMedia || SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                    if (miniAppQrBitmap != null) { //微信、微信朋友圈才会存在二维码
                        combineAndShare(resource, miniAppQrBitmap, shareMedia);
                    } else {
                        // The drawn code is still placed with the mini-program offsets, because
                        // combineAndShare chooses the layout from the platform.
                        generateQrAndShare(resource, shareMedia);
                    }
                } else {
                    generateQrAndShare(resource, shareMedia);
                }
            } else {
                ToastUtil2.showCustomizeToast(ShareActivity.this.context, "操作失败");
            }
            return false;
        }
    }


    /**
     * 把得到的bitmap和二维码合成一张图
     *
     * @param backBitmap 背景
     * @param type       分享平台
     */
    private void generateQrAndShare(Bitmap backBitmap, SHARE_MEDIA type) {
        // Stays null when targetUrl is empty or encoding fails; combineAndShare then receives no
        // code.
        Bitmap bitmap = null;
        try {
            if (targetUrl != null && !StringUtil2.isEmpty(targetUrl)) {
                // 90 pixels per side keeps the code small next to the picture; the size is set at
                // encode time, as the comment below explains.
                int width = 90;
                int height = 90;
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
                BitMatrix matrix = new QRCodeWriter().encode(targetUrl, BarcodeFormat.QR_CODE, width, height, hints);
                // 二维矩阵转为一维像素数组,也就是一直横着排了
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = Color.BLACK;
                        } else {
                            pixels[y * width + x] = Color.WHITE;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        combineAndShare(backBitmap, bitmap, type);
    }


    /**
     * 合成图
     * 合并
     *
     * @param back 背景
     * @param qr   二维码
     */
    public void combineAndShare(Bitmap back, Bitmap qr, SHARE_MEDIA shareMedia) {
        // WEIXIN platforms are placed 13 and 20 pixels from the right and bottom edges, QQ
        // platforms 26 and 40, and any exception here ends in the failure toast.
        try {
            Bitmap image;
            if (SHARE_MEDIA.WEIXIN == shareMedia || SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                /**
                 * 微信、微信朋友圈：合并小程序码
                 */
                image = combineMiniAppBitmap(back, qr);
            } else {
                /**
                 * QQ、QQ 空间：合并一般二维码
                 */
                image = combineBitmap(back, qr);
            }

            if (image != null) {
                // The composed bitmap is shared as a whole image, not as a link card.
                shareImage = new UMImage(context, image);
                new ShareAction(ShareActivity.this).setPlatform(shareMedia).setCallback(shareListener).withMedia(shareImage).share();
            } else {
                ToastUtil2.showCustomizeToast(ShareActivity.this.context, "操作失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showCustomizeToast(ShareActivity.this.context, "操作失败");
        }


    }

    /**
     * QQ、QQ 空间的图片合成方式
     * 二维码位于右下角
     *
     * @param back 背景
     * @param qr   二维码
     * @return 合成后的图片
     */
    public Bitmap combineBitmap(Bitmap back, Bitmap qr) {
        // Either bitmap missing gives null, which combineAndShare turns into a failure toast.
        if (back == null || qr == null) {
            return null;
        }
        int backWidth = back.getWidth();
        int backHeight = back.getHeight();
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();
        // A 90×90 code on a 500×800 picture needs at least 116 by 130 pixels and is drawn at (384,
        // 670); smaller backgrounds give null.
        if (backHeight >= qrHeight + 40 && backWidth >= qrWidth + 26) {
            // Drawing into a new ARGB_8888 bitmap leaves both source bitmaps unchanged.
            Bitmap bitmap = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(back, 0, 0, null);
            canvas.drawBitmap(qr, backWidth - qrWidth - 26, backHeight - qrHeight - 40, null);
            canvas.save();
            canvas.restore();
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 微信、微信朋友圈的图片合成方式
     * 二维码位于右下角
     *
     * @param back 背景
     * @param qr   二维码
     * @return 合成后的图片
     */
    public Bitmap combineMiniAppBitmap(Bitmap back, Bitmap qr) {
        // Only back is checked for null, so qr must be non-null when this is called.
        if (back == null) {
            return null;
        }
        int backWidth = back.getWidth();
        int backHeight = back.getHeight();
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();
        // The size check requires qr+13 in width and qr+20 in height, matching where the code is
        // drawn, 13 px from the right and 20 px from the bottom. For example, a 120×120 code on a 500×800
        // picture is drawn at (367, 660). A background that fails the check yields null.
        if (backHeight >= qrHeight + 20 && backWidth >= qrWidth + 13) {
            Bitmap bitmap = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(back, 0, 0, null);
            canvas.drawBitmap(qr, backWidth - qrWidth - 13, backHeight - qrHeight - 20, null);
            canvas.save();
            canvas.restore();
            return bitmap;
        } else {
            return null;
        }
    }


    /**
     * 上报分享回调
     *
     * @param shareUserId 分享人id
     * @param type        分享类型
     */
    private void sendShareData2(String shareUserId, SHARE_MEDIA type) {
        // The platform is turned into the same channel names used elsewhere, e.g. WEIXIN_CIRCLE
        // into "WECHAT_FRIENDS", before ShareServiceHolder reports it with the sharer's id.
        String channelType = getMediaChannelName(type);
        ShareServiceHolder.getInstance().sendShareData(this, channelType, shareUserId);
    }

    /**
     * 发送分享点击广播
     *
     * @param target 分享渠道
     * @param status 状态
     */
    private void sendShareBroadcast(String target, int status) {
        // Sent when a channel is chosen, before the share outcome is known; the broadcast carries
        // the action "shareClick", the channel under TARGET_KEY and the status under "status".
        Intent intent = new Intent();
        intent.putExtra(TARGET_KEY, target);
        intent.putExtra("status", status);
        intent.setAction("shareClick");
        sendBroadcast(intent);
    }

    /**
     * 通过友盟直接分享bitmap
     */
    private void shareImageViaUM(SHARE_MEDIA type, Bitmap shareBitmap) {
        UMImage imgWechat = new UMImage(this, shareBitmap);
        // The text part is set to an empty string, so only the bitmap is sent.
        new ShareAction(ShareActivity.this).setPlatform(type).withText("").setCallback(shareListener).withMedia(imgWechat).share();
    }

    private void saveBitmapToAlbum(Bitmap bmp) {
        // The runtime storage prompt runs only on API 23 to 28; below 23 the permission is granted
        // at install, and from Q on the save runs without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestRunPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            PhotoUtils.addBitmapToAlbum(context, bmp, "tui_guang_qr_code");
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            // A denial only shows the message, and nothing is saved.
                            ToastUtil2.showLongStr(R.string.storage_denied);
                        }
                    });
        } else {
            PhotoUtils.addBitmapToAlbum(ShareActivity.this, bmp, "tui_guang_qr_code");
        }
    }

    /**
     * 将 SHARE_MEDIA 转换为分享渠道
     *
     * @param type 分享平台
     */
    private String getMediaChannelName(SHARE_MEDIA type) {
        String channelType;
        // Matches on the enum name: QQ→"QQ", WEIXIN→"WECHAT", WEIXIN_CIRCLE→"WECHAT_FRIENDS",
        // QZONE→"QQ_SPACE"; anything else, SINA included, becomes "OTHER".
        switch (type.name()) {
            case "QQ":
                channelType = "QQ";
                break;
            case "WEIXIN":
                channelType = "WECHAT";
                break;
            case "WEIXIN_CIRCLE":
                channelType = "WECHAT_FRIENDS";
                break;
            case "QZONE":
                channelType = "QQ_SPACE";
                break;
            default:
                channelType = "OTHER";
                break;
        }
        return channelType;
    }

    /**
     * 为分享分享名称和内容
     */
    private void fillDefaultTitle() {
        // With both fields null, the title becomes the default phrase and the content becomes the
        // same phrase; a set title with empty content copies the title into the content.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "一次兼职一次成长";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = shareTitle;
        }
    }

    /**
     * 请求获取一个带用户身份信息的二维码
     */
    private void fetchMiniAppQrCode() {
        // Two-element placeholders stay in place when an input is empty, so an empty miniAppShare
        // yields a null path and an empty targetUrl yields an empty scene.
        String[] share = new String[2];
        if (!TextUtils.isEmpty(miniAppShare)) {
            try {
                share = miniAppShare.split("\\?");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String[] target = new String[2];
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                target = targetUrl.split("\\?");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the text before the first "?" is the path: "pages/job/detail?a=1" gives
        // "pages/job/detail".
        String path = share != null && share.length > 0 ? share[0] : "";
        // Shortens the query keys in order, e.g. "partJobId=5&shareUserId=9&shareFrom=app" becomes
        // "pid=5&sid=9&sf=app"; any part after a second "?" is dropped.
        String scene = target != null && target.length > 1 && !TextUtils.isEmpty(target[1])
                ? target[1].replace("partJobId", "pid").replace("shareUserId", "sid").replace("shareFrom", "sf").replace("user", "u")
                : "";
        // An empty result stops the flow with a toast; otherwise the code image is loaded at once.
        miniAppQrCodeUrl = CommonUtil.buildCode(scene, path);
        if (TextUtils.isEmpty(miniAppQrCodeUrl)) {
            ToastUtil2.showShortStr("获取分享小程序码失败");
        } else {
            loadMiniAppQrBitmap();
        }
    }

    /**
     * 加载分享图并分享
     */
    private void loadShareImageAndShare(SHARE_MEDIA type) {
        // The shared listener is created only once, and its platform is updated before each load
        // starts.
        if (imageListener == null) {
            imageListener = new ShareImageListener();
        }
        imageListener.setType(type);
        // WEIXIN platforms need the mini-program code first, and the picture load is chained after
        // it; other platforms load sharePicture directly.
        if (SHARE_MEDIA.WEIXIN == type || SHARE_MEDIA.WEIXIN_CIRCLE == type) {
            //微信、微信朋友圈才会存在小程序码
            if (TextUtils.isEmpty(miniAppQrCodeUrl)) {
                // Without a positive jobId there is nothing to build the code from, so only a
                // toast appears and nothing is shared.
                if (jobId > 0) {
                    //请求获取一个带用户身份信息的二维码
                    fetchMiniAppQrCode();
                } else {
                    ToastUtil2.showShortStr("兼职数据异常");
                }
            } else {
                // The code is loaded again even if the listener already holds one from an earlier
                // share.
                loadMiniAppQrBitmap();
            }
        } else {
            //这里只直接合成图片
            Glide.with(ShareActivity.this)
                    .asBitmap()
                    .load(sharePicture)
                    .listener(imageListener)
                    .submit();
        }
    }

    /**
     * 加载小程序码
     */
    private void loadMiniAppQrBitmap() {
        // Loading the code first and only then sharePicture means that, on WEIXIN routes,
        // ShareImageListener always sees miniAppQrBitmap set when the code loaded.
        Glide.with(ShareActivity.this)
                .asBitmap()
                .load(miniAppQrCodeUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A missing listener or bitmap stops the chain here, and nothing is shared
                        // or shown.
                        if (imageListener != null && resource != null) {
                            imageListener.setMiniAppQrBitmap(resource);
                            Glide.with(ShareActivity.this)
                                    .asBitmap()
                                    .load(sharePicture)
                                    .listener(imageListener)
                                    .submit();
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed code load is silent: no toast appears and no picture load
                        // follows.
                        return false;
                    }
                }).submit();
    }

    /**
     * 上报兼职详情页面分享回调
     */
    private void reportShareCount() {
        // Reports the job id as a decimal string; it is called only from onResult when jobId is
        // nonzero.
        ShareServiceHolder.getInstance().detailShareCount(this, String.valueOf(jobId));
    }

    /*-------------------------------------------------------------------- 非视图方法 end -------------------------------------------------------------------*/
}
