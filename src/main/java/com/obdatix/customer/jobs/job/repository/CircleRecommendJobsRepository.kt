/*
 * Both methods pass the caller's params unchanged to JobApi, compose the call with
 * HttpResponseTransformer bound to the application, and hand the subscription to addDisposable.
 * The JobApi is built on first use and shared by both methods.
 */
package com.obdatix.customer.jobs.job.repository

import android.app.Application
import api.jobdetail.JobApi
import app.http.ApiFactory
import app.http.error.ErrorObserver
import com.obdatix.common.http.HttpResponseTransformer
import com.obdatix.customer.jobs.job.entity.HotBusinessEntity
import com.obdatix.customer.jobs.job.entity.HotSchoolEntity
import com.obdatix.disciplehttp.response.BaseResponse
import e.g0.h.common.state.DisposableManager

/**
 * 学校、商圈热推榜的请求：圈子信息和它的一页兼职
 */
class CircleRecommendJobsRepository(val application: Application) : DisposableManager() {

    private val service: JobApi by lazy { ApiFactory.create(JobApi::class.java) }

    fun getBusinessRecommendJobs(params: Map<String, String>, observer: ErrorObserver<BaseResponse<HotBusinessEntity>>) {
        addDisposable(service.getBusinessCircleRecommend(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    fun getSchoolRecommendJobs(params: Map<String, String>, observer: ErrorObserver<BaseResponse<HotSchoolEntity>>) {
        // The HotSchoolEntity reply carries the school data and its page of jobs in pageJobs.
        addDisposable(service.getSchoolCircleRecommend(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }
}
