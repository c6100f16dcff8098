/*
 * A row of indicator dots. setDotSize adds small square views as children of this layout and
 * records them in dots. setPosition then gives the dot at that index the selected drawable and
 * every other dot the unselected one.
 */
package com.qt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.qt.recruit.R;

import java.util.ArrayList;
import java.util.List;

public class DotView extends LinearLayout {
    public List<View> dots = new ArrayList<>();

    public int dotSize;

    /**
     * Index of the selected dot. New dots start unselected, so no dot looks selected until
     * setPosition is called.
     */
    public int currentPosition = 0;

    public DotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    private void refreshDots() {
        for (int i = 0;i<dots.size();i++) {
            View view = dots.get(i);
            // A position outside 0 to dots.size()-1 matches no dot, so every dot shows the
            // unselected drawable.
            if (i == currentPosition) {
                view.setBackgroundResource(R.drawable.app_leading_dot_selected);
            }else {
                view.setBackgroundResource(R.drawable.app_leading_dot_no_select);
            }
        }
    }


    /**
     * 设置dot的数量
     */
    public void setDotSize(int size) {
        dotSize = size;
        for (int i = 0;i<size;i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.app_leading_dot_no_select);
            // Each dot is 20 by 20 with a right margin of 20; LayoutParams sizes are in pixels,
            // not dp.
            LinearLayout.LayoutParams params = new LayoutParams(20,20);
            params.setMargins(0,0,20,0);
            dot.setLayoutParams(params);
            addView(dot);
            dots.add(dot);
        }
        postInvalidate();
    }


    public void setPosition(int position) {
        currentPosition = position;
        refreshDots();
    }

}
