/*
 * Shows msg as a short toast centred on screen, built on the application context of whatever
 * context is passed.
 */
package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的短提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
