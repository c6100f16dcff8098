/*
 * Each call yields a new Int LiveData whose value stays unset until posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData

object AccelerateCoinSkipAd : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData<Int>()
}
