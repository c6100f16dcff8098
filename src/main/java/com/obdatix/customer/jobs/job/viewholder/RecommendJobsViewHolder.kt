/*
 * Shows one recommended job's title, salary and address. A tap records a click at the
 * recommendation's tracked position and opens that job's detail by partJobId.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import app.tracking.ClickTracker
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailRecommendItemEntity
import router.navigation.NavigationBuilderImpl

/**
 * 详情页下方的推荐职位，点击打开它的详情
 */
class RecommendJobsViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailRecommendItemEntity>(context, parent, R.layout.jobs_item_detail_recommend_job) {

    override fun onBindViewHolder(data: WorkDetailRecommendItemEntity, position: Int) {
        val job = data.recommendEntity
        setText(R.id.tv_title, job.title)
        setText(R.id.tv_salary, job.salary)
        setText(R.id.tv_address, job.addressDetail)
        // The listener is replaced on each bind, so it always captures the job bound last.
        itemView.setOnClickListener {
            ClickTracker.onClick(it)
            // The index comes from the item entity, not from the adapter position.
            TraceDataUtil.traceClickEvent(data.trackPositionIdEntity, data.indexOfRecommend.toLong())
            NavigationBuilderImpl.newInstance("/jobs/workdetail")
                .withLong("partJobId", job.partJobId)
                .navigation(context)
        }
    }
}
