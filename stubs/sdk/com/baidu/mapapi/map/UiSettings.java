// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.map;

public class UiSettings {

    /**
     * A plain view takes no map gestures to turn on or off.
     */
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
