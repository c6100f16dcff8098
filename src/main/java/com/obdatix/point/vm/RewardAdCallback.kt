/*
 * Turns reward ad events into changes on DailyEarnMoneyViewModel. When an ad loads, it shows the
 * ad and records an exposure. When the reward finishes, it may report the watch and sets
 * rewardComplete. When the ad closes, it either marks a skip or reloads sign details, then clears
 * that flag for the next ad.
 */
package com.obdatix.point.vm

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.obdatix.ad.entity.ADVideoBean
import com.obdatix.ad.entity.BillIdEntity
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import e.g0.ad.AdManager
import ad.util.VideoAdUtils
import app.logging.DebugLog

class RewardAdCallback(
    val adVideoBean: ADVideoBean?,
    val billIdEntity: BillIdEntity,
    val viewModel: DailyEarnMoneyViewModel,
    val activity: Activity?
) : AdManager.RewardAdListener {
    override fun onRewardVideoAdLoad() {
        viewModel.tryShowAd(activity)
        TraceDataUtil.instance.traceExposureEvent(viewModel.adTracePosition, 1L)
    }

    override fun onRewardFullVideoAdLoad(ad: TTFullScreenVideoAd?) {
        VideoAdUtils.setupTagId(ad, adVideoBean)
        viewModel.tryShowAd(activity)
        TraceDataUtil.instance.traceExposureEvent(viewModel.adTracePosition, 1L)
    }

    override fun onRewardLoadError() {
        viewModel.showAdLoadLiveData.value = false
        // A failed load from source 2 switches the entity to source 1 and posts 1 to
        // watchAdLiveData; a failed load from any other source only hides the loading state.
        if (billIdEntity.adSource == 2) {
            billIdEntity.adSource = 1
            viewModel.watchAdLiveData.value = 1
        }
    }

    override fun onRewardVideoComplete(bean: ADVideoBean?) {
        DebugLog.i("onRewardVideoComplete", "奖励回调了")
        viewModel.showAdLoadLiveData.value = false
        // The watch is reported only for a full-screen ad or source 2, and bean is asserted
        // non-null on that path.
        if (viewModel.mIsFullAD || billIdEntity.adSource == 2) {
            viewModel.repository.watchADComplete(true, billIdEntity.adSource, bean!!, SignResultSubscriber())
        }
        viewModel.rewardComplete = true
    }
    override fun onAdClose() {
        // Closing before onRewardVideoComplete set rewardComplete counts as a skip, so sign
        // details reload only when the reward arrived and no skip value of 1 is held.
        if (!viewModel.rewardComplete) {
            viewModel.skipADLiveData.value = 1
        }
        if (viewModel.skipADLiveData.value != 1) {
            viewModel.getRedBagSignDetail()
        }
        // Clearing the flag keeps one ad's completion from counting for the next ad.
        viewModel.rewardComplete = false
    }

    override fun onRewardCancel() {
    }

    override fun onAdSkip() {
        viewModel.skipADLiveData.value = 1
    }
}
