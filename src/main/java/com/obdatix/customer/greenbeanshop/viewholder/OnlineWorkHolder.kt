/*
 * Shows one part-time job from a WorkEntity as a list row with its title and salary, and opens the
 * job detail screen when the row is tapped. Binding stores the entity in a field so that the later
 * click handler can read it. Binding also registers the click on cl_item and a TraceData for the
 * row's 1-based position. A tap navigates only when the holder callback implements
 * OnlineWorkHolderCallBack, which supplies the countdown time passed to the detail screen.
 */
package com.obdatix.customer.greenbeanshop.viewholder

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.SpanUtils
import com.obdatix.customer.greenbeanshop.R
import com.obdatix.customer.greenbeanshop.entity.resp.WorkEntity
import e.g0.b.f.listener.LoadMoreMarker
import router.navigation.NavigationBuilderImpl

/**
 * Description:线上兼职列表item
 *
 */
class OnlineWorkHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkEntity>(context, parent, R.layout.meldelio_item_online_work_layout) {

    /**
     * Null until the first bind, and onViewClick does nothing while it is null.
     */
    private var workEntity :WorkEntity ?=null

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == R.id.cl_item) {
            workEntity?.let {
                // With no callback, or a callback of another type, the tap is silently ignored.
                if (getHolderCallback() is OnlineWorkHolderCallBack){
                    // Opened for a result with request code 1000, so getContext() must be an
                    // Activity or the cast throws.
                    NavigationBuilderImpl
                        .newInstance("/jobs/workdetail")
                        .withLong("count_down_time",(getHolderCallback() as OnlineWorkHolderCallBack).getCountDownTime())
                        .withLong("partJobId",it.partJobId)
                        .navigation(getContext() as Activity,1000)
                }
            }
        }
    }

    override fun onBindViewHolder(data: WorkEntity, postion: Int) {
        workEntity = data
        setText(R.id.tv_title,data.title)
        if (data.salary.isNotEmpty()){
            // For example, "50/day" splits into "50" and "day", giving a size-16 "50" followed by
            // "/day"; only the first two parts are shown, so "a/b/c" loses "c".
            if (data.salary.split("/").size>1){
                val priceStrings = data.salary.split("/")
                itemView.findViewById<TextView>(R.id.tv_price).text = SpanUtils()
                        .append(priceStrings[0].toString())
                        .setFontSize(16,true)
                        .append("/")
                        .append(priceStrings[1])
                        .create()
            } else{
                itemView.findViewById<TextView>(R.id.tv_price).text =data.salary
            }
        }else{
            // Cleared explicitly because recycled rows would otherwise keep the previous row's
            // price.
            itemView.findViewById<TextView>(R.id.tv_price).text =""
        }
        setOnClick(R.id.cl_item)
        val jumpEntity = JumpEntity()
        jumpEntity.contentId = 3311L
        // The adapter position is made 1-based for the trace.
        registerHolderView(TraceData(1410L,1001L,postion + 1L,jumpEntity))
    }



    interface OnlineWorkHolderCallBack : LoadMoreMarker {
        fun getCountDownTime():Long
    }
}
