/*
 * Shows JumpEntity rows in one of two modes chosen by isCustomer. Default mode shows every item,
 * but only when there are more than two. Customer mode shows exactly the first two, and only when
 * at least two exist. Each row sets an image on its root, a title and a description. It reports
 * exposure when the row attaches and a click after navigating, with one-based positions offset by
 * 100 in customer mode. isCustomer should be set before holders are created, because the layout is
 * chosen in onCreateViewHolder while the count and binding read the flag each time.
 */
package com.obdatix.customer.homepage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.util.TrackEventUtil;
import app.lib.image.ImageLoaderHolder;
import router.util.JumpUtil;

import java.util.List;

public class LocalHorTitleAdapter extends DelegateAdapter.Adapter<LocalHorTitleAdapter.LocalTitleViewHolder> {

    public List<JumpEntity> items;
    public LayoutInflater inflater;
    /**
     * Switches layout, item count, text source and tracking offset.
     */
    public boolean isCustomer = false;
    public TrackPositionIdEntity trackPositionId;

    public LocalHorTitleAdapter(List<JumpEntity> items) {
        this.items = items;
    }

    public LocalHorTitleAdapter(List<JumpEntity> list, TrackPositionIdEntity positionId) {
        this.items = list;
        trackPositionId = positionId;
    }

    @Override
    public int getItemCount() {
        if (isCustomer) {
            // For example, one item gives 0 rows and five items give 2 rows.
            return items != null && items.size() >= 2 ? 2 : 0;
        } else {
            // For example, two items give 0 rows and three items give 3 rows.
            return items != null && items.size() > 2 ? items.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(LocalTitleViewHolder holder, int position) {
        JumpEntity temp = items.get(position);
        if (holder != null) {
            if (isCustomer) {
                // In customer mode, index 0 is reported as 101; in default mode, it is reported as
                // 1.
                holder.bindData(temp, position + 100 + 1);
            } else {
                holder.bindData(temp, position + 1);
            }
            // The position and item are captured at bind time, but isCustomer is read again at
            // click time.
            holder.rootLayout.setOnClickListener(v -> {
                JumpUtil.jump(v.getContext(), temp);
                if (isCustomer) {
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, position + 100 + 1, temp);
                } else {
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, position + 1, temp);
                }
            });
        }
    }

    @Override
    public LocalTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is cached from the first parent's context and reused for later holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view;
        if (isCustomer) {
            view = inflater.inflate(R.layout.home_item_at_home_earn, parent, false);
        } else {
            view = inflater.inflate(R.layout.home_item_local_title_hor, parent, false);
        }

        return new LocalHorTitleAdapter.LocalTitleViewHolder(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public class LocalTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView descView;
        public ConstraintLayout rootLayout;
        public JumpEntity entity;
        /**
         * Tracking position as passed to bindData, including the customer offset.
         */
        public int position;

        public LocalTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_local_title);
            descView = itemView.findViewById(R.id.tv_local_desc);
            rootLayout = itemView.findViewById(R.id.lay_hor_tag_root);
        }

        public void bindData(JumpEntity data, int position) {
            this.entity = data;
            this.position = position;
            // The image is loaded onto the root layout rather than into an ImageView.
            ImageLoaderHolder.getLoader().displayImage(rootLayout, this.entity.image);
            // An empty title clears the text a recycled holder already shows.
            if (!TextUtils.isEmpty(entity.title)) {
                titleView.setText(entity.title);
            } else {
                titleView.setText("");
            }
            // Customer mode always shows subTitle; default mode shows applyDesc, and an empty one
            // clears the text a recycled holder already shows.
            if (isCustomer || !TextUtils.isEmpty(entity.applyDesc)) {
                if (isCustomer) {
                    descView.setText(entity.subTitle);
                } else {
                    descView.setText(entity.applyDesc);
                }
            } else {
                descView.setText("");
            }

        }

        public void onItemShow() {
            // Uses the position stored by bindData, so customer rows report from 101.
            TrackEventUtil.statisticNewEventActionP(trackPositionId, position, entity);
        }
    }

    /**
     * Nothing is notified here, so the caller must trigger a rebind.
     */
    public void updateData(List<JumpEntity> items, TrackPositionIdEntity positionIdEntity) {
        this.items = items;
        this.trackPositionId = positionIdEntity;
    }

    public void setData(List<JumpEntity> items) {
        this.items = items;
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionIdEntity) {
        this.trackPositionId = positionIdEntity;
    }

    public void setCustomer(boolean customer) {
        isCustomer = customer;
    }

    @Override
    public void onViewAttachedToWindow(LocalHorTitleAdapter.LocalTitleViewHolder holder) {
        // Exposure is reported on every attach, including when a row is scrolled back into view.
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            holder.onItemShow();
        }
    }
}
