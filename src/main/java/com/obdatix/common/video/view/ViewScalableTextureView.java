/*
 * Sets a transform matrix on the texture once both the video size and the view size are known.
 * setVideoSize, setFitMode and every size change each recompute the matrix.
 */
package com.obdatix.common.video.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.Nullable;

/**
 * 按视频宽高比缩放画面的TextureView：FIT_CENTER完整显示，CENTER_CROP铺满后裁掉多余部分
 */
public class ViewScalableTextureView extends TextureView {

    /**
     * Fit mode codes. Any value other than CENTER_CROP behaves as FIT_CENTER in
     * updateTextureViewSize.
     */
    public static final int FIT_CENTER = 0;
    public static final int CENTER_CROP = 1;

    /**
     * The video's own size, null until the player reports it.
     */
    @Nullable
    private Integer contentWidth;
    @Nullable
    private Integer contentHeight;
    private int fitMode = FIT_CENTER;

    public ViewScalableTextureView(Context context) {
        super(context);
    }

    public ViewScalableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public Integer getContentWidth() {
        return contentWidth;
    }

    @Nullable
    public Integer getContentHeight() {
        return contentHeight;
    }

    public void setVideoSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
        updateTextureViewSize();
    }

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
        updateTextureViewSize();
    }

    /**
     * Scales the picture, which the view otherwise stretches to its bounds, back to the video's
     * aspect ratio around the view's centre.
     */
    public void updateTextureViewSize() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Returns without a transform until both sizes are positive, so no ratio divides by zero.
        // onSizeChanged retries once layout gives the view a size.
        if (contentWidth == null || contentHeight == null || contentWidth <= 0 || contentHeight <= 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float widthRatio = (float) viewWidth / contentWidth;
        float heightRatio = (float) viewHeight / contentHeight;
        // The smaller ratio fits the whole frame and the larger one covers the view. Example: a
        // view of 1080x1920 and a video of 1920x1080 give ratios 0.5625 and about 1.778, so the
        // fit scale is 0.5625.
        float scale = fitMode == CENTER_CROP ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio);
        Matrix matrix = new Matrix();
        // Divides by the view size because the texture already fills the view. With the numbers
        // above, fit gives x 1920*0.5625/1080 = 1.0 and y 1080*0.5625/1920 ≈ 0.316, a band centred
        // vertically.
        matrix.setScale(contentWidth * scale / viewWidth, contentHeight * scale / viewHeight, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scale depends on the view size, so each layout resize must redo it.
        updateTextureViewSize();
    }
}
