/*
 * ImageView that paints its drawable as a filled circle whose diameter is the smaller side of the
 * view. onDraw turns the drawable into a Bitmap, either a BitmapDrawable's own bitmap or a new
 * bitmap filled with a ColorDrawable's colour. It rebuilds the clamped BitmapShader only when that
 * bitmap changes, scales it to a square of the diameter and draws the circle. Any other drawable,
 * or none, falls back to normal ImageView drawing.
 */
package com.obdatix.customer.clockIn.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewCircle extends ImageView {

    //圆形的画笔
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //两个变量:管理shader和矩阵
    public BitmapShader shader;
    public Matrix matrix = new Matrix();
    public Bitmap bitmap;

    public ImageViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //转化成bitmap
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // 当前是Bitmap类型
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            // 当前是ColorDrawable类型
            Rect bounds = drawable.getBounds();
            // Size comes from the drawable's bounds; Bitmap.createBitmap throws
            // IllegalArgumentException when either side is zero or negative.
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            int color = ((ColorDrawable) drawable).getColor();
            // A fresh bitmap is made on each call, so for a ColorDrawable the reference check in
            // onDraw never matches and the shader is rebuilt on every draw.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            return bitmap;
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //1.获取图片
        Bitmap bitmap = toBitmap(getDrawable());
        if (null != bitmap) {
            float size = Math.min(getWidth(), getHeight());

            // Bitmap does not override equals, so the cached shader is reused only while the
            // drawable keeps returning the same Bitmap object.
            if (shader == null || !bitmap.equals(this.bitmap)) {
                this.bitmap = bitmap;
                // 利用BitmapShader绘图
                shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            // 计算BitmapShader渲染的矩阵变换
            if (shader != null) {
                // Each axis is scaled on its own, so non-square images stretch; e.g. a 200x100
                // bitmap in a 100x150 view gets size 100 and scales 0.5 by 1.0, filling a 100x100
                // square.
                matrix.setScale(size / bitmap.getWidth(), size / bitmap.getHeight());
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            float radius = size / 2;
            // Center is (radius, radius), so on a wider view the circle sits at the left edge.
            canvas.drawCircle(radius, radius, radius, paint);
        } else {
            // Covers a null drawable and any drawable type that toBitmap does not handle.
            super.onDraw(canvas);
        }
    }
}
