/*
 * Shows a short toast centred on screen, using a custom layout whose text view holds msg. The
 * layout is inflated with no parent, since a toast view has none, and the toast is built on the
 * application context.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevo.scenemodule.R;

/**
 * 金币到账提示：金币图标加文字，居中显示
 */
public class ToastCoinNum {

    public static void showImageToas(Activity activity, String msg) {
        View view = activity.getLayoutInflater().inflate(R.layout.toast_coin_num, null);
        TextView msgTv = view.findViewById(R.id.coin_msg_tv);
        msgTv.setText(msg);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
