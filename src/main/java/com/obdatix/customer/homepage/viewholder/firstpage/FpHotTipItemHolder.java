/*
 * Shows one hot tip in a HotTipItemView, registers the cell for tracing with its position and jump
 * data, and opens the tip's jump target when the cell is clicked.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.HottipJumpEntity;
import com.obdatix.customer.homepage.widget.HotTipItemView;

import router.util.JumpUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FpHotTipItemHolder extends DataEngineSimpleHolder<HottipJumpEntity> {

    public HottipJumpEntity tipEntity;
    public final TraceData trace;

    public FpHotTipItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_fp_holder_hot_tips_item);
        // The trace ids are fixed when the holder is built; each bind changes only the third
        // position and the jump data.
        trace = new TraceData(1001L, 1017L, 0L);
    }

    @Override
    public void onBindViewHolder(@NotNull HottipJumpEntity entity, int position) {
        // The same entity instance as the last bind returns at once, leaving the view, click
        // wiring and trace registration as they were.
        if (tipEntity == entity) {
            return;
        }
        tipEntity = entity;
        ((HotTipItemView) getView(R.id.tv_hot_tip)).setData(tipEntity);
        setOnClick(R.id.tv_hot_tip);

        // The third position is 1-based: position 0 is traced as 1.
        trace.setPositionThi(position + 1);
        trace.setJumpTrace(tipEntity);
        registerHolderView(trace);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        if (id == R.id.tv_hot_tip) {
            JumpUtil.jump(getContext(), tipEntity);
        }

    }
}
