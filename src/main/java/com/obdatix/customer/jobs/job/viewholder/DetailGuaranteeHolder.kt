/*
 * Makes the whole guarantee row clickable. A tap is reported to the click tracker and then opens
 * the detail's protection URL in the base web page.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.route.AppRouter
import app.tracking.ClickTracker
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity

/**
 * 保障楼层：点击打开保障说明页
 */
class DetailGuaranteeHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailEntity>(context, parent, R.layout.jobs_item_detail_guarantee) {

    override fun onBindViewHolder(data: WorkDetailEntity, position: Int) {
        itemView.setOnClickListener {
            ClickTracker.onClick(it)
            // The context is cast to Activity, so this holder must be created with an Activity
            // context.
            AppRouter.WebRoutes.routeToBaseWebActivity(context as Activity, data.qingtuanbaoProctionUrl)
        }
    }
}
