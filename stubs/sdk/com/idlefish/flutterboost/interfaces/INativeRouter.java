// Stand-in for FlutterBoost's INativeRouter (the Flutter engine cannot run here): opens a native page that a Flutter page asked for.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {

    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}
