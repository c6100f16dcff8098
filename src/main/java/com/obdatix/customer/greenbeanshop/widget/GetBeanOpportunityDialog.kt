/*
 * Shows a non-cancelable, vertically centered dialog that displays the scores from a
 * SubmitAnswerResult and sends the user on to the next task when they tap the browse area. show()
 * stores the result and both callbacks, fills the text views only if the dialog is not already
 * showing, and then shows it. The click handlers registered in init read the stored result later,
 * so show() must run first for the browse tap to do anything. Both taps record a click event and
 * dismiss the dialog, and every show() call records an exposure event.
 */
package com.obdatix.customer.greenbeanshop.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.SpanUtils
import com.obdatix.customer.greenbeanshop.R
import com.obdatix.customer.greenbeanshop.entity.resp.SubmitAnswerResult
import com.obdatix.customer.greenbeanshop.ui.OnlineWorkListActivity
import app.tracking.ClickTracker
import app.util.TrackEventUtil
import router.util.JumpUtil

/**
 * 青豆商城赚青豆弹窗
 */
class GetBeanOpportunityDialog(val context: Activity) {

    /**
     * 点击后展示视频的回调函数
     */
    private var showVideoListener: (() -> Unit)? = null

    /**
     * 点击解锁的时候的回调函数
     */
    private var unlockListener: (() -> Unit)? = null

    /**
     * 提交答案后的结果
     */
    private var submitAnswerResult: SubmitAnswerResult? = null

    private val trackPositionIdEntity by lazy {
        TrackPositionIdEntity(1409L, 1003L)
    }

    /**
     * The view is inflated eagerly with no parent, so init can attach listeners before the lazy
     * dialog exists.
     */
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.meldelio_dialog_get_bean_opportunity_layout, null)

    /**
     * The dialog is built on first access from show, dismiss or a click handler, not at
     * construction.
     */
    val dialog: Dialog by lazy {
        Dialog(context, com.obdatix.common.R.style.basedialog).apply {
            // Back presses and outside touches cannot close the dialog; only the two buttons or
            // dismiss() do.
            setCancelable(false)
            setContentView(contentView)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER_VERTICAL)

            // The GIF is loaded once, when the dialog is first built.
            Glide.with(context).asGif().load(R.drawable.meldelio_bg_get_bean).into(contentView.findViewById<ImageView>(R.id.iv_gif))
        }
    }

    init {
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            ClickTracker.onClick(it)
            TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, 0, JumpEntity())
            dialog.dismiss()
        }
        contentView.findViewById<FrameLayout>(R.id.fl_browser).setOnClickListener {
            ClickTracker.onClick(it)
            // With no stored result there is no navigation or tracking, but the dialog is still
            // dismissed below.
            submitAnswerResult?.let { result ->
                val jumpEntity = JumpEntity().apply {
                    jumpKey = result.jumpKey
                    param = result.param
                }
                // taskType 2 opens the online list. taskType 1 uses specialJump: 0 jumps and then
                // calls unlockListener, 1 calls showVideoListener. Any other value only tracks and
                // dismisses.
                when (result.taskType) {
                    2 -> {
                        // 跳转在线作答列表页
                        OnlineWorkListActivity.launch(context, 256)
                    }

                    1 -> {
                        // 判断特殊跳转类型
                        if (result.specialJump == 0) {
                            // 跳转
                            JumpUtil.jump(context, jumpEntity)
                            unlockListener?.invoke()
                        } else if (result.specialJump == 1) {
                            // 展示视频
                            showVideoListener?.invoke()
                        }
                    }
                }
                // The click is tracked only when answerIndex is non-null, and it carries the
                // result's jump data even for taskType 2.
                result.answerIndex?.let { index ->
                    TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, index.toLong(), jumpEntity)
                }
            }
            dialog.dismiss()
        }
    }

    private fun bindDataToView(result: SubmitAnswerResult) {
        contentView.findViewById<TextView>(R.id.tv_total_score).text = "已累计赚${result.totalScore}个青豆"
        contentView.findViewById<TextView>(R.id.tv_more_bean).text = SpanUtils()
            .append("获得")
            .append("再赚${result.nextScore}青豆")
            .setForegroundColor(Color.parseColor("#FF8000"))
            .append("的机会").create()

        // Name and count are joined with no separator, so taskName "X" with nextCount 3 gives
        // "X3题".
        contentView.findViewById<TextView>(R.id.tv_browser_work).text = "${result.taskName}${result.nextCount}题"
    }

    fun show(
        result: SubmitAnswerResult,
        showVideoListener: (() -> Unit)? = null,
        unlockListener: (() -> Unit)? = null
    ) {
        // Callbacks and the result are replaced on every call, but views are rebound only when the
        // dialog was hidden. A second call while it is showing changes click behaviour without
        // changing the displayed text.
        this.showVideoListener = showVideoListener
        this.unlockListener = unlockListener
        submitAnswerResult = result
        if (!dialog.isShowing) {
            bindDataToView(result)
            dialog.show()
        }
        // Recorded on every call, including calls made while the dialog is already showing.
        TrackEventUtil.statisticNewEventActionP(
            TrackPositionIdEntity(1409L, 1004L),
            2,
            JumpEntity()
        )
    }

    fun dismiss() {
        // Reading dialog here builds it if it has never been shown.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
