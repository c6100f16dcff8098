/*
 * Shows a list of recommended part-time jobs, one inflated row per entity, with the title, the
 * address plus an optional distance, and the salary split into amount and unit. When the host
 * reports that the current city has no jobs, the first row also shows a notice naming the city
 * read from DBUtil. Tapping a row opens the job-detail route with its id and logs a click event.
 * Each bind also records the row's view and tracking data in a shared map under a string key, so
 * the host should pass its own map through setComputerMap before rows are bound.
 */
package com.obdatix.customer.jobs.velreno.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BottomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecommendWorkEntity> works;
    /**
     * Entries are keyed by the module key built in bindTrackerData. The map is replaced wholesale
     * by setComputerMap.
     */
    private Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();
    /**
     * 城市是否有岗位
     */
    private boolean onTheCity;

    public BottomListAdapter(List<RecommendWorkEntity> works) {
        this.works = works;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return works == null ? 0 : works.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.famous_detail_jobs_item, parent, false);
        // The cast relies on inflating with the parent, which gives the view
        // RecyclerView.LayoutParams; each row then gets a 16dp margin on both sides.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = ScreenUtil2.dp2px(parent.getContext(), 16);
        layoutParams.rightMargin = ScreenUtil2.dp2px(parent.getContext(), 16);
        view.setLayoutParams(layoutParams);
        return new WorkViewHolder(view);

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (null != holder && holder instanceof WorkViewHolder) {

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WorkViewHolder workViewHolder = (WorkViewHolder) holder;
        // Only row 0 carries the notice. The else branch matters because holders are recycled, so
        // a reused row 0 view would otherwise keep showing it.
        if (position == 0 && !onTheCity) {
            workViewHolder.emptyView.setVisibility(View.VISIBLE);
            workViewHolder.emptyView.setText(
                    DBUtil.getCityName(
                            workViewHolder.emptyView.getContext()) +
                            "暂无岗位，以下为其他城市的在招兼职");

        } else {
            workViewHolder.emptyView.setVisibility(View.GONE);
        }

        workViewHolder.titleView.setText(works.get(position).title);
        // With a distance the text reads "address|distance". Otherwise the address alone, or an
        // empty string so recycled text is cleared.
        if (null != works.get(position).distance) {
            workViewHolder.locationView.setText(works.get(position).addressDetail + "|" + works.get(position).distance);
        } else {
            if (!TextUtils.isEmpty(works.get(position).addressDetail)) {
                workViewHolder.locationView.setText(works.get(position).addressDetail);
            } else {
                workViewHolder.locationView.setText("");
            }
        }
        // Salary is "amount/unit", e.g. "150/天" shows "150" and "/天"; without a "/" the
        // whole text is shown and the unit is left empty.
        String salary = works.get(position).salary;
        String[] salaryStr = salary == null ? new String[]{""} : salary.split("/");
        workViewHolder.priceView.setText(salaryStr.length > 0 ? salaryStr[0] : "");
        // Pieces after the second are dropped, e.g. "1/2/3" shows "1" and "/2".
        workViewHolder.priceUnitView.setText(salaryStr.length > 1 ? "/" + salaryStr[1] : "");
        workViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 跳转岗位详情，参数：partJobId
                NavigationBuilderImpl.newInstance("/jobs/workdetail").withString("partJobId", String.
                        valueOf(works.get(position).partJobId)).navigation();
                // Positions are reported 1-based, so the first row logs 1. They use the position
                // captured at bind time.
                trackClick(works.get(position).partJobId, position + 1);
            }
        });
        workViewHolder.bindTrackerData(works.get(position).partJobId, position + 1);
    }

    private void trackClick(long businessId, int position) {
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessId = businessId;
        // The business type and position ids here match those in bindTrackerData, so click and
        // exposure records describe the same row.
        jumpEntity.businessType = 1;
        TrackEventUtil.statisticNewEventActionC(
                new TrackPositionIdEntity(2010L, 1002L), position, jumpEntity);
    }

    /**
     * 岗位 ViewHolder
     */
    public class WorkViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView locationView;
        private TextView priceView;
        private TextView priceUnitView;
        private RelativeLayout itemLayout;
        private TextView emptyView;

        /**
         * Replaced with a fresh entity on every bind, so map entries from earlier binds keep their
         * own data.
         */
        private JumpEntity jumpEntity = new JumpEntity();
        public int position;

        public WorkViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rc_title);
            locationView = itemView.findViewById(R.id.rc_location);
            priceView = itemView.findViewById(R.id.rc_tv_price);
            priceUnitView = itemView.findViewById(R.id.rc_tv_price_unit);
            emptyView = itemView.findViewById(R.id.tv_empty);
            itemLayout = itemView.findViewById(R.id.rl_work_item);

        }

        public void bindTrackerData(long partJobId, int position) {
            jumpEntity = new JumpEntity();
            jumpEntity.businessType = 1;
            jumpEntity.businessId = partJobId;
            this.position = position;

            TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(2010L, 1002L);
            // The key joins the first id, the second id and 1000 plus the 1-based position, so
            // position 1 ends in "1001". Rebinding the same position overwrites its entry with the
            // latest view.
            String moduleKey = String.valueOf(trackPositionIdEntity.positionFir) +
                    trackPositionIdEntity.positionSec +
                    String.valueOf(1000L + position);
            // The tag lets the map entry be found again from the view itself.
            itemView.setTag(moduleKey);
            computerMap.put(moduleKey, new ViewAndDataEntity(trackPositionIdEntity, (long) position, itemView, jumpEntity));
        }
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        // A null argument leaves the current map in place.
        if (computerMap == null) {
            return;
        }
        this.computerMap = computerMap;
    }

    /**
     * The field defaults to false, so row 0 shows the notice until this is set to true. It only
     * takes effect on the next bind, so call it before binding or refresh the list afterwards.
     */
    public void setOnTheCity(boolean onTheCity) {
        this.onTheCity = onTheCity;
    }
}
