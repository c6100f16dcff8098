/*
 * Drives a wake-up clock-in screen. Each emission of the view model's detail LiveData fills the
 * header texts and the two rank cards, may open an upgrade or reward popup, and picks one of six
 * button states from login state, status, newcomer flag, coin balance and punch window. onResume
 * asks the view model to reload the detail, so every return to the screen re-renders the page.
 * Clicks and popup confirmations lead to login, record or rule routes, or to the view model's
 * doCoinPaid, doCoinPunch and doBeanPunch calls. Two preference keys hold the date a popup last
 * appeared, which limits those popups to once a day. Choosing a reminder in the sign popup
 * requests calendar permissions; once they are granted, an event is written for the next day.
 */
package com.obdatix.customer.clockIn.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.DBUtil
import com.obdatix.common.util.SPUtil
import com.obdatix.common.view.IconFontTextView
import com.obdatix.customer.clockIn.R
import com.obdatix.customer.clockIn.view.GradientTextView
import com.obdatix.customer.clockIn.vm.WakeClockInViewModel
import clockin.popup.RemindPopup as ClockInRemindPop
import clockin.popup.RewardPopup as RewardPop
import clockin.popup.SignClockInPopup as SignAndClockInPop
import com.obdatix.lib.base.mvvm.BaseViewModelActivity
import app.util.DateUtil
import app.util.ImmersiveUtil
import app.util.StringUtil2
import app.util.TimeUtils as TimeUtil
import app.util.LoginUtil
import app.util2.ToastExtKt
import router.navigation.NavigationBuilderImpl as Router
import app.tracking.ClickTracker
import app.lib.image.ImageLoaderHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 *  唤醒打卡
 */
@Route(path = "/clockin/getup_punch")
class WakeClockInActivity : BaseViewModelActivity(), View.OnClickListener {

    /**
     * Created on first access, which is dataObserver during onCreate; after that every access
     * returns the same instance.
     */
    private val viewModel by lazy {
        getViewModel(WakeClockInViewModel::class.java)
    }

    /**
     * The popups are built once for each activity instance and reused, so a listener installed on
     * one stays for the activity's lifetime.
     */
    private val signAndClockInPop by lazy {
        SignAndClockInPop(this)
    }

    private val rewardPop by lazy {
        RewardPop(this)
    }

    private val clockInRemindPop by lazy {
        ClockInRemindPop(this)
    }

    /**
     * Sent as the prdUrl extra to the web route when the rule row is clicked.
     */
    private val ruleUrl = "https://m.app.example/app/configuration?activityMark=ACTIVITY_MARK_PLACEHOLDER&type=2"
    /**
     * Set by initAnimate the first time startNewAnimation runs; both the interval subscription and
     * stopNewTipAnimate read it.
     */
    private var animatorSet: AnimatorSet? = null

    companion object {
        /**
         * Preference keys whose stored value is the yyyy-MM-dd date on which the matching popup
         * was last marked as shown.
         */
        const val REWARD_POP_SP_KEY = "clockin_reward_key"
        const val UPGRADE_POP_SP_KEY = "clockin_upgrade_pop3"
        /**
         * Matched in onRequestPermissionsResult to tell this calendar request apart from other
         * permission results.
         */
        const val CALENDAR_PERMISSION_REQUEST_CODE = 100
    }

