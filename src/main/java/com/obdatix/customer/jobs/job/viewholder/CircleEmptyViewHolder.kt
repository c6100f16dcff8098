/*
 * Shows the bound string, as given, in the circle empty layout. The message text comes from
 * whoever supplies the item data.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R

/**
 * 热推榜没有兼职时的提示
 */
class CircleEmptyViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<String>(context, parent, R.layout.jobs_item_circle_empty) {

    override fun onBindViewHolder(data: String, position: Int) {
        setText(R.id.tv_empty, data)
    }
}
