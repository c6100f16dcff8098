/*
 * Binds one detail-page row from a WorkDetailDateAddressEntity, reading its workDetailEntity into
 * a date line and an address widget.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailDateAddressEntity
import com.obdatix.customer.jobs.job.widget.QtWorkAddressWidget

/**
 * 日期地点楼层：上班日期和时间，工作地址；定位算出路线后再补上距离
 */
class WorkDetailDateAddressViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailDateAddressEntity>(context, parent, R.layout.jobs_item_detail_date_address) {

    override fun onBindViewHolder(data: WorkDetailDateAddressEntity, position: Int) {
        val detail = data.workDetailEntity
        // listOfNotNull drops a missing part, so a null jobDate with jobTime "9:00-18:00" gives
        // "9:00-18:00" with no leading space, and both null give "".
        setText(R.id.tv_date, listOfNotNull(detail.jobDate, detail.jobTime).joinToString(" "))
        val addressWidget = itemView.findViewById<QtWorkAddressWidget>(R.id.address_widget)
        addressWidget.bindData(detail)
        // The distance is only filled when routeSuccess is true.
        if (data.routeSuccess) {
            addressWidget.fillDistanceRoute(data.route)
        }
    }
}
