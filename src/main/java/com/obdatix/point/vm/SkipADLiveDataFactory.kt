/*
 * Each invocation returns a new, empty MutableLiveData of nullable Int.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData

object  SkipADLiveDataFactory: Function0<MutableLiveData<Int?>> {
    override fun invoke(): MutableLiveData<Int?> {
        return MutableLiveData()
    }
}
