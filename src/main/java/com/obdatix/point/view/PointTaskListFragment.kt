/*
 * Shows the coin balance and a task list, paired with a presenter through TaskContract: the
 * presenter pushes data into the show methods, and user actions and ad callbacks call back into
 * the presenter. On view creation, a switch config and fromType choose which startup request runs,
 * while onResume refetches quietly except on the first resume and the one after a sign result. An
 * animated refresh spawns coins that fly to the target icon and counts the balance up from the
 * previous value. Every animator lands in animatorList, which is cancelled before new reward
 * animations and in onDestroy. Video ads load through a RewardAdManager that is replaced on each
 * request.
 */
package com.obdatix.point.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import app.ad.video.FullScreenAdManager
import app.ad.video.RewardAdManager
import app.ad.video.IncentiveAdManager
import app.ad.video.RewardAdPresenter
import com.obdatix.common.ad.VideoBean
import app.popup.base.LoadingPopup
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.DBUtil
import app.util.ImmersiveUtil
import com.obdatix.common.util.SPUtil
import app.util.ScreenUtil2
import app.util.StringUtil2
import app.util.SwitchChecker
import app.util.SwitchConfig
import app.util.ToastUtil2
import com.obdatix.lib.base.mvp.AbsFragment
import com.obdatix.point.R
import com.obdatix.point.adapter.TaskAdapter
import e.g0.l.contract.AdCodeIds
import e.g0.l.contract.TaskContract
import com.obdatix.point.entity.OrderIdBean
import com.obdatix.point.entity.TaskDetailResp
import com.obdatix.point.entity.TaskRecordBean
import e.g0.l.presenter.PointTaskPresenter
import point.popup.NewUserPop
import router.navigation.NavigationBuilderImpl
import app.tracking.ClickTracker
import kotlin.random.Random

/**
 * 我的积分详情页
 */
class PointTaskListFragment : AbsFragment<TaskContract.TaskPresenter>(), TaskContract.TaskView {
    /**
     * Created on first use. If the fragment has no context at that moment, the null result is
     * cached for the rest of the fragment's life.
     */
    private val mNewUserPop by lazy { context?.let { NewUserPop(it) } }
    private val tracePositionIdEntity = TrackPositionIdEntity(2030L, 1001L)

    var commonAdapter: TaskAdapter? = null
    var mAdManager: RewardAdManager? = null

    private var mLoadingPop: LoadingPopup? = null
    /**
     * Read from the switch config in onViewCreated, before codeId is first used. It selects both
     * the ad manager type and the ad code id.
     */
    private var mIsFullAd: Boolean = false
    /**
     * Coin amount shown in the reward toast, set from the coin string passed to showVideoAd.
     */
    private var currentValue = 0
    /**
     * Balance from the previous showDetail call, used as the starting figure for the next animated
     * refresh.
     */
    private var lastCoin = 0
    /**
     * True only when the shared-preference flag for this class was unset, which happens once per
     * install.
     */
    private var isSignFirsIn = false
    private var showGameAd = false
    /**
     * Starts true so the first onResume does not fetch, because onViewCreated already ran a
     * startup request.
     */
    private var isFirst = true
    /**
     * Null when the fragment has no arguments. It is 0 when the arguments lack the key.
     */
    private var fromType: Int? = 0;
    companion object {
        const val EXTRA_VALUE = "VALUE"
        const val RESULT_CODE_SIGN = 200
        const val REQUEST_CODE_SIGN = 100
    }

    /**
     * Returns a new manager on every call, so the caller must destroy the previous one.
     */
    private fun getAdManager(context: Context): RewardAdManager {
        return if (mIsFullAd) FullScreenAdManager(context) else IncentiveAdManager(context)
    }

    /**
     * Recomputed on every read, so it follows the current mIsFullAd value.
     */
    private val codeId: String
        get() = AdCodeIds.selector.getCodeId(mIsFullAd)
    /**
     * Shared with FlyCoinRunnable, so that every animation started for this screen can be
     * cancelled together.
     */
    val animatorList = ArrayList<Animator>()

    /**
     * Wraps the order id in a JSON object, which is attached to the ad as its media extra.
     */
    private fun getOrderId(orderId: String): String {
        val orderIdBean = OrderIdBean()
        orderIdBean.orderId = orderId
        return Gson().toJson(orderIdBean)
    }

