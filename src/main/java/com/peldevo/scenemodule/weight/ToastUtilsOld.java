/*
 * Shows msg as a short toast at the system's default position, using the application context.
 */
package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.widget.Toast;

public class ToastUtilsOld {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
