/*
 * Turns a platform-specific ShareMedia into an Umeng ShareAction and launches it. shareByType
 * reads the content type and sends IMAGE, TEXT, MINIAPP and WEB to their own methods. Each method
 * checks the concrete media class, converts the platform with ShareUtils and builds the SDK media
 * object. It also wraps the caller's callback in a ShareListenerAdapter, so SDK events return in
 * this app's platform type. A type or class that matches no branch produces neither a share nor a
 * callback.
 */
package share.platform;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.share2.ShareConstants;

import com.obdatix.share.entity.ShareContentType;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import share.listener.BitmapCreateListener;
import share.listener.BitmapCreator;
import share.listener.ShareCallback;
import app.share2.media.BitmapMedia;
import app.share2.media.ImageMedia;
import app.share2.media.MiniAppMedia;
import share.media.ShareMedia;
import share.media.TextMedia;
import app.share2.media.WebMedia;
import share.util.ShareUtils;

/**
 * des 平台的 调用分享
 * name ShareHelper
 */
public final class ShareHelper {


    /**
     * The platform must already be set on mediaType, because every branch converts
     * getSharePlatform into the SDK platform.
     */
    public static final void shareByType(@NonNull @NotNull Activity activity, @NonNull @NotNull ShareMedia mediaType, @Nullable ShareCallback listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(mediaType, "mediaType");
        ShareContentType shareContentType = mediaType.getShareContentType();
        // A null content type ends the call here, because a Java switch on a null enum would
        // throw.
        if (shareContentType == null) {
            return;
        }
        switch (shareContentType) {
            case IMAGE:
                shareImage(activity, mediaType, listener);
                break;
            case TEXT:
                shareText(activity, mediaType, listener);
                break;
            case MINIAPP:
                shareMINIAPP(activity, mediaType, listener);
                break;
            case WEB:
                shareWeb(activity, mediaType, listener);
                break;
            // TEXT_IMAGE, VIDEO, MUSIC and any other type end here without sharing.
            default:
                return;
        }


    }

    /**
     * Handles two image sources: ImageMedia, whose ready image ShareUtils converts, and
     * BitmapMedia, whose bitmap is built on demand; any other class is ignored.
     */
    public static final void shareImage(@NonNull @NotNull final Activity activity, @NonNull @NotNull ShareMedia mediaType, @Nullable final ShareCallback listener) {
        if (mediaType instanceof ImageMedia) {
            SHARE_MEDIA media = ShareUtils.INSTANCE.covertToUMPlatform(mediaType.getSharePlatform());
            (new ShareAction(activity)).withMedia(ShareUtils.INSTANCE.coverToUMImage(activity, ((ImageMedia) mediaType).getImg())).setPlatform(media).setCallback(new ShareListenerAdapter(listener)).share();
        } else if (mediaType instanceof BitmapMedia) {
            // The SDK platform is resolved before the bitmap is built, and the callback captures
            // it together with the activity and listener.
            final SHARE_MEDIA finalUm = ShareUtils.INSTANCE.covertToUMPlatform(((BitmapMedia) mediaType).getSharePlatform());
            BitmapCreator bitmapCreator = ((BitmapMedia) mediaType).getBitmapCreator();
            // With no creator, nothing is shared and the callback never hears of it.
            if (bitmapCreator != null) {
                bitmapCreator.createBitmap(new BitmapCreateListener() {
                    @Override
                    public void createFinish(@NotNull Bitmap bitmap) {
                        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
                        // The share starts only when createFinish runs, on whichever thread the
                        // creator calls it from.
                        UMImage image = new UMImage(activity, bitmap);
                        (new ShareAction(activity)).withMedia(image).setPlatform(finalUm).setCallback(new ShareListenerAdapter(listener)).share();
                    }
                });
            }
        }

    }

    public static final void shareMINIAPP(@NonNull @NotNull final Activity activity, @NonNull @NotNull ShareMedia mediaType, @Nullable final ShareCallback listener) {
        if (mediaType instanceof MiniAppMedia) {
            final SHARE_MEDIA finalUm = ShareUtils.INSTANCE.covertToUMPlatform(mediaType.getSharePlatform());
            // The target URL, title and path come from the media. ShareUtils adjusts the
            // description for the platform, and setUserName receives a fixed identifier string.
            UMMin min = new UMMin(((MiniAppMedia) mediaType).getTargetUrl());
            min.setTitle(((MiniAppMedia) mediaType).getTitle());
            min.setDescription(ShareUtils.INSTANCE.covertDescByPlatform(mediaType.getSharePlatform(), ((MiniAppMedia) mediaType).getDesc()));
            min.setPath(((MiniAppMedia) mediaType).getPath());
            min.setUserName("YOUR_MINI_PROGRAM_ID");
            // Test mode for mini programs is switched on only when ENVIRONMENT differs from
            // "PRODUCE"; with ShareConstants as shown, it stays off.
            if (!Intrinsics.areEqual(ShareConstants.ENVIRONMENT, "PRODUCE")) {
                Config.setMiniTest();
            }

            min.setThumb(ShareUtils.INSTANCE.coverToUMImage(activity, ((MiniAppMedia) mediaType).getThumbImg()));
            (new ShareAction(activity)).withMedia(min).setPlatform(finalUm).setCallback(new ShareListenerAdapter(listener)).share();
        }

    }

    public static final void shareText(@NonNull @NotNull Activity activity, @NonNull @NotNull ShareMedia mediaType, @Nullable final ShareCallback listener) {
        if (mediaType instanceof TextMedia) {
            // Plain text is passed with withText instead of a media object.
            SHARE_MEDIA media = ShareUtils.INSTANCE.covertToUMPlatform(mediaType.getSharePlatform());
            (new ShareAction(activity)).withText(((TextMedia) mediaType).getText()).setPlatform(media).setCallback(new ShareListenerAdapter(listener)).share();
        }

    }

    public static final void shareWeb(@NonNull @NotNull final Activity activity, @NonNull @NotNull ShareMedia mediaType, @Nullable final ShareCallback listener) {
        if (mediaType instanceof WebMedia) {
            SHARE_MEDIA share_media = ShareUtils.INSTANCE.covertToUMPlatform(mediaType.getSharePlatform());
            // When ShareUtils cannot convert the platform it returns null, and the web share is
            // dropped.
            if (share_media != null) {
                UMWeb web = new UMWeb(((WebMedia) mediaType).getWebUrl());
                web.setTitle(((WebMedia) mediaType).getTitle());
                web.setDescription(ShareUtils.INSTANCE.covertDescByPlatform(mediaType.getSharePlatform(), ((WebMedia) mediaType).getDesc()));
                // The thumbnail is optional; a null thumbImg leaves the web card without one.
                if (((WebMedia) mediaType).getThumbImg() != null) {
                    web.setThumb(ShareUtils.INSTANCE.coverToUMImage(activity, ((WebMedia) mediaType).getThumbImg()));
                }

                (new ShareAction(activity)).withMedia(web).setPlatform(share_media).setCallback(new ShareListenerAdapter(listener)).share();
            }
        }

    }
}