    private fun showIncreaseValueAnim(value: Int) {
        // The TextView tag holds the balance the count starts from. If no tag has been set yet, no
        // count runs.
        val tag = view?.findViewById<TextView>(R.id.coin_value)?.tag as Int? ?: return
        val valueAnim = ValueAnimator.ofInt(0, value)
        valueAnim.duration = 1000
        valueAnim.interpolator = DecelerateInterpolator()
        valueAnim.addUpdateListener {
            // Example: with a tag of 120 and a value of 30, the text counts from 120 up to 150.
            val current = tag + (it.animatedValue as Int)
            view?.findViewById<TextView>(R.id.coin_value)?.text = StringUtil2.changeKeywordSize(current.toString() + "金币",  "金币", 12)
            // On the final frame, the end total is stored in the tag so the next count starts
            // there.
            if (it.animatedValue as Int == value) {
                view?.findViewById<TextView>(R.id.coin_value)?.tag = current
            }
        }
        valueAnim.start()
        animatorList.add(valueAnim)
    }

    /**
     * 新用户弹窗
     */
    private fun showNewPop(value: Int) {
        // Skips the popup when the host activity is finishing or already destroyed.
        activity?.run {
            if (isFinishing || isDestroyed) return
            TraceDataUtil.traceExposureEvent(TraceData(2030, 1001, 7))
            mNewUserPop?.showAtLocation(requireView().findViewById<ConstraintLayout>(R.id.root_view), Gravity.CENTER, 0, 0)
            mNewUserPop?.setValue(value.toString())
            mNewUserPop?.setBt(object : View.OnClickListener {
                override fun onClick(view: View) {
                    ClickTracker.onClick(view)
                    // The popup button asks the presenter to grant the sign reward.
                    presenter.performSignReward()
                }
            })
        }
    }

    private fun showRewardAnim(value: Int) {
        val context = context ?: return
        // Cancels earlier coin and count animations so repeated refreshes don't overlap.
        // Cancelling hides any coins still in flight.
        animatorList.forEach { it.cancel() }
        animatorList.clear()
        (1..6).forEach {
            val params = ConstraintLayout.LayoutParams(ScreenUtil2.dp2px(context, 30), ScreenUtil2.dp2px(context, 30))
            val startY = 200 + Random.nextInt(0, 80)
            params.topMargin = ScreenUtil2.dp2px(context, startY)
            params.marginEnd = ScreenUtil2.dp2px(context, 70)
            params.topToTop = R.id.root_view
            params.endToEnd = R.id.root_view
            val imageView = ImageView(context)
            imageView.id = View.generateViewId()
            imageView.layoutParams = params
            imageView.background = ContextCompat.getDrawable(context, R.drawable.point_b_icon)
            requireView().findViewById<ConstraintLayout>(R.id.root_view).addView(imageView)
            // Posted so the runnable runs after layout, once the new image has a real position.
            requireView().findViewById<ConstraintLayout>(R.id.root_view).post(FlyCoinRunnable(imageView, this@PointTaskListFragment, value))
        }
        // The number count runs while the coins fly.
        showIncreaseValueAnim(value)
    }

