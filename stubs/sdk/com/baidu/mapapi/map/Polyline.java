// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

    Polyline(BaiduMap map) {
        super(map);
    }
}
