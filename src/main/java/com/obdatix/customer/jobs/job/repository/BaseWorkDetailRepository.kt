package com.obdatix.customer.jobs.job.repository

import android.app.Application
import api.jobdetail.JobApi
import app.http.ApiFactory
import app.http.error.ErrorObserver
import com.obdatix.common.http.HttpResponseTransformer
import com.obdatix.customer.jobs.job.entity.BrowserResp
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.disciplehttp.response.BaseResponse
import e.g0.h.common.state.DisposableManager

/**
 * 兼职详情的请求：详情本身，以及浏览兼职任务的开始与完成
 */
class BaseWorkDetailRepository(val application: Application) : DisposableManager() {

    private val service: JobApi by lazy { ApiFactory.create(JobApi::class.java) }

    /**
     * 兼职详情
     */
    fun getWorkDetail(params: Map<String, String>, observer: ErrorObserver<BaseResponse<WorkDetailEntity>>) {
        addDisposable(service.getPartJobDetail(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 开始浏览，返回是否计时、时长和奖励
     */
    fun browserBegin(params: Map<String, String>, observer: ErrorObserver<BaseResponse<BrowserResp>>) {
        addDisposable(service.browserBegin(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 浏览完成
     */
    fun browserFinish(params: Map<String, String>, observer: ErrorObserver<BaseResponse<*>>) {
        addDisposable(service.browserFinish(params).compose(HttpResponseTransformer<BaseResponse<*>>(application)).subscribeWith(observer))
    }
}
