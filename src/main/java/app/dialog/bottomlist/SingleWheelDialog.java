/*
 * Builds a bottom-anchored dialog with one string wheel and cancel and confirm buttons. Settings
 * are stored in public fields through the chained with… methods. build() reads them into a freshly
 * inflated layout, sets up the wheel, makes the content as wide as the screen and pins the window
 * to the bottom. Confirm passes the current item to the one-argument listener and then dismisses;
 * cancel only dismisses. Any exception during build() is printed and gives null, and show() then
 * displays nothing.
 */
package app.dialog.bottomlist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import app.tracking.ClickTracker;

import com.obdatix.mobile.qtsui.R;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SingleWheelDialog {

    /**
     * with(ctx) does the same as the constructor and returns a new builder on every call.
     */
    public static final SingleWheelDialogFactory factory = new SingleWheelDialogFactory();

    @Nullable
    public Context ctx;

    public String cancelText;
    public String confirmText;
    public List<String> data;
    /**
     * Index into data, applied after the list is loaded; it stays 0 when never set and is not
     * range-checked here.
     */
    public int selection;

    /**
     * Defaults to false, so unless changed a touch outside the dialog does not cancel it.
     */
    public boolean canceledOnTouchOutside;

    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Read at click time, so replacing it after build() still affects built dialogs; it receives
     * null when the layout has no wheel.
     */
    public Function1<? super String, Unit> confirmListener;

    public SingleWheelDialog(Context ctx) {
        this.ctx = ctx;
        cancelText = "";
        confirmText = "";
    }

    public static final class SingleWheelDialogFactory {
        @NotNull
        public final SingleWheelDialog with(@NotNull Context ctx) {
            return new SingleWheelDialog(ctx);
        }
    }

    /**
     * Order is adapter, data, size, then selection, so the index refers to the list just loaded.
     * It uses the same adapter class as the two-wheel dialog.
     */
    private void setupWheel(WheelView<String> wheel) {
        if (wheel != null) {
            wheel.setWheelAdapter(new DoubleWheelAdapter(ctx));
        }
        if (wheel != null) {
            wheel.setWheelData(data);
        }
        if (wheel != null) {
            wheel.setWheelSize(5);
        }
        if (wheel != null) {
            wheel.setSelection(selection);
        }

        // 滚轮的字号与颜色
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.f = 16;
        style.e = 14;
        style.d = Color.parseColor("");
        style.c = Color.parseColor("");

        if (wheel != null) {
            wheel.setStyle(style);
        }
    }

    @Nullable
    public final Dialog build() {
        try {
            // A new dialog and view are made on every call, each wired to this builder's fields.
            final Dialog dialog = new Dialog(this.ctx, R.style.qts_ui_bottom_list_dialog);
            View localView = LayoutInflater.from(this.ctx).inflate(R.layout.qts_ui_single_wheel_dialog_layout, null);
            AppCompatTextView cancel = localView.findViewById(R.id.cancel);
            AppCompatTextView confirm = localView.findViewById(R.id.confirm);
            final WheelView<String> wheel = localView.findViewById(R.id.wheelView1);

            if (cancel != null) {
                cancel.setText(cancelText);
            }
            if (confirm != null) {
                confirm.setText(confirmText);
            }

            if (cancel != null) {
                cancel.setOnClickListener(v -> {
                    ClickTracker.onClick(v);
                    dialog.dismiss();
                });
            }
            if (confirm != null) {
                confirm.setOnClickListener(v -> {
                    ClickTracker.onClick(v);
                    // The field is copied once so the null check and the call see the same
                    // listener, and the dismiss after it runs once the item has been read.
                    Function1<? super String, Unit> listener = confirmListener;
                    if (listener != null) {
                        listener.invoke(wheel != null ? wheel.getSelectionItem() : null);
                    }
                    dialog.dismiss();
                });
            }

            setupWheel(wheel);

            // Content is set before the layout params are read, because the view was inflated
            // without a parent and gets params only when it is added to the window.
            dialog.setContentView(localView);
            // 宽度铺满屏幕
            ViewGroup.LayoutParams root = localView.getLayoutParams();
            Context context = this.ctx;
            Resources resources;
            DisplayMetrics displayMetrics;
            int widthPixels;
            // Falls back to width 0 when the context, resources or metrics are missing; on a
            // screen 720 pixels wide, the root becomes 720 pixels wide.
            if (context != null && (resources = context.getResources()) != null
                    && (displayMetrics = resources.getDisplayMetrics()) != null) {
                widthPixels = displayMetrics.widthPixels;
            } else {
                widthPixels = 0;
            }
            root.width = widthPixels;
            localView.setLayoutParams(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
            Window animWindow = dialog.getWindow();
            if (animWindow != null) {
                animWindow.setWindowAnimations(R.style.qts_ui_bottom_list_dialog_anim);
            }

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Fixed at build time, unlike the confirm listener; a later withDismissListener does
            // not reach this dialog.
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        } catch (Exception e) {
            // Failures at any step, such as inflation or wheel setup, end here and make build()
            // return null.
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    public final Context getCtx() {
        return ctx;
    }

    public final void setCtx(@Nullable Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Builds anew on each call, so two calls show two separate dialogs.
     */
    public final void show() {
        Dialog dialog = build();
        if (dialog != null) {
            dialog.show();
        }
    }

    @NotNull
    public final SingleWheelDialog withCancelText(@NotNull String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    @NotNull
    public final SingleWheelDialog withConfirmText(@NotNull String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @NotNull
    public final SingleWheelDialog withData(@NotNull List<String> data) {
        // Stores the list as given, not a copy; edits made before build() are seen by the wheel.
        this.data = data;
        return this;
    }

    @NotNull
    public final SingleWheelDialog withSelection(int selection) {
        this.selection = selection;
        return this;
    }

    @NotNull
    public final SingleWheelDialog withCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    @NotNull
    public final SingleWheelDialog withDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @NotNull
    public final SingleWheelDialog withConfirmListener(@Nullable Function1<? super String, Unit> confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
