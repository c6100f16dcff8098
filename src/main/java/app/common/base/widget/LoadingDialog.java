/*
 * A loading dialog with no title whose text can be changed after it is built; setDialogText does
 * nothing when the layout lacks the tvLoading view.
 */
package app.common.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.obdatix.common.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LoadingDialog extends Dialog {

    /**
     * Can be called before or after show(), because the constructor has already set the content
     * view.
     */
    public final void setDialogText(@NotNull String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        if (findViewById(R.id.tvLoading) != null) {
            TextView loadingView = (TextView) this.findViewById(R.id.tvLoading);
            Intrinsics.checkExpressionValueIsNotNull(loadingView, "tvLoading");
            loadingView.setText(text);
        }
    }

    public LoadingDialog(@NotNull Context context) {
        super(context, R.style.LoadingDialog);
        // The feature has to be requested before setContentView, or the call
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.common_layout_loading);
        this.setCancelable(true);
        // The back key dismisses it, but touching outside does not.
        this.setCanceledOnTouchOutside(false);
    }
}
