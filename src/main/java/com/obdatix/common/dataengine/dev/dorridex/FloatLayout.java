/*
 * A debug floating window built entirely in code: a title strip above a 260x200dp scrolling text
 * of recent tracking events. The title view does two jobs. Its touch listener moves the window
 * through FloatWindowManager and consumes the lift that ends a real drag. Its click listener fires
 * only when that lift is let through, and it asks the manager to collapse back to the circle.
 * setAdapterDatas adds new events to the front of a capped list and redraws the whole text on each
 * call.
 */
package com.obdatix.common.dataengine.dev.dorridex;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanovan.qtracker.entity.EventEntity;

import app.dorridex.FloatWindowManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 调试用悬浮窗：列出最近上报的埋点事件；拖动标题栏移动，点"收起"变回小圆点
 */
public class FloatLayout extends FrameLayout {

    /**
     * Cap on kept lines; the oldest lines are dropped first.
     */
    private static final int MAX_LINES = 50;

    /**
     * Newest line first, and kept across calls so events build up.
     */
    private final LinkedList<String> lines = new LinkedList<>();
    private final TextView eventsView;
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private boolean dragged;

    public FloatLayout(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#CC000000"));

        TextView titleView = new TextView(context);
        titleView.setText("埋点事件（点此收起）");
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(dp(8), dp(6), dp(8), dp(6));
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // true picks the collapsed circle; CircleFloatLayout passes false to expand.
                FloatWindowManager.INSTANCE.switchCircleAndRound(getContext().getApplicationContext(), true);
            }
        });
        titleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Whether the click fires depends on this result: true consumes the event, so the
                // title's click listener never sees it.
                return dragWindow(event);
            }
        });
        content.addView(titleView, new LinearLayout.LayoutParams(dp(260), LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        eventsView = new TextView(context);
        eventsView.setTextColor(Color.parseColor("#00E699"));
        eventsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        eventsView.setPadding(dp(8), 0, dp(8), dp(6));
        scrollView.addView(eventsView);
        content.addView(scrollView, new LinearLayout.LayoutParams(dp(260), dp(200)));
        addView(content);
    }

    /**
     * Converts dp to whole pixels, truncating any fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Moves the window by the finger's travel; a tap without travel still counts as a click.
     */
    private boolean dragWindow(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                // Each gesture starts as undragged, and the flag turns true only on a move.
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel within the touch slop is still a tap.
                if (Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                // The window moves on every move event, including those within the slop.
                FloatWindowManager.INSTANCE.updateViewPosition(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            default:
                break;
        }
        // Only the lift of a dragged gesture is consumed. Down, moves and an undragged lift return
        // false, so the title view's own handling, including its click, still runs.
        return event.getActionMasked() == MotionEvent.ACTION_UP && dragged;
    }

    /**
     * 追加事件，只保留最近50条
     */
    public void setAdapterDatas(List<EventEntity> datas) {
        // A null list leaves the shown text as it is.
        if (datas == null) {
            return;
        }
        for (EventEntity event : datas) {
            if (event == null) {
                continue;
            }
            // An event without a first position shows no position; otherwise the three ids are
            // joined with dashes, e.g. 1301-1032-2.
            String position = event.positionIdFir == null ? "" : event.positionIdFir + "-" + event.positionIdSec + "-" + event.positionIdThi;
            // eventType 1 is labelled as an exposure, 2 as a click, and anything else as a plain
            // event; the event id is added when present.
            lines.addFirst((event.eventType == 1 ? "曝光 " : event.eventType == 2 ? "点击 " : "事件 ")
                    + position + (event.eventId == null ? "" : " " + event.eventId));
            // Trimming inside the loop keeps at most 50 lines. With 48 kept and 5 new events, the
            // 3 oldest are dropped.
            if (lines.size() > MAX_LINES) {
                lines.removeLast();
            }
        }
        // The whole text is rebuilt on each call, newest line first.
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        eventsView.setText(text);
    }
}
