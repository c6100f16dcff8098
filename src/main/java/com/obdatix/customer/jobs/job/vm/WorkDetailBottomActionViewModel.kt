/*
 * Drives the bottom action bar of a job detail screen: checking whether chat is allowed,
 * validating and submitting an application, loading extra jobs to apply for, fetching two
 * recommendation lists and opening a chat session. Each method calls the matching
 * BaseWorkDetailRepository method with an observer or group callback, and results reach the screen
 * only through the LiveData fields, so the UI must observe them. The apply flow runs in order:
 * getApplyValidateState first either sends the user to complete their info or calls
 * confirmDelivery, which then starts a chat through startP2PSession or opens the sign-success
 * page. Loading indicators are shown before requests and dismissed in the callbacks.
 */
package com.obdatix.customer.jobs.job.vm

import android.app.Activity
import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import app.http.error.ErrorObserver
import app.eventbus.EventBus2
import app.eventbus.EventBusHolder
import app.message.Message21
import app.util2.ToastExtKt
import com.obdatix.common.amodularization.entity.GeneralModule
import com.obdatix.common.entity.BaseList
import com.obdatix.common.entity.IMAccount
import com.obdatix.common.entity.WorkEntity
import com.obdatix.common.util.SPUtil
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry
import com.obdatix.customer.jobs.job.entity.ApplyResponse
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity
import com.obdatix.customer.jobs.job.entity.MemberChatEntity
import com.obdatix.customer.jobs.job.entity.PartJobRecommend
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.entity.WorkDetailRecommendEntity
import com.obdatix.customer.jobs.job.repository.BaseWorkDetailRepository
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.lib.base.mvvm.AbsRepositoryViewModel
import e.g0.b.d.groupresult.GroupResponseCallback
import e.g0.d.e.c.support.JobDetailUtils
import router.navigation.NavigationBuilderImpl

/**
 * The repository comes from initRepository, and each LiveData field is created lazily on its first
 * access.
 */
class WorkDetailBottomActionViewModel(application: Application) : AbsRepositoryViewModel<BaseWorkDetailRepository>(application) {
    /**
     * Holds the response of checkMemberChatCondition as delivered to onNext; the screen reads the
     * outcome from it.
     */
    val chatConditionLiveData by lazy {
        MutableLiveData<BaseResponse<MemberChatEntity>>()
    }
    /**
     * Set with every response of startP2PSession, including one whose IMAccount is null.
     */
    val startIMLiveData by lazy {
        MutableLiveData<BaseResponse<IMAccount?>>()
    }
    val partRecommendLiveData by lazy {
        MutableLiveData<BaseResponse<PartJobRecommend>>()
    }
    /**
     * Filled only by ModuleListCallback; a list missing from the group response stays unset on the
     * posted entity.
     */
    val recommendLiveData by lazy {
        MutableLiveData<WorkDetailRecommendEntity>()
    }
    /**
     * Receives validation responses that failed and did not lead to the complete-info page.
     */
    val applyResponseParamData by lazy {
        MutableLiveData<BaseResponse<ApplyResponse>>()
    }
    val needUploadPersonalPictureLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Set to true only when getMultiJobItems succeeds in direct-submit mode; the fetched jobs are
     * then not posted.
     */
    val directSubmitLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    override fun initRepository(): BaseWorkDetailRepository {
        return BaseWorkDetailRepository(getApplication())
    }

    /**
     * 检验是否能聊天
     */
    fun checkMemberChatCondition(partJobId: String) {
        // onError is not overridden here, so a failed request leaves chatConditionLiveData with
        // its previous value.
        repository.checkMemberChatCondition(partJobId, object : ErrorObserver<BaseResponse<MemberChatEntity>>() {
            override fun onNext(t: BaseResponse<MemberChatEntity>) {
                chatConditionLiveData.value = t
            }
        })
    }

