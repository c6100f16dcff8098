/*
 * Builds a shareable poster bitmap for a goods item. createBitmap inflates an offscreen layout,
 * fills in the inviter name, title and struck-through price, then starts three asynchronous image
 * loads: the user's avatar, the goods logo and a mini code. Each load, whether it succeeds or
 * fails, marks its own flag in shared one-element arrays. Whichever load finishes last sees the
 * other two flags set, renders the layout through captureView at a fixed 750 by 1334 size, hands
 * the result to the listener and clears all three flags. The context must be an Activity because
 * it is cast for Glide.
 */
package app.meldelio.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanshop.R;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideApp;
import app.util.ScreenUtil2;
import share.listener.BitmapCreator;
import share.listener.BitmapCreateListener;

public class ShareImageCreator implements BitmapCreator {

    public Context context;
    public String miniCodeUrl;
    public String goodsTitle;
    public String goodsPrice;
    public String goodsLogoUrl;
    /**
     * Inviter name, read from the local database in the constructor; it falls back to a fixed
     * default when empty.
     */
    public String mName;

    public ShareImageCreator(Context context, String goodsTitle, String goodsPrice, String goodsLogoUrl, String miniCodeUrl) {
        this.context = context;
        this.goodsTitle = goodsTitle;
        this.goodsPrice = goodsPrice;
        this.goodsLogoUrl = goodsLogoUrl;
        this.miniCodeUrl = miniCodeUrl;
        mName = DBUtil.getName(context);
        if (TextUtils.isEmpty(mName)) {
            mName = "新团子";
        }
    }

    /**
     * Alias for captureView, used by the three load callbacks.
     */
    public static Bitmap captureViewBitmap(View v) {
        return captureView(v);
    }

    /**
     * 截图
     */
    public static Bitmap captureView(View v) {
        // A null view yields a null bitmap instead of throwing.
        if (v == null) {
            return null;
        }
        int width = 750;
        int height = 1334;
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // Measures and lays out the view at exactly 750 by 1334 pixels, ignoring the screen-sized
        // params set in createBitmap, so the poster has the same size on every device. The bitmap
        // is RGB_565, so it has no alpha channel.
        v.measure(widthSpec, heightSpec);

        //调整View在屏幕中的位置
        v.layout(0,
                0,
                width,
                height);
        //生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        // The canvas was shifted by the view's scroll offset, the same way a parent offsets a
        // scrolled child, so the visible content lands at the top-left corner.
        v.draw(canvas);

        return bitmap;
    }

