/*
 * Binds a BaseFamousJobBean into its FpFamousItemView and keeps the bean in snapEntity for the
 * click handler. A tap on that view first calls the host's item click listener, then opens the job
 * detail route with the bean's partJobId. The listener call and the tracking data both need the
 * holder callback to be a TrackPositionCallBack; with any other callback the row still binds and
 * navigates.
 */
package com.obdatix.common.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.R
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.BaseFamousJobBean
import com.obdatix.common.holderview.FpFamousItemView
import app.util.StringUtil2
import e.g0.b.f.listener.LoadMoreMarker
import filter.listener.ItemClickListener
import router.navigation.NavigationBuilderImpl

/**
 * 名企列表头部的职位条目（带大图logo）
 */
class FpFamousItemHolder(context: Context, parent: ViewGroup?) : DataEngineMuliteHolder<BaseFamousJobBean>(context, parent, R.layout.fp_famous_item_holder) {
    /**
     * Null until the first bind, so a click before then opens nothing.
     */
    private var snapEntity: BaseFamousJobBean? = null

    /**
     * One TraceData serves every bind of this holder and is overwritten in place.
     */
    var traceData = TraceData()
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == R.id.job_item) {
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
        // A layout without that view skips the whole bind except the stored bean.
        val job_item: FpFamousItemView? = getView(R.id.job_item) as FpFamousItemView?

        job_item?.apply {
            setTitle(data.title)
            setJobDesc(StringUtil2.spliceJobLocation(data.distance, data.addressDetail))
            setLogoUrl(data.logo)
            setPrice(data.salary)
            setOnClick(R.id.job_item)
            if (holderCallback is TrackPositionCallBack) {
                // 头部条目只出现在大牌兼职首页（job_model为0）
                traceData.apply {
                    positionFir = 3004
                    positionSec = (holderCallback as TrackPositionCallBack).getPositionSec()
                    // Adapter positions start at 0, so the first row is reported as 1.
                    positionThi = (position + 1).toLong()
                    setFamousWorkEntityTrace(data)
                }
                registerPartHolderView(R.id.job_item, traceData)
            }
        }
    }

    interface TrackPositionCallBack : LoadMoreMarker {
        fun getPositionSec(): Long
        fun getItemClickListener(): ItemClickListener
    }
}
