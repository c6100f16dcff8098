// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.map;

/**
 * What an overlay is made from.
 */
public abstract class OverlayOptions {

    abstract Overlay newOverlay(BaiduMap map);
}
