/*
 * Shows channel entry shortcuts as one outer vlayout row that hosts a nested
 * HorizontalRecyclerView. bindHolder hides the row header, and setupRecycler picks a layout by
 * item count: one to four entries become equal columns of a single-row grid, and any other count
 * becomes a horizontally scrolling list of fixed-width cells. A single ChannelItemAdapter is kept
 * across binds, so setData followed by onRefresh reaches the nested list without rebuilding it.
 * Nested cells report an exposure event when attached, and on a tap they navigate and report a
 * click event, both with a 1-based position.
 */
package com.obdatix.customer.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.component.HorizontalRecyclerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.constants.GlobalConfig;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class VChannelAdapter extends VBaseAdapter {
    public List<JumpEntity> channelList;
    /**
     * Count at which the row switches from the fixed grid to horizontal scrolling. The nested
     * adapter hard-codes the matching "more than four" test, so the two agree only while this
     * stays 5.
     */
    public static int gridThreshold = 5;
    public ChannelItemAdapter channelItemAdapter = null;
    public ChannelSpacingDecoration spacingDecoration = null;
    public TrackPositionIdEntity trackPosition;

    public static int getGridThreshold() {
        return gridThreshold;
    }

    public VChannelAdapter(List<JumpEntity> list, TrackPositionIdEntity trackPosition) {
        setData(list);
        this.trackPosition = trackPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type and one item: the whole channel list lives inside the nested list of this
        // single row.
        return 1;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public VBaseAdapter.VBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_vparent, parent, false));
    }


    @Override
    public void onViewAttachedToWindow(VBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            holder.onItemShow();
        }
    }

    @Override
    public void bindHolder(VBaseViewHolder holder) {
        // The header title and actions are hidden because the channels form the row's only
        // content. channelList must be set and non-null before this runs, since its size is read
        // directly.
        holder.setTitleVisible(false);
        holder.setActionsVisible(false);
        setupRecycler(holder.recyclerView, channelList);
        // At five or more entries the list scrolls edge to edge, so the container margin is
        // dropped.
        if (channelList.size() >= gridThreshold) {
            holder.removeContainerMargin();
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onRefresh(VBaseViewHolder holder) {
        // Does nothing until the first bind has created the nested adapter. After that it pushes
        // the current list and redraws every cell.
        if (channelItemAdapter != null && channelList != null) {
            channelItemAdapter.setData(channelList);
            channelItemAdapter.notifyDataSetChanged();
        }

    }

    public void setData(List<JumpEntity> list) {
        this.channelList = list;
    }

    /**
     * Only forwards the flag once the nested adapter exists, so a call made before the first bind
     * is lost.
     */
    public void setShowGuide(boolean isShow) {
        if (channelItemAdapter != null)
            channelItemAdapter.setShowGuide(isShow);
    }

    private void checkSpacingDecoration(HorizontalRecyclerView recyclerView, List<JumpEntity> channelList) {
        // Created once with the list size at that moment; later changes to the list do not update
        // channelCount.
        if (null == spacingDecoration) {
            spacingDecoration = new ChannelSpacingDecoration(recyclerView.getContext(), channelList.size());
        }
    }

    @Deprecated
    public static class ChannelSpacingDecoration extends RecyclerView.ItemDecoration {
        public Context context;
        public int channelCount = 0;

        public ChannelSpacingDecoration(Context context, int count) {
            this.context = context;
            this.channelCount = count;
        }

        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Offsets apply only in scrolling mode. The first cell gets a left inset of the page
            // size and the last cell a right inset of the page size. Every other cell's right gap
            // spreads, over four gaps, the width left after the page size and 4.5 icons of 48 dp.
            // For example, a 1080 px screen, a page size of 30 and 48 dp of 144 px give (1080 - 30
            // - 648) / 4 = 100.5, cast to 100 px.
            if (channelCount >= gridThreshold) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = GlobalConfig.pageSize;
                }
                if (position != channelCount - 1) {
                    outRect.right = (int) ((ScreenUtil2.getScreenWidth(context) - GlobalConfig.pageSize - ScreenUtil2.dp2px(context, 48) * 4.5) / 4);
                } else {
                    outRect.right = GlobalConfig.pageSize;
                }

            }
        }
    }

    private void setupRecycler(HorizontalRecyclerView recyclerView, List<JumpEntity> channelList) {
        checkSpacingDecoration(recyclerView, channelList);

        // The > 0 test keeps the span count at least 1, which GridLayoutManager requires. With
        // three entries the grid has three spans in one row, while zero entries or five and more
        // fall through to the horizontal list.
        if (channelList.size() > 0 && channelList.size() <= 4) {
            recyclerView.setHorizontalMove(true);
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), channelList.size(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setHorizontalMove(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        }

        // The nested adapter is created on the first bind and attached to each new holder's list;
        // later binds of the same holder pass data in through onRefresh.
        if (channelItemAdapter == null) {
            channelItemAdapter = new ChannelItemAdapter(channelList, trackPosition);
        } else {
            channelItemAdapter.setData(channelList);
        }
        recyclerView.setAdapter(channelItemAdapter);
    }

    public static class ChannelItemAdapter extends RecyclerView.Adapter<ChannelItemAdapter.ChannelItemViewHolder> {
        public List<JumpEntity> items;
        public boolean showGuide = false;
        public TrackPositionIdEntity trackPosition;

        public ChannelItemAdapter(List<JumpEntity> channelList, TrackPositionIdEntity trackPosition) {
            setData(channelList);
            this.trackPosition = trackPosition;
        }

        public static TrackPositionIdEntity getTrackPosition(ChannelItemAdapter adapter) {
            return adapter.trackPosition;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 selects the grid cell and type 1 the fixed-width horizontal cell. The type
            // depends on list size rather than position, so every cell of one list shares a type.
            return items.size() <= 4 ? 0 : 1;
        }

        @Override
        public ChannelItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (items.size() <= 4) {
                return new ChannelItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_channel_item, parent, false), items.size());
            } else {
                return new ChannelItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_channel_horizontal_item, parent, false), items.size());
            }
        }

        @Override
        public void onViewAttachedToWindow(ChannelItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder != null) {
                holder.onItemShow();
            }
        }

        @Override
        public void onBindViewHolder(ChannelItemViewHolder holder, int position) {

            JumpEntity entity = items.get(position);
            // The holder keeps the 1-based position for its exposure event, matching the position
            // sent with the click event below.
            holder.bindData(entity, position + 1);
            holder.itemView.setOnClickListener(v -> {
                JumpUtil.jump(v.getContext(), entity);
                TrackEventUtil.statisticNewEventActionC(trackPosition, position + 1, entity);

            });
        }

        public void setData(List<JumpEntity> channelList) {
            this.items = channelList;
        }

        public void setShowGuide(boolean isShow) {
            this.showGuide = isShow;
        }

        public class ChannelItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * 频道入口图标
             */
            public ImageView icon;
            /**
             * 频道入口标题
             */
            public TextView titleView;
            /**
             * 频道入口副标题
             */
            public TextView subtitleView;
            public ConstraintLayout root;
            public JumpEntity entity;
            public int position;

            public ChannelItemViewHolder(View itemView, int count) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_channel_icon);
                titleView = itemView.findViewById(R.id.tv_channel_title);
                subtitleView = itemView.findViewById(R.id.tv_channel_detail);
                root = itemView.findViewById(R.id.root);
                // In scrolling mode each cell is a 4.5th of the screen width, e.g. 1080 / 4.5 =
                // 240 px, so four and a half cells fit across. The cast needs the item context to
                // be an Activity; on any exception the layout's own width is kept.
                if (count > 4) {
                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                    try {
                        layoutParams.width = (int) (ScreenUtil2.getScreenWidth((Activity) itemView.getContext()) / 4.5);
                        root.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                }

            }

            public void bindData(JumpEntity entity, int position) {
                this.entity = entity;
                this.position = position;
                titleView.setText(entity.title);
                subtitleView.setText(entity.subTitle);
                ImageLoaderHolder.getLoader().displayImage(icon, entity.image);

            }

            public void onItemShow() {
                // Reports exposure with the position and entity from the latest bindData, and the
                // enclosing adapter's trackPosition read through the static accessor.
                TrackEventUtil.statisticNewEventActionP(getTrackPosition(ChannelItemAdapter.this), position, entity);
            }
        }
    }


}
