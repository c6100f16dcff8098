/*
 * The collapsed form of the debug floating window: a round 48dp green label. Dragging it moves the
 * window with the finger, and a tap asks FloatWindowManager to switch to the expanded event list.
 * A drag and a tap are told apart by comparing the finger's total travel at lift with the system
 * touch slop.
 */
package com.obdatix.common.dataengine.dev.dorridex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dorridex.FloatWindowManager;

/**
 * 调试悬浮窗收起时的小圆点：可拖动，点一下展开成事件列表
 */
public class CircleFloatLayout extends FrameLayout {

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;

    public CircleFloatLayout(Context context) {
        super(context);
        // Read from ViewConfiguration, so the tap tolerance matches the platform's for this
        // display.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        TextView circle = new TextView(context);
        circle.setText("埋点");
        circle.setTextColor(Color.WHITE);
        circle.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#CC00C853"));
        circle.setBackground(background);
        addView(circle, new LayoutParams(size, size));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both points start here: the down point measures total travel for tap detection,
                // and the last point gives the distance of each move.
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                // Returning true on down is what brings this view the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves the window by the distance since the previous event, not since the down
                // point, so the window follows the finger step by step.
                FloatWindowManager.INSTANCE.updateViewPosition(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // Travel under touchSlop on both axes counts as a tap. With an 8px slop, lifting
                // 5px right and 3px down expands the window, while 10px right does not.
                if (Math.abs(event.getRawX() - downRawX) < touchSlop && Math.abs(event.getRawY() - downRawY) < touchSlop) {
                    FloatWindowManager.INSTANCE.switchCircleAndRound(getContext().getApplicationContext(), false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
