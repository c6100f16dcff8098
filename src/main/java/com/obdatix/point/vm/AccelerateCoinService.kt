/*
 * Each invocation asks ApiFactory for a PointTaskApi implementation; nothing is cached here.
 */
package com.obdatix.point.vm

import app.http.ApiFactory
import app.point.api.PointTaskApi

object AccelerateCoinService : () -> PointTaskApi {
    override fun invoke() = ApiFactory.create(PointTaskApi::class.java)
}
