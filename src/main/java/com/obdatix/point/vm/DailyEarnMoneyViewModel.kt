/*
 * Drives the daily earning page: it loads the page's data through the repository and an accelerate
 * service, and runs two rewarded-ad flows, one for the current red bag and one for watching videos
 * for gold. Results go out through LiveData that the page observes, and each successful sign or
 * reward re-requests the account amount and energy tasks, most also the modules. The red bag flow
 * needs this order: watchRedBagAd stores the bill from sign-in, loadAd builds the ad manager for
 * it, then tryShowAd shows it. Each flow keeps its own AdManager, destroyed before replacement and
 * in onCleared.
 */
package com.obdatix.point.vm

import android.app.Activity
import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import app.point.registry.TypeTokenRegistry
import app.util.ToastUtil2
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.obdatix.ad.entity.ADVideoBean
import com.obdatix.ad.entity.BillIdEntity
import com.obdatix.ad.entity.VideoAdCodeBean
import com.obdatix.common.amodularization.entity.GeneralModule
import com.obdatix.common.entity.BaseList
import com.obdatix.common.entity.SignDetailResp
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.entity.WrapperUserInfoEntity
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity
import com.obdatix.customer.task.entity.NewTaskHomeBean
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ResponseObserver
import com.obdatix.lib.base.mvvm.AbsRepositoryViewModel
import com.obdatix.point.amodularization.entity.DailyEarnMoneyModuleEntity
import com.obdatix.common.http.HttpResponseTransformer
import com.obdatix.point.entity.ADSourceResp
import com.obdatix.point.entity.AccelerateDetailResp
import com.obdatix.point.entity.AccountAmountResp
import com.obdatix.point.entity.BubbleInfoResp
import com.obdatix.point.entity.ConfigResp
import com.obdatix.point.entity.EnergyTaskBean
import com.obdatix.point.entity.FeatureAreaBean
import com.obdatix.point.entity.GoldTaskResultResp
import com.obdatix.point.entity.NewerGuideResp
import com.obdatix.point.entity.RedBagDetailResp
import com.obdatix.point.entity.RewardPopLiveData
import com.obdatix.point.entity.SignResultResp
import com.obdatix.point.entity.SignSuccessResp
import com.obdatix.point.entity.SingleDialogResp
import com.obdatix.point.repository.DailyEarnMoneyRepository
import e.g0.ad.AdManager
import e.g0.ad.SignInAdFactory
import e.g0.l.contract.AdCodeIds
import e.g0.l.contract.TaskContract
import point.popup.BubbleGroup
import point.popup.RewardPopup

/**
 * 天天赚钱页的 ViewModel：账户、配置、签到、能量任务、活动组件（红包、气泡、小任务、推荐兼职、弹窗），
 * 看广告领红包、看视频赚金币、领金币
 */
class DailyEarnMoneyViewModel(application: Application) : AbsRepositoryViewModel<DailyEarnMoneyRepository>(application) {

    /**
     * Set whole from each getRedBagSignDetail answer; a response with null data posts null.
     */
    val redBagDetailLiveData = MutableLiveData<RedBagDetailResp?>()
    /**
     * Each of these is created on first read by the initializer given to lazy, so none exists
     * until something reads it.
     */
    val showAdLoadLiveData by lazy(ShowAdLoadLiveDataFactory)
    val watchAdLiveData by lazy(WatchAdLiveDataFactory)
    val skipADLiveData by lazy(SkipADLiveDataFactory)
    val accountAmountLiveData by lazy(AccountAmountLiveDataFactory)
    val bubbleInfoLiveData by lazy(BubbleInfoRespLiveDataFactory)
    val featureAreaLiveData by lazy(FeatureAreaLiveDataFactory)
    val recommendListLiveData by lazy(RecommendListLiveDataFactory)
    val newerGuideLiveData by lazy(NewerGuideRespLiveDataFactory)
    val signSuccessLiveData by lazy(SignSuccessRespLiveDataFactory)
    val singleDialogLiveData by lazy(SingleDialogLiveDataFactory)
    val showRewardPopLiveData by lazy(ShowRewardPopFactory)
    /**
     * Receives the current bag from the first list refresh after a red bag ad was started; see
     * watchingBag.
     */
    val showRedBagGuidePopNext by lazy(ShowRedBagGuidePopNextFactory)

    /**
     * 看视频赚金币：加载中、拿到广告源、跳过
     */
    val goldShowAdLoad by lazy(AccelerateCoinShowAdLoad)
    /**
     * Holds the ad source posted by watchGoldVideo; loadGoldAd reads it back and uses 1 while it
     * is still unset.
     */
    val goldWatchAd by lazy(AccelerateCoinWatchAd)
    val goldSkipAd by lazy(AccelerateCoinSkipAd)

