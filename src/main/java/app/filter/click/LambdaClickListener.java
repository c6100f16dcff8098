package app.filter.click;

import android.view.View;

import app.tracking.ClickTracker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin one-argument function to a click listener.
 */
public final class LambdaClickListener implements View.OnClickListener {

    public final Function1 action;

    @Override
    public final void onClick(View p0) {
        // The click is tracked before the action runs.
        ClickTracker.onClick(p0);
        Object result = action.invoke(p0);
        // This throws if the action returns null, so the action must return a non-null value.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
    }

    public LambdaClickListener(Function1 action) {
        this.action = action;
    }
}
