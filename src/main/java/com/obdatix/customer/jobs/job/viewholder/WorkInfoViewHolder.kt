/*
 * Binds a WorkDetailEntity row by handing it whole to the layout's WorkInfoView, then calling that
 * view's traceExpose.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.component.WorkInfoView
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity

/**
 * 兼职信息楼层：岗位详情、报名头像和奖励
 */
class WorkInfoViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailEntity>(context, parent, R.layout.jobs_item_detail_work_info) {

    override fun onBindViewHolder(data: WorkDetailEntity, position: Int) {
        itemView.findViewById<WorkInfoView>(R.id.work_info).bindData(data)
        // Runs after bindData on every bind, so a row bound again calls it again.
        itemView.findViewById<WorkInfoView>(R.id.work_info).traceExpose()
    }
}
