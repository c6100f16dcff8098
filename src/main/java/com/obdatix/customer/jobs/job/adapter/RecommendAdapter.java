/*
 * Lists recommended jobs, each row showing title, salary, an optional date and a location line
 * built from building and distance. Binding also records the row's view and a JumpEntity for the
 * job in viewDataMap, which a caller can share through setComputerMap for exposure tracking.
 * Tapping a row sends a click event with the same tracking ids and 1-based position. It then
 * navigates to the job detail route with partJobId and qtsRemark.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    /**
     * When this is null, binding records nothing for exposure, while taps still pass it to the
     * click event.
     */
    public TrackPositionIdEntity trackPositionEntity;
    public LayoutInflater inflater;
    public List<RecommendWorkEntity> items;

    public RecommendAdapter(List<RecommendWorkEntity> items, TrackPositionIdEntity trackPositionEntity) {
        this.items = items;
        this.trackPositionEntity = trackPositionEntity;
    }

    /**
     * 需要曝光的 view 及数据
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Adopting the caller's map means later binds write straight into it. Null is ignored and the
     * current map stays.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        if (map == null) {
            return;
        }
        viewDataMap = map;
    }

    /**
     * Records the item view and its job data for exposure tracking, keyed by position.
     */
    private void addViewAndData(View view, int position, RecommendWorkEntity entity) {
        if (trackPositionEntity == null) {
            return;
        }
        // The key is the two ids concatenated with 1000 plus the 1-based position. For example,
        // positionFir 12, positionSec 3 and position 5 give "12" + "3" + "1005" = "1231005".
        String viewName = String.valueOf(trackPositionEntity.positionFir) + trackPositionEntity.positionSec + (1000 + position);
        // Only the first row keeps an entry that is already present. Every other position is
        // overwritten on each bind with the latest view.
        if (position == 1 && viewDataMap.containsKey(viewName)) {
            return;
        }
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = entity.partJobId;
        jumpEntity.distance = entity.distance;
        jumpEntity.qtsRemark = entity.qtsRemark;
        viewDataMap.put(viewName, new ViewAndDataEntity(trackPositionEntity, position, view, jumpEntity));
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder recommendViewHolder, final int position) {
        final RecommendWorkEntity entity = items.get(position);
        recommendViewHolder.titleView.setText(StringUtil2.getNoNullString(entity.title));
        String sequence = String.format(Locale.getDefault(), "%04d", position + 1);
        recommendViewHolder.priceView.setText(StringUtil2.getNoNullString(entity.salary));
        // Both branches set visibility because holders are reused, and a row with a date may
        // follow one without.
        if (TextUtils.isEmpty(entity.jobDate)) {
            recommendViewHolder.timeView.setVisibility(View.GONE);
        } else {
            recommendViewHolder.timeView.setVisibility(View.VISIBLE);
            recommendViewHolder.timeView.setText(entity.jobDate);
        }
        // Building "Tower A" with distance "1.2km" gives "Tower A/1.2km". Only one of them gives
        // that one alone, and neither hides the location view.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(entity.addressBuilding)) {
            sb.append(entity.addressBuilding);
        }
        if (!TextUtils.isEmpty(entity.distance)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append("/");
            }
            sb.append(entity.distance);
        }
        if (TextUtils.isEmpty(sb.toString())) {
            recommendViewHolder.locationView.setVisibility(View.GONE);
        } else {
            recommendViewHolder.locationView.setVisibility(View.VISIBLE);
            recommendViewHolder.locationView.setText(sb.toString());
        }
        // Positions are stored 1-based, matching the click event below.
        addViewAndData(recommendViewHolder.itemView, position + 1, entity);

        // The listener captures the bind-time position, not the holder's position at tap time, so
        // it relies on a rebind after rows shift.
        recommendViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TrackEventUtil.statisticPatimeNewEventActionC(trackPositionEntity, position + 1, entity.partJobId, entity.qtsRemark, entity.distance, "");
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", entity.partJobId)
                        .withString("qtsRemark", entity.qtsRemark)
                        .navigation();
            }
        });
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = inflater.inflate(R.layout.jobs_item_recycler_recommend, viewGroup, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(RecommendViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Taps are handled on rootView, the layRoot child, rather than on itemView.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView locationView;
        public TextView priceView;
        public View rootView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            timeView = itemView.findViewById(R.id.tvTime);
            locationView = itemView.findViewById(R.id.tvLocation);
            priceView = itemView.findViewById(R.id.tvPrice);
            rootView = itemView.findViewById(R.id.layRoot);

        }
    }
}
