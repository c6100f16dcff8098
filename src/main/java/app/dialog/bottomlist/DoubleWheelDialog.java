/*
 * Builds a bottom-anchored dialog with two string wheels side by side, each under its own title,
 * plus cancel and confirm buttons. Settings are stored in public fields through the chained with…
 * methods. build() reads them all into a freshly inflated layout, so most later changes do not
 * reach a dialog that is already built. Confirm passes the current item of each wheel to the
 * two-argument listener and then dismisses; cancel only dismisses. build() prints any exception
 * and returns null, and show() then displays nothing.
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
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DoubleWheelDialog {

    /**
     * Shared entry point; with(ctx) does the same as calling the constructor and returns a new
     * builder each time.
     */
    public static final DoubleWheelDialogFactory factory = new DoubleWheelDialogFactory();

    /**
     * Nullable; the width step in build() falls back to 0 when it is null.
     */
    @Nullable
    public Context ctx;

    public String leftTitle;
    public String rightTitle;

    public String cancelText;
    public String confirmText;
    public List<String> leftData;
    public List<String> rightData;
    /**
     * Indexes into leftData and rightData, passed to each wheel after its data is loaded; both
     * stay 0 when never set.
     */
    public int leftSelection;
    public int rightSelection;

    /**
     * Defaults to false, so unless changed a touch outside the dialog does not cancel it.
     */
    public boolean canceledOnTouchOutside;

    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Read when confirm is clicked, not when build() runs, so replacing it later still affects
     * dialogs already built. It receives the left item and then the right item, or null for a
     * wheel missing from the layout.
     */
    public Function2<? super String, ? super String, Unit> confirmListener;

    /**
     * Titles and data stay null until set, while both button labels start as empty strings.
     */
    public DoubleWheelDialog(Context ctx) {
        this.ctx = ctx;
        cancelText = "";
        confirmText = "";
    }

    public static final class DoubleWheelDialogFactory {
        @NotNull
        public final DoubleWheelDialog with(@NotNull Context ctx) {
            return new DoubleWheelDialog(ctx);
        }
    }

    /**
     * Each wheel is set up in the same order: adapter, data, size, then selection, so the
     * selection index refers to the list just loaded. Each wheel gets its own adapter instance,
     * and each null check lets a layout without that wheel skip its steps.
     */
    private void setupWheels(WheelView<String> wheel1, WheelView<String> wheel2) {
        if (wheel1 != null) {
            wheel1.setWheelAdapter(new DoubleWheelAdapter(ctx));
        }
        if (wheel1 != null) {
            wheel1.setWheelData(leftData);
        }
        if (wheel1 != null) {
            wheel1.setWheelSize(5);
        }
        if (wheel1 != null) {
            wheel1.setSelection(leftSelection);
        }
        if (wheel2 != null) {
            wheel2.setWheelAdapter(new DoubleWheelAdapter(ctx));
        }
        if (wheel2 != null) {
            wheel2.setWheelData(rightData);
        }
        if (wheel2 != null) {
            wheel2.setWheelSize(5);
        }
        if (wheel2 != null) {
            wheel2.setSelection(rightSelection);
        }

        // 两个滚轮共用的字号与颜色
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.f = 16;
        style.e = 14;
        style.d = Color.parseColor("");
        style.c = Color.parseColor("");

        if (wheel1 != null) {
            wheel1.setStyle(style);
        }
        if (wheel2 != null) {
            wheel2.setStyle(style);
        }
    }

    @Nullable
    public final Dialog build() {
        try {
            // The dialog and its view are created anew on every call, so each build() returns an
            // independent dialog wired to this builder's fields.
            final Dialog dialog = new Dialog(this.ctx, R.style.qts_ui_bottom_list_dialog);
            View localView = LayoutInflater.from(this.ctx).inflate(R.layout.qts_ui_double_wheel_dialog_layout, null);
            AppCompatTextView cancel = localView.findViewById(R.id.cancel);
            AppCompatTextView confirm = localView.findViewById(R.id.confirm);
            AppCompatTextView title1 = localView.findViewById(R.id.title1);
            AppCompatTextView title2 = localView.findViewById(R.id.title2);
            final WheelView<String> wheel1 = localView.findViewById(R.id.wheelView1);
            final WheelView<String> wheel2 = localView.findViewById(R.id.wheelView2);

            // Any of these views may be absent from the layout; a missing view only skips its own
            // text or listener.
            if (cancel != null) {
                cancel.setText(cancelText);
            }
            if (confirm != null) {
                confirm.setText(confirmText);
            }
            if (title1 != null) {
                title1.setText(leftTitle);
            }
            if (title2 != null) {
                title2.setText(rightTitle);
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
                    // listener.
                    Function2<? super String, ? super String, Unit> listener = confirmListener;
                    if (listener != null) {
                        listener.invoke(wheel1 != null ? wheel1.getSelectionItem() : null,
                                wheel2 != null ? wheel2.getSelectionItem() : null);
                    }
                    // Dismissing after the listener means the wheels are read before the dialog
                    // closes.
                    dialog.dismiss();
                });
            }

            setupWheels(wheel1, wheel2);

            // Content is set before the layout params are read, because the view was inflated
            // without a parent and gets params only when it is added to the window.
            dialog.setContentView(localView);
            // 宽度铺满屏幕
            ViewGroup.LayoutParams root = localView.getLayoutParams();
            Context context = this.ctx;
            Resources resources;
            DisplayMetrics displayMetrics;
            int widthPixels;
            // Falls back to width 0 when the context, its resources or its metrics are missing; on
            // a screen 1080 pixels wide, the root becomes 1080 pixels wide.
            if (context != null && (resources = context.getResources()) != null
                    && (displayMetrics = resources.getDisplayMetrics()) != null) {
                widthPixels = displayMetrics.widthPixels;
            } else {
                widthPixels = 0;
            }
            root.width = widthPixels;
            localView.setLayoutParams(root);
            // Bottom gravity anchors the sheet to the screen bottom; the window is fetched again
            // for the animation under the same null guard.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
            Window animWindow = dialog.getWindow();
            if (animWindow != null) {
                animWindow.setWindowAnimations(R.style.qts_ui_bottom_list_dialog_anim);
            }

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Unlike the confirm listener, this is fixed at build time, so a later
            // withDismissListener does not reach a dialog already built.
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        } catch (Exception e) {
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
     * Builds a new dialog on each call, so calling it twice shows two dialogs.
     */
    public final void show() {
        Dialog dialog = build();
        if (dialog != null) {
            dialog.show();
        }
    }

    @NotNull
    public final DoubleWheelDialog withLeftTitle(@NotNull String title1) {
        this.leftTitle = title1;
        return this;
    }

    @NotNull
    public final DoubleWheelDialog withRightTitle(@NotNull String title2) {
        this.rightTitle = title2;
        return this;
    }

    @NotNull
    public final DoubleWheelDialog withCancelText(@NotNull String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    @NotNull
    public final DoubleWheelDialog withConfirmText(@NotNull String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * Stores the list as given; the wheel receives it only at build time, so edits made to the
     * list before build() are seen.
     */
    @NotNull
    public final DoubleWheelDialog withLeftData(@NotNull List<String> data1) {
        this.leftData = data1;
        return this;
    }

    @NotNull
    public final DoubleWheelDialog withRightData(@NotNull List<String> data2) {
        this.rightData = data2;
        return this;
    }

    /**
     * No range check here; the index goes to the left wheel unchanged.
     */
    @NotNull
    public final DoubleWheelDialog withLeftSelection(int selection) {
        this.leftSelection = selection;
        return this;
    }

    @NotNull
    public final DoubleWheelDialog withRightSelection(int selection) {
        this.rightSelection = selection;
        return this;
    }

    @NotNull
    public final DoubleWheelDialog withCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    @NotNull
    public final DoubleWheelDialog withDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @NotNull
    public final DoubleWheelDialog withConfirmListener(@Nullable Function2<? super String, ? super String, Unit> confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
