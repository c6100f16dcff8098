/*
 * A FrameLayout bound to the last BubbleItemResp passed to render, which also makes it visible and
 * reports an exposure event. The click listener set in the constructor reports a click event and
 * passes that item on to bubbleClickListener. Both events use whatever traceData holds at that
 * moment, so it needs to be set before render.
 */
package com.obdatix.point.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.point.entity.BubbleItemResp;

/**
 * 天天赚钱页的任务气泡，有任务时显示，点击交给监听
 */
public class BubbleView extends FrameLayout {

    public BubbleItemResp item;
    public BubbleClickListener bubbleClickListener;
    public TraceData traceData;

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceDataUtil.Companion.traceClickEvent(traceData);
                // With no listener, the click is still traced but does nothing else; item is null
                // if render has never run.
                if (bubbleClickListener != null) {
                    bubbleClickListener.onBubbleClick(item);
                }
            }
        });
    }

    public void render(BubbleItemResp item) {
        this.item = item;
        setVisibility(VISIBLE);
        TraceDataUtil.Companion.traceExposureEvent(traceData);
    }

    public void setTraceData(TraceData traceData) {
        this.traceData = traceData;
    }

    public void setBubbleClickListener(@Nullable BubbleClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    public interface BubbleClickListener {
        void onBubbleClick(BubbleItemResp item);
    }
}
