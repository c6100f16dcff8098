/*
 * Each invocation returns a new MutableLiveData for nullable BubbleInfoResp values, with no value
 * set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.BubbleInfoResp

object BubbleInfoRespLiveDataFactory : Function0<MutableLiveData<BubbleInfoResp?>> {
    override fun invoke(): MutableLiveData<BubbleInfoResp?> {
      return MutableLiveData()
    }
}
