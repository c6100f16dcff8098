/*
 * Dialog base that keeps at most one loading spinner in fragmentLoadingDialog. showDialog
 * dismisses any spinner already showing and stores a new one, and hindDialog dismisses the spinner
 * and clears the field.
 */
package com.peldevo.scenemodule.weight;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {

    /**
     * Only cleared by hindDialog when the spinner is still showing; a spinner dismissed some other
     * way stays referenced until the next showDialog replaces it.
     */
    public CustomProgress fragmentLoadingDialog;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void hindDialog() {
        try {
            if (this.fragmentLoadingDialog != null && this.fragmentLoadingDialog.isShowing()) {
                this.fragmentLoadingDialog.dismiss();
                this.fragmentLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showDialog(Context context) {
        try {
            if (this.fragmentLoadingDialog != null && this.fragmentLoadingDialog.isShowing()) {
                this.fragmentLoadingDialog.dismiss();
            }

            // Passing true makes the spinner cancellable with the back key, and no cancel listener
            // is set.
            this.fragmentLoadingDialog = CustomProgress.show(context, "请稍后...", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
