/*
 * Builds a bottom-sheet share panel whose concrete subclasses decide what each platform button
 * shares, while this base class handles the shared plumbing. onViewCreated reads the fragment
 * arguments into public fields, shows or hides the platform rows, and prefetches a mini-program
 * code when a job id is present. startShare loads the share picture with Glide and passes it to
 * ShareImageListener, which stamps either the fetched mini-program code or a locally encoded
 * 90-pixel QR code of targetUrl onto its bottom-right corner. combineAndShare then sends the
 * result through the Umeng ShareAction, and shareListener drives the loading dialog, reporting and
 * dismissal from the share outcome.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obdatix.common.R;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.tracking.ClickTracker;
import app.api2.CommonApiService;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.LoginUtil;
import app.util.PhotoUtils;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.share.data.ShareServiceHolder;
import app.dialog.LoadingDialog;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import e.g0.h.common.PermissionHelper;
import e.g0.h.common.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 描述：分享独立Dialog
 */
@Deprecated
public abstract class ShareSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final int SHARE_MODE_1 = 1;
    public static final int SHARE_MODE_2 = 2;
    public static final int SHARE_MODE_3 = 3;
    /**
     * Row views for each share target, found by id in onViewCreated and routed to onClick; their
     * visibility follows the "shareTarget" argument when it is given.
     */
    public LinearLayout wechatLayout, timeLineLayout, weiboLayout, qqLayout, qzoneLayout, copyLayout;
    public LinearLayout shareRuleView;
    public UMShareAPI umShareApi;
    /**
     * Set to the host activity in onViewCreated, so it is null before the view exists; it is used
     * for clipboard, UMImage, reporting and album saving.
     */
    public Context context;
    /**
     * A non-zero jobId turns on the share-count report after success, and a positive one turns on
     * the mini-program code fetch.
     */
    public long jobId = 0L;
    public long practiceId, taskBaseId;
    public String title;
    public String jobContent;
    public String iconUrl;
    public String targetUrl;
    public String miniAppShare;
    /**
     * Filled by fetchMiniCode from the server response; once set, startShare reuses it instead of
     * fetching again.
     */
    public String miniAppQrCodeUrl;
    public String shareToast;
    public boolean fromSuccessPage;
    public UMImage umImage;
    public ShareContentClassifys shareContentClassifys;
    public boolean needClickCallBack;
    public boolean showCopyUrl = true;
    /**
     * When true, onResume closes the sheet, for example after returning from another app.
     */
    public boolean dismissOnResume = false;
    public LoadingDialog loadingDialog;
    public String sharePicture;
    public UMWeb umWeb;

    /**
     * Glide listener shared across shares: shareMedia picks the target platform, and
     * miniAppQrBitmap, once set, stays for later shares and decides whether the mini-program code
     * or a generated link QR is stamped.
     */
    public class ShareImageListener implements RequestListener<Bitmap> {
        public SHARE_MEDIA shareMedia;
        public Bitmap miniAppQrBitmap;

        public void setMiniAppQrBitmap(Bitmap qrBitmap) {
            miniAppQrBitmap = qrBitmap;
        }

        public void setType(SHARE_MEDIA type) {
            shareMedia = type;
        }

        /**
         * Returning false lets Glide go on with its normal failure handling after the toast.
         */
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Bitmap> target, boolean isFirstResource) {
            ToastUtil2.showShortStr("操作失败");
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, Object model,
                                       Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            if (bitmap != null) {
                // Only WEIXIN and WEIXIN_CIRCLE use the fetched mini-program code; other
                // platforms, or these two before that code has loaded, fall through to
                // combineQrAndShare, which encodes targetUrl as a QR.
                if (SHARE_MEDIA.WEIXIN == shareMedia || SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                    if (miniAppQrBitmap != null) {
                        // 包装图片信息，分享图片及小程序二维码
                        combineAndShare(bitmap, miniAppQrBitmap, shareMedia);
                        return false;
                    }
                }
                // 生成链接二维码后合成分享
                combineQrAndShare(bitmap, shareMedia);
            } else {
                ToastUtil2.showShortStr("操作失败");
            }
            return false;
        }
    }

    /**
     * Created lazily by startShare and stays null until the first share click; loadMiniAppQrBitmap
     * stops early while it is null.
     */
    public ShareImageListener shareImageListener;

    /**
     * Umeng callbacks pair the loading dialog shown in onStart with a dismiss in each of the other
     * three outcomes.
     */
    public UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog();
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissLoadingDialog();
            if (fromSuccessPage) {
                // The share id is the text after the last '=': "…?shareId=42" gives "42"; with no
                // '=' lastIndexOf returns -1, so the whole URL is sent.
                String shareId = targetUrl.substring(targetUrl.lastIndexOf("=") + 1);
                sendShareData3(shareId, platform);
            }
            //上报分享次数
            if (jobId != 0) {
                reportShareCount();
            }
            // Allowing state loss lets the sheet close even if this callback arrives after the
            // activity saved its state.
            dismissAllowingStateLoss();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissLoadingDialog();
            String errorMsg = "分享失败";
            ToastUtil2.showShortStr(errorMsg);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissLoadingDialog();
            String errorMsg = "分享取消";
            ToastUtil2.showShortStr(errorMsg);
        }
    };

    /**
     * 小程序码获取
     */
    private void fetchMiniCode() {
        // Two-element default; if miniAppShare is empty the array keeps null entries, so scene
        // below becomes null.
        String[] miniShareArr = new String[2]; // 参数
        if (!TextUtils.isEmpty(miniAppShare)) {
            try {
                miniShareArr = miniAppShare.split("\\?");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same default for targetUrl; the route query is taken only when the split yields at least
        // two parts.
        String[] targetArr = new String[2]; // 路由
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                targetArr = targetUrl.split("\\?");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String scene = "";
        String page = "";
        // scene is the part of miniAppShare before the first '?'.
        if (miniShareArr != null && miniShareArr.length > 0) {
            scene = miniShareArr[0];
        }
        String PIDKey = "pid";   // 职位ID
        String UIDKey = "u";   // 用户
        String sidKey = "sid";   // 分享人ID
        String sfKey = "sf";   // 分享来源
        if (targetArr != null && targetArr.length > 1) {
            if (!TextUtils.isEmpty(targetArr[1])) {
                String sceneStr = targetArr[1];
                // Renames query keys to short forms, e.g.
                // "partJobId=5&shareUserId=7&shareFrom=2&user=9" becomes "pid=5&sid=7&sf=2&u=9";
                // only the text between the first and second '?' is kept.
                page = sceneStr.replace("partJobId", PIDKey)
                        .replace("shareUserId", sidKey)
                        .replace("shareFrom", sfKey)
                        .replace("user", UIDKey);
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("scene", scene);  // 参数
        map.put("page", page);  // 小程序页面路由
        map.put("width", "120"); // 图片宽度

        // Requests a 120-pixel-wide mini-program code for scene and page; the result is handled on
        // the subscriber's callbacks.
        ApiFactory.create(CommonApiService.class).getMiniQRCodeUrl(map)
                .compose(new ErrorHandlingSubscriber<>(getActivity()))
                .subscribe(new BaseObserver<BaseResponse<MiniCodeEntity>>(getActivity()) {
                               @Override
                               public void onNext(BaseResponse<MiniCodeEntity> response) {
                                   // Only a success flag together with code 4000 counts; any other
                                   // response shows the server message instead.
                                   if (response.getSuccess() && response.getCode() == 4000) {
                                       MiniCodeEntity entity = response.getData();
                                       if (entity != null) {
                                           miniAppQrCodeUrl = entity.qrCodeUrl;
                                           if (!TextUtils.isEmpty(miniAppQrCodeUrl)) {
                                               loadMiniAppQrBitmap();
                                           } else {
                                               ToastUtil2.showShortStr("获取分享小程序码失败");
                                           }
                                       }
                                   } else {
                                       ToastUtil2.showShortStr(response.getMsg());
                                   }
                               }

                               @Override
                               public void onComplete() {
                               }
                           }
                );
    }

    /**
     * 加载网络二维码小程序图片
     */
    private void loadMiniAppQrBitmap() {
        // First loads the mini-program code image, then chains a second load of sharePicture, so
        // ShareImageListener gets the big picture with the code already attached.
        Glide.with(this)
                .asBitmap()
                .load(miniAppQrCodeUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ToastUtil2.showShortStr("分享图片获取失败");
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // 设置小程序二维码
                        if (shareImageListener == null) {
                            // When this runs from the onViewCreated prefetch before any click,
                            // there is no listener yet; the URL stays cached and startShare loads
                            // it again later.
                            return false;
                        }
                        shareImageListener.setMiniAppQrBitmap(resource);
                        if (getContext() != null) {
                        // 加载分享大图
                            Glide.with(getContext()).asBitmap().load(sharePicture).listener(shareImageListener).submit();
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * If either combine step throws, the exception is printed and a failure toast is shown.
     */
    public void combineAndShare(Bitmap shareBitmap, Bitmap miniQrBitmap, SHARE_MEDIA type) {
        // Any exception in either combine step, including one from a null foreground bitmap, is
        // caught below, printed and shown as a failure toast.
        try {
            Bitmap qrBitmp;
            // Platform decides the layout: WEIXIN and WEIXIN_CIRCLE use the 13/20-pixel inset,
            // others the 26/40-pixel inset.
            if (SHARE_MEDIA.WEIXIN == type || SHARE_MEDIA.WEIXIN_CIRCLE == type) {
                qrBitmp = combineMiniAppBitmap(shareBitmap, miniQrBitmap);
            } else {
                qrBitmp = combineBitmap(shareBitmap, miniQrBitmap);
            }
            // Null means the background was null or too small to hold the code with its margin, so
            // nothing is shared.
            if (qrBitmp == null) {
                ToastUtil2.showShortStr("操作失败");
                return;
            }
            umImage = new UMImage(context, qrBitmp);
            new ShareAction(getActivity())
                    .setPlatform(type)
                    .setCallback(shareListener)
                    .withMedia(umImage)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortStr("操作失败");
        }
    }

    /**
     * 微信小程序分享叠加右下角二维码
     *
     * @param bgBitmap  背景图
     * @param fgBitmap  二维码
     * @return Bitmap   合成后的图片
     */
    public Bitmap combineMiniAppBitmap(Bitmap bgBitmap, Bitmap fgBitmap) {
        // Places the foreground 13 pixels from the right and 20 from the bottom; e.g. a 750x1334
        // background and a 120x120 code pass the size check (1334 ≥ 143, 750 ≥ 157) and the code
        // is drawn at (617, 1194).
        if (bgBitmap == null) {
            return null;
        }
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        int fgWidth = fgBitmap.getWidth();
        int fgHeight = fgBitmap.getHeight();
        // Size check needs at least 23 pixels of spare height and 37 of spare width beyond the
        // foreground.
        if (bgHeight < fgHeight + 23 || bgWidth < fgWidth + 37) {
            return null;
        }

        String degInfo = "[bgWidth " + bgWidth + "] [bgHeight " + bgHeight + "] [" + "fgWidth " + fgWidth + "] " + "[fgHeight " + fgHeight + "]";
        //二维码距离右边移动13
        //二维码距离下边移动20
        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.drawBitmap(fgBitmap, bgWidth - fgWidth - 13, bgHeight - fgHeight - 20, null);
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * 二维码叠加到背景图右下角
     *
     * @param bgBitmap    背景图
     * @param fgBitmap    二维码
     * @return Bitmap     合成后的图片
     */
    public Bitmap combineBitmap(Bitmap bgBitmap, Bitmap fgBitmap) {
        // Places the foreground 26 pixels from the right and 40 from the bottom; e.g. a 90x90 link
        // QR on a 750x1334 background is drawn at (634, 1204).
        if (bgBitmap == null) {
            return null;
        }
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        int fgWidth = fgBitmap.getWidth();
        int fgHeight = fgBitmap.getHeight();
        // Refuses backgrounds without 40 pixels of spare height and 26 of spare width, matching
        // the inset, so the drawing offsets never go negative.
        if (bgHeight < fgHeight + 40 || bgWidth < fgWidth + 26) {
            return null;
        }

        String degInfo = "[bgWidth " + bgWidth + "] [bgHeight " + bgHeight + "] [" + "fgWidth " + fgWidth + "] " + "[fgHeight " + fgHeight + "]";
        //二维码距离右边移动26
        //二维码距离下边移动40
        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.drawBitmap(fgBitmap, bgWidth - fgWidth - 26, bgHeight - fgHeight - 40, null);
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * Broadcasts a "shareClick" action carrying the target key and status; getActivity() must be
     * attached when this is called.
     */
    public void sendShareBroadcast(String type, int status) {
        Intent intent = new Intent();
        intent.putExtra("target", type);
        intent.putExtra("status", status);
        intent.setAction("shareClick");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Umeng needs the result forwarded to finish third-party shares; umShareApi is set in
     * onViewCreated, so a result before that would fail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        umShareApi.onActivityResult(requestCode, resultCode, data);
    }

    public abstract void shareWX(View view);

    public abstract void sharePYQ(View view);

    public abstract void shareWeibo(View view);

    public abstract void shareQQ(View view);

    public abstract void shareQZONE(View view);

    /**
     * Logs the click, then dispatches by view id to the subclass's platform method, or to
     * shareCopyUrl for the copy row.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.lay_we_chat) {
            shareWX(view);
        } else if (id == R.id.lay_time_line) {
            sharePYQ(view);
        } else if (id == R.id.lay_webo) {
            shareWeibo(view);
        } else if (id == R.id.lay_qq) {
            shareQQ(view);
        } else if (id == R.id.lay_qzone) {
            shareQZONE(view);
        } else if (id == R.id.lay_copy) {
            shareCopyUrl(view);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are required here: getArguments() must be non-null or the reads below fail.
        context = getActivity();
        shareRuleView = view.findViewById(R.id.share_rule_view);
        LinearLayout shareRuleTitleLayout = view.findViewById(R.id.share_rule_title_ll);
        TextView shareRuleText = view.findViewById(R.id.share_rule_tv);
        ImageView shareRuleBackImage = view.findViewById(R.id.share_rule_back);
        LinearLayout copyUrlLayout = view.findViewById(R.id.ll_copy_url);
        shareRuleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                shareRuleView.setVisibility(View.VISIBLE);
            }
        });
        shareRuleBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                shareRuleView.setVisibility(View.GONE);
            }
        });
        Bundle args = getArguments();
        jobId = args.getLong("jobId");
        practiceId = args.getLong("practiceId");
        taskBaseId = args.getLong("taskBaseId");
        iconUrl = args.getString("iconUrl");
        // A missing or non-http icon URL is replaced by a fixed default logo URL.
        if (TextUtils.isEmpty(iconUrl) || !iconUrl.startsWith("http")) {
            iconUrl = "https://static.example/app_logo_144.png";
        }
        title = args.getString("title");
        jobContent = args.getString("jobContent");
        targetUrl = args.getString("targetUrl");
        miniAppShare = args.getString("miniAppShare");
        shareToast = args.getString("shareToast", "");
        fromSuccessPage = args.getBoolean("fromSuccessPage", false);
        sharePicture = args.getString("sharePicture");
        boolean showMoneyRule = args.getBoolean("showMoneyRules", false);
        shareContentClassifys = (ShareContentClassifys) args.getSerializable("shareContentClassifys");
        ArrayList<String> shareTargetList = args.getStringArrayList("shareTarget");
        needClickCallBack = args.getBoolean("needClickCallBack", false);
        showCopyUrl = args.getBoolean("isShowCopyUrl", true);
        // The money-rule entry appears only when requested and a user is logged in.
        if (showMoneyRule && !LoginUtil.isLogout(context)) {
            shareRuleTitleLayout.setVisibility(View.VISIBLE);
        }
        if (showCopyUrl) {
            copyUrlLayout.setVisibility(View.VISIBLE);
        } else {
            copyUrlLayout.setVisibility(View.GONE);
        }
        umShareApi = UMShareAPI.get(context);
        // Prefetch of the mini-program code, so a later WEIXIN share can reuse miniAppQrCodeUrl.
        if (jobId > 0) {
            fetchMiniCode();
        }

        wechatLayout = view.findViewById(R.id.lay_we_chat);
        timeLineLayout = view.findViewById(R.id.lay_time_line);
        weiboLayout = view.findViewById(R.id.lay_webo);
        qqLayout = view.findViewById(R.id.lay_qq);
        qzoneLayout = view.findViewById(R.id.lay_qzone);
        copyLayout = view.findViewById(R.id.lay_copy);
        wechatLayout.setOnClickListener(this);
        timeLineLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);

        // Without a "shareTarget" list the layout's own visibility stays; with one, each row shows
        // only if its key ("QQ", "QQ_SPACE", "WEBO", "WECHAT", "WECHAT_FRIENDS", "OTHER") is
        // present.
        if (shareTargetList != null) {
            if (shareTargetList.contains("QQ")) {
                qqLayout.setVisibility(View.VISIBLE);
            } else {
                qqLayout.setVisibility(View.GONE);
            }
            if (shareTargetList.contains("QQ_SPACE")) {
                qzoneLayout.setVisibility(View.VISIBLE);
            } else {
                qzoneLayout.setVisibility(View.GONE);
            }
            if (shareTargetList.contains("WEBO")) {
                weiboLayout.setVisibility(View.VISIBLE);
            } else {
                weiboLayout.setVisibility(View.GONE);
            }
            if (shareTargetList.contains("WECHAT")) {
                wechatLayout.setVisibility(View.VISIBLE);
            } else {
                wechatLayout.setVisibility(View.GONE);
            }
            if (shareTargetList.contains("WECHAT_FRIENDS")) {
                timeLineLayout.setVisibility(View.VISIBLE);
            } else {
                timeLineLayout.setVisibility(View.GONE);
            }
            if (shareTargetList.contains("OTHER")) {
                copyLayout.setVisibility(View.VISIBLE);
            } else {
                copyLayout.setVisibility(View.GONE);
            }
        }
    }

    public PermissionHelper permissionRequester;


    public void requestRunPermission(String[] permissions, PermissionCallback permissionCallback) {
        // One helper is created lazily and kept, because onRequestPermissionsResult must deliver
        // results to the same instance that asked.
        if (permissionRequester == null) {
            permissionRequester = new PermissionHelper();
        }
        permissionRequester.requestRunPermisssion(getActivity(), permissions, permissionCallback);
    }

    /**
     * Copies targetUrl as plain text and closes the sheet; an empty URL only shows a failure
     * toast.
     */
    public void shareCopyUrl(View view) {
        if (!TextUtils.isEmpty(targetUrl)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("targetUrl", targetUrl);
            //设置粘贴板内容
            clipboard.setPrimaryClip(clip);
            ToastUtil2.showShortStr("复制成功");
            dismiss();
        } else {
            ToastUtil2.showShortStr("操作失败");
        }
    }

    @Deprecated
    public void shareQrCode(View view) {
        LayoutInflater inflater = getLayoutInflater();
        View viewR = inflater.inflate(R.layout.promotion_share_show_qrcode, null);
        final RelativeLayout saveBtn = viewR.findViewById(R.id.save_to_local);
        ImageView close = viewR.findViewById(R.id.qr_close);
        ImageView qrCode = viewR.findViewById(R.id.share_qr_iv);
        final RelativeLayout qrImage2 = viewR.findViewById(R.id.universe_qr_image);
        try {
            // An empty target URL returns before any dialog is built or shown.
            if (targetUrl == null || StringUtil2.isEmpty(targetUrl)) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //图像数据转换，使用了矩阵转换
            // Encodes targetUrl as a 256x256 QR with UTF-8 and copies it into a row-major pixel
            // array, index y*256+x, black for set modules.
            BitMatrix bitMatrix = new QRCodeWriter().encode(targetUrl, BarcodeFormat.QR_CODE, 256, 256, hints);
            int[] pixels = new int[256 * 256];
            for (int y = 0; y < 256; y++) {
                for (int x = 0; x < 256; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * 256 + x] = Color.BLACK;
                    } else {
                        pixels[y * 256 + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.RGB_565); //设置图像颜色格式
            bitmap.setPixels(pixels, 0, 256, 0, 0, 256, 256);
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        final Dialog dialog = new Dialog(context, R.style.TranslucentDialog);
        dialog.setContentView(viewR);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The save button captures the whole QR card view through its drawing cache, not
                // just the generated bitmap.
                if (!qrImage2.isDrawingCacheEnabled()) {
                    qrImage2.setDrawingCacheEnabled(true);
                }
                qrImage2.buildDrawingCache();
                Bitmap bmp = qrImage2.getDrawingCache();//获取二维码区域的截图
                saveBitmapToAlbum(bmp);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });
    }

    /**
     * 二维码合并到分享图片
     */
    private void combineQrAndShare(final Bitmap bgBitmap, final SHARE_MEDIA shareMedia) {
        // Stays null when targetUrl is empty or encoding fails; combineAndShare then fails on it
        // and shows its failure toast.
        Bitmap bitmap = null;
        try {
            if (targetUrl != null && !StringUtil2.isEmpty(targetUrl)) {
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //图像数据转换，使用了矩阵转换
                // A 90x90 QR of targetUrl, small enough to pass the combineBitmap size check on
                // most share pictures.
                BitMatrix bitMatrix = new QRCodeWriter().encode(targetUrl, BarcodeFormat.QR_CODE, 90, 90, hints);
                int[] pixels = new int[90 * 90];
                for (int y = 0; y < 90; y++) {
                    for (int x = 0; x < 90; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * 90 + x] = Color.BLACK;
                        } else {
                            pixels[y * 90 + x] = Color.WHITE;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.RGB_565);
                bitmap.setPixels(pixels, 0, 90, 0, 0, 90, 90);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        combineAndShare(bgBitmap, bitmap, shareMedia);
    }

    private void saveBitmapToAlbum(final Bitmap bitmap) {
        // Runtime storage permission is asked only on API 23 to 28; older versions grant it at
        // install and newer ones save without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestRunPermission(permissionArray, new PermissionCallback() {
                @Override
                public void onGranted() {
                    PhotoUtils.addBitmapToAlbum(context, bitmap, "tui_guang_qr_code");
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    ToastUtil2.showLongStr(R.string.storage_denied);
                }
            });
        } else {
            PhotoUtils.addBitmapToAlbum(context, bitmap, "tui_guang_qr_code");
        }
    }

    /**
     * Built once and reused; the isShowing check keeps repeated onStart calls from stacking
     * dialogs.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().build(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Skips the dismiss once the fragment is detached.
     */
    public void dismissLoadingDialog() {
        if (!isDetached() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Maps Umeng platforms to the same keys used in the "shareTarget" argument; any platform not
     * listed, such as SINA, reports as "OTHER".
     */
    private String toPlatformKey(SHARE_MEDIA platform) {
        switch (platform.name()) {
            case "WEIXIN":
                return "WECHAT";
            case "WEIXIN_CIRCLE":
                return "WECHAT_FRIENDS";
            case "QQ":
                return "QQ";
            case "QZONE":
                return "QQ_SPACE";
            default:
                return "OTHER";
        }
    }
    /**
     * Reports the share id with the platform key; called only for shares started from the success
     * page.
     */
    private void sendShareData3(final String shareId, final SHARE_MEDIA platform) {
        String shareType = toPlatformKey(platform);
        ShareServiceHolder.getInstance().sendShareData(context, shareType,shareId);
    }

    private void reportShareCount() {
        ShareServiceHolder.getInstance().detailShareCount(context, String.valueOf(jobId));
    }

    /**
     * Static so callers without this fragment can show the centered custom share toast.
     */
    public static void showCustomizeShareSuccessToast(Context context,String message) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.common_universal_share_toast_view, null);
        TextView toastTv = toastView.findViewById(R.id.toast_tv);
        toastTv.setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();

    }

    /**
     * Entry point for the subclass platform methods: sets the target on the shared listener, then
     * loads images in the order that listener expects.
     */
    public void startShare(SHARE_MEDIA shareMedia) {

        if (shareImageListener == null){
            shareImageListener = new ShareImageListener();
        }
        shareImageListener.setType(shareMedia);

        if (SHARE_MEDIA.WEIXIN == shareMedia || SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
            // 分享给微信或微信朋友圈时，需要加载小程序二维码
            if (!TextUtils.isEmpty(miniAppQrCodeUrl)) {
                // The mini-program code URL is already known, so only the two image loads run.
                loadMiniAppQrBitmap();
            } else if (jobId > 0) {
                // 还没有小程序二维码时，先获取
                fetchMiniCode();
            } else {
                ToastUtil2.showShortStr("兼职数据异常");
            }
        } else {
            // Non-WEIXIN platforms skip the mini-program code; the listener stamps a QR unless a
            // mini-program code was already kept from an earlier WEIXIN share.
            Glide
                    .with(this)
                    .asBitmap()
                    .load(sharePicture)
                    .listener(shareImageListener)
                    .submit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dismissOnResume){
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_share3, container, false);
    }

    /**
     * Forwards results to the permission helper so the callback given to requestRunPermission
     * runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.dealPermissionResult(requestCode, permissions, grantResults);

        }
    }
}
