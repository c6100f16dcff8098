/*
 * Each invocation returns a new, empty MutableLiveData of nullable Int values.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData

object WatchAdLiveDataFactory : Function0<MutableLiveData<Int?>> {
    override fun invoke(): MutableLiveData<Int?> {
        return  MutableLiveData()
    }
}
