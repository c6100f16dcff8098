/*
 * Shows a section with a title, an optional "more" action and a nested two-span grid of JumpEntity
 * cards taken from one JumpResource. As a VBaseAdapter, bindHolder does per-holder setup and then
 * calls onRefresh, which creates the inner HorizontalItemAdapter once and only updates it on later
 * calls. The inner adapter reports exposure each time a card view attaches and reports a click
 * after navigating. The "more" action reports a click with position 201 and is registered in
 * viewDataMap under a key ending in 1201. The HomeTitleItemBean constructor copies the bean's
 * fields into a fresh JumpResource, so later changes to the bean are not seen.
 */
package com.obdatix.customer.homepage.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.decoration.HorizontalItemDecoration;
import com.obdatix.common.entity.HomeTitleItemBean;
import com.obdatix.common.entity.JumpResource;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import app.lib.image.ImageLoaderHolder;
import router.util.JumpUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用横向滚动的RecyclerView
 */
public class CommonHorizontalRvAdapter extends VBaseAdapter {

    // data
    public JumpResource resource; // 数据源

    // view
    public HorizontalItemAdapter itemAdapter;

    /**
     * Created once per adapter instance from the item count at that moment with 8dp spacing. It is
     * reused across holders and re-added in onRefresh when the inner adapter moves to another
     * nested list.
     */
    public HorizontalItemDecoration itemDecoration;


    /**
     * Reloaded and re-bounded on every refresh that shows the "more" action.
     */
    public Drawable moreIcon;

    public TrackPositionIdEntity trackPositionId;
    /**
     * Receives the "more" action's exposure entry, keyed like the title adapter's keys but with a
     * fixed 1201 suffix.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap();
    public CommonHorizontalRvAdapter(JumpResource resource, TrackPositionIdEntity trackPositionId) {
        setData(resource);
        this.trackPositionId = trackPositionId;
    }

    /**
     * itemBean must be non-null. Only the listed fields are carried over into the new
     * JumpResource.
     */
    public CommonHorizontalRvAdapter(HomeTitleItemBean itemBean, TrackPositionIdEntity trackPositionId) {
        JumpResource resource = new JumpResource();
        resource.title = itemBean.getTitle();
        resource.resources = itemBean.getResources();
        resource.subResources = itemBean.getSubResources();
        resource.jumpResource = itemBean.getJumpResource();
        resource.location = itemBean.getLocation();
        setData(resource);
        this.trackPositionId = trackPositionId;
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> map){
        // A null map is ignored, keeping the current one.
        if (map == null){
            return;
        }
        this.viewDataMap = map;
    }

