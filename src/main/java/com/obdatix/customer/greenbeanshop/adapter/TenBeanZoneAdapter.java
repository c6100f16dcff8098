/*
 * Renders one row that hosts a horizontal nested list of goods, backed by a single
 * BaseHomeGoodsAdapter that is created once and reused. The title carries a "new" drawable while
 * the stored zone flag is true. Tapping "more" clears that flag, records a click, opens the zone
 * route and posts IndexedTagItem(1). Each bind pushes the current goodList into the inner adapter
 * and registers the "more" view in computerMap for tracking.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.decoration.HorizontalItemDecoration;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanshop.R;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.bririvio.item.IndexedTagItem;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBusHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TenBeanZoneAdapter extends DelegateAdapter.Adapter<TenBeanZoneAdapter.TenBeanZoneViewHolder> {

    /**
     * Created once in the constructor; later list changes reach it through setList on bind, not by
     * replacing it.
     */
    public BaseHomeGoodsAdapter goodsAdapter;
    public List<BaseGoodEntity> goodList;
    //埋点储存
    public Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();
    /**
     * Also handed to the inner goods adapter, so the goods and the "more" view report under the
     * same position pair.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1400L, 1007L);

    public TenBeanZoneAdapter(List<BaseGoodEntity> goodList) {
        this.goodList = goodList;
        initGoodsAdapter();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public TenBeanZoneAdapter.TenBeanZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TenBeanZoneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_ten_bean_zone_module, parent, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 110;
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        if (computerMap == null) return;
        this.computerMap = computerMap;
    }

    /**
     * The inner adapter already exists, so initGoodsAdapter does nothing here; the new list
     * reaches the inner adapter only on the next bind.
     */
    public void setGoodList(List<BaseGoodEntity> goodList) {
        this.goodList = goodList;
        initGoodsAdapter();
    }

    /**
     * The null check keeps a single inner adapter instance for the life of this adapter.
     */
    private void initGoodsAdapter() {
        if (goodsAdapter == null) {
            goodsAdapter = new BaseHomeGoodsAdapter(goodList);
            goodsAdapter.setTrackPositionIdEntity(trackPositionIdEntity);
        }
    }

    @Override
    public void onBindViewHolder(TenBeanZoneViewHolder holder, int position) {
        if (holder == null)
            return;
        // Adds the icon on the right of the title with 5dp padding; the else branch clears it so a
        // reused view does not keep an old icon.
        if (SPUtil.getTenBeanZone(holder.titleView.getContext())) {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.titleView.getResources().getDrawable(R.drawable.ten_bean_new_icon), null);
            holder.titleView.setCompoundDrawablePadding(ScreenUtil2.dp2px(holder.titleView.getContext(), 5));
        } else {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Replaced on every bind; it reads only the adapter's fields, not the bound data.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                SPUtil.setTenBeanZone(holder.titleView.getContext(), false);
                TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, 201L, new JumpEntity());
                NavigationBuilderImpl.newInstance("/shop/ten_bean_zone").navigation();
                EventBusHolder.getEventBus().post(new IndexedTagItem(1));
            }
        });
        // The first bind pushes the current list and attaches the inner adapter. Later binds push the
        // current list and refresh it.
        if (holder.goodRecyclerView.getAdapter() != null) {
            goodsAdapter.setList(goodList);
            goodsAdapter.notifyDataSetChanged();
        } else {
            goodsAdapter.setList(goodList);
            holder.goodRecyclerView.setAdapter(goodsAdapter);
        }
        // Builds the key the same way as the treasure module; with 1400, 1007 and 1201 it is
        // "140010071201".
        if (computerMap != null) {
            String key = String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + String.valueOf(1201L);
            computerMap.put(key, new ViewAndDataEntity(trackPositionIdEntity, 201L, holder.moreView, new JumpEntity()));
        }
    }

    public class TenBeanZoneViewHolder extends RecyclerView.ViewHolder {
        public TextView moreView;
        public TextView titleView;
        public RecyclerView goodRecyclerView;

        public TenBeanZoneViewHolder(View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_zone_more);
            titleView = itemView.findViewById(R.id.tv_title);
            goodRecyclerView = itemView.findViewById(R.id.rv_ten_zone_good);
            // Horizontal, not reversed, so goods scroll left to right.
            goodRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The decoration gets the list size as it is when the holder is created, with 10dp
            // spacing; a later setGoodList does not change the count it was given.
            if (goodList != null && goodRecyclerView.getContext() != null) {
                HorizontalItemDecoration leftRightItemDecoration = new HorizontalItemDecoration(goodList.size(), ScreenUtil2.dp2px(goodRecyclerView.getContext(), 10));
                goodRecyclerView.addItemDecoration(leftRightItemDecoration);
            }

            goodRecyclerView.setFocusableInTouchMode(false);
            goodRecyclerView.requestFocus();

            goodRecyclerView.clearOnChildAttachStateChangeListeners();
            // When the list is attached to the window again, the inner adapter is refreshed so it
            // shows any list pushed while it was detached.
            goodRecyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (goodRecyclerView.getAdapter() != null) {
                        goodRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
            });
        }
    }
}
