/*
 * Puts the detail's salary string into the salary layout. Nothing else of the entity is bound.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity

/**
 * 佣金楼层（应用试玩岗位）
 */
class DetailSalaryHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailEntity>(context, parent, R.layout.jobs_item_detail_salary) {

    override fun onBindViewHolder(data: WorkDetailEntity, position: Int) {
        setText(R.id.tv_salary, data.salary)
    }
}
