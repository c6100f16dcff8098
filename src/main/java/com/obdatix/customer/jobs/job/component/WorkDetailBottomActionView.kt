/*
 * A sticky bottom bar for a job detail page, with a chat button and a sign-up button, plus two
 * bubble popups anchored above the sign-up button. bindData stores the job entity and a trace
 * helper, then chooses chat visibility and sign-up text from the entity's buttonStatus and custom
 * apply process. Click listeners and onPageResume report through that stored trace helper, then
 * call callbacks the host sets. Each popup is built lazily on first show, kept, and reused, so the
 * host must call bindData before clicks or resume for traces to be sent.
 */
package com.obdatix.customer.jobs.job.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.util.WorkDetailTraceDataUtil

import kotlinx.android.synthetic.main.job_view_work_detail_bottom_action_layout.view.*

import e.g0.d.e.c.support.JobDetailUtils
import app.tracking.ClickTracker

/**
 * The layout is inflated in init, so both constructors get the same child views.
 */
class WorkDetailBottomActionView : ConstraintLayout {
    private var workDetail: WorkDetailEntity? = null

    private var traceUtils: WorkDetailTraceDataUtil? = null

    private var onChatClickListener: (() -> Unit)? = null
    private var onSignInClickListener: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(R.layout.job_view_work_detail_bottom_action_layout, this)
        setBackgroundColor(Color.parseColor("#ffffff"))

