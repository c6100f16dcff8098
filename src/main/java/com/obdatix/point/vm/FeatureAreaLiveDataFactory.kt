/*
 * Each invocation returns a new MutableLiveData for nullable FeatureAreaBean values, with no value
 * set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.FeatureAreaBean

object FeatureAreaLiveDataFactory : Function0<MutableLiveData<FeatureAreaBean?>> {
    override fun invoke(): MutableLiveData<FeatureAreaBean?> {
        return MutableLiveData()
    }
}
