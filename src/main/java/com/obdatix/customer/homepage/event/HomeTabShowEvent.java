/*
 * Event holding one public flag for whether location shows on the home tab. The flag can be read
 * and changed after posting. It reports the fixed tag 2.
 */
package com.obdatix.customer.homepage.event;

import app.eventbus.EventBus;

import java.io.Serializable;

public class HomeTabShowEvent implements EventBus.EventTag, Serializable {
    public boolean mIsLocationShow;

    public HomeTabShowEvent(boolean mIsLocationShow) {
        this.mIsLocationShow = mIsLocationShow;
    }

    public boolean isLocationShow() {
        return mIsLocationShow;
    }

    /**
     * This is a setter despite its name: it overwrites the flag that the getter above returns.
     */
    public void isLocationShow(boolean locationShow) {
        mIsLocationShow = locationShow;
    }

    @Override
    public int getTag() {
        return 2;
    }
}
