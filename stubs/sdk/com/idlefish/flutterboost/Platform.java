// Stand-in for FlutterBoost's Platform (the Flutter engine cannot run here): the settings FlutterBoost starts with.
package com.idlefish.flutterboost;

public class Platform {

    final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }
}
