/*
 * Shows one resource-slot image for a WorkEntity and opens that slot's jump target when tapped.
 * onBindViewHolder stores the item's resource location in jumpEntity, and onViewClick later reads
 * that field, so a tap acts on whatever the last bind stored. One TraceData with fixed first and
 * second positions is updated on each bind and registered against the image.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.util.ToastUtil2;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 资源位图片，点击跳转
 */
public class FpJobResourcesHolder extends DataEngineMuliteHolder<WorkEntity> {

    public TraceData traceData;
    public JumpEntity jumpEntity;

    public FpJobResourcesHolder(@NotNull Context context, @Nullable ViewGroup itemRoot) {
        super(context, itemRoot, R.layout.home_fp_holder_job_resources);
        traceData = new TraceData();
        traceData.setPositionFir(1010L);
        traceData.setPositionSec(1001L);
    }

    /**
     * With no stored jump target, a tap only shows an error toast and does not navigate.
     */
    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        if(jumpEntity == null) {
            ToastUtil2.showShortStr("参数错误");
            return;
        }
        JumpUtil.jump(getContext(), jumpEntity);
    }

    @Override
    public void onBindViewHolder(@NotNull WorkEntity item, int itemPosition) {
        jumpEntity = item.getResourceLocation();
        // With no resource location, this early return skips the image load, the click
        // registration and the trace registration, and jumpEntity stays null.
        if(jumpEntity == null) return;
        ImageView resourceImage = (ImageView) getView(R.id.img);
        if (!TextUtils.isEmpty(jumpEntity.image)) {
            ImageLoaderHolder.getLoader().displayImage(resourceImage, jumpEntity.image);
        }
        setOnClick(R.id.img);

        // The third position is 1-based: itemPosition 0 is traced as 1.
        traceData.setPositionThi(1+itemPosition);
        traceData.setWorkEntityTrace(item);
        registerPartHolderView(R.id.img, traceData);
    }
}
