/*
 * Binds the detail's job description into the RPO work info layout. Nothing else of the entity is
 * read.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity

/**
 * RPO 岗位的岗位信息
 */
class RpoWorkInfoViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailEntity>(context, parent, R.layout.jobs_item_detail_rpo_work_info) {

    override fun onBindViewHolder(data: WorkDetailEntity, position: Int) {
        setText(R.id.tv_desc, data.jobDesc)
    }
}
