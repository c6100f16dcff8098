/*
 * Returns a new TraceData on each call, with only the first and second positions set.
 */
package com.obdatix.customer.homepage.ui.featured.widget

import com.obdatix.common.dataengine.bean.TraceData

object BririVioTraceDataProvider : () -> TraceData {
    override fun invoke(): TraceData {
        // A new instance each call, so one caller's later changes never reach another's.
        val traceData = TraceData()
        traceData.positionFir = 2000L
        traceData.positionSec = 1003L
        return traceData
    }
}
