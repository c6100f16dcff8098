/*
 * Holds a nullable MineFragment reference that callers read and replace through getContext and
 * setContext; null is allowed at every step.
 */
package app.me.home;

import com.obdatix.customer.me.ui.MineFragment;

import org.jetbrains.annotations.Nullable;

public final class MineContextHolder {

    @Nullable
    public MineFragment fragment;

    @Nullable
    public final MineFragment getContext() {
        return this.fragment;
    }

    public final void setContext(@Nullable MineFragment fragment) {
        this.fragment = fragment;
    }

    public MineContextHolder(@Nullable MineFragment fragment) {
        this.fragment = fragment;
    }

}
