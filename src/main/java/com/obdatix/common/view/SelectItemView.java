/*
 * Centres its text and repaints its colours each time its selected state is set.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.obdatix.common.R;

/**
 * 可选中的选项卡，选中时换成绿色底
 */
public class SelectItemView extends AppCompatTextView {

    /**
     * Kept equal to the view's selected state by setSelected.
     */
    public boolean selected;

    public SelectItemView(Context context) {
        this(context, null);
    }

    public SelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Applies the unselected colours at construction, so the view starts with the unselected
        // background.
        setSelected(false);
    }

    /**
     * Returns the stored flag, which setSelected keeps in step with isSelected.
     */
    public boolean isSelect() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        // The background switches between two colour resources, while the text colour is the same
        // in both states.
        setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.c_00e699 : R.color.C_DADEE6));
        setTextColor(ContextCompat.getColor(getContext(), R.color.c_111E38));
    }
}