    @Override
    public void bindHolder(VBaseViewHolder holder) {
        holder.setActionsVisible(false); // 默认关闭更多和换一换
        // Two-span grid; a new manager is set on the first bind of each holder.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(), 2));
        // The decoration is added here only when it is first created. Later holders receive it in
        // onRefresh when the adapter is reattached.
        if (itemDecoration == null) {
            // resource.resources must be non-null on the first bind. The count passed is its size
            // at this moment.
            itemDecoration = new HorizontalItemDecoration(resource.resources.size(), ScreenUtil2.dp2px(holder.recyclerView.getContext(), 8));
            holder.recyclerView.addItemDecoration(itemDecoration);
        }
        holder.setParentMargin(new Rect(0, ScreenUtil2.dp2px(holder.recyclerView.getContext(), 8),0, 0));
        onRefresh(holder);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onRefresh(VBaseViewHolder holder) {
        // Resets all four margins of the nested list to zero on every refresh.
        holder.removeContainerMargin();
        // The inner adapter is built only on the first refresh and attached to whichever nested
        // list is bound. Later refreshes swap its list and notify it.
        if (itemAdapter == null) {
            // The inner adapter holds the same list object as resource.resources, not a copy.
            itemAdapter = new HorizontalItemAdapter(resource.resources, trackPositionId);
            holder.recyclerView.setAdapter(itemAdapter);
            // Registered only once, on the nested list bound first. Each time that view returns to
            // a window, whatever adapter it then holds is told to rebind.
            holder.recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (holder.recyclerView != null && holder.recyclerView.getAdapter() != null){
                        holder.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        } else {
            // Picks up a list replaced through setData, since the inner adapter otherwise keeps
            // the old reference.
            itemAdapter.setData(resource.resources);
            itemAdapter.notifyDataSetChanged();
            // A different holder's nested list receives the shared adapter. The decoration is
            // removed and then added so it is attached exactly once to that list.
            if (holder.recyclerView.getAdapter() != itemAdapter) {
                holder.recyclerView.setAdapter(itemAdapter);
                if (itemDecoration != null) {
                    holder.recyclerView.removeItemDecoration(itemDecoration);
                    holder.recyclerView.addItemDecoration(itemDecoration);
                }
            }
        }

        if (!StringUtil2.isEmpty(resource.title)) {
            holder.titleView.setText(resource.title);
        } else {
            // Placeholder text shown while the title is empty.
            holder.titleView.setText("加载中…");
        }

        // The action shows only when a jump target exists; otherwise it is hidden with GONE.
        if (resource.jumpResource != null) {
            holder.setRightTopVisible(true);
            holder.rightTopAction.setText(R.string.job_interesting_title_more);
            moreIcon = ContextCompat.getDrawable(holder.rightTopAction.getContext(), R.drawable.icon_famous_more);
            moreIcon.setBounds(0, 0, moreIcon.getMinimumWidth(), moreIcon.getMinimumHeight());
            holder.rightTopAction.setCompoundDrawablePadding(ScreenUtil2.dp2px(holder.rightTopAction.getContext(), 9));
            holder.rightTopAction.setCompoundDrawables(null, null, moreIcon, null);
            holder.rightTopAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The click is reported with the fixed position 201 before navigating, and the
                    // target is read at click time.
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, 201L, resource.jumpResource);
                    JumpUtil.jump(v.getContext(), resource.jumpResource);
                }
            });
            if (viewDataMap != null){
                // trackPositionId must be non-null here. For example, positionFir 3 and
                // positionSec 5 give the key "351201". Unlike the title adapter, no view tag is
                // set, and each refresh overwrites the same entry.
                long locationSec = trackPositionId.positionSec;
                long actionT = 1201;
                String key = String.valueOf(trackPositionId.positionFir) + locationSec + actionT;
                ViewAndDataEntity dataEntity = new ViewAndDataEntity(trackPositionId, 201L, holder.rightTopAction, resource.jumpResource);
                viewDataMap.put(key, dataEntity);
            }
        } else {
            holder.setRightTopVisible(false);
        }

    }

    /**
     * Only replaces the reference; onRefresh must run for the grid to show the new items.
     */
    public void setData(JumpResource resource) {
        this.resource = resource;
    }

    @Override
    public void onViewAttachedToWindow(VBaseViewHolder holder) {
        // Only delegates to the base implementation.
        super.onViewAttachedToWindow(holder);
    }

    /**
     * onItemShow reads the outer adapter's trackPositionId, not the field of
     * HorizontalItemAdapter.
     */
    public class HorizontalItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public ImageView topImage;
        public JumpEntity entity;
        /**
         * One-based position used for both exposure and click reports.
         */
        public int position;

        public HorizontalItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_des);
            topImage = itemView.findViewById(R.id.iv_top_img);
        }

        public void bindData(JumpEntity data, int position) {
            this.position = position;
            this.entity = data;
            titleView.setText(StringUtil2.getNonNUllString(data.title));
            subtitleView.setText(StringUtil2.getNonNUllString(data.subTitle));
            // Shows the image with 6dp rounded corners. Text fields fall back to a non-null
            // string.
            ImageLoaderHolder.getLoader().displayRoundCornersImage(topImage, data.image, ScreenUtil2.dp2px(itemView.getContext(),6),0);
        }

        public void onItemShow() {
            TrackEventUtil.statisticNewEventActionP(trackPositionId, position, entity);
        }
    }

    public class HorizontalItemAdapter extends RecyclerView.Adapter<HorizontalItemViewHolder> {

        public List<JumpEntity> items;
        public TrackPositionIdEntity trackPositionId;

        public HorizontalItemAdapter(List<JumpEntity> items, TrackPositionIdEntity trackPositionId) {
            setData(items);
            this.trackPositionId = trackPositionId;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero cards instead of failing.
            return null == items ? 0 : items.size();
        }

        public void setData(List<JumpEntity> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(HorizontalItemViewHolder holder, int position) {
            JumpEntity item = items.get(position);
            // Positions are one-based, so index 0 is reported as 1.
            holder.bindData(item, position + 1);
            // The item and position are captured at bind time. The click navigates first and then
            // reports using this adapter's trackPositionId.
            holder.itemView.setOnClickListener(v -> {
                JumpUtil.jump(v.getContext(), item);
                TrackEventUtil.statisticNewEventActionC(this.trackPositionId, position + 1, item);
            });

        }

        @Override
        public HorizontalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HorizontalItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_common_horizontal_rv_item, parent, false));
        }

        @Override
        public void onViewAttachedToWindow(HorizontalItemViewHolder holder) {
            // Exposure is reported on every attach, so a card scrolled out and back in is reported
            // again.
            super.onViewAttachedToWindow(holder);
            if (holder != null) {
                // onItemShow reads the entity and position stored by the last bindData.
                holder.onItemShow();
            }
        }
    }
}
