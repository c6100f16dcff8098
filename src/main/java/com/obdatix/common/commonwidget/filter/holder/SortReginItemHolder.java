/*
 * Binds one area entry into a filter sort chip. The area name becomes the title text. The title's
 * stroke and fill switch between a highlighted style and a plain style, depending on the entry's
 * selected flag. Layout inflation and view lookup come from the ItemViewHolder base.
 */
package com.obdatix.common.commonwidget.filter.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.obdatix.common.R;
import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.view.StyleTextView;

import app.util.ScreenUtil2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SortReginItemHolder extends ItemViewHolder<WorkAreaClassEntity> {
    public SortReginItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.common_holder_filter_sort_item);
    }

    @Override
    public void onBindViewHolder(@NotNull WorkAreaClassEntity data, int postion) {
        setText(R.id.tvTitle, data.getAreaName());
        // Both null checks below skip the styling when getView returns nothing for tvTitle; the
        // text is still set either way.
        StyleTextView titleView = (StyleTextView) getView(R.id.tvTitle);
        if (data.isSelected()) {
            if (titleView != null) {
                // Selected look: a stroke 1 dp wide, converted to pixels for this screen, with
                // white followed by the accent colour twice.
                titleView.setStrokeAndSolid(ScreenUtil2.dp2px(getContext(), 1),
                        ContextCompat.getColor(getContext(), R.color.white),
                        ContextCompat.getColor(getContext(), R.color.c_00cf8a),
                        ContextCompat.getColor(getContext(), R.color.c_00cf8a));
            }
        } else {
            if (titleView != null) {
                // Unselected look: zero stroke width, the light grey colour twice, then the dark
                // text colour.
                titleView.setStrokeAndSolid(0,
                        ContextCompat.getColor(getContext(), R.color.c_f6f7fb),
                        ContextCompat.getColor(getContext(), R.color.c_f6f7fb),
                        ContextCompat.getColor(getContext(), R.color.c_111E38));
            }
        }
    }
}
