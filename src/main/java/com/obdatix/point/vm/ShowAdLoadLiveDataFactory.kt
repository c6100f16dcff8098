/*
 * Each invocation returns a new, empty MutableLiveData of nullable Boolean.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData

object ShowAdLoadLiveDataFactory : Function0<MutableLiveData<Boolean?>> {
    override fun invoke(): MutableLiveData<Boolean?> {
        return MutableLiveData()
    }
}
