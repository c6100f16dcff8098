/*
 * Shows the feature area's three entry buttons and turns taps on them into calls on the page's
 * callback. The constructor registers the three views for clicks, onBindViewHolder only keeps the
 * bound bean, and onViewClick routes each view id to one FeatureClickListener method.
 */
package com.obdatix.point.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.point.R;
import com.obdatix.point.entity.FeatureAreaBean;

import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 天天赚钱页的特色专区：红包兼职、看视频赚金币、看兼职三个入口，点击交给专区的回调
 */
public class DemFeatureHolder extends ItemViewHolder<FeatureAreaBean> {

    public FeatureAreaBean data;

    public DemFeatureHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.point_item_dem_feature);
        setOnClick(R.id.tv_feature_red_bag);
        setOnClick(R.id.tv_feature_video);
        setOnClick(R.id.tv_feature_jobs);
    }

    @Override
    public void onBindViewHolder(FeatureAreaBean data, int position) {
        this.data = data;
    }

    @Override
    public void onViewClick(int viewId) {
        // A tap is dropped unless the holder callback implements FeatureClickListener and a bean
        // has been bound, since the red bag entry needs the bean's appTagId.
        if (!(getHolderCallback() instanceof FeatureClickListener) || data == null) {
            return;
        }
        FeatureClickListener listener = (FeatureClickListener) getHolderCallback();
        if (viewId == R.id.tv_feature_red_bag) {
            listener.regBagClick(data.appTagId);
        } else if (viewId == R.id.tv_feature_video) {
            listener.videoEarnClick();
        } else if (viewId == R.id.tv_feature_jobs) {
            listener.viewJobs();
        }
    }

    public interface FeatureClickListener extends LoadMoreMarker {
        void regBagClick(int appTagId);

        void videoEarnClick();

        void viewJobs();
    }
}
