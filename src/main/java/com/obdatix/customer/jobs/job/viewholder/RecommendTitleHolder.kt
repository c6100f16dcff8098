/*
 * Puts the bound string into the title row shown above recommended jobs.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R

/**
 * 职位列表中推荐职位前的标题行
 */
class RecommendTitleHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<String>(context, parent, R.layout.jobs_item_recommend_title) {

    override fun onBindViewHolder(data: String, position: Int) {
        setText(R.id.tv_title, data)
    }
}
