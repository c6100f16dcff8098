/*
 * Shows a full-screen confirmation dialog with one negative and one positive control, whose click
 * behavior the caller supplies. Touches outside do not close it.
 */
package privacy.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qt.recruit.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PrivacyTipDialog extends Dialog {
    public TextView negativeView;
    public Button positiveButton;

    public PrivacyTipDialog(@NotNull Context context) {
        super(context, R.style.FullScreenDialog);
        setContentView(R.layout.window_privacy_tip);
        View negative = findViewById(R.id.negative);
        // Throws if the layout lacks the view, so later listener setters can assume both fields
        // are set.
        Intrinsics.checkExpressionValueIsNotNull(negative, "findViewById(R.id.negative)");
        this.negativeView = (TextView) negative;
        View positive = findViewById(R.id.positive);
        Intrinsics.checkExpressionValueIsNotNull(positive, "findViewById(R.id.positive)");
        this.positiveButton = (Button) positive;
        // Outside taps are ignored, but back-key cancel is not disabled here.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Sets the window attributes to match the parent in both directions, which
                // together with the full-screen style fills the screen.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;

            }
        }
    }

    public final void setNegativeClickListener(@NotNull android.view.View.OnClickListener clickListener) {
        // A null listener throws here instead of clearing the existing click handler.
        Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");
        this.negativeView.setOnClickListener(clickListener);
    }

    public final void setPositiveClickListener(@NotNull android.view.View.OnClickListener clickListener) {
        Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");
        this.positiveButton.setOnClickListener(clickListener);
    }
}
