/*
 * Binds an AnchorCard: its type picks an icon, its subtitle fills the header text, and up to two
 * of its jobs are drawn into two job rows, with rows and divider hidden when jobs are missing.
 * onBindViewHolder must run before any click, because it stores the card and jobs that onViewClick
 * reads and, through setAnchorIcon, wires the click targets. Clicking a job row opens that job's
 * detail route; clicking the header opens a list route built from the card's type, title and class
 * ids. Each bind also registers trace data for the header and each visible job row.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.AnchorCard;

import app.util.JobCardRenderer;
import app.util.ListUtils;
import router.navigation.NavigationBuilderImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FpAnchorCardHolder extends DataEngineMuliteHolder<AnchorCard> {

    /**
     * 主播卡片数据
     */
    public AnchorCard anchorCard;
    /**
     * 第一份兼职
     */
    public WorkEntity firstJob;
    /**
     * 第二份兼职
     */
    public WorkEntity secondJob;

    /**
     * Trace records for the header and the two job rows; all three get first position 3001 in the
     * constructor, and their other positions are set on every bind.
     */
    public TraceData anchorTrace = new TraceData();
    public TraceData firstJobTrace = new TraceData();
    public TraceData secondJobTrace = new TraceData();

    public CommonJobItemView firstJobView;
    public CommonJobItemView secondJobView;

    public FpAnchorCardHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_fp_holder_anchor_card);
        anchorTrace.setPositionFir(3001);
        firstJobTrace.setPositionFir(3001);
        secondJobTrace.setPositionFir(3001);

        firstJobView = getView(R.id.cJobViewOne);
        secondJobView = getView(R.id.cJobViewTwo);
    }

    /**
     * Drawing is handed to JobCardRenderer; this holder only picks which view and job to pass.
     */
    private void renderJob(CommonJobItemView jobView, WorkEntity job) {
        JobCardRenderer.INSTANCE.renderAnchorCard(jobView, job);
    }

    /**
     * Types 1 to 5 each map to one icon; any other type leaves ivAnchorLogo unchanged. The three
     * click targets are wired here on every bind, whatever the type.
     */
    private void setAnchorIcon(int type) {
        switch (type) {
            case 1:
                setImageRes(R.id.ivAnchorLogo, R.drawable.home_ic_anchors_one);
                break;
            case 2:
                setImageRes(R.id.ivAnchorLogo, R.drawable.home_ic_anchors_two);
                break;
            case 3:
                setImageRes(R.id.ivAnchorLogo, R.drawable.home_ic_anchors_three);
                break;
            case 4:
                setImageRes(R.id.ivAnchorLogo, R.drawable.home_ic_anchors_four);
                break;
            case 5:
                setImageRes(R.id.ivAnchorLogo, R.drawable.home_ic_anchors_five);
                break;
            default:
                break;
        }
        setOnClick(R.id.cJobViewOne);
        setOnClick(R.id.cJobViewTwo);
        setOnClick(R.id.tvAnchorType);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);

        // Job rows without a job are hidden by setGone during bind, so a click here comes from a
        // row whose job was set.
        if (id == R.id.cJobViewOne) {
            NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", firstJob.getPartJobId()).navigation();
        } else if (id == R.id.cJobViewTwo) {
            NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", secondJob.getPartJobId()).navigation();
        } else if (id == R.id.tvAnchorType && ListUtils.isNotEmpty(anchorCard.getClassIds()) ) {
            // Joins the class ids with commas and drops the last one, e.g. [3, 7] becomes "3,7".
            StringBuilder builder = new StringBuilder();
            for (int classId : anchorCard.getClassIds()) {
                builder.append(classId).append(",");
            }

            // The list is non-empty on this branch, so the builder always ends in a comma; the
            // check only keeps deleteCharAt from being called with -1.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            ARouter.getInstance()
                    .build("/jobs/game_anchor_list_job")
                    .withInt("type", anchorCard.getType())
                    .withString("title", anchorCard.getTitle())
                    .withString("classIds", builder.toString())
                    .navigation();
        }
    }

    @Override
    public void onBindViewHolder(AnchorCard anchorCard, int position) {
        this.anchorCard = anchorCard;
        setAnchorIcon(anchorCard.getType());
        setText(R.id.tvAnchorType, anchorCard.getSubTitle());

        // Both jobs are reset first so that a holder bound again keeps no jobs from the previous
        // card when this card has fewer.
        firstJob = null;
        secondJob = null;
        if (ListUtils.isNotEmpty(anchorCard.getJobs())) {
            // Caps the rows at two: 5 jobs gives size 2, while 1 job gives size 1 and leaves
            // secondJob null.
            int size = Math.min(2, anchorCard.getJobs().size());
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    firstJob = anchorCard.getJobs().get(i);
                    renderJob(firstJobView, firstJob);
                } else {
                    secondJob = anchorCard.getJobs().get(i);
                    renderJob(secondJobView, secondJob);
                }
            }
        }


        // Each job row is hidden when its job is null, and the divider is hidden whenever there is
        // no second job.
        setGone(R.id.cJobViewOne, firstJob == null);
        setGone(R.id.cJobViewTwo, secondJob == null);
        setGone(R.id.viewLine, secondJob == null);


        // Runs last because registerTraces reads firstJob and secondJob, which are set above.
        registerTraces(position);
    }

    /**
     * All three traces get second position 1101 plus the module position, so position 2 gives
     * 1103; the third position is 100 for the header and 1 or 2 for the jobs. A missing job has
     * its view removed from tracing, so a holder bound again stops reporting the earlier job.
     */
    private void registerTraces(int moudlePos) {
        anchorTrace.setPositionSec(1101 + moudlePos);
        firstJobTrace.setPositionSec(1101 + moudlePos);
        secondJobTrace.setPositionSec(1101 + moudlePos);

        anchorTrace.setPositionThi(100);
        firstJobTrace.setPositionThi(1);
        secondJobTrace.setPositionThi(2);
        registerPartHolderView(R.id.tvAnchorType, anchorTrace);

        if (firstJob != null) {
            firstJobTrace.setWorkEntityTrace(firstJob);
            registerPartHolderView(R.id.cJobViewOne, firstJobTrace);
        } else {
            removePartHolderView(R.id.cJobViewOne);
        }

        if (secondJob != null) {
            secondJobTrace.setWorkEntityTrace(secondJob);
            registerPartHolderView(R.id.cJobViewTwo, secondJobTrace);
        } else {
            removePartHolderView(R.id.cJobViewTwo);
        }
    }
}
