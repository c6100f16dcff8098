/*
 * Fetches one page of resources per call from HomeApiService.getNewPersonList between showLoading
 * and dismissLoading, then publishes the items and a has-more flag; loadMore advances pageNum
 * first.
 */
package com.obdatix.customer.homepage.ui.newpeople.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.homepage.api.HomeApiService
import app.http.ApiFactory
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.lib.base.mvvm.BaseViewModel

/**
 * 感兴趣的工作：新人专享资源列表，按页加载
 */
class InterestJobViewModel(application: Application) : BaseViewModel(application) {

    val interestJobLiveData = MutableLiveData<List<JumpEntity>>()
    val hasMoreInterestLiveData = MutableLiveData<Boolean>()
    var pageNum = 1

    fun getInterestList() {
        showLoading()
        val params = hashMapOf("pageNum" to pageNum.toString(), "pageSize" to PAGE_SIZE.toString())
        handleResponse(ApiFactory.create(HomeApiService::class.java).getNewPersonList(params))
            .subscribe({ response ->
                dismissLoading()
                val page = response.data?.resourcePage
                // Each response replaces the value with only that page's items, or an empty list
                // when the page or its results are missing.
                interestJobLiveData.value = page?.results ?: emptyList()
                // E.g. pageNum 2 of totalPageNum 3 gives true, 3 of 3 gives false; a missing page
                // gives false.
                hasMoreInterestLiveData.value = page != null && page.pageNum < page.totalPageNum
            }, {
                dismissLoading()
                onServerException(it)
            })
    }

    fun loadMore() {
        pageNum++
        getInterestList()
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
