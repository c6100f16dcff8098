/*
 * Each invocation returns a new MutableLiveData for nullable NewerGuideResp values, with no value
 * set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.NewerGuideResp

object NewerGuideRespLiveDataFactory : Function0<MutableLiveData<NewerGuideResp?>> {
    override fun invoke(): MutableLiveData<NewerGuideResp?> {
       return  MutableLiveData()
    }
}