    override fun dismissAdLoading() {
        if (mLoadingPop != null && mLoadingPop?.isShowing!!) {
            mLoadingPop?.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a sign result with a non-zero value triggers an animated refresh. Resetting isFirst
        // makes the next onResume skip its own fetch.
        if (requestCode == REQUEST_CODE_SIGN && resultCode == RESULT_CODE_SIGN && data != null) {
            isFirst = true
            if (data.getIntExtra(EXTRA_VALUE, 0) != 0) {
                presenter.fetchPointListInfo(true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fromType = arguments?.getInt("TAG_A")
        return inflater.inflate(R.layout.point_fragment_point_detail, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdManager?.destroyAd()
        animatorList.forEach { it.cancel() }
        animatorList.clear()
        dismissAdLoading()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes without animation when returning to the screen, apart from the skipped cases.
        if (!isFirst) {
            presenter.fetchPointListInfo(false)
        }
        isFirst = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the presenter attaches itself to this view
        PointTaskPresenter(this)
        // Must be set before setUpCodeId, because codeId depends on it.
        mIsFullAd = SwitchConfig.isGoldWatchForFull(context)
        presenter.setUpCodeId(codeId)
        (requireView().findViewById<FrameLayout>(R.id.title_layout).layoutParams as ConstraintLayout.LayoutParams).topMargin = ImmersiveUtil.getStatusBarHeight(view.context)
        requireView().findViewById<ImageView>(R.id.back)?.setOnClickListener {
            ClickTracker.onClick(it)
            activity?.finish()
        }
        // The adapter receives the presenter so that task item actions reach it.
        commonAdapter = TaskAdapter().also { it.setTaskPresent(presenter) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = commonAdapter
            layoutManager = LinearLayoutManager(view.context)
            isNestedScrollingEnabled = false
        }

        // Picks one startup request: two flows for the switch config's B case, split by fromType,
        // or the sign-reward flow otherwise.
        if (SwitchConfig.isB(context)) {
            if(fromType != null && 3003 == fromType){
                presenter.performListAndShowAd()
            }else{
                presenter.performListAndNewUserAwardPop()
            }

        } else {
            presenter.performSignRewardAndShowAd()
        }

        context?.run {
            // The key is the class's simple name, and 0 means it was never stored. Storing 1
            // limits isSignFirsIn to the first run.
            isSignFirsIn = SPUtil.getLong(this, PointTaskListFragment::class.simpleName) == 0L
            if (isSignFirsIn) {
                SPUtil.setLong(this, PointTaskListFragment::class.simpleName, 1)
            }
        }
    }

    override fun setAdDone(value: Int) {
        // Stored only, and read later by showAdDone.
        currentValue = value
    }

    override fun showAdDone() {
        ToastUtil2.showShortStr("获得奖励$currentValue")
    }

    override fun showAdLoading() {
        // The popup is built once and reused.
        if (mLoadingPop == null) {
            mLoadingPop = LoadingPopup(context)
        }
        mLoadingPop?.setLoadingText("观看30秒视频，奖励到账")
        activity?.run {
            if (!isFinishing && !isDestroyed) {
                mLoadingPop?.showAtLocation(
                        requireView().findViewById<ConstraintLayout>(R.id.root_view),
                        Gravity.CENTER,
                        0,
                        0
                )
            }
        }
    }

    /**
     * 填充金币详情数据
     */
    override fun showDetail(taskDetail: TaskDetailResp?, withAnim: Boolean) {
        // A null response leaves the current display unchanged.
        if (taskDetail == null) return
        // With animation, the old balance is shown first and the difference is animated. Example:
        // a lastCoin of 100 and a memberCoin of 130 show 100, then +30. On the first call,
        // lastCoin is 0 and no tag exists, so coins fly but no count runs.
        if (withAnim) {
            view?.findViewById<TextView>(R.id.coin_value)?.text = StringUtil2.changeKeywordSize(lastCoin.toString() + "金币",  "金币", 12)
            showRewardAnim(taskDetail.memberCoin - lastCoin)
        } else {
            view?.findViewById<TextView>(R.id.coin_value)?.text = StringUtil2.changeKeywordSize(taskDetail.memberCoin.toString() + "金币",  "金币", 12)
        }
        lastCoin = taskDetail.memberCoin
        // Set after showRewardAnim, so the count above starts from the previous balance.
        view?.findViewById<TextView>(R.id.coin_value)?.tag = taskDetail.memberCoin

        // When lessCoin is zero, the text says the amount can be withdrawn; otherwise it shows the
        // amount and the coins still missing.
        if (taskDetail.lessCoin == 0) {
            view?.findViewById<TextView>(R.id.crash_value)?.text = "可提取${taskDetail.amount}元"
        } else {
            view?.findViewById<TextView>(R.id.crash_value)?.text = "折合${taskDetail.amount}元，还差${taskDetail.lessCoin}金币可提现"
        }
        view?.findViewById<TextView>(R.id.redeem)?.setOnClickListener(GoldWithdrawClickListener)

        // Hides the tips first. Each task with a firstStatement then overwrites the tips, so the
        // last non-empty one wins.
        showNewSignTips("")
        taskDetail.taskRecord.forEach {
            if (!TextUtils.isEmpty(it.firstStatement)) showNewSignTips(it.firstStatement)
        }

        TraceDataUtil.traceExposureEvent(TraceData(2030, 1001, 1))
    }

    override fun showInfoDone(integer: Int?) {
        // Runs after the info loads. For fromType 3003 with a value, it plays a video ad; for
        // 3004, it calls performWinCoin; any other type does nothing.
        if(fromType != null && 3003 == fromType){
            integer?.also {
                presenter?.performVideoAD(it.toString())
            }
        }else if(fromType != null && 3004 == fromType){
            presenter?.performWinCoin()
        }

    }


    /**
     * 填充任务列表数据
     */
    override fun showList(list: List<TaskRecordBean>?) {
        list?.also {
            val temp = ArrayList<TaskRecordBean>()
            it.forEach {task->
                val isVisible = when {
                    task.type == TaskContract.TASK_TYPE_SIGN_AD -> !SwitchChecker.isHiddenGoldWatchVideo(context)
                    task.type == 3004 -> !SwitchChecker.isHiddenGoldMonopoly(context)
                    task.type == 3005 -> !SwitchChecker.isHiddenGoldHitEgg(context)
                    else -> true
                }
                if (isVisible) {
                    temp.add(task)
                }
            }
            // Only sign tasks get the first-run flag that turns on their animation.
            temp.forEach { if(it.type == TaskContract.TASK_TYPE_SIGN) it.isShowAnim = isSignFirsIn}
            commonAdapter?.updateDataSet(temp)
            TraceDataUtil.traceExposureEvent(
                    TraceData(2030, 1001, 3).also {
                        // codeId must be numeric, because toLong throws on anything else.
                        it.businessId = codeId.toLong()
                    }
            )

            TraceDataUtil.traceExposureEvent(
                    TraceData(2030, 1001, 2)
            )

            TraceDataUtil.traceExposureEvent(
                    TraceData(2030, 1001,4).also { it.businessId = 666888L }
            )
            TraceDataUtil.traceExposureEvent(
                    TraceData(2030, 1001, 5)
            )
        }
    }

    override fun showNewSignTips(tips: String?) {
        // Null or empty tips hide the view. Otherwise the view is shown and an exposure event is
        // logged.
        if (!TextUtils.isEmpty(tips)) {
            requireView().findViewById<TextView>(R.id.new_sign_tips).visibility = View.VISIBLE
            TraceDataUtil.traceExposureEvent(TraceData(2030, 1001, 9))
            requireView().findViewById<TextView>(R.id.new_sign_tips).text = tips
        } else {
            requireView().findViewById<TextView>(R.id.new_sign_tips).visibility = View.GONE
        }
    }

    override fun showNewUserPop(value: Int) {
        showNewPop(value)
    }

    override fun showToSign() {
        NavigationBuilderImpl.newInstance("/point/sign")
                .navigation(activity, REQUEST_CODE_SIGN)
        TraceDataUtil.traceClickEvent(tracePositionIdEntity, 2)
    }

    override fun showVideoAd(orderId: String?,coin:String) {
        activity?.let {
            val videoBean = VideoBean()
            videoBean.uid = "" + DBUtil.getUserId(it)
            videoBean.codeId = codeId
            orderId?.let {id->
                videoBean.mediaExtra = getOrderId(id)
            }

            // Destroys the previous manager before replacing it, so only one ad is held.
            mAdManager?.destroyAd()
            mAdManager = getAdManager(it)

            // A non-empty coin string must be numeric, because toInt throws otherwise.
            if(!StringUtil2.isEmpty(coin)){
                setAdDone(coin.toInt())
            }
            mAdManager?.loadAd(videoBean, RewardAdPresenter(it, object : RewardAdPresenter.LoadingListener {
                override fun dismissAdLoading() {
                    this@PointTaskListFragment.dismissAdLoading()
                }

                override fun onAdComplete() {
                    // Only the full-screen variant reports a finished video to the presenter with
                    // its order id.
                    if (mIsFullAd) {
                        orderId?.also { id ->
                            presenter.performVideoDone(id)
                        }
                    }
                }

                override fun onAdCompleteClose() {
                    // After the ad closes, the balance refreshes without animation, the new-user
                    // popup may be requested, and the reward toast is shown.
                    presenter?.fetchPointListInfo(false)

                    if (SwitchConfig.isB(context)) {
                        if(fromType != null && 3003 == fromType){
                            presenter?.performNewUserPop()
                        }
                    }
                    showAdDone()
                }

                override fun showAdLoading() {
                    this@PointTaskListFragment.showAdLoading()
                }
            }))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
