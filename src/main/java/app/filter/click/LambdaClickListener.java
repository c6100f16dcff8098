package app.filter.click;

import android.view.View;

import app.tracking.ClickTracker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin Function1 into a click listener that reports each click to ClickTracker and then
 * runs the action with the clicked view.
 */
public final class LambdaClickListener implements View.OnClickListener {

    public final Function1 action;

    @Override
    public final void onClick(View view) {
        ClickTracker.onClick(view);
        Object result = action.invoke(view);
        // Throws if the action returns null.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
    }

    public LambdaClickListener(Function1 action) {
        this.action = action;
    }
}
