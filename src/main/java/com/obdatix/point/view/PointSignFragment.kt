/*
 * Acts as the view side of SignContract. onViewCreated creates SignPresenterImpl with this
 * fragment, then asks for the sign detail and the first-sign state. The presenter answers through
 * the overrides: showDetail fills the row of days, showFirstSignPop and showSuccessDialog open
 * popups, showAd loads a rewarded video, and setAdDone followed by showAdDone reports its coins.
 * After a sign-in or an ad, fetchDetail(true) reloads the detail, and its refresh flag starts the
 * coin animation.
 */
package com.obdatix.point.view

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ad.video.IncentiveAdManager
import app.ad.video.RewardAdManager
import app.ad.video.RewardAdPresenter
import app.popup.base.LoadingPopup
import app.tracking.ClickTracker
import app.util.ScreenUtil2
import app.util.ToastUtil2
import com.google.gson.Gson
import com.obdatix.common.ad.VideoBean
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.SignDetailResp
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.DBUtil
import com.obdatix.lib.base.mvp.AbsFragment
import com.obdatix.point.R
import com.obdatix.point.entity.OrderIdBean
import com.obdatix.point.entity.SignResultResp
import e.g0.l.contract.AdCodeIds
import e.g0.l.contract.SignContract
import e.g0.l.presenter.SignPresenterImpl
import point.popup.SignFirstPopup
import point.popup.SignResultDialog

/**
 * 金币签到页：七天签到日历，签到领金币，看视频翻倍
 */
class PointSignFragment : AbsFragment<SignContract.SignPresenter>(), SignContract.SignView {
    val pageName = TrackPositionIdEntity(2030L, 1002L)

    /**
     * The flying coin animators, so a new burst or onDestroy can cancel them together.
     */
    val animatorList = ArrayList<Animator>()
    var signSuccessPop: SignResultDialog? = null

    /**
     * True while a video is played to double the sign reward, false while it is played to sign.
     */
    var isWaitingVideo = false

