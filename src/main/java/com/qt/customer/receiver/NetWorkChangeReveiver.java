/*
 * Logs the device's network state each time a broadcast reaches this receiver. Before Lollipop it
 * queries the mobile and Wi-Fi NetworkInfo and logs one of four connected or disconnected
 * combinations. From Lollipop on it walks every network from getAllNetworks and concatenates each
 * type name with its connected status. It logs that text only when NetworkUtils reports a network
 * as available. A null context, intent, service or network list ends handling without logging.
 */
package com.qt.customer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import app.util.NetworkUtils;
import app.log.QtsLogger;

public class NetWorkChangeReveiver extends BroadcastReceiver {
    public static final String TAG = "NetWorkChange";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connMgr == null)
        {
            return;
        }

        // getAllNetworks and getNetworkInfo(Network) need API 21, so older devices use the
        // per-type queries instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo by type returns null for a type the device does not support, so both
            // types must be present before their states are compared.
            if (mobNetInfo == null || wifiNetInfo == null)
            {
                return;
            }
            if (mobNetInfo.isConnected() && wifiNetInfo.isConnected()) {
                QtsLogger.info("网络已连接");
            }else if(wifiNetInfo.isConnected() && !mobNetInfo.isConnected()){
                QtsLogger.info("WIFI已连接,移动数据已断开");
            }else if(!wifiNetInfo.isConnected() && mobNetInfo.isConnected()){
                QtsLogger.info("WIFI已断开,移动数据已连接");
            }else {
                QtsLogger.info("WIFI已断开,移动数据已断开");
            }
        } else {
            Network[] networks = connMgr.getAllNetworks();
            if(networks == null)
            {
                return;
            }
            NetworkInfo networkInfo;

            // Entries are appended with no separator, so two networks log as one continuous
            // string.
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < networks.length; i++) {
                networkInfo = connMgr.getNetworkInfo(networks[i]);
                if (networkInfo != null) {
                    sb.append(networkInfo.getTypeName() + (networkInfo.isConnected() ? "已经连接" : "未连接"));
                }
            }
            // When no network is available the collected text is discarded, so this path never
            // logs a state with no connection.
            if (NetworkUtils.isNetAvailable(context)) {
                QtsLogger.info(sb.toString());
            }
        }
    }
}
