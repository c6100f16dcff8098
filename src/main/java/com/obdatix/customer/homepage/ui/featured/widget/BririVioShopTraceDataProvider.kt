package com.obdatix.customer.homepage.ui.featured.widget

import com.obdatix.common.dataengine.bean.TraceData

object BririVioShopTraceDataProvider : () -> TraceData {
    override fun invoke(): TraceData {
        val traceData = TraceData()
        traceData.positionFir = 2000L
        traceData.positionSec = 1003L
        // Same first two positions as BririVioTraceDataProvider, plus a fixed third.
        traceData.positionThi = 20L
        return traceData
    }
}
