/*
 * Each invocation returns a new MutableLiveData for nullable SignSuccessResp values, with no value
 * set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.SignSuccessResp

object SignSuccessRespLiveDataFactory : Function0<MutableLiveData<SignSuccessResp?>> {
    override fun invoke(): MutableLiveData<SignSuccessResp?> {
        return  MutableLiveData()
    }
}
