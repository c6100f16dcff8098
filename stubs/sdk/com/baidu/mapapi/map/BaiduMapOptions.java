// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    /**
     * A plain view has no zoom controls.
     */
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
