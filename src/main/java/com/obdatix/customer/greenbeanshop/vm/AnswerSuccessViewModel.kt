/*
 * Loads the answer-success page's data: recommended jobs, a promotion entry, an express ad and,
 * unless a switch hides it, the double-reward offer; after a video it pays the doubled reward.
 * Each call goes through request, which writes the reply's data into its LiveData only on success.
 * applyId must be set before reqData, since it keys both the recommendations and the double-reward
 * query. The page must call onDestroy itself, which cancels the pending calls and frees the ad.
 */
package com.obdatix.customer.greenbeanshop.vm

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ad.util.ScreenUtils
import ads.reward.NativeExpressAdLoader
import app.api2.IncentiveApiService
import app.bririvio.api.AnswerApi as IAnswerService
import app.http.ApiFactory
import app.http.error.ErrorObserver
import app.util.SwitchChecker
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.obdatix.common.entity.DoubleRewardEntity
import com.obdatix.common.entity.GalnoLiaEntity
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * 答题成功页：推荐职位、推广位、信息流广告和看视频翻倍奖励
 */
class AnswerSuccessViewModel : ViewModel() {

    /**
     * 答对的题目id，推荐和翻倍奖励都按它查询
     */
    var applyId: String? = null

    /**
     * 翻倍视频的广告位
     */
    var mBussinessId: String = ""

    /**
     * Tracking position for this page; the adapter's ad rows use 1411 with 1001.
     */
    val mTrack = TrackPositionIdEntity(1411L, 1004L)

    /**
     * Set only once the ad renders, so it stays null when rendering fails.
     */
    var mTTNativeExpressAd: TTNativeExpressAd? = null

    val promotionResult by lazy { MutableLiveData<JumpEntity>() }

    val recommendList by lazy { MutableLiveData<List<JumpEntity>>() }

    val queryGalnoLiaResult by lazy { MutableLiveData<GalnoLiaEntity>() }

    val doubleRewardEntityResult by lazy { MutableLiveData<DoubleRewardEntity>() }

    private val answerService by lazy { ApiFactory.create(IAnswerService::class.java) }

    private val incentiveService by lazy { ApiFactory.create(IncentiveApiService::class.java) }

    private val disposables = CompositeDisposable()

    /**
     * 推荐列表、信息流广告，以及（翻倍未关闭时）翻倍引导
     */
    fun reqData(adLoader: NativeExpressAdLoader, activity: Activity) {
        // A missing applyId is sent as an empty string rather than left out.
        request(answerService.recommend(hashMapOf("applyId" to (applyId ?: ""))), recommendList)
        // The ad's width is the screen width in dp minus 32: on a 360dp screen the ad is 328dp
        // wide.
        val width = ScreenUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity)) - 32F
        adLoader.loadAd(1, width, 0F, object : NativeExpressAdLoader.ExpressAdCallback {
            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // The ad is taken from the loader, not from the callback's view. The other
                // callbacks do nothing, so a failed render leaves mTTNativeExpressAd null.
                mTTNativeExpressAd = adLoader.expressAd
            }

            override fun onRenderFail(msg: String) {
            }

            override fun onAdShow() {
            }

            override fun onAdClicked() {
            }
        })
        // Skipped when the switch hides doubling, which leaves queryGalnoLiaResult unset.
        if (!SwitchChecker.isHiddenAnswer2020Double(activity)) {
            // Keyed by the same applyId, sent as businessId.
            request(incentiveService.queryGalnoLiaInfo(hashMapOf("businessId" to (applyId ?: ""))), queryGalnoLiaResult)
        }
    }

    fun promotion() {
        request(answerService.promotion(hashMapOf()), promotionResult)
    }

    /**
     * 视频看完后领取翻倍奖励
     */
    fun payVideoReward(video: GalnoLiaEntity.VideoVO, activity: Activity) {
        // Built from the video's own fields: null strings become empty and uid is sent as text.
        val params = hashMapOf(
            "user_id" to video.uid.toString(),
            "trans_id" to (video.transId ?: ""),
            "video_sign" to (video.sign ?: ""),
            "extra" to (video.mediaExtra ?: "")
        )
        request(incentiveService.queryVideoReward(params), doubleRewardEntityResult)
    }

    /**
     * A failed call leaves the LiveData as it was.
     */
    private fun <T> request(call: Observable<Response<BaseResponse<T>>>, result: MutableLiveData<T>) {
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ErrorObserver<Response<BaseResponse<T>>>() {
                override fun onNext(t: Response<BaseResponse<T>>) {
                    // Needs an HTTP 2xx status and the body's success flag; a success that carries
                    // null data still posts null.
                    if (t.isSuccessful && t.body()?.success == true) {
                        result.value = t.body()?.data
                    }
                }
            }))
    }

    fun onDestroy() {
        // Cancels calls still in flight, so none of them posts after the page has ended.
        disposables.clear()
        mTTNativeExpressAd?.destroy()
    }
}
