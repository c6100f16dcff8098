// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * The map here is a plain view with no engine or key to set up.
     */
    public static void initialize(Context context) {
    }
}
