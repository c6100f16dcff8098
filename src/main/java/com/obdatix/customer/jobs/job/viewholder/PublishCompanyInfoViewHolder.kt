/*
 * Binds a work detail entity to a CompanyInfoView and, for RPO entries only, attaches a click
 * handler to its counselor view. A click records the click and sends a trace event that carries
 * the entity's partJobId. It then calls onContactClick on the holder callback if that callback
 * implements OnCompanyInfoViewCallBack. Page resume is passed on to the same view.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import e.g0.b.f.listener.LoadMoreMarker
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.component.CompanyInfoView
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.util.WorkDetailTraceDataUtil
import app.tracking.ClickTracker

class PublishCompanyInfoViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailEntity>(context, parent, R.layout.jobs_item_company_info_layout) {

    override fun onBindViewHolder(data: WorkDetailEntity, position: Int) {
        itemView.findViewById<CompanyInfoView>(R.id.company_info).bindData(data)
        // Entries that are not RPO never get the counselor click listener bound here.
        if (data.isRPO) {
            itemView.findViewById<CompanyInfoView>(R.id.company_info).bindCounselorView(View.OnClickListener {
                ClickTracker.onClick(it)
                val tracePosition = WorkDetailTraceDataUtil.getTraceDataPositionFir(data)
                val traceData = tracePosition.let { pos -> TraceData(pos, 1001L, 20L) }
                traceData.businessId = data.partJobId
                TraceDataUtil.traceClickEvent(traceData)
                // The callback is checked on each click. Without this interface the trace event is
                // still sent, but no contact action follows.
                if (holderCallback is OnCompanyInfoViewCallBack) {
                    (holderCallback as OnCompanyInfoViewCallBack).onContactClick()
                }
            })
        }
    }

    override fun onPageResume() {
        super.onPageResume()
        itemView.findViewById<CompanyInfoView>(R.id.company_info).onPageResume()
    }

    /**
     * The holder callback implements this to receive counselor contact taps; it also extends
     * LoadMoreMarker.
     */
    interface OnCompanyInfoViewCallBack : LoadMoreMarker {
        fun onContactClick()
    }
}
