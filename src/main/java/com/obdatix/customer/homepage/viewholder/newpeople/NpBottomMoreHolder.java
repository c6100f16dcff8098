/*
 * Fills the shared rows layout's title, content and More button straight from an NpStructure, and
 * keeps that structure for the click.
 */
package com.obdatix.customer.homepage.viewholder.newpeople;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.NpStructure;

import router.util.JumpUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The new-user page's last row: its button jumps to more.
 */
public class NpBottomMoreHolder extends DataEngineMuliteHolder<NpStructure> {

    public NpStructure structure;

    public NpBottomMoreHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_np_holder_rows);
    }

    @Override
    public void onBindViewHolder(@NotNull NpStructure data, int position) {
        // Stored for onViewClick, which runs after binding and has no other access to the data.
        structure = data;
        setText(R.id.tvTitle, data.title);
        setText(R.id.tvContent, data.subTitle);
        setText(R.id.tvMore, data.button);
        setOnClick(R.id.tvMore);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        if (id == R.id.tvMore && structure != null) {
            // Only jumpKey and param are copied into a fresh JumpEntity, so the jump depends on
            // those two fields alone; a click before any bind finds structure null and does
            // nothing.
            JumpEntity entity = new JumpEntity();
            entity.jumpKey = structure.jumpKey;
            entity.param = structure.param;
            JumpUtil.jump(getContext(), entity);
        }
    }
}
