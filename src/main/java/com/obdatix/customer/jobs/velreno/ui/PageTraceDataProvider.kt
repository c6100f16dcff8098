/*
 * Creates a new TraceData on each call, with fixed positionFir and positionSec values.
 */
package com.obdatix.customer.jobs.velreno.ui

import com.obdatix.common.dataengine.bean.TraceData

object PageTraceDataProvider : () -> TraceData  {

    override fun invoke(): TraceData {
        val traceData = TraceData()
        traceData.positionFir = 2021L
        traceData.positionSec = 1001L
        return traceData
    }
}
