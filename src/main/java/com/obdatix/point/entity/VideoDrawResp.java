/*
 * Holds two boolean flags, coinEnough and videoDraw, each read through an is-prefixed getter and
 * false until set.
 */
package com.obdatix.point.entity;

public class VideoDrawResp {

    public boolean coinEnough;
    public boolean videoDraw;

    public boolean isCoinEnough() {
        return coinEnough;
    }

    public boolean isVideoDraw() {
        return videoDraw;
    }

    public void setCoinEnough(boolean coinEnough) {
        this.coinEnough = coinEnough;
    }

    public void setVideoDraw(boolean videoDraw) {
        this.videoDraw = videoDraw;
    }
}
