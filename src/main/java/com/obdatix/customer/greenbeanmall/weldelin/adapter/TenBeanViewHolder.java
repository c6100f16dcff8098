/*
 * Holds the ten-bean-zone section of a page: a title, a "more" link and a horizontal list of goods
 * shown by TenBeanGoodsAdapter. The constructor registers the "more" link with the shared
 * ScrollTraceHelper, so that helper must not be null. Each call to render shows the section,
 * rebuilds the item spacing for the list's size, and shows a "new" icon on the title while the
 * SPUtil flag is set. It also wires the "more" link to a click report and to the zone page. The
 * adapter is created on the first render and reused afterwards. Tapping "more" or tapping a goods
 * card clears the same flag.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;
import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.decoration.HorizontalItemDecoration;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.greenbeanmall.R;

import java.util.List;

/**
 * 十豆专区
 */
public class TenBeanViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public TextView titleView;
    public TextView moreView;
    public RecyclerView recyclerView;

    public TenBeanGoodsAdapter goodsAdapter;
    public HorizontalItemDecoration itemDecoration;

    //数据上报
    public TrackPositionIdEntity exposureEntity = new TrackPositionIdEntity(1480L, 1016L);
    /**
     * Exposure of goods cards is reported under exposureEntity, and the "more" link under
     * clickEntity; both share the same first position value.
     */
    public TrackPositionIdEntity clickEntity = new TrackPositionIdEntity(1480L, 1017L);
    public ScrollTraceHelper scrollTraceHelper;

    public TenBeanViewHolder(View view, ScrollTraceHelper helper) {
        super(view);
        rootView = view.findViewById(R.id.root_ten_bean);
        moreView = view.findViewById(R.id.tv_zone_more);
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.rv_ten_zone_good);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        // Nested scrolling is disabled, so this horizontal list does not pass its scrolls to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        this.scrollTraceHelper = helper;
        // The "more" link is registered at tracking position 1 with an empty JumpEntity, the same
        // values its click report uses.
        this.scrollTraceHelper.add(moreView, new HashTraceData(clickEntity.positionFir, clickEntity.positionSec, 1, new JumpEntity()));
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void render(List<BaseGoodEntity> list) {
        rootView.setVisibility(View.VISIBLE);
        // The spacing depends on the list's size, so the old decoration is removed before a new
        // one is added; otherwise the spacing would stack. A null list keeps the previous
        // decoration.
        if (list != null && recyclerView.getContext() != null) {
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            // Items are spaced 10dp apart.
            itemDecoration = new HorizontalItemDecoration(list.size(), ScreenUtil2.dp2px(recyclerView.getContext(), 10));
            recyclerView.addItemDecoration(itemDecoration);
        }

        // While the flag is set, the icon sits to the right of the title text with 5dp of padding.
        if (SPUtil.getTenBeanZone(titleView.getContext())) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    titleView.getResources().getDrawable(R.drawable.ten_bean_new_icon), null);
            titleView.setCompoundDrawablePadding(ScreenUtil2.dp2px(titleView.getContext(), 5));
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // The listener is replaced on every render.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                SPUtil.setTenBeanZone(titleView.getContext(), false);
                // The icon is removed right away, without waiting for the next render to read the
                // cleared flag.
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                TrackEventUtil.statisticNewEventActionC(clickEntity, 1, new JumpEntity());
                //跳转十豆专区页面
                NavigationBuilderImpl.newInstance("/shop/ten_bean_zone").navigation();
            }
        });

        // The adapter is created only once, when the list has none, and receives the exposure
        // entity and the shared helper.
        if (recyclerView.getAdapter() == null) {
            goodsAdapter = new TenBeanGoodsAdapter(list);
            goodsAdapter.setTrackPositionIdEntity(exposureEntity);
            goodsAdapter.setScrollTraceHelper(scrollTraceHelper);
            recyclerView.setAdapter(goodsAdapter);
        }

        goodsAdapter.setList(list);
        // setList does not notify, so all items are rebound here.
        goodsAdapter.notifyDataSetChanged();
    }
}
