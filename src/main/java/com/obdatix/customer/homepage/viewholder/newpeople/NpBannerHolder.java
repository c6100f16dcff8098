/*
 * Rebuilds a LinearLayout of text rows from a list of JumpEntity on each bind, reusing the shared
 * rows layout with its More button hidden. Each row shows the entity's title and passes that
 * entity to JumpUtil when clicked.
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

import e.g0.b.f.listener.LoadMoreMarker;
import router.util.JumpUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The new-user page's banners: one row each, a click jumps to it.
 */
public class NpBannerHolder extends DataEngineMuliteHolder<List<JumpEntity>> {

    public NpBannerHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_np_holder_rows);
    }

    @Override
    public void onBindViewHolder(@NotNull List<JumpEntity> data, int position) {
        // The shared home_np_holder_rows layout carries a More button that this section does not
        // use.
        setVisible(R.id.tvMore, false);
        LinearLayout rows = (LinearLayout) getView(R.id.llRows);
        // Clearing first keeps rows from a previous bind from piling up; a null list leaves no
        // rows.
        rows.removeAllViews();
        if (data != null) {
            for (final JumpEntity item : data) {
                addRow(rows, item.title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.jump(getContext(), item);
                    }
                });
            }
        }
    }

    /**
     * Inflates with attachToRoot false so the row gets the parent's layout params, then adds the
     * row itself and returns it for the caller's listener.
     */
    private TextView addRow(LinearLayout rows, String text) {
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_np_row_item, rows, false);
        row.setText(text);
        rows.addView(row);
        return row;
    }

    /**
     * Implemented by the page that shows the banner, to ask for the location permission.
     */
    public interface NpBannerCallBack extends LoadMoreMarker {
        void askLocationPerssion();
    }
}
