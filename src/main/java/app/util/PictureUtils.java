/*
 * A remote image is loaded as a bitmap into a one-shot Glide target, and the bitmap is handed to
 * PhotoUtils.addBitmapToAlbum, which writes it and shows the toast. The public save methods differ
 * only in whether a scanner screen is opened after saving. getCachedImageOnDisk separately looks
 * in Glide's disk cache without going to the network.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * 把网络图片保存到相册
 */
public class PictureUtils {

    /**
     * Downloads the image and saves it to the album under fileName; the user is told the outcome.
     */
    public static void savePicture(Uri uri, String fileName, Context context) {
        savePicture(uri, fileName, context, false);
    }

    /**
     * Same behaviour as savePicture.
     */
    public static void saveTaskPicture(Uri uri, String fileName, Context context) {
        savePicture(uri, fileName, context, false);
    }

    /**
     * Saves the image, then opens WeChat's scanner so the user can scan it from the album.
     */
    public static void savePictureAndScan(Uri uri, String fileName, Context context) {
        savePicture(uri, fileName, context, true);
    }

    /**
     * The image's file in Glide's disk cache, or null when it is not cached. Blocks: call it off
     * the main thread.
     */
    public static File getCachedImageOnDisk(Context context, Uri uri) {
        try {
            // onlyRetrieveFromCache turns a cache miss into a failure, which get() throws and the
            // catch turns into null.
            return Glide.with(context).downloadOnly().load(uri)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    private static void savePicture(Uri uri, String fileName, final Context context, final boolean openScanner) {
        // addBitmapToAlbum appends ".jpg" itself, so "a.jpg" becomes "a" instead of "a.jpg.jpg";
        // the match is case-sensitive, so "a.JPG" keeps its suffix.
        final String name = fileName.replaceFirst("\\.jpg$", "");
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The scanner opens after the save attempt whatever its outcome, since
                // addBitmapToAlbum reports failure only through its own toast.
                PhotoUtils.addBitmapToAlbum(context, resource, name);
                if (openScanner) {
                    openWeChatScanner(context);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed download only shows a toast; the scanner is never opened on this path.
                ToastUtil2.showShortStr("保存失败");
            }

            // Nothing holds the bitmap, so there is nothing to release here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static void openWeChatScanner(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An explicit component targets that app's launcher screen directly.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil2.showShortStr("请先安装微信");
        }
    }
}
