/*
 * Receives push callbacks. Each arriving notification bumps a shared counter and hands it to
 * CommonUtil.applyCount, and non-empty pass-through payloads go to handlePassThroughMessage.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.push2.PushMessageListener;
import app.util.CommonUtil;

public class PushMessageReceiver extends PushMessageListener {

    public static final String TAG = "QtsUserMessageProcessor";
    /**
     * Static, so all receiver instances share one count that lasts for the process lifetime; it is
     * never decremented here.
     */
    public static int messageCount = 0;

    @Override
    public void onNotificationMessageArrived(Context context, String title, String summary, String extras) {
        // The pre-increment passes the new total, so the first notification sends 1.
        CommonUtil.applyCount(context, ++messageCount);
    }

    @Override
    public void onNotificationMessageClicked(Context context, String title, String summary, String extras) {


    }

    @Override
    public void onReceivePassThroughMessage(Context context, String extras) {
        if (!TextUtils.isEmpty(extras)) {
            handlePassThroughMessage(context, extras);
        }
    }

    private void handlePassThroughMessage(Context context, String extras) {

    }

}
