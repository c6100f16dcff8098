package com.obdatix.common.contract;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns an AppBarLayout's offsets into three states and reports each change of state once:
 * EXPANDED at offset 0, COLLAPSED once the whole scroll range is used, IDLE in between.
 * onOffsetChang still sees every offset.
 */
public abstract class AppBarChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        onOffsetChang(appBarLayout, i);
        State state;
        if (i == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public void onOffsetChang(AppBarLayout appBarLayout, int i) {
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public State getCurrentState() {
        return currentState;
    }
}
