/*
 * Each invocation returns a new MutableLiveData for nullable SingleDialogResp values, with no
 * value set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.SingleDialogResp

object SingleDialogLiveDataFactory : Function0<MutableLiveData<SingleDialogResp?>> {
    override fun invoke(): MutableLiveData<SingleDialogResp?> {
       return  MutableLiveData()
    }
}
