/*
 * Each invocation returns a new MutableLiveData for nullable RewardPopLiveData values, with no
 * value set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.RewardPopLiveData

object ShowRewardPopFactory : Function0<MutableLiveData<RewardPopLiveData?>> {
    override fun invoke(): MutableLiveData<RewardPopLiveData?> {
        return MutableLiveData()
    }
}
