/*
 * Wraps a BannerView inside a RecyclerView row, showing or hiding the whole row and forwarding
 * banner exposures and clicks to tracking. setData makes the row visible and hands the list to the
 * banner, while hide collapses it with GONE so it takes no space. onPause and onResume stop and
 * restart the banner timer, and each acts only when the banner is currently shown.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.banner.BannerView;
import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.greenbeanmall.R;

import app.util.ScreenUtil2;

import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public BannerView bannerView;
    public List<JumpEntity> bannerList;
    public ScrollTraceHelper scrollTraceHelper;

    public BannerViewHolder(View itemView, ScrollTraceHelper scrollTraceHelper) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_item_banner);
        bannerView = itemView.findViewById(R.id.banner_view);
        this.scrollTraceHelper = scrollTraceHelper;

        // The corner radius is given as 8 dp and converted to pixels for the current screen
        // density.
        bannerView.setRoundingRadius(ScreenUtil2.dp2px(itemView.getContext(), 8));
        bannerView.setBannerCallBack(new BannerView.BannerListener() {
            @Override
            public void onBannerShow(int position, JumpEntity jumpEntity) {
                // Exposure is only reported when a helper was passed in. The position sent is
                // position + 1, so index 0 is reported as 1.
                if (BannerViewHolder.this.scrollTraceHelper != null)
                    BannerViewHolder.this.scrollTraceHelper.addWithExposure(bannerView, new HashTraceData(1480L, 1005L, position + 1, jumpEntity));
            }

            @Override
            public void onBannerClicked(int position, JumpEntity jumpEntity) {
                // Clicks are tracked unconditionally, unlike exposures, with the same 1-based
                // position.
                TraceDataUtil.instance.traceClickEvent(new TraceData(1480L, 1005L, position + 1, jumpEntity));
            }
        });
    }

    /**
     * 隐藏广告位
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * 广告位设置数据
     */
    public void setData(List<JumpEntity> bannerList) {
        rootView.setVisibility(View.VISIBLE);
        this.bannerList = bannerList;
        bannerView.setData(bannerList);
    }

    public void onPause() {
        // Skips stopping when the banner is not visible on screen, for example when the row is
        // GONE after hide.
        if (bannerView != null && bannerView.isShown()) {
            bannerView.stopTimer();
        }
    }

    public void onResume() {
        if (bannerView != null) {
            // Posting defers the isShown check until the view's pending work on the UI thread has
            // run, so a row made visible just before resume can still restart its timer.
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    if (bannerView.isShown()) {
                        bannerView.startTimer();
                    }
                }
            });
        }
    }

}