    /**
     * 兼职投递接口
     * jobList 第一个是主职位，第2、3个是可推荐职位
     * chooseIds ：选中的可推荐id
     * unChooseIds ：没选中的可推荐id
     * workDetailEntity 主职位信息
     * applySourceType 投递来源类型
     */
    fun confirmDelivery(activity: Activity, jobList: SparseArray<Any>?, chooseIds: String, unChooseIds: String, workDetailEntity: WorkDetailEntity, applySourceType: String, applyTypeId: String, isChat: Boolean) {
        repository.confirmDelivery(jobList, chooseIds, unChooseIds, workDetailEntity, applySourceType, applyTypeId, object : ErrorObserver<BaseResponse<ApplyResponseEntity>>() {
            override fun onNext(t: BaseResponse<ApplyResponseEntity>) {
                // The same message object is posted to both event buses before success is checked,
                // so listeners hear of every response.
                val message = Message21()
                EventBusHolder.getEventBus().post(message)
                EventBus2.getInstance().post(message)
                // The first-visit flag is cleared after any response, successful or not.
                if (SPUtil.isFirstEntranceWorkDetailPage(getApplication())) {
                    SPUtil.setFirstEntranceWorkDetailPage(getApplication(), false)
                }
                if (t.success) {
                    val data = t.data
                    val info = ChooseDialogInfoEntity()
                    info.logo = workDetailEntity.company.logo
                    info.dialogName = workDetailEntity.company.name
                    // Stays 0 when no returned job matches the main job in jobList[0].
                    var mainPartJobApplyId = 0L
                    // Each returned job is compared by string with the three jobList slots; for
                    // example jobList[0] = "123" matches an entity with partJobId 123, which
                    // reports the main sign-up and records its apply id, while matches in slots 1
                    // and 2 report recommended jobs with positions 1 and 2.
                    if (data.partJobList != null && data.partJobList.size > 0) {
                        for (entity in data.partJobList) {
                            // If jobList is null or a returned entity is null, onNext returns
                            // here, so neither the chat session nor the success page opens.
                            if (jobList != null && entity != null) {
                                if (jobList[0] != null && jobList[0] == entity.partJobId.toString()) {
                                    SignSuccessActivity.uploadSignSuccessEvent(workDetailEntity.partJobId)
                                    mainPartJobApplyId = entity.partJobApplyId.toLong()
                                }
                                if (jobList[1] != null && jobList[1] == entity.partJobId.toString()) {
                                    SignSuccessActivity.uploadSignSuccessEvent(entity.partJobId.toLong(), 1)
                                }
                                if (jobList[2] != null && jobList[2] == entity.partJobId.toString()) {
                                    SignSuccessActivity.uploadSignSuccessEvent(entity.partJobId.toLong(), 2)
                                }
                            } else {
                                return
                            }
                        }
                    }
                    val buttonStatus = workDetailEntity.buttonStatus

                    // 聊天或命中定制化流程时发起会话，否则跳转报名成功页
                    val customizedProcessFlag = workDetailEntity.customizeApplyProcess != null && workDetailEntity.contactWay == 0 && "7" != buttonStatus
                    if (isChat || customizedProcessFlag){
                        startP2PSession(workDetailEntity.partJobId)
                    }else {
                        // The success page is opened for a result with request code 102, which
                        // comes back to the given activity.
                        NavigationBuilderImpl.newInstance("/jobs/sign_success")
                                .withSerializable("applyResponse", data)
                                .withSerializable("dialogInfo", info)
                                .withBoolean("isCustomized",workDetailEntity.customizeApplyProcess != null)
                                .withLong("mainPartJobId",workDetailEntity.partJobId)
                                .withLong("mainPartJobApplyId",mainPartJobApplyId)
                                .withInt("jobLineType",workDetailEntity.jobLineType)
                                .withInt("templateId", workDetailEntity.template?.templateId ?:0)
                                .withBoolean("needLiveExper",workDetailEntity.needLiveExper == 1)
                                .navigation(activity,102)
                    }
                } else {
                    // A failed delivery only shows the server message.
                    ToastExtKt.toastShort(this, t.msg)
                }
            }
        })
    }

