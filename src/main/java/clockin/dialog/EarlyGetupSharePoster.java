/*
 * Builds a share poster bitmap for the early-rise punch card from an off-screen layout holding the
 * user's name, round avatar and a mini code image. The constructor fills a SignResultEntity from
 * stored user data. createBitmap then starts two asynchronous image loads, one through Glide and
 * one through the image loader, and each completion marks a shared flag. Whichever load finishes
 * second renders the whole view with PhotoUtils.createBitmap and hands it to the listener, so a
 * failed load still yields a poster, just without that image.
 */
package clockin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.clockIn.R;
import com.obdatix.customer.clockIn.entity.SignResultEntity;

import app.util.CommonUtil;
import app.util.PhotoUtils;
import app.util.StringUtil2;
import share.listener.BitmapCreateListener;
import share.listener.BitmapCreator;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideApp;

public class EarlyGetupSharePoster implements BitmapCreator {

    public Context context;
    public SignResultEntity shareEntity;

    /**
     * Name and avatar are read once here as strings, so a poster made later from the same object
     * keeps these values even if the stored profile changes.
     */
    public EarlyGetupSharePoster(Context context) {
        this.context = context;
        shareEntity = new SignResultEntity();
        shareEntity.userName = DBUtil.getName(context);
        shareEntity.userAvatar = SPUtil.getHeadImage(context);
        //取个码
        shareEntity.miniCodeUrl = CommonUtil.buildCode("cardPunchId=14", "punch/earlyPlaycard/home/index");
    }

    @Override
    public void createBitmap(@NotNull final BitmapCreateListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the view is never placed on screen; it is only turned into
        // an image by PhotoUtils.createBitmap below.
        final View rootView = inflater.inflate(R.layout.clockin_earyly_getup_share, null);
        final ImageView ivMiniCode = rootView.findViewById(R.id.iv_mini_code);
        final ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
        TextView tvUserName = rootView.findViewById(R.id.tv_user_name);
        String userName = shareEntity.userName;
        if (StringUtil2.isEmpty(shareEntity.userName)){
            userName = "未设置昵称";
        }
        tvUserName.setText(userName);
        //设置头像
        ImageLoaderHolder.getLoader().displayCircleImage(ivAvatar, shareEntity.userAvatar);
        ImageLoaderHolder.getLoader().displayImage(ivMiniCode, shareEntity.miniCodeUrl);
        // Single-element arrays let the two anonymous callbacks share and change these flags,
        // since captured locals must be effectively final.
        final boolean[] isAvatarReady = new boolean[]{false};
        final boolean[] isMinicodeReady = new boolean[]{false};
        // The context is cast to Activity, so this throws if the poster was built with any other
        // Context; an empty avatar URL loads the default head drawable instead.
        GlideApp.with((Activity) context).load(TextUtils.isEmpty(shareEntity.userAvatar) ? R.drawable.me_resume_home_default_head : shareEntity.userAvatar).transforms(new CircleCrop())
                .transition(new DrawableTransitionOptions().crossFade()).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object target, Target<Drawable> targetImage, boolean isFirstResource) {
                        tryGetBitmap();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        // Keeps an alpha channel when the drawable is not opaque, such as the
                        // transparent corners left by CircleCrop; opaque images use RGB_565 at
                        // half the bytes per pixel.
                        Bitmap bitmap = Bitmap.createBitmap(w, h, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, w, h);
                        resource.draw(canvas);
                        ivAvatar.setImageBitmap(bitmap);
                        tryGetBitmap();

                        // Returning false lets Glide still deliver the resource to ivAvatar as
                        // usual.
                        return false;
                    }

                    // Marks the avatar as done and renders only if the mini code has already
                    // finished. For example, if the avatar finishes first it sets its flag and
                    // waits, then the mini code callback sees that flag and renders. Both flags
                    // are reset after rendering.
                    private void tryGetBitmap() {
                        isAvatarReady[0] = true;
                        if (isMinicodeReady[0]) {
                            Bitmap bitmap = PhotoUtils.createBitmap(rootView);
                            listener.createFinish(bitmap);
                            isAvatarReady[0] = false;
                            isMinicodeReady[0] = false;
                        }
                    }
                }).into(ivAvatar);
        ImageLoaderHolder.getLoader().displayImage(ivMiniCode, shareEntity.miniCodeUrl, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                super.onLoadFailed(e);
                tryGetBitmap();
            }

            @Override
            public void onResourceReady(Bitmap resource) {
                ivMiniCode.setImageBitmap(resource);
                tryGetBitmap();
            }

            private void tryGetBitmap() {
                isMinicodeReady[0] = true;
                if (isAvatarReady[0]) {
                    Bitmap bitmap = PhotoUtils.createBitmap(rootView);
                    listener.createFinish(bitmap);
                    isAvatarReady[0] = false;
                    isMinicodeReady[0] = false;
                }

            }

        });
    }
}
