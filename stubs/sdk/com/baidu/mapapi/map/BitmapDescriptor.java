// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.map;

/**
 * A marker's icon. The map draws no markers, so nothing of the icon is kept.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
