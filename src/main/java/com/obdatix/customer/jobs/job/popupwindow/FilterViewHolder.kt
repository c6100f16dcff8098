/*
 * Binds one key-value filter option into a list row: the value becomes the title, and the selected
 * flag drives both the title's selected state and the tick's visibility. When the holder's
 * callback implements OnItemClickListener, it receives clicks on the root row along with the last
 * bound position. The same callback supplies the tracker position used to register exposure
 * tracing for the row.
 */
package com.obdatix.customer.jobs.job.popupwindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.TextViewUtils
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.KVBean
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.view.IconFontTextView
import com.obdatix.customer.jobs.R
import e.g0.b.f.listener.LoadMoreMarker

class FilterViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<KVBean>(context, parent, R.layout.jobs_item_filter_layout) {
    private var callback: OnItemClickListener? = null
    /**
     * Updated on every bind, so a click reports the position of the data this row currently shows.
     */
    private var pos = 0
    /**
     * One instance per holder, overwritten field by field on each bind rather than recreated.
     */
    private var traceData : TraceData = TraceData()

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == R.id.ll_root) {
            // The cast happens at click time, so a callback that does not implement
            // OnItemClickListener makes clicks on the row do nothing.
            if (holderCallback != null && holderCallback is OnItemClickListener) {
                (holderCallback as OnItemClickListener).onItemClick(pos)
            }
        }
    }

    override fun attachWindow() {}

    override fun onBindViewHolder(data: KVBean, position: Int) {
        this.pos = position
        TextViewUtils.setTextMiddleBold(itemView.findViewById<TextView>(R.id.tv_title))
        TextViewUtils.setTextMiddleBold(itemView.findViewById<IconFontTextView>(R.id.ift_selected_tick))
        itemView.findViewById<TextView>(R.id.tv_title).text = data.value
        // Both branches set the title state and the tick together, so a recycled row never keeps
        // the previous item's selection; GONE also removes the tick from layout.
        if (data.isSelected) {
            itemView.findViewById<TextView>(R.id.tv_title).isSelected = true
            itemView.findViewById<IconFontTextView>(R.id.ift_selected_tick).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_title).isSelected = false
            itemView.findViewById<IconFontTextView>(R.id.ift_selected_tick).visibility = View.GONE
        }

        // If holderCallback is not a listener, callback keeps whatever an earlier bind stored,
        // which starts as null.
        if (holderCallback is OnItemClickListener) {
            callback = holderCallback as OnItemClickListener
        }

        // Exposure tracking is only registered when a tracker position is available
        callback?.getTrackerPositionId()?.let {
            traceData.positionFir = it.positionFir
            traceData.positionSec = it.positionSec
            // One-based index within the list: the row at position 0 is traced as 1.
            traceData.positionThi = position + 1L
            traceData.businessType = 1

            registerHolderView(traceData)
        }
        setOnClick(R.id.ll_root)
    }

    /**
     * Returning null from getTrackerPositionId skips exposure registration for that row.
     */
    interface OnItemClickListener : LoadMoreMarker {
        fun onItemClick(position: Int)
        fun getTrackerPositionId(): TrackPositionIdEntity?
    }
}
