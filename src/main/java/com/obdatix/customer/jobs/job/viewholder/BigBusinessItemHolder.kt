/*
 * Shows one famous-company job as a common job card and opens that job's detail page when the card
 * is tapped. Binding stores the bean, and the click handler later reads its partJobId, so a click
 * navigates only after a bind. When the holder callback implements TrackPositionCallBack, binding
 * also fills a reused TraceData with the list position and registers it on the card. In that case
 * a click also notifies the callback's item listener before navigating.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.R
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.BaseFamousJobBean
import com.obdatix.common.holderview.CommonJobItemView
import app.util.JobCardRenderer
import e.g0.b.f.listener.LoadMoreMarker
import filter.listener.ItemClickListener
import router.navigation.NavigationBuilderImpl

/**
 * 大企业（本地名企）职位条目
 */
class BigBusinessItemHolder(context: Context, parent: ViewGroup?) : DataEngineMuliteHolder<BaseFamousJobBean>(context, parent, R.layout.common_job_item_holder) {
    /**
     * Set on every bind. Before the first bind it is null, so a click does nothing.
     */
    private var snapEntity: BaseFamousJobBean? = null

    /**
     * One instance is reused across binds. Each bind overwrites its position fields before
     * registering it again.
     */
    var traceData = TraceData()
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == R.id.jobItem) {
            // The listener is told of the click before navigation starts. Without this callback
            // type, the click only navigates.
            if (holderCallback is TrackPositionCallBack) {
                (holderCallback as TrackPositionCallBack).getItemClickListener().onItemClick()
            }
            snapEntity?.apply {
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", this.partJobId)
                        .navigation()
            }
        }
    }

    override fun onBindViewHolder(data: BaseFamousJobBean, position: Int) {
        this.snapEntity = data
        val jobItem: CommonJobItemView? = getView(R.id.jobItem) as CommonJobItemView?
        JobCardRenderer.renderByBaseFamousJobBean(jobItem, data)
        setOnClick(R.id.jobItem)
        if (holderCallback is TrackPositionCallBack) {
            // 大企业条目只出现在本地名企页（job_model不为0）
            traceData.apply {
                // Fixed first-level position for this card type. The second level comes from the
                // callback.
                positionFir = 3005
                positionSec = (holderCallback as TrackPositionCallBack).getPositionSec()
                // One-based position, so adapter position 0 is recorded as 1.
                positionThi = (position + 1).toLong()
                setFamousWorkEntityTrace(data)
            }
            registerPartHolderView(R.id.jobItem, traceData)
        }
    }

    /**
     * The host implements this to supply the second-level tracking position and the listener
     * notified on card clicks.
     */
    interface TrackPositionCallBack : LoadMoreMarker {
        fun getPositionSec(): Long
        fun getItemClickListener(): ItemClickListener
    }
}
