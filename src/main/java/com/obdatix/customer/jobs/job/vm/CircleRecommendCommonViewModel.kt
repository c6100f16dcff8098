/*
 * Holds the header data for the hot-list page: a school page (pageType 2) or a business-area page
 * (pageType 3). parseArgument should run first, because both requests read circleCode from the
 * intent and the school request also reads jobType. Each request asks for page 1 with 7 entries,
 * and a successful response with data is posted to its own LiveData.
 */
package com.obdatix.customer.jobs.job.vm

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.http.error.ErrorObserver
import com.obdatix.customer.jobs.job.entity.HotBusinessEntity
import com.obdatix.customer.jobs.job.entity.HotSchoolEntity
import com.obdatix.customer.jobs.job.repository.CircleRecommendJobsRepository
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.lib.base.mvvm.AbsRepositoryViewModel

/**
 * 热推榜页头部：学校（pageType 2）或商圈（pageType 3）的名称、浏览人数和头像
 */
class CircleRecommendCommonViewModel(application: Application) :
    AbsRepositoryViewModel<CircleRecommendJobsRepository>(application) {

    /**
     * These defaults stay in place when the intent has no extras at all.
     */
    var pageType = 2
    var circleCode = ""
    /**
     * Sent as the "type" parameter of the school request only.
     */
    var jobType = 2

    /**
     * These are only set from onNext with non-null data. An error or an empty body leaves their
     * previous value untouched.
     */
    val hotBusinessLiveData = MutableLiveData<HotBusinessEntity>()
    val hotSchoolLiveData = MutableLiveData<HotSchoolEntity>()

    override fun initRepository(): CircleRecommendJobsRepository {
        return CircleRecommendJobsRepository(getApplication())
    }

    /**
     * Missing extras fall back to a school page of offline jobs.
     */
    fun parseArgument(intent: Intent?) {
        // A null intent or a null extras bundle leaves every field as it was. Missing single keys
        // fall back to each key's default.
        intent?.extras?.let {
            pageType = it.getInt("pageType", 2)
            circleCode = it.getString("circleCode", "")
            jobType = it.getInt("jobType", 2)
        }
    }

    fun getHotSchoolList() {
        val params = hashMapOf<String, String>()
        params["pageNum"] = "1"
        // The size is fixed at 7 entries on the first page; these methods never request other
        // pages.
        params["pageSize"] = "7"
        params["type"] = jobType.toString()
        // The same circleCode is sent as schoolCode here and as areaId in the business request.
        params["schoolCode"] = circleCode
        repository.getSchoolRecommendJobs(params, object : ErrorObserver<BaseResponse<HotSchoolEntity>>() {
            override fun onNext(t: BaseResponse<HotSchoolEntity>) {
                t.data?.let {
                    hotSchoolLiveData.value = it
                }
            }
        })
    }

    fun getHotBusinessList() {
        val params = hashMapOf<String, String>()
        params["pageNum"] = "1"
        params["pageSize"] = "7"
        // Unlike the school request, no job type is sent.
        params["areaId"] = circleCode
        repository.getBusinessRecommendJobs(params, object : ErrorObserver<BaseResponse<HotBusinessEntity>>() {
            override fun onNext(t: BaseResponse<HotBusinessEntity>) {
                t.data?.let {
                    hotBusinessLiveData.value = it
                }
            }
        })
    }
}
