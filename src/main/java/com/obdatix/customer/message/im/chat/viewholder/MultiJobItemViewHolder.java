/*
 * Binds one job entry from a multi-job chat message into a card showing title, salary split into
 * amount and unit, distance and address, labels, description and a signed-up marker. The list
 * adapter calls onBindViewHolder, which stores the entry in jobInfo, runs render, then fills and
 * registers the trace data with the item's 1-based position. render reads the user's saved
 * location through distanceFromUser. It also asks the adapter's holder callback, when that is a
 * MoreJobsCallback, whether the list holds more than one job, which decides how much description
 * shows. Tapping the job block opens the job detail route with the part-job id.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.commonwidget.tag.TagMuliteLayout;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.JobInfoWithDesMessage;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.CommonUtil;
import router.navigation.NavigationBuilderImpl;

import e.g0.b.f.listener.LoadMoreMarker;

import androidx.annotation.NonNull;

public class MultiJobItemViewHolder extends DataEngineSimpleHolder<JobInfoWithDesMessage> {

    public TextView titleView;
    public TextView saleView;
    public TextView saleUnitView;
    public TextView contentView;
    public TagFlowLayout tagFlowLayout;
    public TagMuliteLayout tagMultiLayout;
    public TextView jobDesView;
    public LinearLayout signedLayout;
    public TextView jobDetailView;
    public JobInfoWithDesMessage jobInfo;
    public View tagLayout;
    public TraceData traceData;

    public MultiJobItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.message_multi_job_item);
        titleView = itemView.findViewById(R.id.title);
        saleView = itemView.findViewById(R.id.sale);
        saleUnitView = itemView.findViewById(R.id.sale_unit);
        contentView = itemView.findViewById(R.id.content);
        tagFlowLayout = itemView.findViewById(R.id.tag_flow);
        tagLayout = itemView.findViewById(R.id.tag_layout);
        tagMultiLayout = itemView.findViewById(R.id.tagMulti);
        jobDesView = itemView.findViewById(R.id.tv_job_des);
        signedLayout = itemView.findViewById(R.id.llJobSigned);
        jobDetailView = itemView.findViewById(R.id.tv_job_detail);
        // Trace data is created once per holder with fixed first and second position ids and
        // reused across binds; only the third position and the business fields change in
        // onBindViewHolder.
        traceData = new TraceData();
        traceData.setPositionFir(1200L);
        traceData.setPositionSec(1008L);
        traceData.setStart(true);
    }

    // 与用户的距离
    private double distanceFromUser(Context context, double lat, double lng) {
        //自己，当前用户的定位
        LatLng start = new LatLng(CommonUtil.tryPaseDouble(SPUtil.getLatitude(context)), CommonUtil.tryPaseDouble(SPUtil.getLongitude(context)));
        //兼职
        LatLng end = new LatLng(lat, lng);
        // A zero latitude or longitude in the saved user location is treated as no position, and
        // the 0 result makes render drop the distance text.
        if (start.latitude == 0 || start.longitude == 0) {
            return 0;
        }
        // DistanceUtil gives meters, so dividing by 1000 yields the kilometres shown as "km".
        double dis = DistanceUtil.getDistance(start, end) / 1000;
        // Rounds to two decimals: 3.14159 km becomes 314.159, rounds to 314 and returns 3.14.
        return (double) Math.round(dis * 100) / 100;
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        // Only the job-info block is registered for clicks in render; the route receives the
        // part-job id of the entry bound last.
        if (id == R.id.ll_job_info) {
            NavigationBuilderImpl.newInstance("/jobs/workdetail")
                    .withLong("partJobId", jobInfo.getPartJobId())
                    .navigation();
        }
    }

    public void render() {
        // With no entry nothing is drawn, but onBindViewHolder still registers trace data
        // afterwards.
        if (jobInfo == null) return;
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessId = jobInfo.getPartJobId();
        jumpEntity.businessType = 1;
        // Status 1 shows the signed-up marker; 3 and every other value hide it.
        if (jobInfo.applyStatus == 1) {
            // 已报名
            signedLayout.setVisibility(View.VISIBLE);
        } else if (jobInfo.applyStatus == 3) {
            signedLayout.setVisibility(View.GONE);
        } else {
            signedLayout.setVisibility(View.GONE);
        }
        titleView.setText(jobInfo.getTitle());

        // Salary is expected as amount/unit: "150/day" gives "150" and "/day". A null salary or
        // one without a slash throws inside the block, and both fields are blanked instead.
        try {
            saleView.setText(jobInfo.getSalary().split("/")[0]);
            saleUnitView.setText("/" + jobInfo.getSalary().split("/")[1]);
        } catch (Exception e) {
            saleView.setText("");
            saleUnitView.setText("");
        }
        // Zero coordinates on the job mean no fixed workplace, so the no-location text replaces
        // distance and address.
        if (jobInfo.getLatitude() == 0 || jobInfo.getLongitude() == 0) {
            contentView.setText("不限工作地点");
        } else {
            double distance = distanceFromUser(itemView.getContext(), jobInfo.getLatitude(), jobInfo.getLongitude());
            // Distance 0 means the user's position is unknown or rounds to 0.00 km, so only the
            // address, or nothing, is shown; otherwise 3.14 with address X gives "距我3.14km | X".
            if (distance != 0) {
                StringBuilder contentBuilder = new StringBuilder();
                contentBuilder.append("距我" + distance + "km");
                if (!TextUtils.isEmpty(jobInfo.getAddress())) {
                    contentBuilder.append(" | ");
                    contentBuilder.append(jobInfo.getAddress());
                }
                contentView.setText(contentBuilder.toString());
            } else if (!TextUtils.isEmpty(jobInfo.getAddress())) {
                contentView.setText(jobInfo.getAddress());
            } else {
                contentView.setText("");
            }
        }
        // Registers the block so onViewClick receives its id on tap.
        setOnClick(R.id.ll_job_info);
        // With labels the multi-line tag view shows them; with none both that view and its
        // container are hidden.
        if (!ListUtils.isEmpty(jobInfo.labels)) {
            tagMultiLayout.setVisibility(View.VISIBLE);
            tagMultiLayout.setTagDatas(jobInfo.labels);
        } else {
            tagMultiLayout.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(jobInfo.jobDesc)) {
            // A single pass halves blank lines: three newlines become two, since the replace is
            // not repeated.
            String jobDesc = jobInfo.jobDesc.replace("\n\n", "\n");
            jobDesView.setVisibility(View.VISIBLE);
            jobDesView.setText(jobDesc);
        } else {
            jobDesView.setVisibility(View.GONE);
        }
        // 12dp converted to pixels for the screen density, applied on all four sides.
        int padding = ScreenUtil2.dp2px(itemView.getContext(), 12);
        itemView.setPadding(padding, padding, padding, padding);

        // With several jobs the description is clipped to 2 lines and the detail link shown; with
        // one job up to 10 lines and no link. Any other callback type leaves both as they were.
        if (getHolderCallback() instanceof MoreJobsCallback) {
            if (((MoreJobsCallback) getHolderCallback()).hasMoreJobs()) {
                jobDesView.setMaxLines(2);
                jobDetailView.setVisibility(View.VISIBLE);
            } else {
                jobDesView.setMaxLines(10);
                jobDetailView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the parent message holder so each card can learn whether it sits in a list of
     * more than one job.
     */
    public interface MoreJobsCallback extends LoadMoreMarker {
        boolean hasMoreJobs();
    }

    @Override
    public void onBindViewHolder(@NonNull JobInfoWithDesMessage data, int itemPosition) {
        this.jobInfo = data;
        render();

        // Third trace position is 1-based: adapter position 0 is recorded as 1.
        traceData.setPositionThi(itemPosition + 1);
        if (data != null)
            traceData.setBusinessId(data.getPartJobId());
        traceData.setBusinessType(1);
        registerHolderView(traceData);
    }
}
