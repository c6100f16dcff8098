/*
 * Shows job cards drawn by JobCardRenderer from a JumpEntity list, starting at entry pageIndex * 4
 * and running to the end of the list. Each bound card records an exposure entry in viewDataMap and
 * opens its target on click. Both use the entry's one-based index in the full list, not its row in
 * this adapter. viewDataMap can be replaced by a shared map through setComputerMap.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.util.JobCardRenderer;
import app.util.TrackEventUtil;
import router.util.JumpUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalTypeItemNewPeopleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{
    public static final String TAG = "LocalTypeItemNewPeopleAdapter";

    public List<JumpEntity> jumpEntities;
    public LayoutInflater layoutInflater;
    /**
     * Selects the first entry shown, since rows start at index pageIndex * 4; changing it alters
     * both getItemCount and the entry each row binds.
     */
    public int pageIndex = 0;
    public TrackPositionIdEntity trackPosition;
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();


    public LocalTypeItemNewPeopleAdapter(List<JumpEntity> entities, TrackPositionIdEntity trackPosition){
        this.jumpEntities = entities;
        this.trackPosition = trackPosition;
    }

    private void trackView(View view, int position, JumpEntity jumpEntity) {
        if (trackPosition != null) {
            String positionId = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + (1000L + position);
            viewDataMap.put(positionId, new ViewAndDataEntity(trackPosition, (long) position, view, jumpEntity));
        }
    }

    /**
     * Maps row pos to list index pos + pageIndex * 4: with pageIndex 2, row 0 binds entry 8, which
     * is tracked and reported as position 9. The get call relies on getItemCount having limited
     * rows to entries that exist.
     */
    private void bindJobItem(JobViewHolder itemHolder, int pos) {
        int position = pos + pageIndex * 4;
        JumpEntity jumpEntity = jumpEntities.get(position);

        JobCardRenderer.INSTANCE.renderByJumpEntity(itemHolder.jobItemView, jumpEntity);
        trackView(itemHolder.jobItemView,position + 1,jumpEntity);
        itemHolder.jobItemView.setOnClickListener(v -> {
            JumpUtil.jump(v.getContext(), jumpEntity);
            TrackEventUtil.statisticNewEventActionC(trackPosition,position + 1,jumpEntity);
        });
    }

    @Override
    public int getItemCount() {
        // Counts every entry from the offset on, not only four: 10 entries with pageIndex 1 give 6
        // rows (entries 4 to 9), and an offset past the end is clamped to 0 rows.
        return jumpEntities == null || jumpEntities.isEmpty() ? 0 : Math.max(0, jumpEntities.size() - pageIndex * 4);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns a JobViewHolder, so this check merely skips other
        // holder types.
        if (holder instanceof JobViewHolder) {
            bindJobItem((JobViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (layoutInflater == null){
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = layoutInflater.inflate(R.layout.home_new_people_job_item,viewGroup,false);
        return new JobViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    public void setComputerMap(Map<String, ViewAndDataEntity> maps) {
        if (maps == null) {
            return;
        }
        this.viewDataMap = maps;
    }

    public class JobViewHolder extends RecyclerView.ViewHolder{
        public CommonJobItemView jobItemView;

        public JobViewHolder(@NonNull View itemView) {
            super(itemView);
            jobItemView = itemView.findViewById(R.id.job_item);
        }
    }
}