        tv_chat.setOnClickListener(ChatClickListener(this))
        to_sign.setOnClickListener(SignInClickListener(this))
    }

    /**
     * The trace helper is replaced on every call, even by null. A null workDetail leaves the
     * previous entity and the button states unchanged.
     */
    fun bindData(workDetail: WorkDetailEntity?, traceUtils: WorkDetailTraceDataUtil? = null) {
        this.traceUtils = traceUtils
        workDetail?.let {
            this.workDetail = it
            updateChatButton(it)
            updateSignButton(it)
        }
    }

    /**
     * Chat is visible only when the job is neither online nor RPO and buttonStatus is "2", or is
     * "6" with no custom apply button text. Any other status keeps the GONE set first. For
     * example, status "6" with applyButtonText "Apply" hides chat, because the custom sign-up
     * button takes its place.
     */
    private fun updateChatButton(workDetailEntity: WorkDetailEntity) {
        val buttonStatus = workDetailEntity.buttonStatus
        tv_chat.visibility = View.GONE
        if (workDetailEntity.isOnlineJob || workDetailEntity.isRPO) {
            tv_chat.visibility = View.GONE
        } else {
            if ("2" == buttonStatus) {
                tv_chat.visibility = View.VISIBLE
            } else if ("6" == buttonStatus) {
                if (workDetailEntity.customizeApplyProcess != null && !TextUtils.isEmpty(workDetailEntity.customizeApplyProcess?.applyButtonText)) {
                    tv_chat.visibility = View.GONE
                } else {
                    tv_chat.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Branches are checked in order. Status "7" uses the queue display only when queueCount
     * exceeds 20, so a count of 20 falls through to the default styling. Custom text applies only
     * to status "6" with non-empty text.
     */
    private fun updateSignButton(workDetailEntity: WorkDetailEntity) {
        val buttonStatus = workDetailEntity.buttonStatus
        val process = workDetailEntity.customizeApplyProcess
        if ("7" == buttonStatus && workDetailEntity.queueCount > 20) {
            JobDetailUtils.setLineStatus(buttonStatus, to_sign, workDetailEntity.queueCount)
        } else if (process != null && !TextUtils.isEmpty(process.applyButtonText) && "6" == buttonStatus) {
            to_sign.text = process.applyButtonText
        } else {
            JobDetailUtils.setWorkDetailSignButtonStatus(buttonStatus, to_sign)
        }
    }

    private var noticePop: PopupWindow? = null
    private var noticeFinishPop: PopupWindow? = null

    fun showNoticeSignIn() {
        if (noticePop == null) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.jobs_work_detail_notice_pop_layout, null, false)
            noticePop = PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            noticePop?.isOutsideTouchable = false
            noticePop?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            inflate.findViewById<View>(R.id.popRootView).setOnClickListener {
                ClickTracker.onClick(it)
                noticePop?.dismiss()
            }
        }
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, so it can
        // be centred. The 400 and 150 fallbacks apply only if contentView is null.
        noticePop?.contentView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = noticePop?.contentView?.measuredWidth ?: 400
        val height = noticePop?.contentView?.measuredHeight ?: 150
        val locaiton = intArrayOf(0, 0)
        to_sign.getLocationOnScreen(locaiton)
        // Returning here keeps a second call from stacking another show on a visible popup.
        // Position is still measured first.
        if (noticePop?.isShowing == true) return
        try {
            // x centres the popup on the button, and y puts its bottom edge at the button's top.
            // Button at x=100, width 200, popup width 120 gives 100+100-60=140. Top 1800 with
            // height 150 gives 1650. Show failures are printed and ignored.
            noticePop?.showAtLocation(to_sign, Gravity.NO_GRAVITY,
                locaiton[0] + (to_sign.width / 2) - (width / 2),
                locaiton[1] - height
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This works the same as showNoticeSignIn, but uses its own popup and puts value into the
     * title.
     */
    fun showNoticeFinishCoin(value: String) {
        if (noticeFinishPop == null) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.jobs_work_finish_reword_layout, null, false)
            noticeFinishPop = PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            noticeFinishPop?.isOutsideTouchable = false
            noticeFinishPop?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            inflate.findViewById<View>(R.id.finish_pop).setOnClickListener {
                ClickTracker.onClick(it)
                noticeFinishPop?.dismiss()
            }
        }
        // The title is set on every call, so a reused popup shows the latest value.
        noticeFinishPop?.contentView?.findViewById<AppCompatTextView>(R.id.title)?.text = "已奖励" + value + "金币，对岗位感兴趣点击报名哦～"
        noticeFinishPop?.contentView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = noticeFinishPop?.contentView?.measuredWidth ?: 400
        val height = noticeFinishPop?.contentView?.measuredHeight ?: 150
        val locaiton = intArrayOf(0, 0)
        to_sign.getLocationOnScreen(locaiton)
        if (noticeFinishPop?.isShowing == true) return
        try {
            noticeFinishPop?.showAtLocation(to_sign, Gravity.NO_GRAVITY,
                locaiton[0] + (to_sign.width / 2) - (width / 2),
                locaiton[1] - height
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Safe to call before either popup exists, because both are null-checked.
     */
    fun dismissNotice() {
        noticePop?.dismiss()
        noticeFinishPop?.dismiss()
    }

    /**
     * The chat exposure trace is sent only while chat is visible. The second argument is true when
     * memberType is 0. The sign-up trace is always sent.
     */
    fun onPageResume() {
        //更新埋点数据
        if (tv_chat.visibility == View.VISIBLE) traceUtils?.chatTrace(false, workDetail?.memberType == 0)
        traceUtils?.signInTrace(false, false)
    }

    fun setOnChatClickListener(onChatClickListener: (() -> Unit)?) {
        this.onChatClickListener = onChatClickListener
    }

    fun setOnSignInClickListener(onSignInClickListener: (() -> Unit)?) {
        this.onSignInClickListener = onSignInClickListener
    }

    /**
     * This is a nested class, not an inner one, so it reaches the view through container. The
     * callback is read when the click happens, so a listener set after init still applies.
     */
    class ChatClickListener(private val container: WorkDetailBottomActionView) : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.onClick(v)
            container.traceUtils?.chatTrace(true, container.workDetail?.memberType == 0)
            container.onChatClickListener?.invoke()
        }
    }

    /**
     * The trace is sent before the host callback, with true marking a click rather than an
     * exposure.
     */
    class SignInClickListener(private val container: WorkDetailBottomActionView) : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.onClick(v)
            container.traceUtils?.signInTrace(true, false)
            container.onSignInClickListener?.invoke()
        }
    }
}
