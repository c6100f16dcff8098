/*
 * Each invocation returns a new MutableLiveData for nullable RedBagItemBean values, with no value
 * set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.RedBagItemBean

object ShowRedBagGuidePopNextFactory : Function0<MutableLiveData<RedBagItemBean?>> {
    override fun invoke(): MutableLiveData<RedBagItemBean?> {
       return  MutableLiveData()
    }
}
