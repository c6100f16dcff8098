/*
 * Runs the apply action from the bottom bar of a job detail page. getApplyValidateState splits the
 * choice map into comma-joined id strings and asks the repository whether applying may go ahead.
 * Depending on the reply, it opens the complete-info screen through JobDetailUtils, shows the
 * server message as a toast, or calls confirmDelivery. confirmDelivery submits the application,
 * posts a JobApplyEvent, and publishes the returned entity through enrollAndPay.
 */
package com.obdatix.customer.jobs.job.vm

import android.app.Activity
import android.app.Application
import android.util.SparseArray

import androidx.lifecycle.MutableLiveData

import app.eventbus.EventBus2
import app.eventbus.EventBusHolder
import app.http.error.ErrorObserver
import com.app.common.event.JobApplyEvent as JobApplyMessage
import app.util2.ToastExtKt
import com.obdatix.common.util.SPUtil
import com.obdatix.customer.jobs.job.entity.ApplyResponse
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.repository.BaseWorkDetailRepository
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.lib.base.mvvm.AbsRepositoryViewModel
import e.g0.d.e.c.support.JobDetailUtils

class WorkPayBottomActionViewModel(application: Application) : AbsRepositoryViewModel<BaseWorkDetailRepository>(application) {

    /**
     * Receives the submitted application's entity only after a successful delivery with non-null
     * data; failures are reported by toast instead.
     */
    val enrollAndPay: MutableLiveData<ApplyResponseEntity> by lazy {
        MutableLiveData<ApplyResponseEntity>()
    }


    /**
     * 投递
     */
    private fun confirmDelivery(jobList: SparseArray<Any>?, chooseIds: String, unChooseIds: String, workDetailEntity: WorkDetailEntity, applySourceType: String, applyTypeId: String) {
        // No onError override here, so a failed delivery only goes through ErrorObserver's default
        // handling, and no loading indicator is involved.
        repository.confirmDelivery(jobList, chooseIds, unChooseIds, workDetailEntity, applySourceType, applyTypeId, object : ErrorObserver<BaseResponse<ApplyResponseEntity>>() {
            override fun onNext(data: BaseResponse<ApplyResponseEntity>) {
                // the same message instance goes to both buses
                val message = JobApplyMessage()
                EventBusHolder.getEventBus().post(message)
                EventBus2.getInstance().post(message)
                // The first-entrance flag is cleared on any delivery reply, whether or not
                // data.success is true.
                if (SPUtil.isFirstEntranceWorkDetailPage(getApplication())) {
                    SPUtil.setFirstEntranceWorkDetailPage(getApplication(), false)
                }
                if (data.success && data.data != null) {
                    enrollAndPay.value = data.data
                } else {
                    ToastExtKt.toastShort(this, data.msg)
                }
            }
        })
    }

    fun getApplyValidateState(activity: Activity, jobList: SparseArray<Any>?,
                              chooseState: Map<String, Boolean>?, workDetailEntity: WorkDetailEntity, applySourceType: String, applyTypeId: String) {

        // Ids are joined with a trailing comma, e.g. {"a"=true, "b"=false, "c"=true} gives "a,c,"
        // and "b,", in the map's key iteration order.
        val chooseJobIds: StringBuilder = StringBuilder()
        val unChooseJobIds: StringBuilder = StringBuilder()
        // A null or empty map leaves both strings empty.
        if (chooseState != null && !chooseState.isEmpty()) {
            for (jobId in chooseState.keys) {
                // A null value counts as unchosen.
                if (chooseState[jobId] == true) {// 可选
                    chooseJobIds.append(jobId + ",")
                } else {
                    unChooseJobIds.append(jobId + ",")
                }
            }
        }

        // Paired with dismissLoading in both onError and onNext, so the indicator closes on either
        // outcome.
        showLoading()
        repository.getApplyValidateState(jobList, chooseState,
                object : ErrorObserver<BaseResponse<ApplyResponse>>() {

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }

                    override fun onNext(data: BaseResponse<ApplyResponse>) {
                        dismissLoading()
                        if (data.success) {
                            // A successful reply with show set sends the user to complete their
                            // info instead of delivering.
                            if (data.data != null && data.data.show) {
                                JobDetailUtils.jump2CompleteInfoAndBack(activity, workDetailEntity, data.data, jobList, chooseJobIds.toString(), unChooseJobIds.toString(), false)
                            } else {//投递

                                confirmDelivery(jobList, chooseJobIds.toString(), unChooseJobIds.toString(), workDetailEntity, applySourceType, applyTypeId)
                            }

                        } else {
                            // A failed reply with code 4064 and show set also routes to
                            // complete-info; any other failure only toasts data.msg.
                            if (data.code == 4064 && data.data != null && data.data.show) {//资料不全
                                JobDetailUtils.jump2CompleteInfoAndBack(activity, workDetailEntity, data.data, jobList, chooseJobIds.toString(), unChooseJobIds.toString(), false)
                            } else {
                                ToastExtKt.toastShort(this, data.msg)
                            }
                        }
                    }

                })
    }

    /**
     * Called by the base class to supply the repository that both requests use.
     */
    override fun initRepository(): BaseWorkDetailRepository {
        return BaseWorkDetailRepository(getApplication())
    }
}
