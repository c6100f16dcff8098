/*
 * Shows up to six JumpEntity images in a horizontal container; tapping one navigates to that
 * entity, and each image supplies its own trace data. onBindViewHolder builds a new adapter only
 * when it gets a non-empty list object that differs from the last one. Before building, it takes
 * the track position from the holder callback if that callback implements TrackEntityProvider. The
 * adapter's getTraceData reads the trackPosition field each time it is called. callbackExposure
 * forwards the exposure callback to the container's onParentShow.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdatix.common.commonadapter.dataEngine.DataEngineCallbackHolder;
import com.obdatix.common.commonwidget.scrollcontainer.HorizontalContainer;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.adapter.base.BaseDataAdapter;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;
import e.g0.b.f.listener.LoadMoreMarker;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FpResourceHolder extends DataEngineCallbackHolder<List<JumpEntity>> {

    public HorizontalContainer<JumpEntity> resourceList;
    public TrackPositionIdEntity trackPosition;
    /**
     * Each image is 120 by 66 dp, and the constructor adds 4 dp left and right margins. This
     * single instance is returned for every item.
     */
    public LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil2.dp2px(getContext(), 120),
            ScreenUtil2.dp2px(getContext(), 66));
    public List<JumpEntity> jumpList;


    public FpResourceHolder(@NotNull Context context, @Nullable ViewGroup itemRoot) {
        super(context, itemRoot, R.layout.home_fp_holder_new_resource_item);
        resourceList = (HorizontalContainer) getView(R.id.rv_fp_resource);
        params.leftMargin = ScreenUtil2.dp2px(getContext(), 4);
        params.rightMargin = ScreenUtil2.dp2px(getContext(), 4);
    }

    @Override
    public void callbackExposure() {
        resourceList.onParentShow();
    }

    @Override
    public void onBindViewHolder(@NotNull final List<JumpEntity> item, int itemPosition) {
        // An empty list returns here, leaving the previous adapter and jumpList unchanged.
        if(ListUtils.isEmpty(item)) return;
        // This is an identity check: binding the same list object again skips rebuilding the
        // adapter, but a new list with equal contents rebuilds it.
        if(item == jumpList) return;

        jumpList = item;
        // If the callback is not a TrackEntityProvider, trackPosition keeps its previous value,
        // which is null until a provider supplies one.
        if(getHolderCallback() instanceof TrackEntityProvider){
            trackPosition = ((TrackEntityProvider) getHolderCallback()).getTrackEntity();
        }
        // 最多展示 6 个资源位
        List<JumpEntity> newDatas = item.size() > 6 ? item.subList(0, 6) : item;
        resourceList.setAdapter(new BaseDataAdapter<JumpEntity>(newDatas) {
            @Nullable
            @Override
            public LinearLayout.LayoutParams getParams() {
                return params;
            }

            @NotNull
            @Override
            public View getView(int position, JumpEntity data) {
                // Inflated without a parent, so size and margins come only from getParams().
                ImageView imageView = (ImageView) LayoutInflater.from(FpResourceHolder.this.getContext()).inflate(R.layout.home_fp_resouce_item_holder, null);
                ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, data.image, 16, R.drawable.qts_image_placeholder, 0);
                return imageView;
            }

            @Override
            public void onItemClick(int position, JumpEntity data) {
                JumpUtil.jump(FpResourceHolder.this.getContext(), data);
            }

            @Override
            public TraceData getTraceData(int position, JumpEntity jumpEntity) {
                TraceData itemTrackData = new TraceData();
                // The trace index is 1-based: position 0 is traced as 1.
                itemTrackData.setTracePositon(trackPosition, position + 1L);
                itemTrackData.setJumpTrace(jumpEntity);
                return itemTrackData;
            }
        });
    }

    /**
     * The holder callback implements this to supply the track position used in each item's trace
     * data.
     */
    public interface TrackEntityProvider extends LoadMoreMarker{
        TrackPositionIdEntity getTrackEntity();
    }
}
