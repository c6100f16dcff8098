/*
 * Builds share images off screen. Each public Share method inflates a layout that is never
 * attached to a window, fills in its texts and sizes, and starts loading its images. Once every
 * load has finished, successfully or not, it draws the view into a Bitmap and passes that to the
 * ShareBitmapCallback. The capture helpers measure and lay out the view at a fixed pixel size
 * before drawing, because a detached view has no size of its own. Parallel loads are tracked with
 * one-element boolean arrays shared by the anonymous load callbacks, and CircleTransform is a
 * Glide transformation that crops a bitmap to a circle with a drawn border.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdatix.common.R;
import com.obdatix.common.util.SPUtil;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideApp;

import app.util.ScreenUtil;

import java.security.MessageDigest;

/**
 * 用于制作分享图片
 */

public class ShareImages {
    /**
     * @param customer_invite 邀请用户的名字
     */
    public static void ShareBet(Context context, String customer_invite, String title, String price, @NonNull String betTopImageUrl, String qrCode, final ShareBitmapCallback shareBitmapCallback) {
        // Inflated with a null parent, so the view stays detached and is only ever drawn by
        // captureDesignSize.
        final View sharePager = LayoutInflater.from(context).inflate(R.layout.bet_share_pager_layout, null);//全屏尺寸
        // These params do not decide the capture size, because captureDesignSize measures the root
        // itself at exactly 750 by 1334.
        sharePager.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context)));
        //绑定View
        ImageView iv_share_bet_head = sharePager.findViewById(R.id.head);
        // Sizes are raw pixels at twice the design units to suit the 750 px wide capture; the
        // avatar becomes 36 by 36 px.
        iv_share_bet_head.getLayoutParams().width = 18 * 2;
        iv_share_bet_head.getLayoutParams().height = 18 * 2;
        TextView tv_invited_name = sharePager.findViewById(R.id.tips);
        TextView tv_share_bet_hint = sharePager.findViewById(R.id.goods_title);
        TextView tv_share_bet_open_time = sharePager.findViewById(R.id.goods_price);
        ImageView iv_share_bet_icon = sharePager.findViewById(R.id.goods_logo);
        ImageView iv_share_erCode = sharePager.findViewById(R.id.mini_code);
        tv_invited_name.setText(customer_invite + "邀请你天天夺大奖");
        // COMPLEX_UNIT_PX keeps text size independent of screen density, so 14f * 2 gives 28 px
        // text in the captured bitmap on every device.
        tv_invited_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * 2);
        tv_share_bet_hint.setText(title);
        tv_share_bet_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f * 2);
        tv_share_bet_open_time.setText(price);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with
        // strike-through; otherwise it would be dropped from the price text.
        tv_share_bet_open_time.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_share_bet_open_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * 2);
        // The goods image is 400 by 400 px and the code image below is 160 by 160 px.
        iv_share_bet_icon.getLayoutParams().width = 200 * 2;
        iv_share_bet_icon.getLayoutParams().height = 200 * 2;

        iv_share_erCode.getLayoutParams().width = 80 * 2;
        iv_share_erCode.getLayoutParams().height = 80 * 2;
        //等待三张图片都加载完毕之后，可以制作分享图片。
        final boolean[] headImageSync = new boolean[]{false};
        final boolean[] topImageSync = new boolean[]{false};
        final boolean[] qrCodeSync = new boolean[]{false};
        //分支，绑定头像
        String headImgUrl = SPUtil.getHeadImage(context);
        RequestBuilder<Drawable> drawableRequestBuilder;
        if (TextUtils.isEmpty(headImgUrl)) {
            // The cast means context must be an Activity; any other Context throws
            // ClassCastException here.
            drawableRequestBuilder = GlideApp.with((Activity) context).load(R.drawable.resume_default_head);
        } else {
            drawableRequestBuilder = GlideApp.with((Activity) context).load(headImgUrl);
        }
        drawableRequestBuilder.transforms(new CircleCrop())
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load still counts as finished, so the share image is still
                        // produced, with this view left empty.
                        headImageSync[0] = true;
                        if (topImageSync[0] && qrCodeSync[0]) {
                            // Drawn at the fixed 750 by 1334 design size, whatever the screen
                            // size.
                            Bitmap shareBitmap = captureDesignSize(sharePager);
                            shareBitmapCallback.createBitmap(shareBitmap);
                            //回调完成后，归零。
                            headImageSync[0] = false;
                            topImageSync[0] = false;
                            qrCodeSync[0] = false;
                        }
                        return false;
                    }



                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Bitmap.createBitmap needs positive sizes, so this path expects a
                        // drawable that has an intrinsic size, as decoded images do.
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();

                        // A drawable that is not opaque gets ARGB_8888 to keep its transparency,
                        // such as the corners left by CircleCrop; an opaque one uses the smaller
                        // RGB_565.
                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        resource.draw(canvas);

                        // The listener runs before Glide hands the drawable to the target, so
                        // setting the bitmap here makes it visible to a capture triggered in this
                        // same callback. Returning false still lets Glide set the drawable on the
                        // view afterwards.
                        iv_share_bet_head.setImageBitmap(bitmap);

                        headImageSync[0] = true;
                        if (topImageSync[0] && qrCodeSync[0]) {
                            Bitmap shareBitmap = captureDesignSize(sharePager);
                            shareBitmapCallback.createBitmap(shareBitmap);
                            //回调完成后，归零。
                            headImageSync[0] = false;
                            topImageSync[0] = false;
                            qrCodeSync[0] = false;
                        }
                        return false;
                    }
                }).into(iv_share_bet_head);

        // Corners are rounded with a 16 px radius, twice the 8 design units, to match the other
        // doubled sizes.
        GlideApp.with((Activity) context).load(betTopImageUrl)
                .transforms(new RoundedCorners(8 * 2))
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        topImageSync[0] = true;
                        if (headImageSync[0] && qrCodeSync[0]) {
                            Bitmap shareBitmap = captureDesignSize(sharePager);
                            shareBitmapCallback.createBitmap(shareBitmap);
                            //回调完成后，归零。
                            headImageSync[0] = false;
                            topImageSync[0] = false;
                            qrCodeSync[0] = false;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();

                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        resource.draw(canvas);

                        iv_share_bet_icon.setImageBitmap(bitmap);
                        topImageSync[0] = true;
                        if (headImageSync[0] && qrCodeSync[0]) {
                            Bitmap shareBitmap = captureDesignSize(sharePager);
                            shareBitmapCallback.createBitmap(shareBitmap);
                            //回调完成后，归零。
                            headImageSync[0] = false;
                            topImageSync[0] = false;
                            qrCodeSync[0] = false;
                        }
                        return false;
                    }
                }).into(iv_share_bet_icon);

        // The code image goes through the app's image loader rather than Glide. Its callback gets
        // a Bitmap, which is set on the view before the flag so that a capture from here includes
        // it.
        ImageLoaderHolder.getLoader().displayImage(iv_share_erCode, qrCode, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                super.onLoadFailed(e);
                // As with the other loads, a failure is treated as done so that the share image is
                // never held back.
                qrCodeSync[0] = true;
                if (headImageSync[0] && topImageSync[0]) {
                    Bitmap shareBitmap = captureDesignSize(sharePager);
                    shareBitmapCallback.createBitmap(shareBitmap);
                    //回调完成后，归零。
                    headImageSync[0] = false;
                    topImageSync[0] = false;
                    qrCodeSync[0] = false;
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                iv_share_erCode.setImageBitmap(bitmap);
                qrCodeSync[0] = true;
                if (headImageSync[0] && topImageSync[0]) {
                    Bitmap shareBitmap = captureDesignSize(sharePager);
                    shareBitmapCallback.createBitmap(shareBitmap);
                    //回调完成后，归零。
                    headImageSync[0] = false;
                    topImageSync[0] = false;
                    qrCodeSync[0] = false;
                }
            }
        });

    }


    /**
     * @param logo    该项目或职位的logo图标
     * @param price   该项目或职位的原价
     * @param title   该项目或职位的title
     */
    public static void ShareBetMini(Context context, String logo, String price, String title, final ShareBitmapCallback shareBitmapCallback) {
        // Uses the same detached-view approach as ShareBet, but is captured at 500 by 400 px by
        // captureSmallCard.
        final View sharePager = LayoutInflater.from(context).inflate(R.layout.bet_share_mini_layout, null);
        sharePager.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        //绑定View
        ImageView img_task_logo = sharePager.findViewById(R.id.logo);
        // The logo is 190 by 190 px; the price text is 22 px and the title 28 px.
        img_task_logo.getLayoutParams().height = 95 * 2;
        img_task_logo.getLayoutParams().width = 95 * 2;
        TextView tv_task_original_price = sharePager.findViewById(R.id.price);
        tv_task_original_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f * 2);
        TextView tv_share_job_name = sharePager.findViewById(R.id.title);
        tv_share_job_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * 2);
        tv_task_original_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_task_original_price.setText(price);
        tv_share_job_name.setText(title);
        // Only one image loads, so no flags are needed: either outcome captures and delivers at
        // once, and a failure leaves the logo empty.
        ImageLoaderHolder.getLoader().displayImage(img_task_logo, logo, new ImageLoadCallback() {
                    @Override
                    public void onLoadFailed(Exception e) {
                        super.onLoadFailed(e);
                        Bitmap shareBitmap = captureSmallCard(sharePager);
                        shareBitmapCallback.createBitmap(shareBitmap);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        img_task_logo.setImageBitmap(bitmap);
                        Bitmap shareBitmap = captureSmallCard(sharePager);
                        shareBitmapCallback.createBitmap(shareBitmap);
                    }

                }

        );

    }

    /**
     * @param taskShareGivenText 任务分享页面的文字
     * @param qrCode             该任务项目的微信二维码url
     */
    public static void ShareTaskSalary(Context context, String taskShareGivenText, String qrCode, final ShareBitmapCallback shareBitmapCallback) {
        // Captured at the device's screen size by captureScreen, unlike the fixed design size used
        // by ShareBet.
        final View sharePager = LayoutInflater.from(context).inflate(R.layout.task_share_pager_layout, null);//全屏尺寸
        sharePager.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context)));
        //绑定View
        ImageView iv_share_head = sharePager.findViewById(R.id.iv_share_head);
        TextView tv_share_content = sharePager.findViewById(R.id.tv_share_content);
        ImageView iv_share_wechat = sharePager.findViewById(R.id.iv_mini_code);
        tv_share_content.setText(taskShareGivenText);
        //是否绑定头像成功
        final boolean[] headImageSync = new boolean[]{false};

        // With two loads here, each callback captures only when the other flag is already set,
        // then clears both.
        final boolean[] qrCodeSync = new boolean[]{false};
        //分支，绑定头像
        String headImgUrl = SPUtil.getHeadImage(context);
        RequestBuilder<Drawable> drawableRequestBuilder;
        if (TextUtils.isEmpty(headImgUrl)) {
            drawableRequestBuilder = GlideApp.with((Activity) context).load(R.drawable.resume_default_head);
        } else {
            drawableRequestBuilder = GlideApp.with((Activity) context).load(headImgUrl);
        }

        drawableRequestBuilder.transforms(new CircleCrop())
                .transform(new CircleTransform())
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        headImageSync[0] = true;
                        if (qrCodeSync[0]) {
                            // captureScreen sizes the bitmap from the screen, so its pixel size
                            // differs between devices.
                            Bitmap shareBitmap = captureScreen(sharePager);
                            shareBitmapCallback.createBitmap(shareBitmap);
                            //回调完成后，归零。
                            headImageSync[0] = false;
                            qrCodeSync[0] = false;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();

                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        resource.draw(canvas);

                        iv_share_head.setImageBitmap(bitmap);

                        headImageSync[0] = true;
                        if (qrCodeSync[0]) {
                            Bitmap shareBitmap = captureScreen(sharePager);
                            shareBitmapCallback.createBitmap(shareBitmap);
                            //回调完成后，归零。
                            headImageSync[0] = false;
                            qrCodeSync[0] = false;
                        }
                        return false;
                    }
                }).into(iv_share_head);


        ImageLoaderHolder.getLoader().displayImage(iv_share_wechat, qrCode, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                super.onLoadFailed(e);
                qrCodeSync[0] = true;
                if (headImageSync[0]) {
                    Bitmap shareBitmap = captureScreen(sharePager);
                    shareBitmapCallback.createBitmap(shareBitmap);
                    //回调完成后，归零。
                    headImageSync[0] = false;
                    qrCodeSync[0] = false;
                }

            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                iv_share_wechat.setImageBitmap(bitmap);
                qrCodeSync[0] = true;
                if (headImageSync[0]) {
                    Bitmap shareBitmap = captureScreen(sharePager);
                    shareBitmapCallback.createBitmap(shareBitmap);
                    //回调完成后，归零。
                    headImageSync[0] = false;
                    qrCodeSync[0] = false;
                }
            }

        });

    }

    /**
     * 全屏截取
     */
    public static Bitmap captureScreen(View view) {
        // Thin wrapper; captureScreenSize does the work.
        return captureScreenSize(view);
    }

    /**
     * 设计图尺寸截取（750 * 1334）
     */
    public static Bitmap captureDesignSize(View view) {
        // Thin wrapper; captureDesignSizeFixed does the work at 750 by 1334.
        return captureDesignSizeFixed(view);
    }

    /**
     * 小型卡片截取
     */
    public static Bitmap captureSmallCard(View view) {
        // Thin wrapper; captureCardSize does the work at 500 by 400.
        return captureCardSize(view);
    }


    /**
     * @param view 需要截图的view对象
     * @return Bitmap
     */
    public static Bitmap captureDesignSizeFixed(View view) {
        // A null view gives a null bitmap, so callers must allow for a null result.
        if (view == null)
            return null;

        int dWidth = 750;
        int dHeight = 1334;
        // The view was never attached to a window, so it has no size until it is measured. EXACTLY
        // forces 750 by 1334 whatever its layout params say, and layout then places every child
        // before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(dWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, dWidth, dHeight);

        int width = dWidth;
        int height = dHeight;
        // RGB_565 has no alpha channel and uses 2 bytes per pixel, so this bitmap takes 750 * 1334
        // * 2 = 2,001,000 bytes and keeps no transparency from the layout.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        // Shifting by the negative scroll offset draws the currently scrolled content at the
        // bitmap's origin; a freshly inflated view has zero scroll, so this normally changes
        // nothing.
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);

        return bitmap;
    }

    public static Bitmap captureScreenSize(View view) {
        if (view == null)
            return null;

        // Takes its size from ScreenUtil, so the output dimensions vary by device, while the
        // measure, layout and draw steps match the fixed-size capture.
        int dWidth = ScreenUtil.getScreenWidth(view.getContext());
        int dHeight = ScreenUtil.getScreenHeight(view.getContext());
        view.measure(View.MeasureSpec.makeMeasureSpec(dWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, dWidth, dHeight);

        int width = dWidth;
        int height = dHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);

        return bitmap;
    }

    public static Bitmap captureCardSize(View view) {
        if (view == null)
            return null;

        // Gives 500 by 400 px, which takes 400,000 bytes at 2 bytes per pixel in RGB_565.
        int dWidth = 50 * 10;
        int dHeight = 40 * 10;
        view.measure(View.MeasureSpec.makeMeasureSpec(dWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, dWidth, dHeight);

        int width = dWidth;
        int height = dHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);

        return bitmap;
    }


    /**
     * 圆形裁切
     */
    public static class CircleTransform extends BitmapTransformation {

        /**
         * Both border fields feed the disk cache key; borderWidth is in pixels, converted from dp
         * by the constructor.
         */
        public Paint borderPaint;
        public float borderWidth;

        public CircleTransform() {
            // The default border is 2 dp and opaque white.
            this(2, Color.parseColor("#ffffff"));
        }

        /**
         * 圆形裁切
         *
         * @param borderDp   边框宽度，如果不需要设置0
         * @param colorValue 值在0到0xFFFFFFFF之间
         */
        public CircleTransform(int borderDp, int colorValue) {
            // Converts dp with the system display density; for example, 2 dp at density 3.0 gives
            // 6 px.
            this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderDp;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(colorValue);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);

        }


        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used, so the result size depends only on the source
            // bitmap.
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null)
                return null;

            // Taking half the border off the shorter side gives a centered square. For example, a
            // 200 by 300 source with a 6 px border gives size (int)(200 - 3) = 197, x = 1 and y =
            // 51.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            //获得一个 size * size的位图
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            //最终的图片
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            // The pool may have no matching bitmap, in which case a new one is made; ARGB_8888
            // keeps the area outside the circle transparent.
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            //作画笔
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With no shader matrix the squared bitmap maps one to one onto the canvas, so the
            // filled circle shows its pixels in place.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // r is half the square's side, for example 98.5 for a size of 197.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            //绘制边框
            if (borderPaint != null) {
                // A stroke is centered on its path, so drawing it at r - borderWidth / 2 keeps the
                // whole ring inside the bitmap: with r 98.5 and width 6, the ring spans radius
                // 92.5 to 98.5.
                canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
            }

            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Border width and color go into the key, so transforms with different borders get
            // separate disk cache entries.
            String id = "app.share.ShareImages.CircleTransform;" + borderWidth + ";"
                    + (borderPaint != null ? borderPaint.getColor() : 0);
            // Key.CHARSET is Glide's fixed charset for cache keys, so the same id always gives the
            // same bytes.
            messageDigest.update(id.getBytes(Key.CHARSET));
        }
    }
}
