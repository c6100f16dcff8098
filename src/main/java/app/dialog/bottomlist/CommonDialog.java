/*
 * Builds and shows a styled confirmation dialog with an optional title, a content message and
 * negative and positive buttons. Callers chain the with* methods, which only store values in the
 * builder's public fields, and nothing is read until show() runs. show() inflates the layout,
 * bindViews copies the stored options onto its views and wires the button clicks, and then the
 * AlertDialog is created, shown, given the inflated view as its window content and resized to a
 * fraction of the screen width. The created dialog is kept in the dialog field, which the click
 * handlers read to pass to the listeners and to dismiss.
 */
package app.dialog.bottomlist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import app.tracking.ClickTracker;

import com.obdatix.mobile.qtsui.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommonDialog {

    /**
     * Every option is a mutable public field, so it can also be set directly before show(). A null
     * color or background field leaves that view's layout value untouched.
     */
    public static class CommonDialogBuilder {

        public final Context context;

        /**
         * Starts true from the constructor and is passed to setCanceledOnTouchOutside in show().
         */
        public boolean cancelableOnTouchOutside;

        public String title;
        public String content;
        /**
         * Read only while content is null, because the String field takes precedence in bindViews.
         */
        public CharSequence contentText;
        public String negativeText;
        public String positiveText;

        @ColorInt
        public Integer titleColor;

        @ColorInt
        public Integer contentColor;

        @ColorInt
        public Integer negativeColor;

        @ColorInt
        public Integer positiveColor;

        @DrawableRes
        public Integer negativeBackground;

        @DrawableRes
        public Integer positiveBackground;

        /**
         * Assigned by show() after bindViews has wired the clicks. The handlers read the field at
         * click time, so by then it holds the created dialog.
         */
        public AlertDialog dialog;
        public DialogInterface.OnDismissListener dismissListener;

        public ButtonClickListener negativeListener;
        public ButtonClickListener positiveListener;

        /**
         * When true, only the negative button is hidden, and its click handler is still set.
         */
        public boolean singlePositive;
        /**
         * Any Gravity value, passed straight to setGravity on the content view. The default is
         * CENTER.
         */
        public int contentGravity;

        /**
         * The context may be null here, but show() then throws, and the string-resource overloads
         * store null.
         */
        public CommonDialogBuilder(@Nullable Context context) {
            this.context = context;

            cancelableOnTouchOutside = true;
            contentGravity = Gravity.CENTER;
        }

        // Dialog width is 300/375 of the screen width.
        private Integer dialogWidth() {
            Resources r;
            DisplayMetrics dm;
            int width = 0;
            // Each link in the chain is null-checked, and a missing one leaves the width at 0.
            if (context != null
                    && (r = context.getResources()) != null
                    && (dm = r.getDisplayMetrics()) != null) {
                width = dm.widthPixels;
            }

            // Multiplying before dividing keeps precision. A 1080 px screen gives 324000 / 375 =
            // 864, and 1001 px gives 300300 / 375 = 800 after integer truncation.
            return (300 * width) / 375;
        }

        /**
         * Each of the four text views is looked up and null-checked, so a layout lacking one of
         * the ids simply skips the options for it.
         */
        private void bindViews(View view) {
            final AppCompatTextView title = view.findViewById(R.id.tvTitle);
            AppCompatTextView content = view.findViewById(R.id.tvContent);
            final AppCompatTextView negative = view.findViewById(R.id.tvNegative);
            final AppCompatTextView positive = view.findViewById(R.id.tvPositive);

            if (title != null) {
                // A null or empty title hides the title view.
                title.setVisibility(TextUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
            }
            if (title != null) {
                title.setText(this.title);
            }

            if (content != null) {
                // The content view shows if either text field is non-empty. A non-null String
                // content wins over contentText, and an empty string is set when both are null.
                content.setVisibility(TextUtils.isEmpty(this.content) && TextUtils.isEmpty(this.contentText) ? View.GONE : View.VISIBLE);
            }
            if (content != null) {
                CharSequence text = this.content != null ? this.content : contentText;
                content.setText(text != null ? text : "");
            }
            if (content != null) {
                content.setGravity(this.contentGravity);
            }

            if (positive != null) {
                // Without a positive label a fixed literal is used. The negative label below falls
                // back to the cancel string resource instead.
                positive.setText(this.positiveText != null ? this.positiveText : "确定");
            }
            if (negative != null) {
                negative.setText(this.negativeText != null ? this.negativeText : this.context != null ? this.context.getString(R.string.qts_ui_dialog_cancel) : null);
            }

            // Colors and backgrounds are applied only when they were set, so unset ones keep the
            // values from the layout and dialog style.
            if (titleColor != null && title != null) {
                title.setTextColor(titleColor);
            }
            if (contentColor != null && content != null) {
                content.setTextColor(contentColor);
            }

            if (negativeColor != null && negative != null) {
                negative.setTextColor(negativeColor);
            }
            if (positiveColor != null && positive != null) {
                positive.setTextColor(positiveColor);
            }

            if (negativeBackground != null && negative != null) {
                negative.setBackgroundResource(negativeBackground);
            }
            if (positiveBackground != null && positive != null) {
                positive.setBackgroundResource(positiveBackground);
            }

            if (negative != null) {
                // Only the negative button reacts to singlePositive, and the positive button's
                // visibility is never changed here.
                negative.setVisibility(singlePositive ? View.GONE : View.VISIBLE);
            }

            if (negative != null) {
                // The click is reported to ClickTracker first, then the listener gets the dialog,
                // then the dialog is dismissed. The dismiss runs whether or not a listener is set,
                // so a listener cannot keep the dialog open, and dismissing fires dismissListener.
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@Nullable View v) {
                        ClickTracker.onClick(v);

                        if (negativeListener != null) {
                            negativeListener.onClick(v, dialog);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            if (positive != null) {
                // Same order as the negative handler: track, notify, then dismiss.
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@Nullable View v) {
                        ClickTracker.onClick(v);
                        if (positiveListener != null) {
                            positiveListener.onClick(v, dialog);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }

        /**
         * Throws RuntimeException for a null context. Otherwise the steps below depend on their
         * order.
         */
        public final void show() {
            if (this.context == null) {
                throw new RuntimeException("context is null.");
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.QtsUI_Dialog_Common_Style);
                View view = LayoutInflater.from(this.context).inflate(R.layout.qts_ui_dialog_common_layout, null);
                // Fails fast with an exception if inflation returned null.
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                // The views are bound before the dialog exists, which works because the handlers
                // only read the dialog field when clicked.
                bindViews(view);
                // The dialog is created without a view, and the layout is attached to its window
                // after show().
                this.dialog = builder.create();
                if (this.dialog != null) {
                    // Only the listener set before show() reaches this dialog.
                    this.dialog.setOnDismissListener(this.dismissListener);
                }

                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.setCanceledOnTouchOutside(this.cancelableOnTouchOutside);
                }

                dialog = this.dialog;
                if (dialog != null) {
                    // show() comes before setContentView, so the inflated view replaces the
                    // content the AlertDialog installs when it is first shown.
                    dialog.show();
                }

                dialog = this.dialog;
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setContentView(view);
                    }
                }

                Window window = null;
                dialog = this.dialog;
                if (dialog != null) {
                    window = dialog.getWindow();
                }

                // The width is changed on the window's own attribute object and pushed back
                // through setAttributes, which makes the window lay out again at that width.
                WindowManager.LayoutParams lp = window != null ? window.getAttributes() : null;
                if (lp != null) {
                    Integer window_width = dialogWidth();
                    lp.width = window_width;
                }

                dialog = this.dialog;
                if (dialog != null) {
                    Window dialog_windows = dialog.getWindow();
                    if (dialog_windows != null) {
                        dialog_windows.setAttributes(lp);
                    }
                }

            }
        }

        /**
         * Each with* method only stores a value and returns this for chaining, and none takes
         * effect until show().
         */
        @NotNull
        public final CommonDialogBuilder withCanceledOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withContent(@NotNull String content) {
            // Intrinsics rejects a null argument with an exception.
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.content = content;
            return this;
        }

        /**
         * Stores into contentText, which bindViews uses only while the String content is null.
         */
        @NotNull
        public final CommonDialogBuilder withContent(@NotNull CharSequence content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.contentText = content;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withContent(@StringRes int stringRes) {
            // The resource is resolved at once. A null context stores null, which clears any
            // earlier String content.
            this.content = this.context != null ? this.context.getString(stringRes) : null;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withNegative(@NotNull String negative) {
            Intrinsics.checkParameterIsNotNull(negative, "negative");
            this.negativeText = negative;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withNegative(@StringRes int stringRes) {
            // A null result makes bindViews fall back to the cancel string resource.
            this.negativeText = this.context != null ? this.context.getString(stringRes) : null;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withPositive(@NotNull String positive) {
            Intrinsics.checkParameterIsNotNull(positive, "positive");
            this.positiveText = positive;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withPositive(@StringRes int stringRes) {
            // A null result makes bindViews fall back to the fixed positive literal.
            this.positiveText = this.context != null ? this.context.getString(stringRes) : null;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withTitle(@NotNull String title) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            this.title = title;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withTitle(@StringRes int stringRes) {
            // A null result hides the title.
            this.title = this.context != null ? this.context.getString(stringRes) : null;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withContentColorInt(@ColorInt int color) {
            this.contentColor = color;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withNegativeBackground(@DrawableRes int resId) {
            this.negativeBackground = resId;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withNegativeColorInt(@ColorInt int color) {
            this.negativeColor = color;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withOnNegativeClickListener(@Nullable ButtonClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withOnPositiveClickListener(@Nullable ButtonClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withPositiveBackground(@DrawableRes int resId) {
            this.positiveBackground = resId;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withPositiveColorInt(@ColorInt int color) {
            this.positiveColor = color;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withSinglePositive(boolean singlePositive) {
            this.singlePositive = singlePositive;
            return this;
        }

        @NotNull
        public final CommonDialogBuilder withTitleColorInt(@ColorInt int color) {
            this.titleColor = color;
            return this;
        }
    }

    /**
     * Called before the dialog is dismissed, with the clicked view and the builder's dialog field.
     */
    public interface ButtonClickListener {
        void onClick(@Nullable View v, @Nullable AlertDialog dialog);
    }

}
