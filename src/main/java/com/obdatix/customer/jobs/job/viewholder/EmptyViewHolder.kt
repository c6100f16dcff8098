/*
 * Placeholder row for when there are no recommended jobs.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R

/**
 * 推荐职位为空时的提示，文字写在布局里
 */
class EmptyViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<String>(context, parent, R.layout.jobs_item_detail_recommend_empty) {

    /**
     * The bound string is ignored; the layout supplies everything that is shown.
     */
    override fun onBindViewHolder(data: String, position: Int) {
    }
}