    private fun initView() {
        // The cast requires the layout's parent to be a Toolbar, or it throws ClassCastException.
        // The status-bar-height margin keeps the header below the status bar, because onCreate
        // turns on immersive mode first.
        findViewById<ConstraintLayout>(R.id.wake_clock_in_cl).apply {
            (layoutParams as Toolbar.LayoutParams).topMargin =
                ImmersiveUtil.getStatusBarHeight(this@WakeClockInActivity)
        }
        // Fades the toolbar in while the page scrolls. With a toolbar 150 px tall and scrollY 75,
        // alpha is 75 / 150 * 255 = 127.5, and toInt gives 127. If the toolbar measures 0, scrollY
        // < 0 is false, so alpha goes straight to 255 and no division by zero happens.
        findViewById<NestedScrollView>(R.id.nested_scrollview).setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val alpha: Float = if (scrollY < findViewById<Toolbar>(R.id.wake_clock_in_tb).measuredHeight) {
                scrollY.toFloat() / findViewById<Toolbar>(R.id.wake_clock_in_tb).measuredHeight * 255
            } else {
                //当滑动高度大于等于顶部工具栏高度时，保持255即可，表示不透明
                255f
            }
            // Only alpha changes; the RGB part stays fixed.
            findViewById<Toolbar>(R.id.wake_clock_in_tb).setBackgroundColor(
                Color.argb(alpha.toInt(), 45, 228, 188)
            )
        }
        // Runs before dataObserver is registered in onCreate, so animatorBtn is already built by
        // the time the button-state branches start or cancel it.
        initBtnAnimate()
        findViewById<IconFontTextView>(R.id.perfect_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.wake_clock_in_head_record_ll).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.wake_clock_in_head_rule_ll).setOnClickListener(this)
        findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im).setOnClickListener(this)
    }

    /**
     * Builds the newcomer tip sequence: a 500 ms wobble of the tip image, then the hand slides
     * into place for 800 ms, then the hand rocks for 800 ms, 2100 ms in total. The set is stored
     * in animatorSet but not started here.
     */
    private fun initAnimate() {
        val set = AnimatorSet()
        // Swings the tip image to -15°, back, to +15°, back, and to -15° once more before it
        // settles at 0.
        val rotationAnimator = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im),
            View.ROTATION, 0F, -15F, 0F, 15F, 0F, -15F, 0F
        )
        rotationAnimator.duration = 500L
        // The hand is hidden while the tip wobbles and shown again when the wobble ends, just
        // before it starts to slide in.
        rotationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im).apply {
                    visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im).apply {
                    visibility = View.GONE
                }
            }

        })

        // The hand starts 380 px right of and 170 px below its layout position and moves to offset
        // 0,0.
        val translationXAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im), View.TRANSLATION_X, 380F, 0F)
        val translationYAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im), View.TRANSLATION_Y, 170F, 0F)
        translationXAnimator.duration = 800L
        translationYAnimator.duration = 800L

        val rotationHandAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im), View.ROTATION, 0F, -30F, 0F, -30F, 0F)
        rotationHandAnimator.duration = 800L
        // Both translations run together, start after the tip rotation and finish before the hand
        // rotation begins.
        set.play(translationXAnimator).with(translationYAnimator).after(rotationAnimator).before(rotationHandAnimator)
        animatorSet = set
    }

    /**
     * Builds a pulse that scales the button from 1 to 0.9 and back over 2 s at constant speed,
     * restarting each cycle. It is not started here; the button-state branches in dataObserver
     * start or cancel it.
     */
    private fun initBtnAnimate() {
        val scaleX: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1F, 0.9F, 1F)
        val scaleY: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1F, 0.9F, 1F)
        animatorBtn = ObjectAnimator.ofPropertyValuesHolder(findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv),scaleX, scaleY).apply {
            duration = 2000L
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = 100000
        }
    }

    private fun dataObserver() {

        // Every detail emission rewrites the whole page, so each field here must be able to
        // overwrite what an earlier emission set.
        viewModel.wakeClockInDetailLiveData.observe(this, Observer {
            with(it) {
                findViewById<GradientTextView>(R.id.wake_clock_in_head_amount_tv).text = rewardPoolAmount.toString()
                findViewById<TextView>(R.id.wake_clock_in_head_member_tv).text =
                    resources.getString(R.string.clockin_wake_clock_members, paidCount.toString())
                findViewById<TextView>(R.id.wake_clock_in_head_info_content1_tv).text =
                    resources.getString(R.string.clockin_wake_clock_content1, payAmount.toString())
                // getFormatTimeHour gives only the hour of day. A begin time of 06:30:00 and an
                // end time of 08:00:00 fill the text with 6 and 8.
                findViewById<TextView>(R.id.wake_clock_in_head_info_content2_tv).text =
                    resources.getString(
                        R.string.clockin_wake_clock_content2,
                        getFormatTimeHour(this.punchBeginTime), getFormatTimeHour(this.punchEndTime)
                    )
                findViewById<TextView>(R.id.wake_clock_in_head_info_content3_tv).text = resources.getString(
                    R.string.clockin_wake_clock_content3,
                    getFormatTimeHour(this.rewardTime)
                )
                findViewById<TextView>(R.id.wake_clock_in_grand_tv).text =
                    StringUtil2.changeKeywordColor(
                        ContextCompat.getColor(this@WakeClockInActivity, R.color.clockin_c_FBFF22),
                        resources.getString(
                            R.string.clockin_wake_clock_reward_tips,
                            rewardAmountGrand.toString()
                        ),
                        rewardAmountGrand.toString() + "金币"
                    )
                // Compares only times of day: both sides are reduced to the HH:mm:ss part before
                // parsing. With a reward time of 08:00:00, a current time of 07:15:00 or exactly
                // 08:00:00 picks the yesterday text, and 08:00:01 picks the today text.
                val currentTime = TimeUtil.parseTimeToDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                if (TimeUtil.parseDateStringToTime(currentTime.split(" ")[1], "HH:mm:ss") <=
                    TimeUtil.parseDateStringToTime(this.rewardTime.toString().split(" ")[1], "HH:mm:ss")
                ) {
                    findViewById<TextView>(R.id.clockin_wake_clockin_battle_tip_tv).text =
                        resources.getString(R.string.clockin_wake_clock_battle_yesterday)
                } else {
                    findViewById<TextView>(R.id.clockin_wake_clockin_battle_tip_tv).text =
                        resources.getString(R.string.clockin_wake_clock_battle_today)
                }
                // When a bean punch detail exists, the popup depends on where now falls against
                // its window: before begin gives upgrade type 1, inside the inclusive window gives
                // type 2, and after the end gives type 3. Type 3 appears only on the first
                // emission of the day, but types 1 and 2 are requested on every reload;
                // showClockInRemindPop then declines to show one that is already open.
                with(beanPunchDetail) {
                    this?.let {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime < TimeUtil.parseDateStringToTime(it.punchBeginTime, "yyyy-MM-dd HH:mm:ss")) {
                            showClockInRemindPop(ClockInRemindPop.TYPE_UPGRADE, ClockInRemindPop.UPGRADE_TYPE_1)
                        } else if (currentTime >= TimeUtil.parseDateStringToTime(
                                it.punchBeginTime,
                                "yyyy-MM-dd HH:mm:ss"
                            ) &&
                            currentTime <= TimeUtil.parseDateStringToTime(
                                it.punchEndTime,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        ) {
                            showClockInRemindPop(ClockInRemindPop.TYPE_UPGRADE, ClockInRemindPop.UPGRADE_TYPE_2)
                        } else if (!isToadyShowUpgrade3Pop()) {
                            showClockInRemindPop(ClockInRemindPop.TYPE_UPGRADE, ClockInRemindPop.UPGRADE_TYPE_3)
                        }
                    }
                }
                // Either rank card is filled only when its entry exists; a null entry leaves the
                // card as an earlier emission or the layout set it.
                with(rewardGrandRank) {
                    this?.let {
                        findViewById<TextView>(R.id.clockin_wake_clockin_lucky_man_name_tv).text = it.userNick
                        findViewById<TextView>(R.id.clockin_wake_clockin_lucky_man_desc_tv).text = it.typeDesc
                        ImageLoaderHolder.getLoader().displayCircleWithBorderImage(
                            findViewById<ImageView>(R.id.clockin_wake_clockin_lucky_man_im),
                            it.userIcon,
                            5f,
                            ContextCompat.getColor(this@WakeClockInActivity, R.color.clockin_c_FFC800),
                            R.drawable.ic_avatar_2,
                            R.drawable.ic_avatar_2
                        )
                    }
                }
                with(firstPunchRank) {
                    this?.let {
                        findViewById<TextView>(R.id.clockin_wake_clockin_lucky_early_name_tv).text = it.userNick
                        findViewById<TextView>(R.id.clockin_wake_clockin_lucky_early_desc_tv).text = it.typeDesc
                        ImageLoaderHolder.getLoader().displayCircleWithBorderImage(
                            findViewById<ImageView>(R.id.clockin_wake_clockin_lucky_early_im),
                            it.userIcon,
                            5f,
                            ContextCompat.getColor(this@WakeClockInActivity, R.color.clockin_c_FFC800),
                            R.drawable.ic_avatar_2,
                            R.drawable.ic_avatar_2
                        )
                    }
                }
                // The amount and showing tests come first so that a zero amount or a showing
                // pop never calls isToadyShowRewardPop. That call records today's date as a side effect.
                if (todayRewardAmount > 0 && signAndClockInPop.isShowing.not() && !isToadyShowRewardPop()) {
                    // The reward popup gets both today's amount and the grand amount.
                    showRewardPop(todayRewardAmount, todayRewardAmountGrand)
                }
                // The first matching branch sets the button. The order matters: logout, then short
                // of coins (status 1, not a newcomer, coins below the fee, outside the window),
                // newcomer, ordinary sign-up, then status 2 outside or inside the window. Example:
                // status 1, newcomer 0, 50 coins, fee 100, outside the window gives the
                // short-of-coins branch; the same values inside the window fall through to the
                // sign-up branch. Any other status changes nothing.
                if (LoginUtil.isLogout(this@WakeClockInActivity)) {
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im).apply {
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im).apply {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).isClickable = true
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).background =
                        AppCompatResources.getDrawable(this@WakeClockInActivity, R.drawable.clockin_wake_clockin_btn_bg)
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).text =
                        resources.getString(R.string.clockin_wake_clock_btn_logout)
                    findViewById<TextView>(R.id.wake_clock_in_head_tip_tv).text =
                        resources.getString(R.string.clockin_wake_clock_tip_tomorrow)
                    // Logout is the only branch that stops the newcomer animation, so the
                    // animation cannot keep running while the login text is shown.
                    TraceDataUtil.traceExposureEvent(trackPaidEntity, 2)
                    stopNewTipAnimate()
                } else if (status == 1 &&
                    isNewcomerPunch == 0 && userCoinAmount < payAmount &&
                    !TimeUtil.isTimeInRang(punchBeginTime, punchEndTime)
                ) {
                    // 未签到时金币不足
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im).apply {
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im).apply {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).isClickable = true
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).background =
                        AppCompatResources.getDrawable(this@WakeClockInActivity, R.drawable.clockin_wake_clockin_btn_bg)
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).text =
                        resources.getString(R.string.clockin_wake_clock_btn_not_enough, payAmount.toString())
                    findViewById<TextView>(R.id.wake_clock_in_head_tip_tv).text =
                        resources.getString(R.string.clockin_wake_clock_tip_tomorrow)
                    // The pulse stops while the button only points to earning coins.
                    animatorBtn?.cancel()
                } else if (status == 1 && isNewcomerPunch == 1) {
                    // 未签到 新人打卡 明天
                    startNewAnimation()
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).apply {
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im).apply {
                        visibility = View.VISIBLE
                    }
                    // In this state the button is hidden and not clickable; the tip image becomes
                    // the click target and leads to doCoinPaid in onClick.
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).isClickable = false
                    findViewById<TextView>(R.id.wake_clock_in_head_tip_tv).text =
                        resources.getString(R.string.clockin_wake_clock_tip_tomorrow)
                    TraceDataUtil.traceExposureEvent(trackPaidEntity, 1)
                } else if (status == 1 && isNewcomerPunch == 0) {
                    // 未签到 非新人打卡 明天
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im).apply {
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im).apply {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).isClickable = true
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).background =
                        AppCompatResources.getDrawable(this@WakeClockInActivity, R.drawable.clockin_wake_clockin_btn_bg)
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).text =
                        resources.getString(R.string.clockin_wake_clock_btn_sign_up)
                    findViewById<TextView>(R.id.wake_clock_in_head_tip_tv).text =
                        resources.getString(R.string.clockin_wake_clock_tip_tomorrow)
                    TraceDataUtil.traceExposureEvent(trackPaidEntity, 3)
                    // start plays the pulse from its beginning on every emission that lands here.
                    animatorBtn?.start()
                } else if (status == 2 && !TimeUtil.isTimeInRang(punchBeginTime, punchEndTime)) {
                    // 已签到 不在打卡时间内
                    val isToday = isClockDay(this.punchBeginTime.toString())
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im).apply {
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im).apply {
                        visibility = View.GONE
                    }
                    // Signed up but outside the window: the grey button ignores clicks and shows
                    // the hours of the coming window.
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).isClickable = false
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).background =
                        AppCompatResources.getDrawable(this@WakeClockInActivity, R.drawable.clockin_wake_clockin_btn_grey_bg)
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).text = resources.getString(
                        if (isToday) R.string.clockin_wake_clock_has_sign_in_today
                        else R.string.clockin_wake_clock_has_sign_in_tomorrow,
                        getFormatTimeHour(this.punchBeginTime),
                        getFormatTimeHour(this.punchEndTime)
                    )
                    findViewById<TextView>(R.id.wake_clock_in_head_tip_tv).text = resources.getString(
                        if (isToday) R.string.clockin_wake_clock_tip_today
                        else R.string.clockin_wake_clock_tip_tomorrow
                    )
                    animatorBtn?.cancel()
                } else if (status == 2 && TimeUtil.isTimeInRang(punchBeginTime, punchEndTime)) {
                    // 已签到 打卡中 今天
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im).apply {
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.clockin_wake_clockin_new_hand_im).apply {
                        visibility = View.GONE
                    }
                    // Inside the window the button takes clicks; onClick sends them to doCoinPunch
                    // because status is not 1.
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).isClickable = true
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).background =
                        AppCompatResources.getDrawable(this@WakeClockInActivity, R.drawable.clockin_wake_clockin_btn_bg)
                    findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).text =
                        resources.getString(R.string.clockin_wake_clock_sign_in_hurry_up)
                    findViewById<TextView>(R.id.wake_clock_in_head_tip_tv).text =
                        resources.getString(R.string.clockin_wake_clock_tip_today)
                    TraceDataUtil.traceExposureEvent(trackPunchEntity, 1)
                    animatorBtn?.start()
                }
            }
        })

        // The view model pushes popup requests through these LiveData; a null value is ignored.
        viewModel.showSignAndClockInPopLiveData.observe(this, Observer {
            it?.let { showSignAndClockInPop(it) }
        })

        viewModel.showRemindPopLiveData.observe(this, Observer {
            it?.let { showClockInRemindPop(it) }
        })
    }

    /**
     * Parses the full timestamp to milliseconds, formats it back as a date only, and compares that
     * with today's date in the same format. A time of 23:59:59 today gives true; 00:00:00 tomorrow
     * gives false.
     */
    @SuppressLint("SimpleDateFormat")
    private fun isClockDay(time: String): Boolean {
        val formatTime = TimeUtil.parseTimeToDateString(TimeUtil.parseDateStringToTime(time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")
        val formatCurrentTime = TimeUtil.parseTimeToDateString(System.currentTimeMillis(), "yyyy-MM-dd")
        return formatTime == formatCurrentTime
    }

    /**
     * 新人打卡标签动画
     */
    private fun startNewAnimation() {
        // The flag is set here and nowhere else in this class, so the sequence is built and
        // scheduled at most once for each activity instance.
        if (!showNewClockAnimator) {
            showNewClockAnimator = true
            initAnimate()
            // Below API 26 the period is the full sequence length, 500 + 800 + 800 = 2100 ms, so
            // each tick starts the set after the last run has ended. From API 26 on, ticks come
            // every 800 ms.
            val intervalDelay: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                800L
            } else {
                (500 + 800 + 800).toLong()
            }
            // The first tick comes at once because the initial delay is 0. Ticks are switched to
            // the main thread before animatorSet.start runs, and the Disposable is kept so
            // stopNewTipAnimate can end them.
            disposable = Observable.interval(0, intervalDelay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    animatorSet?.start()
                }
        }
    }

    /**
     * Cancels each child animator and the set, then disposes the interval so no later tick can
     * restart it. This is called from the logout branch, on a tip click and in onDestroy.
     */
    private fun stopNewTipAnimate() {
        animatorSet?.childAnimations?.forEach {
            it.cancel()
        }
        animatorSet?.cancel()
        disposable?.dispose()
    }

    @SuppressLint("SimpleDateFormat")
    private fun getFormatTimeHour(time: String?): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Returns the hour of day without zero padding; 06:30:00 gives "6". A null time gives
        // "12". writeEventToCalendar calls toInt on the result, so it has to stay numeric.
        return time?.let { simpleDateFormat.parse(time)?.hours.toString() } ?: "12"
    }

    /**
     * Returns true if the stored date equals today's date. Otherwise it stores today's date and
     * returns false, so the first call each day returns false and later calls that day return
     * true. Only call it when the popup will really be shown, since calling it marks the day as
     * used.
     */
    @SuppressLint("SimpleDateFormat")
    private fun isToadyShowRewardPop(): Boolean {
        val sdr = SimpleDateFormat("yyyy-MM-dd")
        val nowDay: String = sdr.format(Date())
        val tempDay = SPUtil.getStringPopupValue(this, REWARD_POP_SP_KEY, null)
        return if (nowDay == tempDay) {
            true
        } else {
            SPUtil.setStringPopupValue(this, REWARD_POP_SP_KEY, nowDay)
            false
        }
    }

    /**
     * Same once-a-day check as isToadyShowRewardPop, kept under the upgrade key. In dataObserver
     * it is reached only after now is past the bean punch window.
     */
    @SuppressLint("SimpleDateFormat")
    private fun isToadyShowUpgrade3Pop(): Boolean {
        val sdr = SimpleDateFormat("yyyy-MM-dd")
        val nowDay: String = sdr.format(Date())
        val tempDay = SPUtil.getStringPopupValue(this, UPGRADE_POP_SP_KEY, null)
        return if (nowDay == tempDay) {
            true
        } else {
            SPUtil.setStringPopupValue(this, UPGRADE_POP_SP_KEY, nowDay)
            false
        }
    }

    /**
     * The listener is installed only while none is set, so the first one stays. It acts on the
     * type and upgradeType the popup reports back, not on the arguments of this call. upgradeType
     * defaults to -1 for requests that come from the view model's remind LiveData.
     */
    private fun showClockInRemindPop(type: Int, upgradeType: Int = -1) {
        clockInRemindPop.takeIf { it.onCommitListener == null }?.onCommitListener = object : ClockInRemindPop.OnCommitListener {
            override fun onCommitClick(type: Int, upgradeType: Int) {
                // Upgrade type 1 closes the screen, type 2 calls doBeanPunch and type 3 calls
                // doCoinPaid. Other types do nothing here.
                if (type == ClockInRemindPop.TYPE_UPGRADE) {
                    when (upgradeType) {
                        ClockInRemindPop.UPGRADE_TYPE_1 -> {
                            this@WakeClockInActivity.finish()
                        }
                        ClockInRemindPop.UPGRADE_TYPE_2 -> {
                            viewModel.doBeanPunch()
                        }
                        ClockInRemindPop.UPGRADE_TYPE_3 -> {
                            viewModel.doCoinPaid()
                        }
                    }
                }
            }
        }
        // Rendering happens on every call, even when the popup is already open, so an open popup
        // takes the newest content.
        clockInRemindPop.render(type, upgradeType)
        // Shows only while the activity is neither finishing nor destroyed and the popup is not
        // already open; any exception from showAtLocation is caught and ignored.
        if (!this.isFinishing && !this.isDestroyed && !clockInRemindPop.isShowing) {
            try {
                clockInRemindPop.showAtLocation(findViewById<CoordinatorLayout>(R.id.content), Gravity.CENTER, 0, 0)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Renders both amounts, then shows the popup under the same activity-alive and
     * not-already-showing checks as the other popups, without catching exceptions.
     */
    private fun showRewardPop(todayRewardAmount: Int, todayRewardAmountGrand: Int) {
        rewardPop.render(todayRewardAmount, todayRewardAmountGrand)
        if (!this.isFinishing && !this.isDestroyed && !rewardPop.isShowing) {
            rewardPop.showAtLocation(findViewById<CoordinatorLayout>(R.id.content), Gravity.CENTER, 0, 0)
        }
    }

    private fun showSignAndClockInPop(type: Int) {
        // Installed once, like the remind listener. A sign confirmation with a reminder asks for
        // both calendar permissions and returns, and onRequestPermissionsResult continues from
        // there. A sign confirmation without a reminder does nothing here. A clock confirmation
        // calls doCoinPaid.
        signAndClockInPop.takeIf { it.onCommitClickListener == null }?.onCommitClickListener = object : SignAndClockInPop.OnCommitClickListener {
            override fun onCommitClick(type: Int, choiceRemind: Boolean) {
                when (type) {
                    SignAndClockInPop.TYPE_SIGN -> {
                        //签到
                        if (choiceRemind) {
                            ActivityCompat.requestPermissions(
                                this@WakeClockInActivity,
                                arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                                CALENDAR_PERMISSION_REQUEST_CODE
                            )
                            return
                        }
                    }
                    SignAndClockInPop.TYPE_CLOCK -> {
                        //打卡
                        viewModel.doCoinPaid()
                    }
                }
            }
        }
        // The sign popup gets the window's begin and end hours; every other type gets only the
        // reward hour. If no detail has loaded yet, each hour falls back to "12".
        if (type == SignAndClockInPop.TYPE_SIGN)
        signAndClockInPop.render(
            type,
            getFormatTimeHour(viewModel.wakeClockInDetailLiveData.value?.punchBeginTime),
            getFormatTimeHour(viewModel.wakeClockInDetailLiveData.value?.punchEndTime)
        )
        else
        signAndClockInPop.render(
            type,
            null,
            null,
            getFormatTimeHour(viewModel.wakeClockInDetailLiveData.value?.rewardTime)
        )
        if (!this.isFinishing && !this.isDestroyed && !signAndClockInPop.isShowing) {
            try {
            signAndClockInPop.showAtLocation(findViewById<CoordinatorLayout>(R.id.content), Gravity.CENTER, 0, 0)
            } catch (e: Exception){}
        }
    }

    /**
     * Schedules the reminder for tomorrow on the hour of the punch window's start. With a begin
     * time of 06:30:00, the event is set for tomorrow at 06:00:00, whatever the current time. An
     * event with the same title is deleted first, then the new one is added.
     */
    private fun writeEventToCalendar() {
        val cal: Calendar = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        cal.add(Calendar.DATE, 1)
        cal.set(Calendar.HOUR_OF_DAY, getFormatTimeHour(viewModel.wakeClockInDetailLiveData.value?.punchBeginTime).toInt())
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        // The two-digit fraction pattern only formats the time handed to TimeUtil.getTimeType; the
        // event itself is built from cal.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
        val phoneName = DBUtil.getName(this)
        if (!phoneName.isNullOrEmpty()) {
        }
        DateUtil.deleteCalendarEvent(this, "【示例招聘】快来早起打卡吧，领取今天的打卡奖励哦~")
        DateUtil.addCalendarEvent(
            this,
            TimeUtil.getTimeType(sdf.format(cal.time), false),
            "【示例招聘】快来早起打卡吧，领取今天的打卡奖励哦~",
            "金币打卡~",
            cal,
            -1
        )
    }

    /**
     * Set to true the first time startNewAnimation runs; stays true for the rest of the activity's
     * life.
     */
    private var showNewClockAnimator = false
    /**
     * Subscription that restarts the newcomer sequence on each tick; null until startNewAnimation
     * first runs.
     */
    private var disposable: Disposable? = null

    /**
     * Button pulse animator; assigned in initBtnAnimate from initView and then only started,
     * paused, resumed or cancelled.
     */
    private var animatorBtn: ValueAnimator? = null

    /**
     * Immersive mode must be set before initView reads the status bar height, and initView must
     * run before dataObserver so the views and animatorBtn are ready for the first emission.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtil.setImmersedMode(this, true)
        setContentView(R.layout.clockin_wake_clock_in_activity)
        initView()
        dataObserver()
    }

    /**
     * Stops the newcomer ticks and the pulse so neither keeps running against views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopNewTipAnimate()
        animatorBtn?.cancel()
    }

    /**
     * Position ids passed to TraceDataUtil exposure and click events; the second argument of each
     * call tells the button states apart.
     */
    private var trackBattleEntity = TrackPositionIdEntity(1039L, 1001L)
    private var trackRuleEntity = TrackPositionIdEntity(1039L, 1002L)
    private var trackPaidEntity = TrackPositionIdEntity(1039L, 1003L)
    private var trackPunchEntity = TrackPositionIdEntity(1039L, 1005L)

    /**
     * Reloads the detail each time the screen resumes, so every branch in dataObserver runs again.
     * The pulse resumes only while the button is visible, which pairs with the pause in onPause.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getWakeClockInDetail()
        if (findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).visibility == View.VISIBLE) {
            animatorBtn?.resume()
        }
        TraceDataUtil.traceExposureEvent(trackBattleEntity, 1)
        TraceDataUtil.traceExposureEvent(trackRuleEntity, 1)
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv).visibility == View.VISIBLE) {
            animatorBtn?.pause()
        }
    }

    override fun onClick(v: View?) {
        // The click is reported to ClickTracker before dispatch, for every view.
        ClickTracker.onClick(v)

        with(v) {
            // Compares the clicked view with each registered view by equality; unmatched views do
            // nothing.
            when (this) {
                findViewById<LinearLayout>(R.id.wake_clock_in_head_record_ll) -> {
                    TraceDataUtil.traceClickEvent(trackBattleEntity, 1)
                    if (LoginUtil.isLogout(this@WakeClockInActivity)) {
                        Router.newInstance("/login/login").navigation()
                    } else {
                        Router.newInstance("/clockin/getup_punch_record")
                            .navigation()
                    }
                }
                findViewById<LinearLayout>(R.id.wake_clock_in_head_rule_ll) -> {
                    Router.newInstance("/common/baseweb").withString("prdUrl", ruleUrl)
                        .navigation()
                    TraceDataUtil.traceClickEvent(trackRuleEntity, 1)
                }
                // A logged-out user is sent to login. Otherwise the current detail decides: short
                // of coins outside the window leads to the earn page, status 1 to doCoinPaid and
                // any other status to doCoinPunch. If no detail has loaded, the click does
                // nothing.
                findViewById<TextView>(R.id.clockin_wake_clockin_btn_tv) -> {
                    if (LoginUtil.isLogout(this@WakeClockInActivity)) {
                        TraceDataUtil.traceClickEvent(trackPaidEntity, 2)
                        Router.newInstance("/login/login").navigation()
                        return
                    }
                    viewModel.wakeClockInDetailLiveData.value.let {
                        it?.let {
                            // The same short-of-coins test as the render branch, minus the status
                            // check.
                            if (it.userCoinAmount < it.payAmount && it.isNewcomerPunch == 0 && !TimeUtil.isTimeInRang(
                                    it.punchBeginTime, it.punchEndTime)) {
                                Router.newInstance("/point/daily_earn_money").navigation()
                            } else {
                                if (it.status == 1) {
                                    viewModel.doCoinPaid()
                                    TraceDataUtil.traceClickEvent(trackPaidEntity, 3)
                                } else {
                                    viewModel.doCoinPunch()
                                    TraceDataUtil.traceClickEvent(trackPunchEntity, 1)
                                }
                            }
                        }
                    }
                }
                findViewById<IconFontTextView>(R.id.perfect_back) -> finish()

                // The newcomer tip signs up at once through doCoinPaid and stops its own
                // animation.
                findViewById<ImageView>(R.id.clockin_wake_clockin_new_tip_im) -> {
                    viewModel.doCoinPaid()
                    stopNewTipAnimate()
                    TraceDataUtil.traceClickEvent(trackPaidEntity, 1)
                }
                else -> {}
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == CALENDAR_PERMISSION_REQUEST_CODE) {
            // Both permissions must be granted, in the order they were requested; a partial or
            // empty result shows the settings hint instead.
            if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                writeEventToCalendar()
            } else {
                ToastExtKt.toastShort(this, "请在设置页面开日历权限哦～")
            }
        } else {
            // Requests with other codes go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
