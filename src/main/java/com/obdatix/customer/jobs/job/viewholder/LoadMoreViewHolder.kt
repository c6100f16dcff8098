/*
 * Footer row for the hot list when more jobs follow.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R

/**
 * 热推榜首页后还有更多时的脚部，文字写在布局里
 */
class LoadMoreViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<Int>(context, parent, R.layout.jobs_item_circle_load_more) {

    /**
     * The bound number is ignored; the layout supplies the text.
     */
    override fun onBindViewHolder(data: Int, position: Int) {
    }
}
