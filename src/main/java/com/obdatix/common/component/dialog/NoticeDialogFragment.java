/*
 * Forwards the dialog's dismissal to one optional listener, after the fragment's own dismiss
 * handling, so the owner learns when the dialog has closed.
 */
package com.obdatix.common.component.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 可排队显示的DialogFragment：关闭时通知设置的监听（弹窗队列用它显示下一个）
 */
public class NoticeDialogFragment extends DialogFragment {

    @Nullable
    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The superclass runs first, so the fragment's own dismissal is done before the listener
        // reacts.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
