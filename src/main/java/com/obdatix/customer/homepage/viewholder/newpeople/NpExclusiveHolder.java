/*
 * Shows an NpExclusive's header in the shared rows layout and, on a More click, builds a
 * JumpEntity from the header's jumpKey and param.
 */
package com.obdatix.customer.homepage.viewholder.newpeople;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.NpStructure;
import com.obdatix.customer.homepage.entity.NpExclusive;
import router.util.JumpUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The new-user page's exclusive offer: its title and text, the button jumps to it.
 */
public class NpExclusiveHolder extends DataEngineMuliteHolder<NpExclusive> {

    public NpStructure structure;

    public NpExclusiveHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_np_holder_rows);
    }

    @Override
    public void onBindViewHolder(@NotNull NpExclusive data, int position) {
        // The header may be null; then the texts keep whatever the recycled view showed, and
        // clicks do nothing.
        structure = data.npStructure;
        if (structure != null) {
            setText(R.id.tvTitle, structure.title);
            setText(R.id.tvContent, structure.subTitle);
            setText(R.id.tvMore, structure.button);
        }
        // Registered even without a header; onViewClick guards on structure instead.
        setOnClick(R.id.tvMore);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        if (id == R.id.tvMore && structure != null) {
            // Only jumpKey and param carry over into the new JumpEntity.
            JumpEntity entity = new JumpEntity();
            entity.jumpKey = structure.jumpKey;
            entity.param = structure.param;
            JumpUtil.jump(getContext(), entity);
        }
    }
}
