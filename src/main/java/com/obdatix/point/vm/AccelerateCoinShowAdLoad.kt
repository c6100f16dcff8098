/*
 * Each call returns a fresh, empty Boolean LiveData, so callers never share state.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData

object AccelerateCoinShowAdLoad : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
