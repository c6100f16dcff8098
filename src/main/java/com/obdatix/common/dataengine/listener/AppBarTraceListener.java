/*
 * An AppBarLayout offset listener that also drives exposure tracking. Each offset change is passed
 * to onOffsetChang and then mapped to one of three states, with onStateChanged fired only when the
 * state changes. Last, it runs an exposure check on the inherited trace holder.
 */
package com.obdatix.common.dataengine.listener;

import com.google.android.material.appbar.AppBarLayout;

import org.jetbrains.annotations.NotNull;

/**
 * AppBarLayout滑动时检查登记的view的曝光，并把偏移和展开/收起状态回调出去
 */
public class AppBarTraceListener extends ScrollTracelistener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a bar first seen fully expanded or collapsed reports that state once.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        onOffsetChang(appBarLayout, offset);
        State state;
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
        getTraceHolder().onScrollChanged();
    }

    /**
     * 每次偏移变化（0为完全展开，负数为向上收起的距离）
     */
    public void onOffsetChang(@NotNull AppBarLayout appBarLayout, int offset) {
    }

    /**
     * 展开、收起或中间状态变化时回调一次
     */
    public void onStateChanged(@NotNull AppBarLayout appBarLayout, @NotNull State state) {
    }
}
