/*
 * Loading dialog built from the progress_custom layout with the Custom_Progress style. The static
 * show method creates, configures and displays it in one call and returns it for later dismissal.
 * The spinner's frame animation is started from onWindowFocusChanged, and setMessage can change
 * the text after the dialog is shown.
 */
package com.peldevo.scenemodule.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.scenemodule.R;

public class CustomProgress extends Dialog {
    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean indeterminate,
                                      DialogInterface.OnCancelListener cancelable) {
        // The indeterminate argument decides whether the back key cancels, and the listener passed
        // as cancelable runs when it does.
        CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);
        // A null or empty message hides the text view completely instead of leaving an empty gap.
        if (message == null || message.length() == 0)
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        // 按返回键是否取消
        dialog.setCancelable(indeterminate);
        // 设置监听
        dialog.setOnCancelListener(cancelable);
        // 设置居中
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置背景层透明度
        lp.dimAmount = 0.2f;
        // The attributes object changed above is written back here, which applies the centred
        // gravity and the 0.2 dim together.
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The animation is started here, once the window exists, and is started again on every
        // focus change. The spinner view's background must be an AnimationDrawable, or the cast
        // throws.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();

    }

    public void setMessage(CharSequence message) {
        // An empty or null message leaves the current text untouched. A non-empty one makes the
        // view visible again, even if show had hidden it.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }
}
