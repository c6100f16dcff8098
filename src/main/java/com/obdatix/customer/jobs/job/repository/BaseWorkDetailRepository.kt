/*
 * Each method builds a request, composes it with a transformer bound to the application,
 * subscribes the caller's observer and hands the subscription to addDisposable. getWorkDetail,
 * browserBegin, browserFinish and getModuleList use the plain HttpResponseTransformer. The
 * chat-condition, validation, delivery, multi-job and IM calls use answer(), so replies that carry
 * a code reach the observer even when they report failure.
 */
package com.obdatix.customer.jobs.job.repository

import android.app.Application
import android.util.SparseArray
import api.jobdetail.JobApi
import app.api2.CommonApiService
import app.http.ApiFactory
import app.http.error.ErrorObserver
import com.obdatix.common.entity.IMAccount
import com.obdatix.common.http.HttpResponseTransformer
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry
import com.obdatix.customer.jobs.job.entity.ApplyResponse
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity
import com.obdatix.customer.jobs.job.entity.BrowserResp
import com.obdatix.customer.jobs.job.entity.MemberChatEntity
import com.obdatix.customer.jobs.job.entity.PartJobRecommend
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.disciplehttp.response.BaseResponse
import e.g0.b.d.groupresult.GroupResponseCallback
import e.g0.h.common.state.DisposableManager

/**
 * 兼职详情的请求：详情本身，浏览兼职任务的开始与完成，以及底部栏的聊天条件、报名校验、投递、
 * 可多报的职位、推荐模块和企业 IM 账号
 */
class BaseWorkDetailRepository(val application: Application) : DisposableManager() {

    /**
     * Built on first use and then shared by every call except startP2PSession.
     */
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

    /**
     * 能否与商家聊天；失败的应答也交给 observer
     */
    fun checkMemberChatCondition(partJobId: String, observer: ErrorObserver<BaseResponse<MemberChatEntity>>) {
        addDisposable(service.checkMemberChat(partJobId).compose(answer<BaseResponse<MemberChatEntity>>()).subscribeWith(observer))
    }

    /**
     * 报名校验：主职位在 jobList 的 0 位，partJobIds 为 jobList 中各职位 id 加逗号
     */
    fun getApplyValidateState(jobList: SparseArray<Any>?, chooseState: Map<String, Boolean>?, observer: ErrorObserver<BaseResponse<ApplyResponse>>) {
        val params = HashMap<String, String>()
        // get(0) looks up key 0, not the first position: an array holding only keys 3 and 5 sends
        // an empty partJobId, and so does a null jobList.
        params["partJobId"] = jobList?.get(0)?.toString() ?: ""
        // Unlike partJobId, this takes every value in ascending key order, key 0 included; for
        // example, keys 0 and 2 holding 7 and 9 give "7,9,".
        params["partJobIds"] = ids(jobList)
        addDisposable(service.applyJobApplyVerifyV1(params).compose(answer<BaseResponse<ApplyResponse>>()).subscribeWith(observer))
    }

    /**
     * 投递主职位和选中的推荐职位
     */
    fun confirmDelivery(jobList: SparseArray<Any>?, chooseIds: String, unChooseIds: String, workDetailEntity: WorkDetailEntity, applySourceType: String, applyTypeId: String, observer: ErrorObserver<BaseResponse<ApplyResponseEntity>>) {
        val params = HashMap<String, String>()
        params["activityId"] = workDetailEntity.activityId.toString()
        // The main id comes from the detail entity here, not from jobList key 0 as in
        // getApplyValidateState.
        params["partJobId"] = workDetailEntity.partJobId.toString()
        params["applyRecommendPartJobIds"] = chooseIds
        params["cancelRecommendPartJobIds"] = unChooseIds
        params["applySourceType"] = applySourceType
        params["applyTypeId"] = applyTypeId
        params["modifyUserInfo"] = false.toString()
        // Built by the same ids helper as the validation call, trailing comma included.
        params["partJobIds"] = ids(jobList)
        addDisposable(service.jobApply(params).compose(answer<BaseResponse<ApplyResponseEntity>>()).subscribeWith(observer))
    }

    fun getModuleList(moduleJson: String, callback: GroupResponseCallback<JobModuleEntry>) {
        // Uses the plain transformer rather than answer(), and sends moduleJson to the API
        // unchanged.
        addDisposable(service.getModuleList(moduleJson).compose(HttpResponseTransformer<BaseResponse<List<JobModuleEntry>>>(application)).subscribeWith(callback))
    }

    fun getMultiJobItems(partJobId: String, observer: ErrorObserver<BaseResponse<PartJobRecommend>>) {
        // A reply with success false still reaches the observer, since it carries a code.
        addDisposable(service.getMultiJobItems(partJobId).compose(answer<BaseResponse<PartJobRecommend>>()).subscribeWith(observer))
    }

    /**
     * 企业的 IM 账号，用来发起单聊
     */
    fun startP2PSession(partJobId: Long, observer: ErrorObserver<BaseResponse<IMAccount?>>) {
        // A new CommonApiService is created on each call rather than reusing the lazy JobApi.
        addDisposable(ApiFactory.create(CommonApiService::class.java).getCompanyImInfoByPartJobId(partJobId)
                .compose(answer<BaseResponse<IMAccount?>>()).subscribeWith(observer))
    }

    /** 只有没有 code 的应答算出错，业务失败由 observer 按 success 和 code 处理 */
    private fun <R : BaseResponse<*>> answer() = object : HttpResponseTransformer<R>(application) {
        // msg and silence are ignored. For example, a reply with code 4064 and success false is
        // passed on, while one whose code is null counts as an error.
        override fun isErrorResponse(code: Int?, msg: String?, silence: Boolean?) = code == null
    }

    /** jobList 中各职位 id，每个后面加逗号，如 "12,34," */
    private fun ids(jobList: SparseArray<Any>?): String {
        val ids = StringBuilder()
        // A null jobList counts as size 0, so the loop does not run and the result is an empty
        // string.
        for (i in 0 until (jobList?.size() ?: 0)) {
            // A null value adds nothing, not even its comma.
            jobList?.valueAt(i)?.let { ids.append(it).append(",") }
        }
        return ids.toString()
    }
}
