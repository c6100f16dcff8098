/*
 * A LinearLayout that keeps its own selected flag, reports it through isSelected and adds
 * state_selected to its drawable state so background selectors can react. Each change of the flag
 * is also pushed to its third child.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CheckableLinearLayout extends LinearLayout {
    public static final int[] STATE_SELECTED_ARRAY = new int[] { android.R.attr.state_selected};

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public CheckableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean selected;


    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that mergeDrawableStates has room for the selected state.
        final int[] stateSet = super.onCreateDrawableState(extraSpace + 1);
        if (isSelected()){
            mergeDrawableStates(stateSet, STATE_SELECTED_ARRAY);
        }
        return stateSet;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setSelected(boolean selected) {
        // Returns early on the same value, so the drawable state and the child are touched only on
        // a real change.
        if (this.selected == selected){
            return;
        }
        else{
            this.selected = selected;
            refreshDrawableState();
            // Needs a child at index 2; otherwise getChildAt returns null and this call throws.
            getChildAt(2).setSelected(selected);
        }

    }
}
