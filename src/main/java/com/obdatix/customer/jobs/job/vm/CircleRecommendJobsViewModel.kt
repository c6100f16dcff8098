/*
 * Loads paged recommended jobs for either a school circle or a business circle and publishes them
 * as LiveData for a list screen. parseArguments sets pageType and circleCode from the Bundle.
 * refresh or nextPage then sets pageNum and calls getRecommendList, which picks the business or
 * school request from pageType. Each successful response publishes the circle entity, then
 * assembleJobs turns that page's jobs into TemplateData rows plus footer rows or a no-more-data
 * flag. pageNum is shared state: nextPage raises it before the request, and failed responses lower
 * it again, never below 1.
 */
package com.obdatix.customer.jobs.job.vm

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.http.error.ErrorObserver
import adapter.jobdetail.CircleHolderRegistry
import e.g0.b.f.footer.TemplateData
import com.obdatix.common.entity.BaseList
import com.obdatix.customer.jobs.job.entity.HotBusinessEntity
import com.obdatix.customer.jobs.job.entity.HotSchoolEntity
import com.obdatix.customer.jobs.job.entity.JobEntity
import com.obdatix.customer.jobs.job.repository.CircleRecommendJobsRepository
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.lib.base.mvvm.AbsRepositoryViewModel

class CircleRecommendJobsViewModel(application: Application) :
    AbsRepositoryViewModel<CircleRecommendJobsRepository>(application) {

    // 2: school circle, 3: business circle
    var pageType = 2
    /**
     * Sent as areaId for business requests and as schoolCode for school requests.
     */
    var circleCode = ""
    /**
     * Sent as "type" only in school requests; null falls back to 2.
     */
    var jobType: Int? = 2
    var loadMoreIndex: Int = 0
    var pageNum = 1

    /**
     * Each MutableLiveData is created on the first read of its getter below.
     */
    private val hotBusinessLazy = lazy { MutableLiveData<HotBusinessEntity>() }
    private val hotSchoolLazy = lazy { MutableLiveData<HotSchoolEntity>() }
    private val jobsLazy = lazy { MutableLiveData<List<TemplateData>>() }
    private val noMoreDataLazy = lazy { MutableLiveData<Boolean>() }

    val hotBusinessLiveData get() = hotBusinessLazy.value
    val hotSchoolLiveData get() = hotSchoolLazy.value
    val jobsLiveData get() = jobsLazy.value
    val noMoreDataLiveData get() = noMoreDataLazy.value


    override fun initRepository(): CircleRecommendJobsRepository {
        return CircleRecommendJobsRepository(getApplication())
    }

    /**
     * A null bundle keeps the current values, while missing keys reset them to 2 and "".
     */
    fun parseArguments(bundle: Bundle?) {
        bundle?.let {
            pageType = bundle.getInt("pageType", 2)
            circleCode = bundle.getString("circleCode", "")
        }
    }

    /**
     * Does not call showLoading, but the response handlers still call dismissLoading.
     */
    fun refresh() {
        pageNum = 1
        getRecommendList()
    }

    /**
     * Increments before the request, so pageNum 3 requests page 4, and a failed response puts it
     * back to 3.
     */
    fun nextPage() {
        showLoading()
        pageNum++
        getRecommendList()
    }

    fun getRecommendList() {
        // Any pageType other than 3, including the default 2, uses the school request.
        if (pageType == 3) {
            fetchBusinessJobs()
        } else {
            fetchSchoolJobs()
        }
    }

    private fun fetchBusinessJobs() {
        val params = hashMapOf<String, String>()
        params["pageNum"] = pageNum.toString()
        // Both requests ask for pages of 7 jobs.
        params["pageSize"] = "7"
        params["areaId"] = circleCode
        repository.getBusinessRecommendJobs(params, object : ErrorObserver<BaseResponse<HotBusinessEntity>>() {
            override fun onNext(t: BaseResponse<HotBusinessEntity>) {
                dismissLoading()
                if (t.success) {
                    t.data?.let {
                        hotBusinessLiveData?.value = it
                        assembleJobs(it.pageJobs)
                    }
                } else {
                    // Rolls back the increment from nextPage so the same page can be requested
                    // again.
                    if (pageNum > 1) {
                        pageNum -= 1
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                dismissLoading()
                // Runs before the rollback, so on page 1 it shows the empty footer, and on later
                // pages it publishes rows built from null with no no-more flag.
                assembleJobs(null)
                if (pageNum > 1) {
                    pageNum -= 1
                }
            }
        })
    }

    private fun fetchSchoolJobs() {
        val params = hashMapOf<String, String>()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = "7"
        params["type"] = (jobType ?: 2).toString()
        params["schoolCode"] = circleCode
        repository.getSchoolRecommendJobs(params, object : ErrorObserver<BaseResponse<HotSchoolEntity>>() {
            override fun onNext(t: BaseResponse<HotSchoolEntity>) {
                dismissLoading()
                if (t.success) {
                    t.data?.let {
                        hotSchoolLiveData?.value = it
                        assembleJobs(it.pageJobs)
                    }
                } else {
                    if (pageNum > 1) {
                        pageNum -= 1
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                dismissLoading()
                assembleJobs(null)
                if (pageNum > 1) {
                    pageNum -= 1
                }
            }
        })
    }

    /**
     * Builds the rows for one page from the job results and decides which footer case applies from
     * pageNum and isIsEnd.
     */
    private fun assembleJobs(jobs: BaseList<JobEntity>?) {
        val data = CircleHolderRegistry.assembleData(jobs?.results)
        //  1、脚部无商圈兼职
        //  2、有脚部，有数据
        //  3、有脚部，无数据
        // case 3
        if (pageNum == 1 && (jobs == null || jobs.results == null || jobs.results.size == 0)) {
            // Only pageType 2 gets the school wording; any other value gets the business wording.
            val emptyFooter = if (pageType == 2) {
                TemplateData(4, "这里空空如也\n去看看其他学校的热推兼职吧")
            } else {
                TemplateData(4, "这里空空如也\n去看看其他商圈的热推兼职吧")
            }
            data.add(emptyFooter)
            jobsLiveData?.value = data
            return
        }
        // case 2
        if (pageNum == 1) {
            // When page 1 has results and is not the last page, a TemplateData(2, pageType) row is
            // appended after the job rows.
            jobs?.takeIf {
                !it.isIsEnd
            }?.let {
                data.add(TemplateData(2, pageType))
            }
        } else {
            // When a later page is marked as the end, noMoreData becomes true; nothing here sets
            // it back to false.
            jobs?.takeIf {
                it.isIsEnd
            }?.let {
                noMoreDataLiveData?.value = true
            }
        }
        // Publishes only this page's rows, not the rows of earlier pages.
        jobsLiveData?.value = data
    }
}
