/*
 * Builds a share image from an inflated layout. The title comes from the sign result, and the
 * background image view is sized to the screen width by 363 dp. Two images then load in parallel:
 * the background through Glide with rounded bottom corners, and the mini code through the app
 * image loader. Two one-element boolean arrays serve as flags shared by both callbacks; whichever
 * load completes second renders the whole view with PhotoUtils.createBitmap, passes it to the
 * listener, clears the flags and hides the loading dialog. A failed load counts as complete, so
 * the image is still produced with whatever did load.
 */
package job.confirm.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SignResultEntity;
import com.obdatix.lib.base.BaseActivity;

import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideApp;
import app.util.PhotoUtils;
import app.util.ScreenUtil2;
import share.listener.BitmapCreateListener;
import share.listener.BitmapCreator;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;

public class ShareBitmapPresenter implements BitmapCreator {
    public Context context;
    public SignResultEntity signResult;

    public ShareBitmapPresenter(Context context, SignResultEntity signResult) {
        this.context = context;
        this.signResult = signResult;
    }

    @Override
    @NotNull
    public void createBitmap(final BitmapCreateListener listener) {

        // Inflated without a parent; it serves only as the source of the rendered bitmap.
        View view = LayoutInflater.from(context).inflate(R.layout.jobs_share_bitmap, null);

        final ImageView ivBg = (ImageView) view.findViewById(R.id.ivBg);
        final ImageView ivShareMini = (ImageView) view.findViewById(R.id.ivShareMini);
        TextView tvShareTitle = (TextView) view.findViewById(R.id.tvShareTitle);
        tvShareTitle.setText(signResult.getShareTitle());
        int bgWidth = ScreenUtil2.getScreenWidth(context);
        int bgHeight = ScreenUtil2.dp2px(context, 363);

        // Overrides the XML size so the background spans the full screen width.
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = bgWidth;
        layoutParams.height = bgHeight;
        ivBg.setLayoutParams(layoutParams);
        ivBg.requestLayout();

        // the share bitmap is drawn once both the background and the mini code have finished loading
        final boolean[] isBg = new boolean[]{false};
        // These are arrays rather than plain booleans because the anonymous callbacks can only
        // capture effectively final locals, yet each must set its own flag and read the other's.
        final boolean[] isCodeBg = new boolean[]{false};

        showLoading();

        // The image view's context is cast to Activity, so the presenter must be built with an
        // Activity context or this throws ClassCastException.
        GlideApp.with((Activity) ivBg.getContext())
                .load(signResult.getBgUrl())
                .transforms(new RoundedCornersTransformation(50, 0, RoundedCornersTransformation.CornerType.BOTTOM))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        tryFinish();
                        // Returning false lets Glide still deliver the result to the ivBg target
                        // as it normally would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        // Keeps an alpha channel unless the drawable reports itself opaque, in
                        // which case the smaller RGB_565 format is used.
                        Bitmap.Config config = resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565;
                        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
                        Canvas canvas = new Canvas(bitmap);
                        // Draws the drawable at its intrinsic size onto a new bitmap, which then
                        // replaces the image view's content.
                        resource.setBounds(0, 0, width, height);
                        resource.draw(canvas);
                        ivBg.setImageBitmap(bitmap);
                        tryFinish();
                        return false;
                    }

                    private void tryFinish() {
                        // Marks the background as done, then renders only if the mini code has
                        // already finished; otherwise the mini code callback does the rendering.
                        isBg[0] = true;
                        if (isCodeBg[0]) {
                            Bitmap bitmap = PhotoUtils.createBitmap(view);
                            listener.createFinish(bitmap);

                            // The flags are cleared after delivery so both start false again.
                            isBg[0] = false;
                            isCodeBg[0] = false;

                            dismissLoading();
                        }
                    }
                })
                .into(ivBg);

        ImageLoaderHolder.getLoader().displayImage(ivShareMini, signResult.getMiniCodeUrl(), new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                super.onLoadFailed(e);
                tryFinish();
            }

            @Override
            public void onResourceReady(Bitmap resource) {
                ivShareMini.setImageBitmap(resource);
                tryFinish();
            }

            private void tryFinish() {
                // Same hand-off as in the background callback, with the roles reversed.
                isCodeBg[0] = true;

                if (isBg[0]) {
                    Bitmap bitmap = PhotoUtils.createBitmap(view);

                    listener.createFinish(bitmap);

                    isBg[0] = false;
                    isCodeBg[0] = false;

                    dismissLoading();
                }
            }
        });
    }

    private void showLoading() {
        // Only a BaseActivity context gets a loading dialog; for any other context nothing is
        // shown, and dismissLoading does nothing either.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadingDialog();
        }
    }

    private void dismissLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoadingDialog();
        }
    }
}
