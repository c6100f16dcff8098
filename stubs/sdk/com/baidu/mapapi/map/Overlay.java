// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.map;

/**
 * Something drawn on the map, kept there as data.
 */
public abstract class Overlay {
    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
