/*
 * Binds a famous-company job bean to a job card in a data-engine list and turns card clicks into
 * navigation to the job detail page. Binding fills the card. When the holder's callback implements
 * TrackPositionCallBack, binding also fills a reused TraceData with page, section and 1-based
 * position and registers it for the card. A click notifies that callback's listener first, then
 * opens the detail page for the bound job.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.R
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import app.util.StringUtil2
import filter.listener.ItemClickListener
import e.g0.b.f.listener.LoadMoreMarker
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.BaseFamousJobBean
import com.obdatix.common.holderview.FamousJobItemView
import router.navigation.NavigationBuilderImpl

/**
 * data engine 名企职位条目
 */
class FamousItemHolder(context: Context, parent: ViewGroup?) : DataEngineMuliteHolder<BaseFamousJobBean>(context, parent, R.layout.famous_round_8_job_item_layout) {
    /**
     * Bean from the latest bind; a click before any bind navigates nowhere.
     */
    private var snapEntity: BaseFamousJobBean? = null

    /**
     * One TraceData per holder, overwritten on each bind rather than recreated.
     */
    var traceData = TraceData()
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == com.obdatix.common.R.id.job_item) {
            // Only callbacks implementing TrackPositionCallBack receive the click; other callbacks
            // are skipped without error.
            if (holderCallback is TrackPositionCallBack) {
                val trackPositionCallBack: TrackPositionCallBack = (holderCallback as TrackPositionCallBack)
                trackPositionCallBack.getItemClickListener().onItemClick()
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
        val job_item: FamousJobItemView? = getView(com.obdatix.common.R.id.job_item) as FamousJobItemView?

        job_item?.apply {

            setTitle(data.title)
            setJobDesc(StringUtil2.spliceJobLocation(data.distance, data.addressDetail))
            setLogoUrl(data.logo)
            setTags(data.labels)
            setPrice(data.salary)
            setOnClick(com.obdatix.common.R.id.job_item)
            if (holderCallback is TrackPositionCallBack) {

                traceData.apply {
                    positionSec = (holderCallback as TrackPositionCallBack).getPositionSec()
                    if ((holderCallback as TrackPositionCallBack).isBrandPage()) {
                        positionFir = 3006
                    } else {
                        positionFir = 3004
                    }
                    // The adapter position is zero-based, so the first card reports positionThi 1.
                    positionThi = (position + 1).toLong()
                    setFamousWorkEntityTrace(data)
                }
                // Registration happens only inside this branch, so without a TrackPositionCallBack
                // the card gets no trace data.
                registerPartHolderView(com.obdatix.common.R.id.job_item, traceData)
            }

        }

    }

    /**
     * Contract the hosting list's callback implements to supply tracking positions and the click
     * listener; it also extends LoadMoreMarker.
     */
    interface TrackPositionCallBack : LoadMoreMarker {
        fun isBrandPage(): Boolean
        fun getPositionSec(): Long
        fun getItemClickListener(): ItemClickListener
    }
}
