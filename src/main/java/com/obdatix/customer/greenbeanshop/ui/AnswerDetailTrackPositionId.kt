/*
 * Builds a new TrackPositionIdEntity with the same two fixed numbers on every call.
 */
package com.obdatix.customer.greenbeanshop.ui

import com.obdatix.common.entity.TrackPositionIdEntity

internal object AnswerDetailTrackPositionId : Function0<TrackPositionIdEntity> {
    //Track埋点
    override fun invoke(): TrackPositionIdEntity {
        return TrackPositionIdEntity(1409, 1002)
    }
}
