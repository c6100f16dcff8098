/*
 * Shows a recommended job held in a JumpEntity as a list row with its title, salary and
 * distance-plus-address line. Binding keeps the entity in a field, registers the click on cl_item
 * and records a TraceData for the row's 1-based position. A tap passes the same stored entity to
 * JumpUtil.jump, which decides the destination.
 */
package com.obdatix.customer.greenbeanshop.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.SpanUtils
import com.obdatix.customer.greenbeanshop.R
import router.util.JumpUtil

/**
 *Description :推荐职位列表item
 *
 */
class RecommendWorkHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<JumpEntity>(context,parent,R.layout.meldelio_item_recommend_work_layout) {

    private var jumpEntity :JumpEntity ?=null

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == R.id.cl_item) {
            // Taps before any bind are ignored because the field is still null.
            jumpEntity?.let {
                JumpUtil.jump(getContext(),it)
            }
        }
    }

    override fun onBindViewHolder(data: JumpEntity, postion: Int) {
        jumpEntity =data
        setText(R.id.tv_title,data.title)
        // A null or empty salary description both give an empty price.
        if (data.salaryDesc!=null&&data.salaryDesc.isNotEmpty()){
            // For example, "200/hour" becomes a size-16 "200" followed by "/hour"; any parts after
            // the second slash are dropped.
            if (data.salaryDesc.split("/").size>1){
                val priceStrings = data.salaryDesc.split("/")
                itemView.findViewById<TextView>(R.id.tv_price).text = SpanUtils()
                        .append(priceStrings[0].toString())
                        .setFontSize(16,true)
                        .append("/")
                        .append(priceStrings[1])
                        .create()
            } else{
                itemView.findViewById<TextView>(R.id.tv_price).text =data.salaryDesc
            }
        }else{
            itemView.findViewById<TextView>(R.id.tv_price).text =""
        }

        // With distance "1.2km" and address "Main St", the text reads "1.2km | Main St"; without a
        // distance, only the address is shown.
        if (data.distance!=null&&data.distance.isNotEmpty()){
            itemView.findViewById<TextView>(R.id.tv_address).text = """${data.distance} | ${data.addressDetail}"""
        }else{
            itemView.findViewById<TextView>(R.id.tv_address).text =""+data.addressDetail
        }
        setOnClick(R.id.cl_item)
        // The bound entity itself is the trace payload.
        registerHolderView(TraceData(1411L,1001L,postion + 1L,data))
    }
}