    @Override
    public void createBitmap(@NotNull final BitmapCreateListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View rootView = inflater.inflate(R.layout.bet_share_pager_layout, null);
        // The root's final size comes from the exact specs in captureView, not from these params.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil2.getScreenWidth(context), ScreenUtil2.getScreenHeight(context)));
        // The child sizes below are raw pixel values set on layout params before any layout pass,
        // so they apply when captureView measures; 36, 400 and 160 px are relative to the 750 px
        // wide poster.
        final ImageView userHead = ((ImageView) rootView.findViewById(R.id.head));
        ((ImageView) rootView.findViewById(R.id.head)).getLayoutParams().width = 36;
        ((ImageView) rootView.findViewById(R.id.head)).getLayoutParams().height = 36;
        TextView tips = rootView.findViewById(R.id.tips);
        TextView title = rootView.findViewById(R.id.goods_title);
        TextView price = rootView.findViewById(R.id.goods_price);
        final ImageView goosLogo = rootView.findViewById(R.id.goods_logo);
        ((ImageView) rootView.findViewById(R.id.goods_logo)).getLayoutParams().width = 400;
        ((ImageView) rootView.findViewById(R.id.goods_logo)).getLayoutParams().height = 400;
        final ImageView miniCode = rootView.findViewById(R.id.mini_code);
        ((ImageView) rootView.findViewById(R.id.mini_code)).getLayoutParams().width = 160;
        ((ImageView) rootView.findViewById(R.id.mini_code)).getLayoutParams().height = 160;
        // Puts the inviter name in front of a fixed invitation text.
        tips.setText(mName + "邀请你天天夺大奖");
        // Text sizes are in pixels, to match the fixed pixel size of the poster.
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
        title.setText(goodsTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
        price.setText(goodsPrice);
        // setFlags replaces the paint's flags, so anti-aliasing is OR-ed in beside the
        // strike-through to keep it.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
        // One-element arrays let the anonymous callbacks, which can only capture effectively final
        // locals, share and change the completion state. For example, if the avatar finishes
        // first, then the logo, then the mini code, only the mini code's tryFinish finds both
        // other flags true, so the listener is called once.
        final boolean[] isHeadFinish = {false};
        final boolean[] isGoodsFinish = {false};
        final boolean[] isMiniCodeFinish = {false};
        // An empty stored avatar URL loads the default head drawable instead; both branches cast
        // the context to Activity, so a non-Activity context throws ClassCastException.
        String header = SPUtil.getHeadImage(context);
        (TextUtils.isEmpty(header)
                ? GlideApp.with((Activity) context).load(R.drawable.resume_default_head)
                : GlideApp.with((Activity) context).load(header))
                .transforms(new CircleCrop())
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed avatar still counts as done, so the poster is produced without
                        // it instead of never.
                        tryFinish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Copies the drawable into a bitmap of its intrinsic size, with alpha only
                        // when the drawable is not opaque, and shows it before tryFinish so the
                        // capture includes it; returning false still lets Glide set its own result
                        // on the view.
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        Bitmap bitmap = Bitmap.createBitmap(width, height, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, width, height);
                        resource.draw(canvas);
                        userHead.setImageBitmap(bitmap);
                        tryFinish();
                        return false;
                    }

                    // Marks the avatar done; the poster is captured here only if the logo and mini
                    // code finished earlier. Resetting all flags afterwards means a further
                    // callback cannot fire the listener again until all three loads report once
                    // more.
                    private void tryFinish() {
                        isHeadFinish[0] = true;
                        if (isMiniCodeFinish[0] && isGoodsFinish[0]) {
                            Bitmap bitmap = captureViewBitmap(rootView);
                            listener.createFinish(bitmap);
                            isHeadFinish[0] = false;
                            isMiniCodeFinish[0] = false;
                            isGoodsFinish[0] = false;
                        }
                    }
                })
                .into(userHead);
        // The goods logo follows the same pattern, with 16 px rounded corners and its own flag.
        GlideApp
                .with((Activity) context)
                .load(goodsLogoUrl)
                .transforms(new RoundedCorners(16))
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // As with the avatar, a failed logo still counts as done.
                        tryFinish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        Bitmap bitmap = Bitmap.createBitmap(width, height, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, width, height);
                        resource.draw(canvas);
                        goosLogo.setImageBitmap(bitmap);
                        tryFinish();
                        return false;
                    }

                    // Same completion check as the avatar's, with the goods flag set and the other
                    // two tested.
                    private void tryFinish() {
                        isGoodsFinish[0] = true;
                        if (isMiniCodeFinish[0] && isHeadFinish[0]) {
                            Bitmap bitmap = captureViewBitmap(rootView);
                            listener.createFinish(bitmap);
                            isHeadFinish[0] = false;
                            isMiniCodeFinish[0] = false;
                            isGoodsFinish[0] = false;
                        }
                    }
                })
                .into(goosLogo);
        // The mini code goes through the app's image loader, which hands back a Bitmap, so it is
        // set on the view as it is.
        ImageLoaderHolder.getLoader().displayImage(miniCode, miniCodeUrl, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                super.onLoadFailed(e);
                // Failure again counts as done, so the poster is not held back.
                tryFinish();
            }

            @Override
            public void onResourceReady(Bitmap resource) {
                miniCode.setImageBitmap(resource);
                tryFinish();
            }

            // Third completion check, with the same capture and reset rule as the other two.
            private void tryFinish() {
                isMiniCodeFinish[0] = true;
                if (isHeadFinish[0] && isGoodsFinish[0]) {
                    Bitmap bitmap = captureViewBitmap(rootView);
                    listener.createFinish(bitmap);
                    isHeadFinish[0] = false;
                    isMiniCodeFinish[0] = false;
                    isGoodsFinish[0] = false;
                }
            }
        });
    }
}
