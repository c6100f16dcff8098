/*
 * Each invocation creates a separate, initially empty LiveData for EnergyTaskBean lists, so
 * holders of different results never see each other's updates.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.point.entity.EnergyTaskBean

object AccelerateCoinTaskDataSet : () -> MutableLiveData<List<EnergyTaskBean>> {
    override fun invoke(): MutableLiveData<List<EnergyTaskBean>> = MutableLiveData()
}
