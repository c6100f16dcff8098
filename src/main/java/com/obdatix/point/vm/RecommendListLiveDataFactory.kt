/*
 * Each invocation returns a new MutableLiveData holding a nullable BaseList of nullable
 * RecommendWorkEntity items, with no value set until one is posted.
 */
package com.obdatix.point.vm

import androidx.lifecycle.MutableLiveData
import com.obdatix.common.entity.BaseList
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity

object RecommendListLiveDataFactory : Function0<MutableLiveData<BaseList<RecommendWorkEntity?>?>> {
    override fun invoke(): MutableLiveData<BaseList<RecommendWorkEntity?>?> {
        return MutableLiveData()
    }
}
