/*
 * Shows a popup with a close text and a tappable image, and sends an exposure trace for the fixed
 * position (1034, 1015) on each show. Tapping the image navigates to the "/clockin/getup_punch"
 * route, dismisses, then sends a click trace; tapping close only dismisses. Every dismiss runs the
 * runnable given through `outDismiss` or `setRunnable`, so one of them must be called before any
 * dismiss.
 */
package point.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.popup.base.BasePopup;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

import kotlin.jvm.internal.Intrinsics;

/**
 * describe :早起打卡弹窗
 */
public final class GetUpPunchPopup extends BasePopup implements View.OnClickListener {
    /**
     * Has no initial value. `getRunnable` and `dismiss` throw
     * `UninitializedPropertyAccessException` until it is set.
     */
    @NotNull
    public Runnable runnable;

    public TextView closeTv;

    public ImageView contentIm;

    /**
     * Fixed for every instance and shared by the exposure and click traces.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1034L, 1015L);

    public GetUpPunchPopup(@NotNull Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_pop_early_new;
    }

    @Override
    public void initView(@Nullable View contentView) {
        // Both views get this popup as their click listener, so `onClick` tells them apart by
        // identity.
        View findViewById = mContentView.findViewById(R.id.clockin_pop_early_new_close_tv);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "mContentView.findViewByI…n_pop_early_new_close_tv)");
        closeTv = (TextView) findViewById;
        View findViewById2 = mContentView.findViewById(R.id.clockin_pop_early_new_bg_im);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "mContentView.findViewByI…ckin_pop_early_new_bg_im)");
        contentIm = (ImageView) findViewById2;
        TextView textView = closeTv;
        if (textView == null)
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");

        textView.setOnClickListener(this);
        ImageView imageView = contentIm;
        if (imageView == null)
            Intrinsics.throwUninitializedPropertyAccessException("contentIm");

        imageView.setOnClickListener(this);
    }

    /**
     * Writes the same field as `setRunnable`, so whichever is called last is what `dismiss` runs.
     */
    public final void outDismiss(@NotNull Runnable r) {
        Intrinsics.checkParameterIsNotNull(r, "r");
        runnable = r;
    }

    @NotNull
    public final Runnable getRunnable() {
        Runnable runnable = this.runnable;
        if (runnable == null)
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
        return runnable;
    }

    public final void setRunnable(@NotNull Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "<set-?>");
        this.runnable = runnable;
    }

    @Override
    public void showAtLocation(@Nullable View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        TraceDataUtil.INSTANCE.traceExposureEvent(trackPositionId, 1L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // `super.dismiss()` has already run at this point, so without a runnable the window closes
        // and then the exception is thrown.
        if (runnable == null)
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onClick(@Nullable View view) {
        ClickTracker.onClick(view);
        // `closeTv` is checked first, so it must be bound even when the tap is on the image.
        TextView textView = closeTv;
        if (textView == null)
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");

        if (Intrinsics.areEqual(view, textView)) {
            dismiss();
        } else {
            ImageView imageView = contentIm;
            if (imageView == null)
                Intrinsics.throwUninitializedPropertyAccessException("contentIm");

            if (Intrinsics.areEqual(view, imageView)) {
                // Navigation happens first, then `dismiss` runs the runnable, and only then is the
                // click trace sent. Taps on any other view do nothing.
                NavigationBuilderImpl.newInstance("/clockin/getup_punch").navigation();
                dismiss();
                TraceDataUtil.INSTANCE.traceClickEvent(trackPositionId, 1L);
            }
        }
    }

}
