/*
 * Renders an NpJobs section: its header fills title, content and the More button, and each job
 * becomes a text row that opens /jobs/workdetail with its partJobId. The More button jumps through
 * a JumpEntity built from the header's jumpKey and param. Its code matches NpOnLineHolder line for
 * line; only the class differs.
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
import com.obdatix.customer.homepage.entity.NpJobItem;
import com.obdatix.customer.homepage.entity.NpJobs;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The new-user page's jobs near the user: one row a job, a click opens it.
 */
public class NpNearByHolder extends DataEngineMuliteHolder<NpJobs> {

    /**
     * Header from the last bind, read by onViewClick; null when the data has none.
     */
    public NpStructure structure;

    public NpNearByHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_np_holder_rows);
    }

    @Override
    public void onBindViewHolder(@NotNull NpJobs data, int position) {
        structure = data.npStructure;
        // A missing header skips only the texts; the job rows are still built.
        if (structure != null) {
            setText(R.id.tvTitle, structure.title);
            setText(R.id.tvContent, structure.subTitle);
            setText(R.id.tvMore, structure.button);
        }
        LinearLayout rows = (LinearLayout) getView(R.id.llRows);
        // Cleared because the holder is reused; a null result list leaves the layout empty.
        rows.removeAllViews();
        if (data.results != null) {
            for (final NpJobItem job : data.results) {
                // The label is title, two spaces, then salary, e.g. "Cashier  20/h".
                addRow(rows, job.title + "  " + job.salary).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", job.partJobId).navigation();
                    }
                });
            }
        }
        setOnClick(R.id.tvMore);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        if (id == R.id.tvMore && structure != null) {
            // A fresh JumpEntity with only jumpKey and param.
            JumpEntity entity = new JumpEntity();
            entity.jumpKey = structure.jumpKey;
            entity.param = structure.param;
            JumpUtil.jump(getContext(), entity);
        }
    }

    private TextView addRow(LinearLayout rows, String text) {
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_np_row_item, rows, false);
        row.setText(text);
        rows.addView(row);
        return row;
    }
}
