/*
 * Builds a new TrackPositionIdEntity with fixed numbers on every call; only its second number
 * differs from AnswerHomeTrackBtnPositionId.
 */
package com.obdatix.customer.greenbeanshop.ui

import com.obdatix.common.entity.TrackPositionIdEntity

internal object AnswerHomeTrackPositionId : Function0<TrackPositionIdEntity> {
    //Track埋点
    override fun invoke(): TrackPositionIdEntity {
        return TrackPositionIdEntity(1408, 1001)
    }
}
