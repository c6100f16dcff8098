/*
 * Binds one welfare card on the new-user page: a title block from the item's structure, then one
 * tappable text row per jump entry, and a "more" button. Each bind rebuilds the rows and stores
 * the structure in a field. onViewClick later reads that field to build the "more" jump, so the
 * button follows whichever item was bound last.
 */
package com.obdatix.customer.homepage.viewholder.newpeople;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.NpStructure;
import com.obdatix.customer.homepage.entity.NpWelfare;
import router.util.JumpUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The new-user page's welfare entries: one row each, a click jumps to it.
 */
public class NpWelfareHolder extends DataEngineMuliteHolder<NpWelfare> {

    /**
     * Holds the structure of the last bound item; it is null when that item had none, and then the
     * "more" click does nothing.
     */
    public NpStructure structure;

    public NpWelfareHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_np_holder_rows);
    }

    @Override
    public void onBindViewHolder(@NotNull NpWelfare data, int position) {
        structure = data.npStructure;
        if (structure != null) {
            setText(R.id.tvTitle, structure.title);
            setText(R.id.tvContent, structure.subTitle);
            setText(R.id.tvMore, structure.button);
        }
        LinearLayout rows = (LinearLayout) getView(R.id.llRows);
        // The holder is reused across items, so rows from the previous bind are removed first;
        // without this they would pile up.
        rows.removeAllViews();
        if (data.results != null) {
            // item is final so each click listener jumps to its own entry rather than the last one
            // in the loop.
            for (final JumpEntity item : data.results) {
                addRow(rows, item.title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.jump(getContext(), item);
                    }
                });
            }
        }
        // onViewClick checks for this id, so the "more" button is wired here on each bind.
        setOnClick(R.id.tvMore);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        if (id == R.id.tvMore && structure != null) {
            // Only jumpKey and param are copied from the structure; the rest of the new entity
            // keeps its defaults.
            JumpEntity entity = new JumpEntity();
            entity.jumpKey = structure.jumpKey;
            entity.param = structure.param;
            JumpUtil.jump(getContext(), entity);
        }
    }

    private TextView addRow(LinearLayout rows, String text) {
        // Inflated with attachToRoot false so the layout params come from rows; the row is then
        // added by hand and returned for its listener.
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_np_row_item, rows, false);
        row.setText(text);
        rows.addView(row);
        return row;
    }
}
