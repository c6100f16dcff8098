/*
 * A horizontal LinearLayout with 12dp side padding that holds one grey 12sp TextView. setRefresh
 * switches that TextView between two tip texts.
 */
package com.obdatix.common.commonwidget.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 末页继续左滑时露出的竖排提示：未到刷新距离显示"滑动查看更多"，超过后显示"释放查看更多"
 */
public class SnapMoreView extends LinearLayout {

    private final TextView tipView;
    private boolean refresh;

    public SnapMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        tipView = new TextView(context);
        // A width of one em leaves room for a single character per line, so the tip wraps into a
        // vertical column.
        tipView.setEms(1);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setTextColor(Color.parseColor("#9C9C9C"));
        tipView.setText("滑动查看更多");
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 是否已达到刷新（松手查看更多）的距离
     */
    public void setRefresh(boolean refresh) {
        // The text is changed only when the flag flips, so repeated calls with the same value
        // during a drag do nothing.
        if (this.refresh != refresh) {
            this.refresh = refresh;
            tipView.setText(refresh ? "释放查看更多" : "滑动查看更多");
        }
    }
}