    /**
     * 能量任务：完成后领金币
     */
    val energyTaskDataSet by lazy(AccelerateCoinTaskDataSet)
    /**
     * Serves the energy task list and task completion; its subscriptions are registered with
     * repository.addDisposable.
     */
    private val accelerateService by lazy(AccelerateCoinService)

    val configLiveData = MutableLiveData<ConfigResp?>()
    val signDetailLiveData = MutableLiveData<SignDetailResp?>()
    val taskHomeLiveData = MutableLiveData<NewTaskHomeBean?>()
    val goldSignLiveData = MutableLiveData<SignResultResp?>()

    val adTracePosition = TrackPositionIdEntity(1009L, 1002L)

    /**
     * 广告源 1 时是否用全屏视频
     */
    var mIsFullAD = false

    /**
     * 本次广告是否已发放奖励，广告关闭时读取并重置
     */
    var rewardComplete = false

    /**
     * 看过红包广告后的下一次列表刷新，弹出下一个红包的引导
     */
    private var watchingBag = false
    /**
     * Filled by loadPage; until it arrives, both ad flows send uid 0.
     */
    private var userInfo: WrapperUserInfoEntity? = null
    /**
     * Set by a successful red bag sign-in; loadAd returns at once while it is null, so it only
     * works after watchRedBagAd has succeeded.
     */
    private var billIdEntity: BillIdEntity? = null
    private var adManager: AdManager? = null
    private var goldAdManager: AdManager? = null

    override fun initRepository(): DailyEarnMoneyRepository {
        return DailyEarnMoneyRepository(getApplication())
    }

    /**
     * 进入页面：配置、用户、账户、签到、新人引导、红包和活动组件
     */
    fun loadPage() {
        // These requests start together and finish in any order, each posting its own LiveData;
        // the error callbacks of all of them here are empty.
        repository.getConfig(HashMap(), observer { configLiveData.value = it })
        repository.getWrapperUserInfo(HashMap(), observer { userInfo = it })
        repository.getSignDetail(HashMap(), observer { signDetailLiveData.value = it })
        repository.getGuideInfo(HashMap(), observer { newerGuideLiveData.value = it })
        getAccountAmount()
        getRedBagSignDetail()
        getModules()
        getEnergyTasks()
    }

    fun getEnergyTasks() {
        // A missing response or task list posts an empty list, so the page clears its tasks
        // instead of keeping the previous ones.
        repository.addDisposable(accelerateService.getAccelerateDetail(HashMap()).compose(HttpResponseTransformer(getApplication()))
                .subscribeWith(observer<AccelerateDetailResp> { energyTaskDataSet.value = it?.energyTasks ?: emptyList() }))
    }

    /**
     * 完成能量任务，领它的金币
     */
    fun finishEnergyTask(task: EnergyTaskBean) {
        // The task id goes as a string; on success the reward popup shows the returned coin
        // amount, "0" when data is null, before account and tasks are re-requested.
        repository.addDisposable(accelerateService.doFinishEnergyTask(hashMapOf("taskId" to task.taskId.toString()))
                .compose(HttpResponseTransformer(getApplication()))
                .subscribeWith(object : ResponseObserver<BaseResponse<GoldTaskResultResp>>() {
                    override fun onNext(t: BaseResponse<GoldTaskResultResp>) {
                        showRewardPopLiveData.value = RewardPopLiveData(RewardPopup.TYPE_GOLD, (t.data?.coinAmount ?: 0).toString())
                        getAccountAmount()
                        getEnergyTasks()
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil2.showShortStr(e.message)
                    }
                }))
    }

    fun getAccountAmount() {
        repository.getAccountAmount(HashMap(), observer { accountAmountLiveData.value = it })
    }

