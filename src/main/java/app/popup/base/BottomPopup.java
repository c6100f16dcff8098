package app.popup.base;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.obdatix.common.R;
import com.obdatix.common.commonwidget.popupwindow.LimitRoundLayout;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Popup that slides in with the bottom_pw_anim style and wraps any content it is given in a
 * LimitRoundLayout container. Subclasses size that container through setContainerToScreenRate and
 * round its corners through setTopLeftAndRightRadius.
 */
public class BottomPopup extends BasePopup {
    public final Window window2;
    @NotNull
    public final LimitRoundLayout container;
    private final Context context;

    @NotNull
    public final LimitRoundLayout getContainer() {
        return this.container;
    }


    @Override
    public void setContentView(@Nullable View contentView) {
        // Clearing first keeps a single child in the container, so swapping content does not stack
        // views.
        this.container.removeAllViews();
        this.container.addView(contentView);
        super.setContentView(this.container);
    }

    private final void initPopup() {
        this.setAnimationStyle(R.style.bottom_pw_anim);
    }

    public final void setContainerToScreenRate(float rate) {
        // Values outside (0, 1] fall back to 0.5: 1.5 and 0 both give 0.5, while 0.8 and 1 pass
        // through unchanged.
        if (rate > 1 || rate <= 0) {
            this.container.setRate(.5f);
        } else {
            this.container.setRate(rate);
        }
    }

    public final void setTopLeftAndRightRadius(float radius) {
        this.container.setRadius(radius, radius, 0.0f, 0.0f);
    }

    public BottomPopup(@NotNull Context context, @Nullable Window window2) {
        super(context, window2);
        this.window2 = window2;
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // The container is created only after the super constructor returns, so setContentView
        // works only once construction is done.
        container=new LimitRoundLayout(context);
        this.initPopup();
    }

}
