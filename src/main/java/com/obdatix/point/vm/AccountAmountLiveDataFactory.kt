/*
 * Each invocation returns a new MutableLiveData for nullable AccountAmountResp values, with no
 * value set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.AccountAmountResp

object AccountAmountLiveDataFactory : Function0<MutableLiveData<AccountAmountResp?>> {
    override fun invoke(): MutableLiveData<AccountAmountResp?> {
        return  MutableLiveData()
    }
}
