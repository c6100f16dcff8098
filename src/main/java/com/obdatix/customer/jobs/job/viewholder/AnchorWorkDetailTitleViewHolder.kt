/*
 * Binds the detail's title and salary strings into the anchor title layout. No other field of the
 * entity is read, and the row sets no click handling.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity

/**
 * 主播岗位的标题和薪资
 */
class AnchorWorkDetailTitleViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailEntity>(context, parent, R.layout.jobs_item_anchor_work_detail_title) {

    override fun onBindViewHolder(data: WorkDetailEntity, position: Int) {
        setText(R.id.tv_title, data.title)
        setText(R.id.tv_salary, data.salary)
    }
}
