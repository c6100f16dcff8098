/*
 * Lists daily lottery tasks, each with an icon, a title, a description and an action button
 * coloured by task status, and passes taps to an OnItemClickListener. setItemList copies in the
 * new tasks and redraws. Every bind then fills the row, attaches a click listener and caches the
 * row view with the task's jumpKey and param in viewDataMap. The cache key is built from
 * trackPositionIdEntity and the row position plus 2. A caller can pass its own map through
 * setComputerMap to share these cached views.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTaskEntity;

import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.ViewUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LotteryTaskAdapter extends RecyclerView.Adapter {

    /**
     * This listener may be null, in which case a tap is only passed to ClickTracker.
     */
    public OnItemClickListener onItemClickListener;
    //页面标识，区分多个相同的view
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1603, 1001);
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * The adapter owns this list. setItemList copies into it rather than keeping the caller's
     * list.
     */
    public List<DailyLotteryTaskEntity> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 缓存视图与跳转信息
     */
    private void cacheJumpEntity(View view, final long businessId,
                                 String jumpKey, String param) {
        ViewAndDataEntity viewAndDataEntity;
        // Every part is joined as text, not added. With positionFir 1603, positionSec 1001 and
        // businessId 2 the key is "1603100110002".
        String key = String.valueOf(trackPositionIdEntity.positionFir)
                + trackPositionIdEntity.positionSec
                + 1000 + businessId;
        // An existing entry is updated in place, so anything holding that ViewAndDataEntity sees
        // the new view and jump data.
        if (viewDataMap.containsKey(key)) {//cache里有
            viewAndDataEntity = viewDataMap.get(key);
            viewAndDataEntity.mPositionIdEntity = trackPositionIdEntity;
            viewAndDataEntity.mPositionThi = businessId;
            viewAndDataEntity.view = view;
            viewAndDataEntity.jumpEntity.jumpKey = jumpKey;
            viewAndDataEntity.jumpEntity.param = param;
        } else {
            JumpEntity jumpEntity = new JumpEntity();
            jumpEntity.jumpKey = jumpKey;
            jumpEntity.param = param;
            viewAndDataEntity = new ViewAndDataEntity(trackPositionIdEntity, businessId, view, jumpEntity);
        }
        // The put is needed for a new entry; for an updated entry it stores the same object again.
        viewDataMap.put(key, viewAndDataEntity);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding is skipped for a position outside the current list.
        if (position < getItemCount()) {
            final DailyLotteryTaskEntity entity = items.get(position);
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            viewHolder.setData(entity);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (onItemClickListener != null) {
                        // The listener receives position + 2, the same number used as the cache
                        // business id, so clicks and tracking agree. The first row (position 0) is
                        // reported as 2.
                        onItemClickListener.onItemClick(position + 2, entity);
                    }
                }
            });

            // The row is cached on every bind, so a recycled row view is registered again under
            // the key of its new position.
            cacheJumpEntity(holder.itemView, position + 2, entity.jumpKey, entity.param);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_item_lotterytask, parent, false));
    }


    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        if (map == null) {
            return;
        }
        this.viewDataMap = map;
    }

    public void setItemList(List<DailyLotteryTaskEntity> list) {
        // A null list makes addAll throw, after items has already been cleared.
        items.clear();
        items.addAll(list);
        // Every row is redrawn, and so every visible row is cached again.
        notifyDataSetChanged();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter and uses only its own fields.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView buttonText;
        public TextView subtitleText;
        public ImageView icon;
        public int radius;
        public int disabledColor;
        public int activeColor;


        public TaskViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.task_iv);
            titleText = view.findViewById(R.id.task_title);
            subtitleText = view.findViewById(R.id.task_subtitle);
            buttonText = view.findViewById(R.id.task_btn);
            // The corner radius and both colours are computed once per holder and reused on every
            // bind.
            radius = ScreenUtil2.dp2px(view.getContext(),4);
            disabledColor = Color.parseColor("#CCCCCC");
            activeColor = Color.parseColor("#FA5555");
        }

        public void setData(DailyLotteryTaskEntity data) {
            if (!TextUtils.isEmpty(data.taskImg)) {
                ImageLoaderHolder.getLoader().displayImage(icon, data.taskImg);
            } else {
                // The icon is cleared when there is no image, so a recycled row does not keep the
                // previous task's picture.
                icon.setImageDrawable(null);
            }

            if (TextUtils.isEmpty(data.taskName)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(data.taskName);
            }

            if (TextUtils.isEmpty(data.taskDesc)) {
                subtitleText.setVisibility(View.GONE);
            } else {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(data.taskDesc);
            }

            // Status 0 passes activeColor for both colour arguments of the background. Every other
            // status passes disabledColor.
            if (data.status == 0) {
                buttonText.setBackground(ViewUtil.setBackGround(0, radius, activeColor, activeColor));
            } else {
                buttonText.setBackground(ViewUtil.setBackGround(0, radius, disabledColor, disabledColor));
            }

            // The button text is set whatever the status.
            buttonText.setText(data.taskBtn);

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DailyLotteryTaskEntity entity);
    }
}