    private fun getModules() {
        // One request asks for the four module groups at once, and the answer is keyed back by
        // groupId below.
        val module = GeneralModule()
        module.addModule(TypeTokenRegistry.BUBBLE_INFO)
        module.addModule(TypeTokenRegistry.NEW_TASK_HOME)
        module.addModule(TypeTokenRegistry.RECOMMEND_WORK)
        module.addModule(TypeTokenRegistry.SINGLE_DIALOG)
        repository.getModuleList(module.moduleJsonData, object : ResponseObserver<BaseResponse<List<DailyEarnMoneyModuleEntity>>>() {
            override fun onNext(t: BaseResponse<List<DailyEarnMoneyModuleEntity>>) {
                val modules = SparseArray<Any?>()
                // A later entry with the same groupId overwrites an earlier one, and the as? casts
                // below skip any group that is missing or whose data has another type.
                t.data?.forEach { modules.put(it.groupId, it.response?.data) }
                (modules.get(TypeTokenRegistry.BUBBLE_INFO) as? BubbleInfoResp)?.let { bubbleInfoLiveData.value = it }
                (modules.get(TypeTokenRegistry.NEW_TASK_HOME) as? NewTaskHomeBean)?.let { taskHomeLiveData.value = it }
                @Suppress("UNCHECKED_CAST")
                (modules.get(TypeTokenRegistry.RECOMMEND_WORK) as? BaseList<RecommendWorkEntity?>)?.let {
                    // A fresh empty feature bean is posted only when recommended jobs came back,
                    // so the feature area appears only together with a job list.
                    featureAreaLiveData.value = FeatureAreaBean()
                    recommendListLiveData.value = it
                }
                (modules.get(TypeTokenRegistry.SINGLE_DIALOG) as? SingleDialogResp)?.let { singleDialogLiveData.value = it }
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * 签到红包列表
     */
    fun getRedBagSignDetail() {
        repository.getRedBagList(HashMap(), object : ResponseObserver<BaseResponse<RedBagDetailResp>>() {
            override fun onNext(t: BaseResponse<RedBagDetailResp>) {
                redBagDetailLiveData.value = t.data
                // Only the first list answer after watchRedBagAd shows the guide: the flag is
                // cleared first, then the first bag with isCurrentBag set is posted, and nothing
                // if there is none.
                if (watchingBag) {
                    watchingBag = false
                    t.data?.signList?.firstOrNull { it.isCurrentBag }?.let { showRedBagGuidePopNext.value = it }
                }
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * 点击当前红包：签到拿到订单号，再按广告源加载广告
     */
    fun watchRedBagAd() {
        // The loading state goes on before the sign-in request; on failure it goes off and
        // watchingBag is cleared so a later refresh shows no guide.
        showAdLoadLiveData.value = true
        watchingBag = true
        repository.doSignInRedBag(HashMap(), object : ResponseObserver<BaseResponse<BillIdEntity>>() {
            override fun onNext(t: BaseResponse<BillIdEntity>) {
                // The bill is stored before the ad source is posted, so an observer that calls
                // loadAd straight away already finds it.
                billIdEntity = t.data
                watchAdLiveData.value = t.data?.adSource
            }

            override fun onError(e: Throwable) {
                showAdLoadLiveData.value = false
                watchingBag = false
            }
        })
    }

    fun loadAd(activity: Activity?) {
        val bill = billIdEntity ?: return
        // The skip state is reset to 0 and any previous red bag ad is destroyed before a new
        // manager is built for this bill's ad source and mIsFullAD.
        skipADLiveData.value = 0
        adManager?.destroyAd()
        adManager = SignInAdFactory(codeBean()).getAdManager(getApplication(), bill.adSource, mIsFullAD)
        val adVideoBean = ADVideoBean()
        // The ad carries the bill id as its transId and the user id, which is 0 when user info has
        // not loaded yet.
        adVideoBean.transId = bill.billId
        adVideoBean.uid = userInfo?.userId ?: 0
        // RewardAdCallback is handed this ViewModel along with the bean, the bill and the
        // activity.
        adManager?.loadAd(1, adVideoBean, RewardAdCallback(adVideoBean, bill, this, activity))
    }

    fun tryShowAd(activity: Activity?) {
        // The loading state is cleared even when there is no activity or no ad manager, in which
        // case nothing is shown.
        showAdLoadLiveData.value = false
        if (activity != null) {
            adManager?.showAd(activity)
        }
    }

    /**
     * 金币签到，成功后刷新账户、能量任务、气泡和签到详情
     */
    fun doGoldSign() {
        val params = hashMapOf("type" to TaskContract.TASK_TYPE_SIGN.toString())
        repository.doGoldSign(params, object : ResponseObserver<BaseResponse<SignResultResp>>() {
            // Posts the result, then re-requests account, energy tasks, modules and sign detail;
            // failures show the error message as a toast.
            override fun onNext(t: BaseResponse<SignResultResp>) {
                goldSignLiveData.value = t.data
                getAccountAmount()
                getEnergyTasks()
                getModules()
                repository.getSignDetail(HashMap(), observer { signDetailLiveData.value = it })
            }

            override fun onError(e: Throwable) {
                ToastUtil2.showShortStr(e.message)
            }
        })
    }

    /**
     * 新人签到，成功后刷新账户、能量任务、气泡和签到详情
     */
    fun doSign() {
        repository.doSign(HashMap(), object : ResponseObserver<BaseResponse<SignSuccessResp>>() {
            override fun onNext(t: BaseResponse<SignSuccessResp>) {
                // Same refresh set and error toast as doGoldSign, but the result goes to
                // signSuccessLiveData.
                signSuccessLiveData.value = t.data
                getAccountAmount()
                getEnergyTasks()
                getModules()
                repository.getSignDetail(HashMap(), observer { signDetailLiveData.value = it })
            }

            override fun onError(e: Throwable) {
                ToastUtil2.showShortStr(e.message)
            }
        })
    }

    /**
     * 领取任务金币（气泡、看完视频），弹出奖励并刷新账户、气泡和能量任务
     */
    fun finishTaskGold(taskType: Int) {
        // taskType goes as a string; loadGoldAd passes BubbleGroup.TASK_WATCH here when a video
        // completes.
        repository.doFinishTaskGold(hashMapOf("taskType" to taskType.toString()), object : ResponseObserver<BaseResponse<GoldTaskResultResp>>() {
            override fun onNext(t: BaseResponse<GoldTaskResultResp>) {
                showRewardPopLiveData.value = RewardPopLiveData(RewardPopup.TYPE_GOLD, (t.data?.coinAmount ?: 0).toString())
                getAccountAmount()
                getModules()
                getEnergyTasks()
            }

            override fun onError(e: Throwable) {
                ToastUtil2.showShortStr(e.message)
            }
        })
    }

    /**
     * 看视频赚金币：先取广告源
     */
    fun watchGoldVideo() {
        goldShowAdLoad.value = true
        repository.getAdSource(HashMap(), object : ResponseObserver<BaseResponse<ADSourceResp>>() {
            override fun onNext(t: BaseResponse<ADSourceResp>) {
                // A missing source falls back to 1, the same default loadGoldAd uses.
                goldWatchAd.value = t.data?.adSource ?: 1
            }

            override fun onError(e: Throwable) {
                goldShowAdLoad.value = false
            }
        })
    }

    fun loadGoldAd(activity: Activity?) {
        goldAdManager?.destroyAd()
        // Kept apart from adManager, so starting a gold video never destroys a pending red bag ad,
        // nor the reverse.
        goldAdManager = SignInAdFactory(codeBean()).getAdManager(getApplication(), goldWatchAd.value ?: 1, mIsFullAD)
        val adVideoBean = ADVideoBean()
        // Unlike loadAd, no transId is set here, only the uid, 0 without user info.
        adVideoBean.uid = userInfo?.userId ?: 0
        goldAdManager?.loadAd(1, adVideoBean, object : AdManager.RewardAdListener {
            override fun onRewardVideoAdLoad() {
                goldShowAdLoad.value = false
                // The ad is shown as soon as it loads, with no separate tryShowAd step; with a
                // null activity loading still ends but nothing is shown.
                activity?.let { goldAdManager?.showAd(it) }
            }

            override fun onRewardFullVideoAdLoad(ad: TTFullScreenVideoAd?) {
                // A full-screen load takes the same path as a normal rewarded load.
                onRewardVideoAdLoad()
            }

            override fun onRewardLoadError() {
                goldShowAdLoad.value = false
            }

            override fun onRewardVideoComplete(adVideoBean: ADVideoBean?) {
                // Completion pays out through finishTaskGold, which shows the reward popup and
                // refreshes the page data.
                finishTaskGold(BubbleGroup.TASK_WATCH)
            }

            override fun onAdSkip() {
                goldSkipAd.value = 1
            }

            override fun onAdClose() {
            }

            override fun onRewardCancel() {
            }
        })
    }

    private fun codeBean(): VideoAdCodeBean {
        val codeBean = VideoAdCodeBean()
        // The same sign code id fills all three code slots, so whichever slot the factory reads
        // for the chosen source gets that id.
        val codeId = AdCodeIds.selector.getSignCodeId(false)
        codeBean.csjRewardCode = codeId
        codeBean.csjFullCode = codeId
        codeBean.ylhRewardCode = codeId
        return codeBean
    }

    /**
     * Wraps a data callback as a ResponseObserver: onNext hands over data, which may be null, and
     * errors are dropped.
     */
    private fun <T> observer(onData: (T?) -> Unit) = object : ResponseObserver<BaseResponse<T>>() {
        override fun onNext(t: BaseResponse<T>) {
            onData(t.data)
        }

        override fun onError(e: Throwable) {
        }
    }

    override fun onCleared() {
        // Both ad managers are destroyed before the base class clears its own state.
        adManager?.destroyAd()
        goldAdManager?.destroyAd()
        super.onCleared()
    }
}
