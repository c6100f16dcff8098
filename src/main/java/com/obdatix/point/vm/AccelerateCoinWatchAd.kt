/*
 * Invoking returns a new Int LiveData, independent of any earlier call's instance.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData

object AccelerateCoinWatchAd : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData<Int>()
}