    /**
     * 兼职查询是否能报名
     * jobList 第一个是主职位，第2、3个是可推荐职位
     * chooseState key是职位id，value是选择状态
     */
    fun getApplyValidateState(activity: Activity, jobList: SparseArray<Any>?, chooseState: MutableMap<String, Boolean>?, isChat: Boolean, workDetailEntity: WorkDetailEntity, applySourceType: String, applyTypeId: String, showLoading:Boolean = true) {
        // Builds comma-separated id lists that keep a trailing comma; for chooseState {"5": true,
        // "6": false, "7": null} this gives "5," and "6,7,", since any value other than true
        // counts as unchosen.
        val chooseJobIds = StringBuilder()
        val unChooseJobIds = StringBuilder()
        if (chooseState != null && !chooseState.isEmpty()) {
            for (key in chooseState.keys) {
                val isCheck = chooseState[key]
                if (isCheck == true) {
                    chooseJobIds.append("$key,")
                } else {
                    unChooseJobIds.append("$key,")
                }
            }
        }
        // Loading is dismissed in both onError and onNext, even when showLoading was false.
        if (showLoading){
            showLoading()
        }

        // The raw chooseState map goes to the repository; the built strings are used only once the
        // response arrives.
        repository.getApplyValidateState(jobList, chooseState, object : ErrorObserver<BaseResponse<ApplyResponse>>() {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismissLoading()
            }
            override fun onNext(t: BaseResponse<ApplyResponse>) {
                dismissLoading()
                if (t.success) {
                    // A successful response with data.show set opens the complete-info step with
                    // everything needed to resume delivery; otherwise delivery goes straight to
                    // confirmDelivery.
                    if (t.data != null && t.data.show) {
                        JobDetailUtils.jump2CompleteInfo(activity, workDetailEntity, t.data, jobList, chooseJobIds.toString(), unChooseJobIds.toString(), isChat)
                    } else {
                        confirmDelivery(activity, jobList, chooseJobIds.toString(), unChooseJobIds.toString(), workDetailEntity, applySourceType, applyTypeId, isChat)
                    }
                } else {
                    // A failed response with code 4064 and data.show takes the same complete-info
                    // route as a successful one.
                    if (t.code != null && t.code == 4064 && t.data != null && t.data.show) {
                        JobDetailUtils.jump2CompleteInfo(activity, workDetailEntity, t.data, jobList, chooseJobIds.toString(), unChooseJobIds.toString(), isChat)
                    } else {
                        // Other failures are posted for the screen and their message is shown as a
                        // toast.
                        applyResponseParamData.value = t
                        //如果不是需要跳转
                        ToastExtKt.toastShort(this, t.msg)
                    }
                }
            }
        })
    }

    /**
     * 获取推荐模块的相关数据 - 同时获取2组数据
     */
    fun getModuleList(partJobId: String) {
        // Two module requests are bundled into one group call; both ask for page 1 with 20 items
        // and differ only in recommendType 2 and 3.
        val moduleData = GeneralModule()
        val map1 = HashMap<String, String>()
        map1["pageNum"] = "1"
        map1["pageSize"] = "20"
        map1["recommendType"] = "2"
        map1["actualTownId"] = SPUtil.getLocationCityId(getApplication()).toString()
        map1["partJobId"] = partJobId

        val map2 = HashMap<String, String>()
        map2["pageNum"] = "1"
        map2["pageSize"] = "20"
        map2["recommendType"] = "3"
        map2["actualTownId"] = SPUtil.getLocationCityId(getApplication()).toString()
        map2["partJobId"] = partJobId

        // The module ids 1036 and 1038 are the keys ModuleListCallback reads the results back
        // under.
        moduleData.addModule(1036, map1)
        moduleData.addModule(1038, map2)
        repository.getModuleList(moduleData.moduleJsonData, ModuleListCallback())
    }

    /**
     * 多报职位接口
     * isDirectSubmit 是否是直接投递
     */
    fun getMultiJobItems(partJobId: String, isDirectSubmit: Boolean = false) {
        // onComplete is not overridden here, so loading is dismissed in onError and onNext.
        showLoading()
        repository.getMultiJobItems(partJobId, object : ErrorObserver<BaseResponse<PartJobRecommend>>() {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismissLoading()
            }
            override fun onNext(t: BaseResponse<PartJobRecommend>) {
                dismissLoading()
                if (t.success) {
                    // In direct-submit mode the recommended jobs are dropped and only the flag is
                    // posted.
                    if (isDirectSubmit) {
                        directSubmitLiveData.value = true
                    } else {
                        partRecommendLiveData.value = t
                    }
                } else {
                    ToastExtKt.toastShort(this, t.msg)
                }
            }
        })
    }

    /**
     * Opens a chat session for a job; confirmDelivery calls it, and the screen can call it
     * directly.
     */
    fun startP2PSession(partJobId: Long) {
        showLoading()
        repository.startP2PSession(partJobId, object : ErrorObserver<BaseResponse<IMAccount?>>() {
            override fun onError(t: Throwable) {
                super.onError(t)
                dismissLoading()
            }

            // Loading stays visible after onNext and is dismissed in onComplete or onError.
            override fun onNext(t: BaseResponse<IMAccount?>) {
                startIMLiveData.value = t
            }

            override fun onComplete() {
                dismissLoading()
            }
        })
    }

    /**
     * 二级页推荐列表请求
     */
    internal inner class ModuleListCallback : GroupResponseCallback<JobModuleEntry>() {
        /**
         * Gathers both recommendation lists into one entity and posts it once; a null response
         * posts nothing, while a failed or non-list module only leaves its own list unset.
         */
        override fun onResult(response: SparseArray<BaseResponse<Any>>?) {
            if (response != null) {
                val entity = WorkDetailRecommendEntity()

                val map1 = response[1036]
                if (map1 != null && map1.success && map1.data is BaseList<*>) {
                    val results = (map1.data as BaseList<*>).results
                    if (results != null) {
                        // The results are cast unchecked to a WorkEntity list, so element types
                        // are not checked here.
                        entity.recommendWorkList1 = results as MutableList<WorkEntity>
                    }
                }

                val map2 = response[1038]
                if (map2 != null && map2.success && map2.data is BaseList<*>) {
                    val results = (map2.data as BaseList<*>).results
                    if (results != null) {
                        entity.recommendWorkList2 = results as MutableList<WorkEntity>
                    }
                }
                // Posted through value, which LiveData allows only on the main thread, so this
                // callback must run there.
                recommendLiveData.value = entity
            }
        }
    }
}
