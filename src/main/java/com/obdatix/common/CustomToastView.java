/*
 * LinearLayout that caps its own measured width at 102/180 of the display width before normal
 * measuring runs.
 */
package com.obdatix.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ScreenUtil2;

public class CustomToastView extends LinearLayout {
    public CustomToastView(Context context) {
        super(context);
    }

    public CustomToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 重新定义Toast View WidthSpec，最大宽度限制为屏幕宽度的 102/180
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        try{
            // The multiplication comes before the division so integer division loses less: a
            // 1080-pixel display gives 1080 * 102 / 180 = 612.
            width = ScreenUtil2.getDisplayWidth(getContext()) * 102 / 180;
            // AT_MOST lets narrower content stay narrow, and the spec from the parent is replaced
            // rather than combined.
            widthMeasureSpec =View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        }catch (Exception e){
            // If the width lookup throws, the original width spec is measured unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
