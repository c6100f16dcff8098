package lib.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quanovan.qimageloader.glide.GlideApp;

import imageloader.ImageLoadCallback;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads images into views through Glide. The model is whatever Glide takes: a url string, a Uri,
 * a file or a drawable id. Loads fade in unless said otherwise.
 */
public class ImageLoader2 {

    /**
     * Corner radius in dp when the caller gives none.
     */
    private static final int DEFAULT_CORNER_DP = 4;

    /**
     * An ImageView gets the image as its content; any other view gets it as its background.
     */
    public void displayImage(View view, Object model) {
        if (view instanceof ImageView) {
            GlideApp.with(view).load(model).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) view);
            return;
        }
        GlideApp.with(view).load(model).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                getView().setBackground(placeholder);
            }
        });
    }

    public void displayImage(ImageView view, Object model, int placeholder) {
        GlideApp.with(view).load(model).placeholder(placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    /**
     * The bitmap goes on the view as well as to the callback.
     */
    public void displayImage(ImageView view, Object model, ImageLoadCallback callback) {
        GlideApp.with(view).asBitmap().load(model).transition(BitmapTransitionOptions.withCrossFade())
                .listener(toListener(callback)).into(view);
    }

    public void displayImageWithoutTransition(ImageView view, Object model) {
        GlideApp.with(view).load(model).dontAnimate().into(view);
    }

    public void displayCircleImage(ImageView view, Object model) {
        GlideApp.with(view).load(model).circleCrop().into(view);
    }

    public void displayCircleResource(ImageView view, int resId) {
        GlideApp.with(view).load(resId).circleCrop().into(view);
    }

    /**
     * borderWidth is in px; a width of 0 draws no border.
     */
    public void displayCircleWithBorderImage(ImageView view, Object model, float borderWidth, int borderColor, int placeholder, int error) {
        GlideApp.with(view).load(model).placeholder(placeholder).error(error)
                .transform(new CropCircleWithBorderTransformation((int) borderWidth, borderColor)).into(view);
    }

    public void displayRoundCornersImage(ImageView view, Object model) {
        int radius = (int) (DEFAULT_CORNER_DP * view.getResources().getDisplayMetrics().density + 0.5f);
        displayRoundCornersImage(view, model, radius, 0);
    }

    /**
     * radius and margin are in px; the image is centre-cropped before its corners are cut.
     */
    public void displayRoundCornersImage(ImageView view, Object model, int radius, int margin) {
        displayRoundCornersImage(view, model, radius, 0, margin);
    }

    public void displayRoundCornersImage(ImageView view, Object model, int radius, int placeholder, int margin) {
        GlideApp.with(view).load(model).placeholder(placeholder)
                .transform(new CenterCrop(), new RoundedCornersTransformation(radius, margin)).into(view);
    }

    public void displayRoundCornersImage(ImageView view, Object model, int radius, ImageLoadCallback callback) {
        GlideApp.with(view).asBitmap().load(model).transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0))
                .listener(toListener(callback)).into(view);
    }

    /**
     * Loads the bitmap with no view, for the callback alone.
     */
    public void preLoadImage(Context context, Object model, final ImageLoadCallback callback) {
        GlideApp.with(context).asBitmap().load(model).listener(toListener(callback)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Fetches the image into the disk cache only, so a later display needs no network.
     */
    public void cacheOnly(Context context, Object model) {
        GlideApp.with(context).downloadOnly().load(model).preload();
    }

    /**
     * Blocks on disk work: call it off the main thread.
     */
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    private static RequestListener<Bitmap> toListener(final ImageLoadCallback callback) {
        return new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                callback.onLoadFailed(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                callback.onResourceReady(resource);
                return false;
            }
        };
    }
}
