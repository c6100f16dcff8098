/*
 * Builds a new TrackPositionIdEntity with fixed numbers on every call; its first number matches
 * AnswerHomeTrackPositionId.
 */
package com.obdatix.customer.greenbeanshop.ui

import com.obdatix.common.entity.TrackPositionIdEntity

internal object AnswerHomeTrackBtnPositionId : Function0<TrackPositionIdEntity> {
    //Track埋点
    override fun invoke(): TrackPositionIdEntity {
        return TrackPositionIdEntity(1408, 1006)
    }
}
