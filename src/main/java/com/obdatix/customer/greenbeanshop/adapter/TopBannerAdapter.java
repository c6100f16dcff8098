/*
 * Renders one row that wraps a BannerView fed with a list of JumpEntity. The holder constructor
 * stores its BannerView in the adapter's bannerView field and installs callbacks that report
 * clicks, and impressions only while the banner is on screen. setLooping starts or stops the timer
 * on that stored view and does nothing before a holder has been created.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.component.banner.BannerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.util.TrackEventUtil;
import app.util.ViewUtil;

import java.util.List;

public class TopBannerAdapter extends DelegateAdapter.Adapter<TopBannerAdapter.TopBannerVH> {

    public List<JumpEntity> jumpList;
    /**
     * Assigned by the holder constructor, so it points at the most recently created holder's
     * banner.
     */
    public BannerView bannerView;
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1400L, 1005L);

    public TopBannerAdapter(List<JumpEntity> jumpList) {
        this.jumpList = jumpList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public TopBannerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopBannerVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_item_top_banner, parent, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Only stores the list; the banner receives it on the next bind.
     */
    public void setAdapterData(List<JumpEntity> jumplist) {
        this.jumpList = jumplist;
    }

    @Override
    public void onBindViewHolder(@NonNull TopBannerVH holder, int position) {
        // instanceof is false for null, so in practice this only skips a null holder.
        if (holder instanceof TopBannerVH) {
            holder.setData(jumpList);
        }
    }

    public class TopBannerVH extends RecyclerView.ViewHolder {

        public TextView titleView;
        public FrameLayout indicatorContainer;
        public FrameLayout bannerContainer;

        public TopBannerVH(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.banner_view);
            if (bannerView != null && bannerView.getContext() != null) {
                bannerView.setBannerCallBack(new BannerView.BannerListener() {
                    @Override
                    public void onBannerClicked(int position, JumpEntity jumpEntity) {
                        // Positions are reported 1-based: the first banner is sent as 1.
                        TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, position + 1, jumpEntity);
                    }

                    @Override
                    public void onBannerShow(int position, JumpEntity jumpEntity) {
                        // Impressions are recorded only when the banner is actually within the
                        // screen.
                        if (ViewUtil.isInScreen(bannerView, bannerView.getContext())) {
                            TrackEventUtil.statisticNewEventActionP(trackPositionIdEntity, position + 1, jumpEntity);
                        }
                    }
                });
            }
        }

        public void setData(List<JumpEntity> jumpList) {
            bannerView.setData(jumpList);
        }
    }

    /**
     * true starts the timer and false stops it; with no banner view yet, nothing happens.
     */
    public void setLooping(boolean isLooping) {
        if (null != bannerView) {
            if (isLooping) {
                bannerView.startTimer();
            } else {
                bannerView.stopTimer();
            }
        }
    }
}
