/*
 * Frame layout whose measured height is capped at a ceiling derived from the screen height. Each
 * constructor reads the optional ratio and fixed-height attributes, then computes the cap once
 * into heightDimen. onMeasure then clamps the height spec the parent passes down to that cap.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obdatix.common.R;

import app.util.ScreenUtil2;

public class MaxHeightView extends FrameLayout {

    public float heightRatio = DEFAULT_HEIGHT_RATIO;
    /**
     * Holds the attribute value until computeMaxHeight replaces it with the final cap in pixels;
     * onMeasure reads only this field, so later changes to heightRatio have no effect.
     */
    public float heightDimen = DEFAULT_HEIGHT_DIMEN;

    public static final float DEFAULT_HEIGHT_RATIO = 1.0f;
    public static final float DEFAULT_HEIGHT_DIMEN = 0.0f;

    public MaxHeightView(Context context) {
        super(context);
        // Without attributes the ratio stays 1.0, so the cap is the full screen height.
        computeMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        computeMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        computeMaxHeight();
    }

    private int getScreenHeight(Context context) {
        return ScreenUtil2.getScreenHeight(context);
    }

    /**
     * 计算最大高度
     */
    private void computeMaxHeight() {
        // Example with a 2000px screen and ratio 0.5: no fixed height gives a cap of 1000, a fixed
        // height of 800 stays 800, and a fixed height of 1200 is lowered to 1000.
        if (heightDimen <= 0) {
            heightDimen = getScreenHeight(getContext()) * heightRatio;
        } else {
            heightDimen = Math.min(heightDimen, getScreenHeight(getContext()) * heightRatio);
        }
    }

    /**
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.MaxHeightView);
        int indexNum = typedArray.getIndexCount();
        // Only attributes present in the XML are visited, so absent ones keep their defaults.
        for (int i = 0; i < indexNum; ++i) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.MaxHeightView_mhv_HeightRatio) {
                //最大高度 = 屏幕高度 * n
                heightRatio = typedArray.getFloat(index, 1f);
            } else if (index == R.styleable.MaxHeightView_mhv_HeightDimen) {
                //如果设置此属性，若不大于此值不起作用，若比其大，则高度最大为此值
                heightDimen = typedArray.getDimension(index, 0);
            }
        }
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Clamps only the size and keeps the parent's mode, so the parent's intent is preserved
        // under a lower ceiling; an UNSPECIFIED mode becomes AT_MOST the cap. The float cap is
        // truncated to whole pixels.
        if (heightSpecMode == View.MeasureSpec.EXACTLY && heightSpecSize > heightDimen) {
            heightSpecSize = (int) heightDimen;
        }
        if (heightSpecMode == View.MeasureSpec.UNSPECIFIED) {
            heightSpecSize = (int) heightDimen;
            heightSpecMode = View.MeasureSpec.AT_MOST;
        }
        // Also reached after an UNSPECIFIED spec was converted above, where the size already
        // equals the truncated cap and so is left unchanged.
        if (heightSpecMode == View.MeasureSpec.AT_MOST) {
            if (heightSpecSize > heightDimen) {
                heightSpecSize = (int) heightDimen;
            }
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));
    }
}
