/*
 * Passes a reward ad's loading state to the fragment. When the ad completes, it reports the video
 * as done if the fragment is waiting and videoId exists. On close it either refetches today's sign
 * ad info or shows the done state, depending on refreshSignInfo.
 */
package com.obdatix.point.view

import androidx.fragment.app.FragmentActivity
import app.ad.video.RewardAdPresenter

class SignAdCallback(private val activity: FragmentActivity, private val fragment: PointSignFragment,
                     private val videoId: String?, private val refreshSignInfo: Boolean) : RewardAdPresenter.LoadingListener {
    override fun showAdLoading() {
        fragment.showAdLoading()
    }

    override fun dismissAdLoading() {
        fragment.dismissAdLoading()
    }

    override fun onAdComplete() {
        fragment.signSuccessPop?.dismiss()
        if (fragment.isWaitingVideo) {
            videoId?.let {
                fragment.presenter.performVideoDone(it)
            }
        }
    }

    override fun onAdCompleteClose() {
        if (refreshSignInfo) {
            fragment.presenter?.fetchTodaySignAdInfo()
        } else {
            fragment.showAdDone()
        }
    }

}
