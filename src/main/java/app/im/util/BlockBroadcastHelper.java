/*
 * Wraps LocalBroadcastManager around one fixed action string: registerReceiver subscribes a
 * receiver to that action, sendBlockBroadcast posts an Intent carrying the action and no extras,
 * and unregisterReceiver detaches the receiver. Broadcasts stay inside the app process, and a
 * receiver hears a send only if it was registered beforehand.
 */
package app.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BlockBroadcastHelper {
    public static String blockAction = "com.obdatix.tim.block";

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(blockAction);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,filter);
    }

    public static void sendBlockBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(blockAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
