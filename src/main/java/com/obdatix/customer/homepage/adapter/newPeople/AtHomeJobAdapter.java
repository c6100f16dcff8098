/*
 * Renders one titled section that holds a vertical nested list of jobs from a JumpResource. The
 * outer row appears only when the resource has at least one entry. Its bind sets the title, hides
 * the "more" link and attaches a LocalTypeItemNewPeopleAdapter that is built once from the
 * resource entries. The exposure map given through setComputerMap goes to that nested adapter when
 * it is created, so the map must be set before the first bind.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.JumpResource;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 到家-岗位和兼职的adapter
 */
public class AtHomeJobAdapter extends DelegateAdapter.Adapter<AtHomeJobAdapter.JobTitleViewHolder> {
    public Context context;
    public JumpResource resource;
    public LocalTypeItemNewPeopleAdapter taskAdapter;
    public TrackPositionIdEntity trackPosition;

    public LayoutInflater inflater;
    /**
     * Default map used when no shared map is supplied; setComputerMap replaces it.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    public AtHomeJobAdapter(Context context, JumpResource resource,TrackPositionIdEntity trackPosition) {
        this.context = context;
        this.resource = resource;
        this.trackPosition = trackPosition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Zero items hides the whole section when the resource or its entry list is null or empty.
        return resource != null && resource.resources != null && resource.resources.size() > 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 7;
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        // A null map is ignored, so the current map stays in place.
        if (map == null) return;
        this.viewDataMap = map;
    }


    @Override
    public void onBindViewHolder(JobTitleViewHolder holder, int position) {
        if (resource != null) {
            holder.titleView.setText(resource.title);
            holder.moreView.setVisibility(View.GONE);
            holder.taskList.setLayoutManager(new LinearLayoutManager(context));
            // The nested adapter is kept across binds with the entries and map from the first
            // bind; later changes to resource.resources or viewDataMap do not reach it.
            if (taskAdapter == null) {
                taskAdapter = new LocalTypeItemNewPeopleAdapter(resource.resources, trackPosition);
                taskAdapter.setComputerMap(viewDataMap);
            }
            holder.taskList.setAdapter(taskAdapter);
        }
    }

    @Override
    public JobTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the first parent and reused for later holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.home_common_item_title_rv, parent, false);
        return new JobTitleViewHolder(view);
    }


    public class JobTitleViewHolder extends RecyclerView.ViewHolder {
        //标题
        public TextView titleView;
        //更多
        public TextView moreView;
        //岗位列表
        public RecyclerView taskList;

        public JobTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_tips);
            moreView = (TextView) itemView.findViewById(R.id.tvMore);
            taskList = itemView.findViewById(R.id.rvTask);
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer page.
            taskList.setNestedScrollingEnabled(false);
        }
    }

    private void recordView(View view, int position, JumpEntity entity) {
        if (trackPosition != null) {
            // The key joins both track position parts with 1000 plus the position. For example,
            // parts 2 and 3 with position 1 give "231001". Recording the same position again
            // overwrites the earlier entry.
            String key = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1000 + position);
            viewDataMap.put(key, new ViewAndDataEntity(trackPosition, position, view, entity));
        }
    }


}
