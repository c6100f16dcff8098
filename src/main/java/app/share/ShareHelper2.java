/*
 * Opens the share page by packing share content into a Bundle and handing it to
 * ShareRoutes.routerToShare. The shorter showShare overloads only fill in defaults and chain down
 * to the full eighteen-argument showShare, which decides which keys reach the bundle. The defaults
 * are showQrCode 0, an empty share image, no classifys, no target list, no click callback, null
 * mini-app data, taskBaseId 0 and null logo and titles. showTaskShare builds its own smaller
 * bundle outside that chain. The key strings must match what the receiving page reads, so renaming
 * one here changes what it gets.
 */
package app.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obdatix.common.entity.ShareContentClassifys;

import app.route.AppRouter.ShareRoutes;
import app.util.StringUtil2;

import java.util.ArrayList;

public class ShareHelper2 {
    public static final String SHARE_WECHAT = "WECHAT";
    public static final String SHARE_WECHAT_FRIENDS = "WECHAT_FRIENDS";
    public static final String SHARE_WEIBO = "WEBO";
    public static final String SHARE_QQ = "QQ";
    public static final String SHARE_QQ_SPACE = "QQ_SPACE";
    public static final String SHARE_OTHER = "OTHER";
    public static final String SHARE_CLICK_EVENT = "shareClick";

    public static void showShare(Activity activity, String iconUrl,
                                 String title, String jobContent, String targetUrl, ShareContentClassifys shareContentClassifys) {
        // Entry with classifys but no page flag, so fromSuccessPage is false and showQrCode is 0.
        showShare(activity, iconUrl, title, jobContent, targetUrl, 0, shareContentClassifys, false);
    }

    public static void showShare(Activity activity, String iconUrl,
                                 String title, String jobContent, String targetUrl, boolean isFromSharePage) {
        // Entry with the page flag but no classifys, so no shareContentClassifys key is written.
        showShare(activity, iconUrl, title, jobContent, targetUrl, 0, null, isFromSharePage);
    }

    public static void showShare(Activity activity, String iconUrl,
                                 String title, String jobContent, String targetUrl, int showQrCode, ShareContentClassifys shareContentClassifys, boolean isFromSharePage) {
        // Passes an empty shareImgUrl, no target list, needClickCallBack false, null miniAppShare
        // and taskBaseId 0, so the full overload leaves out the miniAppShare and taskBaseId keys.
        showShare(activity, iconUrl, title, jobContent, targetUrl, showQrCode, "", shareContentClassifys, isFromSharePage, null, false, null, 0L);
    }

    /**
     * Unlike the showShare chain, this writes miniAppShare and taskBaseId unconditionally, even
     * when they are null or 0. It sets none of the showQrCode, fromSuccessPage, needClickCallBack
     * or isSalarySharePlus keys, so the page finds those absent.
     */
    public static void showTaskShare(Activity activity, String iconUrl, String title, String jobContent, String targetUrl, String miniAppShare, ShareContentClassifys shareContentClassifys, long taskBaseId) {
        Bundle bundle = new Bundle();
        bundle.putString("iconUrl", iconUrl);
        bundle.putString("title", title);
        bundle.putString("jobContent", jobContent);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("miniAppShare", miniAppShare);
        bundle.putLong("taskBaseId", taskBaseId);
        if (shareContentClassifys != null) {
            bundle.putSerializable("shareContentClassifys", shareContentClassifys);
        }
        ShareRoutes.routerToShare(activity, bundle);
    }

    public static void showShare(Activity activity, String iconUrl, String title, String jobContent, String targetUrl, boolean isFromSharePage, ArrayList<String> shareTarget, boolean needClickCallBack, String miniAppShare, long taskBaseId) {
        // No classifys and showQrCode 0; the caller's target list, callback flag, mini-app data
        // and task id pass through unchanged.
        showShare(activity, iconUrl, title, jobContent, targetUrl, 0, "", null, isFromSharePage, shareTarget, needClickCallBack, miniAppShare, taskBaseId);

    }

