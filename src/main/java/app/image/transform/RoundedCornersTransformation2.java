/*
 * Center-crops the source bitmap to the target view's aspect ratio and draws it into an ARGB_8888
 * bitmap with rounded corners, then can repaint any chosen corner square. The radius is given in
 * dp, turned into pixels once in the constructor, and scaled again inside transform to match the
 * cropped size. The corner flags are read during transform, so setExceptCorner must be called
 * before Glide runs it. The output bitmap comes from Glide's shared pool and is returned wrapped
 * so that Glide can give it back to the pool.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class RoundedCornersTransformation2 implements Transformation<Bitmap> {
    /**
     * Holds pixels, not dp, once the constructor has run; transform scales it again for each crop.
     */
    public float radius;
    public BitmapPool bitmapPool;

    public boolean exceptTopLeft;
    public boolean exceptTopRight;
    public boolean exceptBottomLeft;
    public boolean exceptBottomRight;

    public RoundedCornersTransformation2(Context ctx, float radius){
        // The same pool supplies the output bitmap and is handed to BitmapResource, so the result
        // can be given back to it when released.
        bitmapPool = Glide.get(ctx).getBitmapPool();
        this.radius = dpToPx(ctx, radius);
    }

    private int dpToPx(Context ctx, float dps) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dps * scale + 0.5f);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(RoundedCornersTransformation2.class.getName().hashCode(),
                Util.hashCode(this.radius));
    }

    /**
     * 设置不需要切角的位置
     */
    public void setExceptCorner(boolean exceptTopLeft, boolean exceptTopRight, boolean exceptBottomLeft, boolean exceptBottomRight){
        // A true flag makes that corner square; the others stay rounded.
        this.exceptTopLeft = exceptTopLeft;
        this.exceptTopRight = exceptTopRight;
        this.exceptBottomLeft = exceptBottomLeft;
        this.exceptBottomRight = exceptBottomRight;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context ctx, @NonNull Resource<Bitmap> resource, int width, int height) {
        Bitmap source = resource.get();
        int finalWidth;
        int finalHeight;
        // crop the source to the target aspect ratio
        if (width > height) {
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * ((float) height / width));
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * ((float) width / height));
            }
        } else if (width < height) {
            finalHeight = source.getHeight();
            finalWidth = (int) (source.getHeight() * ((float) width / height));
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * ((float) height / width));
            }
        } else {
            // A square target takes the largest square that fits in the source.
            finalWidth = Math.min(source.getWidth(), source.getHeight());
            finalHeight = finalWidth;
        }
        // Scales the radius by crop height over target height so it looks the same once the crop
        // is shown at target size: 30px, target height 200 and crop height 500 give 75px.
        float radius = this.radius * (finalHeight / (float) height);// 原始宽高如果和imageview的宽高不匹配，radius需按比例变换
        Bitmap bitmap = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool gives none of that size.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP only matters outside the source, and the centered crop stays inside it.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // These are the centering offsets, and right holds the vertical one: a 1000x600 source
        // cropped to 1000x500 gives left 0 and right 50, so the shader is shifted up by 50.
        int left = (source.getWidth() - finalWidth) / 2;
        int right = (source.getHeight() - finalHeight) / 2;
        if(!(left==0 && right ==0)){
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -right);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Each square has the side radius and is painted with the same shader, so it covers that
        // corner's rounded cutout with image pixels.
        if(exceptTopLeft){ // 左上
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if(exceptTopRight){ // 右上
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius,paint);
        }
        if(exceptBottomLeft){ // 左下
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(),paint);
        }
        if(exceptBottomRight){ // 右下
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(),paint);
        }
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
