/*
 * Heads the section of other schools or business areas. Only the page type from the callback picks
 * the title; the bound list itself is not read.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import e.g0.b.f.listener.LoadMoreMarker

/**
 * 其他学校或商圈的入口行，标题随页面类型（2 学校，3 商圈）变化
 */
class CircleViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<ArrayList<*>>(context, parent, R.layout.jobs_item_circle_list) {

    override fun onBindViewHolder(data: ArrayList<*>, position: Int) {
        val pageType = (holderCallback as? CircleCallback)?.pageType()
        // Any page type other than 2 shows the business-area title. This includes a missing
        // CircleCallback, where pageType is null.
        setText(R.id.tv_circle_title, if (pageType == 2) "其他学校的热推兼职" else "其他商圈的热推兼职")
    }

    /**
     * The host implements this to tell the row which kind of page it is on.
     */
    interface CircleCallback : LoadMoreMarker {
        fun pageType(): Int
    }
}
