package app.popup.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.util.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Popup base that dims the host window while it is showing, if a window was given.
 */
public class BasePopup extends PopupWindow {
    public final Window window;
    public boolean dismissing;
    /**
     * The view inflated from getLayoutId by the one-argument constructor.
     */
    public View mContentView;

    private final void initPopup() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Without a window, backgroundAlpha does nothing, so the popup background itself is given
        // a colour; with a window it is transparent.
        if (this.window == null) {
            this.setBackgroundDrawable(new ColorDrawable(1711276032));
        } else {
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    public final void backgroundAlpha(float alpha) {
        if (this.window == null) {
            return;
        }

        WindowManager.LayoutParams lp = this.window.getAttributes();
        lp.alpha = alpha;
        this.window.setAttributes(lp);
        // Only an exact 1.0 clears the flag; every other value sets it.
        if (alpha == 1.0F) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // For 200 ms after dismissing, showAtLocation is ignored, and the window alpha is restored
        // to 1 only after that delay.
        this.dismissing = true;
        ThreadUtils.INSTANCE.uiDelay(200L, new Runnable() {
            @Override
            public final void run() {
                BasePopup.this.backgroundAlpha(1.0F);
                BasePopup.this.dismissing = false;
            }
        });
    }

    @Override
    public void showAtLocation(@NotNull View parent, int gravity, int x, int y) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // A show request during the dismiss delay is dropped rather than queued.
        if (!this.dismissing) {
            super.showAtLocation(parent, gravity, x, y);
            // Dims the host window to 0.4 after the popup is shown.
            this.backgroundAlpha(.4f);
        }

    }

    public BasePopup(@NotNull Context context, @Nullable Window window) {
        super(context);
        this.window =window;
        Intrinsics.checkParameterIsNotNull(context, "context");
        initPopup();

    }

    /**
     * Inflates getLayoutId as the content and hands it to initView, from within this constructor,
     * so the subclass's own fields are not set yet when initView runs.
     */
    public BasePopup(@NotNull Context context) {
        this(context, null);
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(mContentView);
        initView(mContentView);
    }

    /**
     * Popups made with the one-argument constructor give their layout here.
     */
    public int getLayoutId() {
        return 0;
    }

    public void initView(View view) {
    }

    public Context getContext() {
        return mContentView.getContext();
    }

}
