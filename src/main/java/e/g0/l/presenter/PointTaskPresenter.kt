/*
 * Drives a points-and-tasks screen: it loads task details, signs the user in, fetches new-user
 * status, requests and completes rewarded video ads, and reports click events to tracing. Every
 * request goes through the shared service and composeResponse, and its results are pushed to
 * mView. Several flows chain work in onComplete: signing reloads the list, and loading the list
 * can go on to fetch user status before calling showInfoDone. The businessId stored by setUpCodeId
 * is read only when a video-ad click is traced.
 */
package e.g0.l.presenter

import app.countdown.BasePresenter
import app.util.StringUtil2
import app.http.ApiFactory
import app.http.error.BaseObserver
import app.http.error.HttpObserver
import app.point.api.PointTaskApi
import e.g0.l.contract.TaskContract
import app.net.OrderSigner
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.point.entity.AdDoneResp
import com.obdatix.point.entity.SignResultResp
import com.obdatix.point.entity.TaskDetailResp
import com.obdatix.point.entity.UserStatusResp
import io.reactivex.Observable
import retrofit2.Response

class PointTaskPresenter(
    pointTaskView: TaskContract.TaskView
) : BasePresenter<TaskContract.TaskView>(pointTaskView), TaskContract.TaskPresenter {

    /**
     * Created once per presenter; every request in this class goes through this instance.
     */
    val service = ApiFactory.create(PointTaskApi::class.java)

    /**
     * An extension compiles to a method that takes its receiver as the first parameter, the same
     * shape as the composeResponse(this) it delegates to, so the JvmName gives it a separate JVM
     * name.
     */
    @JvmName("composeResponseExt")
    private fun <R : BaseResponse<*>> Observable<Response<R>>.composeResponse(): Observable<R> = composeResponse(this)

    /**
     * Shared by the gold-egg and sign traces; the video-ad and win-coin traces build TraceData
     * with the same two ids inline.
     */
    private val trackPositionId = TrackPositionIdEntity(2030, 1001)

    /**
     * Stays null until setUpCodeId gets a non-empty code.
     */
    private var businessId: Long? = null

    /**
     * isRefresh is only forwarded to showDetail; performSignReward passes true after a sign
     * request.
     */
    override fun fetchPointListInfo(isRefresh: Boolean) {
        service.getTaskDetail(HashMap())
                .composeResponse()
                .compose(loadingDialog())
                .subscribe(object : BaseObserver<BaseResponse<TaskDetailResp>>(mView.viewActivity) {
                    override fun onNext(t: BaseResponse<TaskDetailResp>) {
                        // An unsuccessful response leaves the view untouched, while a successful
                        // one with null data still passes nulls to both view calls.
                        if (t.success) {
                            mView?.showDetail(t.data, isRefresh)
                            mView?.showList(t.data?.taskRecord)
                        }
                    }

                    override fun onComplete() {
                    }
                })

    }

    /**
     * 领取金币蛋动作,上报行为
     */
    override fun performGoldEgg() {
        TraceDataUtil.instance.traceClickEvent(trackPositionId, 5)
    }

    /**
     * 1，查询任务列表，更新签到状态
     * 2，拉取新手信息，唤起新手弹窗
     */
    override fun performListAndNewUserAwardPop() {
        // The closure captures this variable, so onNext can set it and the nested onComplete can
        // read it. The last record of type 3003 wins: records of type 3002 and then 3003 with coin
        // 20 give showInfoDone(20). If no such record exists or the request fails, it stays null.
        var coin: Int? = null
        service.getTaskDetail(HashMap())
            .composeResponse()
            .compose(loadingDialog())
            .subscribe(object : BaseObserver<BaseResponse<TaskDetailResp>>(mView.viewActivity) {
                override fun onNext(t: BaseResponse<TaskDetailResp>) {
                    if (t.success) {
                        mView?.showDetail(t.data, false)
                        mView?.showList(t.data?.taskRecord)
                        t.data?.taskRecord?.forEach {
                            if (3003 == it.type) {
                                coin = it.coin
                            }
                        }
                    }
                }

                // Runs only after the list stream completes. An error ends the stream through
                // onError instead, so neither the user-status fetch nor showInfoDone happens then.
                override fun onComplete() {
                    //这里串一个获取新手信息的逻辑
                    service.fetchUserStatus(HashMap())
                        .composeResponse()
                        .subscribe(object : HttpObserver<BaseResponse<UserStatusResp>>(mView.viewActivity) {
                            override fun onNext(t: BaseResponse<UserStatusResp>) {
                                val data = t.data
                                // The popup appears only when getCoin is exactly 0; null data or
                                // any other value skips it.
                                if (data != null && data.getCoin == 0) {
                                    mView.showNewUserPop(data.coin)
                                }
                            }

                            // Called whether or not the popup was shown, so the view learns the ad
                            // coin only after both requests have finished.
                            override fun onComplete() {
                                //在完成新手信息拉取后，再告诉弹窗出现
                                mView.showInfoDone(coin)
                            }
                        })
                }
            })
    }

    /**
     * 刷新任务列表
     */
    override fun performListAndShowAd() {
        // Same coin capture as performListAndNewUserAwardPop, but showInfoDone follows the list
        // request directly, with no user-status step.
        var coin: Int? = null
        service.getTaskDetail(HashMap())
            .composeResponse()
            .compose(loadingDialog())
            .subscribe(object : BaseObserver<BaseResponse<TaskDetailResp>>(mView.viewActivity) {
                override fun onNext(t: BaseResponse<TaskDetailResp>) {
                    if (t.success) {
                        mView?.showDetail(t.data, false)
                        mView?.showList(t.data?.taskRecord)
                        t.data?.taskRecord?.forEach {
                            if (3003 == it.type) {
                                coin = it.coin
                            }
                        }
                    }
                }

                override fun onComplete() {
                    mView.showInfoDone(coin)
                }
            })
    }

    /**
     * Unlike the list requests, this one shows no loading dialog.
     */
    override fun performNewUserPop() {
        //获取新手信息
        service.fetchUserStatus(HashMap())
            .composeResponse()
            .subscribe(object : HttpObserver<BaseResponse<UserStatusResp>>(mView.viewActivity) {
                override fun onNext(t: BaseResponse<UserStatusResp>) {
                    val data = t.data
                    if (data != null && data.getCoin == 0) {
                        mView.showNewUserPop(data.coin)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    override fun performSign() {
        mView?.showToSign()
    }

    override fun performSignReward() {
        // The "3002" type marks a sign request; the trace with event 6 is sent only when the
        // response reports success.
        service.postSign(HashMap<String, String>().apply { this["type"] = "3002" })
            .composeResponse()
            .compose(loadingDialog())
            .subscribe(object : HttpObserver<BaseResponse<SignResultResp>>(mView.viewActivity) {
                override fun onNext(t: BaseResponse<SignResultResp>) {
                    if (t.success) {
                        TraceDataUtil.instance.traceClickEvent(trackPositionId, 6)
                    }
                }

                // The reload runs on completion even when success is false, so the list and sign
                // state are fetched again either way.
                override fun onComplete() {
                    //刷新任务列表和签到状态
                    fetchPointListInfo(true)
                }
            })
    }

    override fun performSignRewardAndShowAd() {
        service.postSign(HashMap<String, String>().apply { this["type"] = "3002" })
            .composeResponse()
            .compose(loadingDialog())
            .subscribe(object : HttpObserver<BaseResponse<SignResultResp>>(mView.viewActivity) {
                override fun onNext(t: BaseResponse<SignResultResp>) {
                    if (t.success) {
                        TraceDataUtil.instance.traceClickEvent(trackPositionId, 6)
                    }
                }

                override fun onComplete() {
                    // Reloads the list and then reports the coin through showInfoDone instead of
                    // performing a plain refresh.
                    performListAndShowAd()
                }
            })
    }


    override fun performVideoAD(coin: String) {
        // Inside apply an unqualified businessId resolves to the TraceData property, so the
        // presenter's field needs this@PointTaskPresenter. When that field is null, the trace's
        // own businessId is left unset.
        TraceDataUtil.instance.traceClickEvent(TraceData(2030, 1001, 3).apply {
            this@PointTaskPresenter.businessId?.let {
                businessId = it
            }
        })
        // doOnSubscribe shows the loading state before the request is sent; this code dismisses it
        // only on an unsuccessful response or an error.
        service.getAdOrder(HashMap<String, String>().apply { this["type"] = "3003" })
            .composeResponse()
            .doOnSubscribe {
                mView.showAdLoading()
            }
            .subscribe(object : BaseObserver<BaseResponse<String>>(mView.viewActivity) {
                override fun onNext(t: BaseResponse<String>) {
                    if (t.success) {
                        mView.showVideoAd(t.data, coin)
                    } else {
                        mView.dismissAdLoading()
                    }
                }

                override fun onComplete() {

                }

                // Calls super first so the base error handling still runs before the loading state
                // is removed.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mView.dismissAdLoading()
                }
            })
    }

    override fun performVideoDone(orderId: String) {
        service.postAdDone(HashMap<String, String>().apply {
            this["orderId"] = orderId
            // Sends a key derived from the same orderId by OrderSigner alongside the orderId.
            this["key"] = OrderSigner.getOrderId(orderId)
        })
                .composeResponse()
                .subscribe(object : BaseObserver<BaseResponse<AdDoneResp>>(mView.viewActivity) {
                    override fun onNext(t: BaseResponse<AdDoneResp>) {
                        // The coin reaches the view only when success is true and data is present.
                        if (t.success && t.data != null) {
                            mView.setAdDone(t.data.coin)
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun performWinCoin() {
        TraceDataUtil.instance.traceClickEvent(TraceData(2030, 1001, 4).apply {
            // This sets the TraceData's businessId to a fixed value, and the presenter's field is
            // not changed.
            businessId = 666888
        })
    }

    override fun setUpCodeId(codeId: String) {
        // An empty code keeps the previous value. A non-numeric code makes toLong throw
        // NumberFormatException.
        if (!StringUtil2.isEmpty(codeId)) {
            this.businessId = codeId.toLong()
        }
    }

    override fun task() {
    }


}