    /**
     * Built on first access and kept. If the fragment has no context at that moment, the lazy
     * value stays null from then on, and every later use of it is skipped.
     */
    private val mFirstSignPop by lazy { context?.let { SignFirstPopup(it) } }
    /**
     * Replaced on each showAd, after the previous manager is destroyed.
     */
    private var mAdManager: RewardAdManager? = null
    /**
     * Created on the first showAdLoading call and reused after that.
     */
    private var mLoadingPop: LoadingPopup? = null
    /**
     * Written by setAdDone and read by showAdDone, so setAdDone(30) followed by showAdDone toasts
     * 获得奖励30; without the first call, the toast repeats the old value.
     */
    private var currentValue = 0
    /**
     * The video reward of the last detail, offered on the success dialog's ad button.
     */
    private var videoCoin = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.point_fragment_sign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the presenter attaches itself to this view
        SignPresenterImpl(this)
        view.findViewById<ImageView>(R.id.back).setOnClickListener {
            ClickTracker.onClick(it)
            activity?.finish()
        }
        // Both fetches need presenter, which exists only once SignPresenterImpl(this) has run;
        // false makes this first fill appear without the coin burst.
        presenter.fetchDetail(false)
        presenter.fetchFirstSignState()
    }

    /**
     * Runs after super.onDestroy. The ad manager and the loading popup are optional, so each of
     * those calls is skipped when nothing was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdManager?.destroyAd()
        animatorList.forEach { it.cancel() }
        animatorList.clear()
        dismissAdLoading()
    }

    /**
     * 填充签到日历
     */
    override fun showDetail(data: SignDetailResp?, refresh: Boolean) {
        // A null detail keeps the previous content and, even with refresh true, plays no
        // animation.
        if (data == null) return
        videoCoin = data.videoIcon
        requireView().findViewById<TextView>(R.id.tv_sign_total).text = "${data.totalIcon}金币"
        requireView().findViewById<TextView>(R.id.tv_sign_subhead).text = data.subhead
        val days = requireView().findViewById<LinearLayout>(R.id.ll_sign_days)
        // Clears the old cells first, so repeated details never stack up cells.
        days.removeAllViews()
        // A null vos list leaves the row empty.
        data.vos?.forEachIndexed { index, vos ->
            val dayText = LayoutInflater.from(days.context).inflate(R.layout.point_item_sign_day, days, false) as TextView
            dayText.text = "${vos.day}\n${vos.coin}"
            dayText.isSelected = vos.status == SignContract.FLAG_ON
            // day counts the days signed in a row, so while today is unsigned its cell is the one
            // at that index, and only it signs.
            if (data.status == SignContract.FLAG_OFF && index == data.day) {
                // For example, with two days signed and today unsigned, data.day is 2: the third
                // cell reads its day plus 签到 instead of its coins and gets the click. Once status
                // is no longer FLAG_OFF, no cell has a listener.
                dayText.text = "${vos.day}\n签到"
                dayText.setOnClickListener(SignClickListener(dayText, this, data, true))
            }
            days.addView(dayText)
        }
        // The fetchDetail(true) calls here follow a sign-in or an ad; the first load passes false.
        if (refresh) {
            showRewardAnim()
        }
    }

    /**
     * Coins fly from the calendar onto the logo after a sign-in or a video reward.
     */
    private fun showRewardAnim() {
        // With no context there is no animation.
        val context = context ?: return
        animatorList.forEach { it.cancel() }
        animatorList.clear()
        val root = requireView().findViewById<ConstraintLayout>(R.id.root_view)
        (1..6).forEach {
            val params = ConstraintLayout.LayoutParams(ScreenUtil2.dp2px(context, 30), ScreenUtil2.dp2px(context, 30))
            params.topToBottom = R.id.ll_sign_days
            params.startToStart = R.id.root_view
            params.marginStart = ScreenUtil2.dp2px(context, 40 * it)
            val imageView = ImageView(context)
            imageView.id = View.generateViewId()
            imageView.layoutParams = params
            imageView.background = ContextCompat.getDrawable(context, R.drawable.point_b_icon)
            root.addView(imageView)
            // Posted so that the new image has been laid out before its position is read.
            root.post(LogoFlyRunnable(imageView, this, it))
        }
    }

    override fun showFirstSignPop(coin: Int) {
        activity?.run {
            // run is inline, so this return leaves showFirstSignPop itself; with no activity, the
            // block and the popup are skipped.
            if (isFinishing || isDestroyed) return
            mFirstSignPop?.showAtLocation(requireView().findViewById<View>(R.id.root_view), Gravity.CENTER, 0, 0)
            mFirstSignPop?.setValue(coin.toString())
            // The pop offers signing by watching a video.
            mFirstSignPop?.setOnClick(View.OnClickListener { view ->
                ClickTracker.onClick(view)
                // Closes the popup before asking the presenter for an order id to sign with.
                mFirstSignPop?.dismiss()
                presenter.fetchOrderIdToSign()
            })
        }
    }

    override fun showSuccessDialog(data: SignResultResp?) {
        activity?.run {
            // The inline return here also skips fetchDetail(true) below, while a null activity
            // skips only this block and still reloads the detail.
            if (isFinishing || isDestroyed) return
            // The point task page refreshes its coins when the sign page hands back a value.
            setResult(PointTaskListFragment.RESULT_CODE_SIGN, Intent().putExtra(PointTaskListFragment.EXTRA_VALUE, data?.coin ?: 0))
            // Makes a new dialog on each success, rendered with the video coin from the last
            // detail (0 before any detail) and the same 2030/1002 pair as pageName.
            signSuccessPop = SignResultDialog(this, presenter).also {
                it.showAtLocation(requireView().findViewById<View>(R.id.root_view), Gravity.CENTER, 0, 0)
                it.render(data, videoCoin, TraceData(2030L, 1002L, 11L))
            }
        }
        presenter.fetchDetail(true)
    }

    override fun showAd(codeId: String?, showDialog: Boolean) {
        activity?.let {
            // Without a dialog to follow, the video doubles a sign-in already made.
            isWaitingVideo = !showDialog
            val videoBean = VideoBean()
            // The user id is turned into a string by concatenation.
            videoBean.uid = "" + DBUtil.getUserId(it)
            // In this method the ad unit always comes from AdCodeIds, not from codeId. A non-null
            // codeId travels as the order id in mediaExtra, so A1 becomes {"orderId":"A1"}; a null
            // codeId leaves mediaExtra unset.
            videoBean.codeId = AdCodeIds.selector.getSignCodeId(false)
            codeId?.let { id ->
                val orderIdBean = OrderIdBean()
                orderIdBean.orderId = id
                videoBean.mediaExtra = Gson().toJson(orderIdBean)
            }
            // The old manager is destroyed before its replacement is made, so only the newest load
            // stays live here.
            mAdManager?.destroyAd()
            mAdManager = IncentiveAdManager(it)
            mAdManager?.loadAd(videoBean, RewardAdPresenter(it, SignAdCallback(it, this, codeId, showDialog)))
        }
    }

    override fun setAdDone(coin: Int) {
        currentValue = coin
    }

    override fun showAdDone() {
        ToastUtil2.showShortStr("获得奖励$currentValue")
        presenter.fetchDetail(true)
    }

    /**
     * The popup is created once and reused; the text is set again on each call, and nothing shows
     * while the activity is missing, finishing or destroyed.
     */
    override fun showAdLoading() {
        if (mLoadingPop == null) {
            mLoadingPop = LoadingPopup(context)
        }
        mLoadingPop?.setLoadingText("观看30秒视频，奖励到账")
        activity?.run {
            if (!isFinishing && !isDestroyed) {
                mLoadingPop?.showAtLocation(requireView().findViewById<View>(R.id.root_view), Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * Skipped when no popup exists or it is already closed, so onDestroy can call it whether or
     * not a load ever began.
     */
    override fun dismissAdLoading() {
        if (mLoadingPop?.isShowing == true) {
            mLoadingPop?.dismiss()
        }
    }
}
