/*
 * Starts the network calls for the sign-in, red-bag and reward-ad screens and delivers every
 * result through an observer supplied by the caller. Each request is subscribed right away, and
 * the subscription is handed to addDisposable, which is inherited from DisposableManager. Most
 * methods run through HttpResponseTransformer built with the application. The two ad-reward
 * callbacks skip that transformer: they set IO subscription and main-thread delivery themselves
 * and pass back a raw retrofit Response. Apart from the lazily created services, the repository
 * keeps no state.
 */
package com.obdatix.point.repository

import android.app.Application
import com.obdatix.ad.entity.ADVideoBean
import com.obdatix.ad.entity.BillIdEntity
import com.obdatix.ad.entity.SignBean
import com.obdatix.common.entity.SignDetailResp
import com.obdatix.common.entity.WrapperUserInfoEntity
import com.obdatix.common.http.HttpResponseTransformer
import app.api2.CommonApiService
import app.point.api.WithdrawalApi
import com.obdatix.disciplehttp.ServiceFactory
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ResponseObserver
import e.g0.h.common.state.DisposableManager
import com.obdatix.point.amodularization.entity.DailyEarnMoneyModuleEntity
import com.obdatix.point.entity.ADSourceResp
import com.obdatix.point.entity.AccountAmountResp
import com.obdatix.point.entity.ConfigResp
import com.obdatix.point.entity.GoldTaskResultResp
import com.obdatix.point.entity.NewerGuideResp
import com.obdatix.point.entity.RedBagDetailResp
import com.obdatix.point.entity.SignResultResp
import com.obdatix.point.entity.SignSuccessResp
import app.point.api.PointTaskApi
import com.quanovan.mobile.qtracker.plugin.agent.utils.EncryptUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
签到广告抽奖的 repository
 */
class DailyEarnMoneyRepository (val application: Application): DisposableManager() {

    /**
     * Each service is created by ServiceFactory on first use and then reused by every later call.
     */
    private val service: PointTaskApi by lazy { ServiceFactory.create(PointTaskApi::class.java) }
    private val goldService: WithdrawalApi by lazy { ServiceFactory.create(WithdrawalApi::class.java) }
    private val commonService: CommonApiService by lazy { ServiceFactory.create(CommonApiService::class.java) }

    /**
     * 点击签到
     */
    fun doSignInRedBag(params: Map<String, String>, observer: ResponseObserver<BaseResponse<BillIdEntity>>) {
        // subscribeWith returns the same observer it receives, so the object registered with
        // addDisposable is the caller's observer.
        addDisposable(service.toSignInRegBag(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 金币签到
     */
    fun doGoldSign(params: Map<String, String>, observer: ResponseObserver<BaseResponse<SignResultResp>>) {
        addDisposable(service.postSign(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 金币领取
     */
    fun doFinishTaskGold(params: Map<String, String>, observer: ResponseObserver<BaseResponse<GoldTaskResultResp>>) {
        addDisposable(service.doFinishTask(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 获取签到配置
     */
    fun getConfig(params: Map<String, String>, observer: ResponseObserver<BaseResponse<ConfigResp>>) {
        addDisposable(service.getConfig(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 获取信息
     */
    fun getWrapperUserInfo(params: Map<String, String>, observer: ResponseObserver<BaseResponse<WrapperUserInfoEntity>>) {
        // The only call routed through commonService; every other request uses service.
        addDisposable(commonService.getWrapperUserInfo(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 签到获得红包列表
     */
    fun getRedBagList(params: Map<String, String>, observer: ResponseObserver<BaseResponse<RedBagDetailResp>>) {
        addDisposable(service.fetchRedBagDetail(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 签到日历详情
     */
    fun getSignDetail(params: Map<String, String>, observer: ResponseObserver<BaseResponse<SignDetailResp>>) {
        addDisposable(service.getSignDetail(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 活动组件
     */
    fun getModuleList(params: String, observer: ResponseObserver<BaseResponse<List<DailyEarnMoneyModuleEntity>>>) {
        // Unlike the other requests, this one takes a single String rather than a parameter map.
        addDisposable(service.getModuleList(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 广告回调
     */
    fun watchADComplete(hipsterFlag: Boolean, adType: Int, videoBean: ADVideoBean, observer: DisposableObserver<Response<SignBean>>) {
        // Only adType 1 and 2 send a request; any other value subscribes nothing, so the observer
        // gets no callback at all.
        when (adType) {
            1 -> {
                // hipsterFlag only selects which key string goes into the digest for this ad type.
                var key = if (hipsterFlag) {
                    "REWARD_SIGN_KEY_HIPSTER_PLACEHOLDER"
                } else {
                    "REWARD_SIGN_KEY_DEFAULT_PLACEHOLDER"
                }
                // The digest input is the key, a colon and transId, so a transId of "t1" gives
                // "<key>:t1"; the result is sent as lastKey next to the uid as text.
                val lastKey = EncryptUtil.Encrypt("$key:${videoBean.transId}", "SHA-256")
                addDisposable(
                    service.updateRewardStatus(videoBean.uid.toString(), videoBean.transId, lastKey, videoBean.mediaExtra)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer)
                )
            }
            2 -> {
                // The second ad type always uses this one key and ignores hipsterFlag.
                var key = "YLH_REWARD_SIGN_KEY_PLACEHOLDER"
                val lastKey = EncryptUtil.Encrypt("$key:${videoBean.transId}", "SHA-256")
                addDisposable(
                    service.updateYlhRewardStatus(videoBean.uid.toString(), videoBean.transId, lastKey, videoBean.mediaExtra)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer)
                )
            }
        }

    }

    /**
     * 获取广告主
     */
    fun getAdSource(params: Map<String, String>, observer: ResponseObserver<BaseResponse<ADSourceResp>>) {
        // Returns the ad source, like the other transformer-based calls.
        addDisposable(service.getAdSource(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 新人签到引导
     */
    fun getGuideInfo(params: Map<String, String>, observer: ResponseObserver<BaseResponse<NewerGuideResp>>) {
        // Fetches the newcomer sign-in guide data through the same transformer and subscription
        // pattern.
        addDisposable(service.getGuideInfo(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 新人签到
     */
    fun doSign(params: Map<String, String>, observer: ResponseObserver<BaseResponse<SignSuccessResp>>) {
        // Newcomer sign-in; it calls a different endpoint from doGoldSign and doSignInRedBag and
        // returns SignSuccessResp.
        addDisposable(service.doSign(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

    /**
     * 账户金额
     */
    fun getAccountAmount(params: Map<String, String>, observer: ResponseObserver<BaseResponse<AccountAmountResp>>) {
        // Account amount is fetched from service, not from the withdrawal service.
        addDisposable(service.getAccountAmount(params).compose(HttpResponseTransformer(application)).subscribeWith(observer))
    }

}
