/*
 * Maps each AppBarStateChangeListener.State ordinal to a small case number for switch statements:
 * EXPANDED to 1, COLLAPSED to 2, and every other state left at 0.
 */
package e.g0.d.e.c.callback;

import com.obdatix.common.contract.AppBarStateChangeListener;

public final class AppBarStateSwitchMap {
    public static final int[] $SwitchMap$com$qts$common$contract$AppBarStateChangeListener$State = new int[AppBarStateChangeListener.State.values().length];

    static {
        $SwitchMap$com$qts$common$contract$AppBarStateChangeListener$State[AppBarStateChangeListener.State.EXPANDED.ordinal()] = 1;
        $SwitchMap$com$qts$common$contract$AppBarStateChangeListener$State[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 2;
    }
}
