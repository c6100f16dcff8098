/*
 * Shows one label under the detail. A subway label gives its line and distance joined by a space,
 * a school label gives the school name, and any other tag type gives empty text. Every bind also
 * records an exposure at the callback's tracking position.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.LabelRecommend
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.customer.jobs.R
import e.g0.b.f.listener.LoadMoreMarker

/**
 * 地铁、学校标签楼层：地铁显示线路和距离，学校显示校名；展示时按回调给的位置记一次曝光
 */
class MetroInfoHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<LabelRecommend>(context, parent, R.layout.jobs_item_detail_metro_info) {

    override fun onBindViewHolder(data: LabelRecommend, position: Int) {
        val callback = holderCallback as? MetroInfoCallback
        val label = when (data.tagType) {
            // Null parts are dropped before joining. For example, lines "2" with a null distance
            // give "2", and both null give an empty string.
            LabelRecommend.TYPE_SUBWAY -> listOfNotNull(data.mSubwayTagBean?.lines, data.mSubwayTagBean?.distance).joinToString(" ")
            LabelRecommend.TYPE_SCHOOL -> data.mSchoolTagBean?.schoolName
            else -> null
        }
        // A null label, which covers unknown tag types and a missing school bean, clears the text
        // instead of leaving the last binding's text.
        setText(R.id.tv_label, label ?: "")
        // The position is one-based. Without a MetroInfoCallback the position entity passed is
        // null.
        TraceDataUtil.traceExposureEvent(callback?.getTracePosition(), (position + 1).toLong())
    }

    interface MetroInfoCallback : LoadMoreMarker {
        fun getJobType(): Int?
        fun getTracePosition(): TrackPositionIdEntity
    }
}
