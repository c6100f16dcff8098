// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class BaiduMapNavigation {

    /**
     * The web navigation page can't be had here: the destination goes to whatever map app the
     * device has, as a geo: link, and nowhere when it has none.
     */
    public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
        if (para == null || para.endPoint == null) {
            throw new IllegalArgumentException("para or its end point can not be null");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f",
                para.endPoint.latitude, para.endPoint.longitude, para.endPoint.latitude, para.endPoint.longitude)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
