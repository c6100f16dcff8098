package com.obdatix.point.vm

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.obdatix.ad.entity.ADVideoBean
import com.obdatix.ad.entity.BillIdEntity
import com.obdatix.ad.entity.VideoAdCodeBean
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ResponseObserver
import com.obdatix.lib.base.mvvm.AbsRepositoryViewModel
import com.obdatix.point.entity.RedBagDetailResp
import com.obdatix.point.repository.DailyEarnMoneyRepository
import e.g0.ad.AdManager
import e.g0.ad.SignInAdFactory
import e.g0.l.contract.AdCodeIds

/**
 * 天天赚钱页的 ViewModel：签到红包列表，看广告领红包
 */
class DailyEarnMoneyViewModel(application: Application) : AbsRepositoryViewModel<DailyEarnMoneyRepository>(application) {

    val redBagDetailLiveData = MutableLiveData<RedBagDetailResp?>()
    val showAdLoadLiveData by lazy(ShowAdLoadLiveDataFactory)
    val watchAdLiveData by lazy(WatchAdLiveDataFactory)
    val skipADLiveData by lazy(SkipADLiveDataFactory)

    val adTracePosition = TrackPositionIdEntity(1009L, 1002L)

    /**
     * 广告源 1 时是否用全屏视频
     */
    var mIsFullAD = false

    /**
     * 本次广告是否已发放奖励，广告关闭时读取并重置
     */
    var rewardComplete = false

    private var billIdEntity: BillIdEntity? = null
    private var adManager: AdManager? = null

    override fun initRepository(): DailyEarnMoneyRepository {
        return DailyEarnMoneyRepository(getApplication())
    }

    /**
     * 签到红包列表
     */
    fun getRedBagSignDetail() {
        repository.getRedBagList(HashMap(), object : ResponseObserver<BaseResponse<RedBagDetailResp>>() {
            override fun onNext(t: BaseResponse<RedBagDetailResp>) {
                redBagDetailLiveData.value = t.data
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * 点击当前红包：签到拿到订单号，再按广告源加载广告
     */
    fun watchRedBagAd() {
        showAdLoadLiveData.value = true
        repository.doSignInRedBag(HashMap(), object : ResponseObserver<BaseResponse<BillIdEntity>>() {
            override fun onNext(t: BaseResponse<BillIdEntity>) {
                billIdEntity = t.data
                watchAdLiveData.value = t.data?.adSource
            }

            override fun onError(e: Throwable) {
                showAdLoadLiveData.value = false
            }
        })
    }

    fun loadAd(activity: Activity?) {
        val bill = billIdEntity ?: return
        skipADLiveData.value = 0
        val codeBean = VideoAdCodeBean()
        val codeId = AdCodeIds.selector.getSignCodeId(false)
        codeBean.csjRewardCode = codeId
        codeBean.csjFullCode = codeId
        codeBean.ylhRewardCode = codeId
        adManager?.destroyAd()
        adManager = SignInAdFactory(codeBean).getAdManager(getApplication(), bill.adSource, mIsFullAD)
        val adVideoBean = ADVideoBean()
        adVideoBean.transId = bill.billId
        adManager?.loadAd(1, adVideoBean, RewardAdCallback(adVideoBean, bill, this, activity))
    }

    fun tryShowAd(activity: Activity?) {
        showAdLoadLiveData.value = false
        if (activity != null) {
            adManager?.showAd(activity)
        }
    }

    override fun onCleared() {
        adManager?.destroyAd()
        super.onCleared()
    }
}