    public static void showShare(Activity activity, String iconUrl, String title, String jobContent, String targetUrl, boolean isFromSharePage, ArrayList<String> shareTarget, boolean needClickCallBack, String miniAppShare, long taskBaseId, boolean isShowLoseOne, @Nullable String logo, @Nullable String shareTitle,
                                 @Nullable String shareSubTitle, @Nullable String miniCodeUrl) {
        // isShowLoseOne lands in the isSalarySharePlus position, so the page receives it under the
        // isSalarySharePlus key.
        showShare(activity, iconUrl, title, jobContent, targetUrl, 0, "", null, isFromSharePage, shareTarget, needClickCallBack, miniAppShare, taskBaseId, isShowLoseOne, logo, shareTitle, shareSubTitle, miniCodeUrl);

    }

    public static void showShare(Activity activity, String iconUrl,
                                 String title, String jobContent, String targetUrl, int showQrCode, String shareImgUrl, ShareContentClassifys shareContentClassifys, boolean isFromSharePage, ArrayList<String> shareTarget, boolean needClickCallBack, String miniAppShare, long taskBaseId) {

        // Bridges to the full overload with isSalarySharePlus false and every branding string
        // null, so logo, shareTitle, shareSubTitle and miniCodeUrl are never written from this
        // path.
        showShare(activity, iconUrl, title, jobContent, targetUrl, showQrCode, shareImgUrl, shareContentClassifys, isFromSharePage, shareTarget, needClickCallBack, miniAppShare, taskBaseId, false, null, null, null, null);
    }

    /**
     * Optional values are written only when present, so the page can tell an unset value by the
     * key being absent.
     */
    public static void showShare(Activity activity, String iconUrl,
                                 String title, String jobContent, String targetUrl, int showQrCode, String shareImgUrl, ShareContentClassifys shareContentClassifys, boolean isFromSharePage, ArrayList<String> shareTarget, boolean needClickCallBack, String miniAppShare, long taskBaseId, boolean isSalarySharePlus, @Nullable String logo, @Nullable String shareTitle,
                                 @Nullable String shareSubTitle, @Nullable String miniCodeUrl) {
        Bundle args = new Bundle();
        // TextUtils.isEmpty treats null and the empty string alike, so each of these four strings
        // is written only when it has at least one character.
        if (!TextUtils.isEmpty(logo)) {
            args.putString("logo", logo);
        }
        if (!TextUtils.isEmpty(shareTitle)) {
            args.putString("shareTitle", shareTitle);
        }
        if (!TextUtils.isEmpty(shareSubTitle)) {
            args.putString("shareSubTitle", shareSubTitle);
        }
        if (!TextUtils.isEmpty(miniCodeUrl)) {
            args.putString("miniCodeUrl", miniCodeUrl);
        }
        args.putBoolean("isSalarySharePlus", isSalarySharePlus);
        // These core text fields are always written, even when null, so the keys exist on the page
        // but may hold null.
        args.putString("iconUrl", iconUrl);
        args.putString("title", title);
        args.putString("jobContent", jobContent);
        args.putString("targetUrl", targetUrl);
        args.putInt("showQrCode", showQrCode);
        // Read by the share page as fromSuccessPage.
        args.putBoolean("fromSuccessPage", isFromSharePage);
        if (shareContentClassifys != null) {
            args.putSerializable("shareContentClassifys", shareContentClassifys);
        }
        // The share image travels under the key sharePicture, not shareImgUrl.
        if (!StringUtil2.isEmpty(shareImgUrl)) {
            args.putString("sharePicture", shareImgUrl);
        }

        // A null list leaves the key out, but an empty list is still written.
        if (shareTarget != null)
            args.putStringArrayList("shareTarget", shareTarget);
        args.putBoolean("needClickCallBack", needClickCallBack);
        args.putInt("showQrCode", showQrCode);
        // Only null is filtered here, so an empty miniAppShare string is still sent.
        if (miniAppShare != null) {
            args.putString("miniAppShare", miniAppShare);
        }
        // Zero and negative ids are dropped, which keeps the default 0 from the shorter overloads
        // off the bundle.
        if (taskBaseId > 0) {
            args.putLong("taskBaseId", taskBaseId);
        }

        ShareRoutes.routerToShare(activity, args);
    }
}
