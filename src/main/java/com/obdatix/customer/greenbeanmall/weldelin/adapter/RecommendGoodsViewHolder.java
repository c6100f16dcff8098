/*
 * Holds a recommended-goods section made of a title, a "find more" link to the bean shop home, and
 * a two-column grid of products. The constructor sets up the grid and the link, and registers the
 * link with the scroll trace helper passed in. bindData then fills the grid through a
 * ProductListItemAdapter that it reuses, passing it this section's track position and trace
 * helper. hide and show toggle the whole section.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.greenbeanmall.R;

import app.util.TrackEventUtil;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

import java.util.List;

public class RecommendGoodsViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public TextView titleView;
    public TextView findMoreView;
    public RecyclerView recyclerView;
    public ProductListItemAdapter productAdapter;

    public ScrollTraceHelper traceHelper;
    /**
     * The fixed tracking ids for this section. They go to the product adapter and are used for
     * "find more" events.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1480L, 1006L);

    public RecommendGoodsViewHolder(View itemView, ScrollTraceHelper scrollTraceHelper) {
        super(itemView);
        rootView = itemView.findViewById(R.id.recommend_root);
        titleView = itemView.findViewById(R.id.tv_title);
        recyclerView = itemView.findViewById(R.id.rvRecommend);
        //嵌套recyclerView 禁止recyclerView滑动
        recyclerView.setNestedScrollingEnabled(false);
        // Two products per grid row, laid out inside the outer scrolling list.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));

        //查找更多 跳转豆子商城
        findMoreView = itemView.findViewById(R.id.tv_find_more);
        findMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/greenbeanshop/home")
                        .navigation();
                // 101 is the tracked position of the "find more" link; the same value is used when
                // the link is registered with the trace helper below.
                TrackEventUtil.statisticNewEventActionC(trackPosition, 101L, new JumpEntity());
            }
        });
        // The helper must be stored before the check below. The link is registered only if a
        // helper is given at construction.
        setScrollTraceHelper(scrollTraceHelper);
        if (trackPosition != null && traceHelper != null) {
            traceHelper.add(findMoreView, new
                    HashTraceData(trackPosition.positionFir, trackPosition.positionSec, 101L));
        }
    }

    /**
     * Creates the product adapter on first use and only swaps its list after that. Track position
     * and trace helper are passed again on every call, so a helper set later reaches the product
     * rows.
     */
    public void bindData(List<BaseGoodEntity> products) {
        if (productAdapter == null) {
            productAdapter = new ProductListItemAdapter(products);
        } else {
            productAdapter.setProducts(products);
        }
        productAdapter.setTrackPositionIdEntity(trackPosition);
        productAdapter.setTraceHelper(traceHelper);
        recyclerView.setAdapter(productAdapter);

    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Only affects product rows at the next bindData call; the "find more" link is not registered
     * again.
     */
    public void setScrollTraceHelper(ScrollTraceHelper scrollTraceHelper) {
        this.traceHelper = scrollTraceHelper;
    }

}
