/*
 * Builds a centered reward pop-up on an Activity, fills it from the entity, and reports exposure
 * and click events through one shared TraceData. The dialog and its inflated view are created
 * lazily on first access to dialog. Each show runs bindData, which picks one of three layouts by
 * type and signAmount and then sends an exposure event. Confirm logs a click and calls jump, which
 * either opens login for a result and keeps the dialog open, or follows entity.jump and dismisses.
 * entity must be set before showing; when it is null, nothing is bound or traced.
 */
package com.qt.view.window

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.LoginUtil
import app.util.ScreenUtil2
import app.util2.dp2px
import router.util.JumpUtil
import router.navigation.NavigationBuilderImpl
import com.qt.entity.DrainageUndertakeEntity
import com.qt.recruit.R
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil

/**
 * 领取红包奖励  signAmount红包的金额
 */
class GetRewardDialog(val context: Activity) {
    /**
     * Read on every show and tap. When it is null, binding, tracing and the entity jump are
     * skipped, but a logged-in confirm still dismisses.
     */
    var entity: DrainageUndertakeEntity? = null
    /**
     * Shared by all trace calls. positionFir stays fixed, while positionSec and positionThi are
     * overwritten before each event, so they keep the values from the last call.
     */
    val traceData by lazy {
        TraceData().apply {
            positionFir = 1007L
        }
    }
    companion object {
        /**
         * Passed as the request code to the login navigation. The private setter stops code
         * outside this class from changing it.
         */
        var REQUEST_CODE_LOGIN = 0x0111
            private set
    }

    /**
     * First access also inflates contentView through setContentView, so every findViewById call
     * below works on the same view tree.
     */
    val dialog by lazy {
        Dialog(context, com.obdatix.point.R.style.basedialog).apply {
            setContentView(contentView)
            //确定按钮
            contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                actionClickExposure()
                jump()
            }
            contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                closeClickExposure()
                dismiss()
            }
            // Width is the display width minus 64dp, about 32dp per side. For example, a 1080px
            // display at density 3 gives 1080 - 192 = 888px.
            window?.setLayout(ScreenUtil2.getDisplayWidth(context) - dp2px(context, 64), WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER_VERTICAL)
            // Binding on every show means a changed entity updates the text and layout the next
            // time the dialog appears.
            setOnShowListener {
                bindData()
            }
            setCanceledOnTouchOutside(false)
        }
    }

    private val contentView by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_get_reward_tip_layout, null)
    }

    //确定按钮点击曝光
    private fun actionClickExposure() {
        // positionSec is split by type 1 versus any other type, as in traceExposure. positionThi 3
        // here marks confirm, and 4 marks close.
        entity?.apply {
            if (this.type == 1) {
                traceData.positionSec = 1004L
            } else {
                traceData.positionSec = 1003L
            }
            traceData.positionThi = 3L
            TraceDataUtil.traceClickEvent(traceData)
        }
    }

    //关闭按钮点击曝光
    private fun closeClickExposure() {
        entity?.apply {
            if (this.type == 1) {
                traceData.positionSec = 1004L
            } else {
                traceData.positionSec = 1003L
            }
            traceData.positionThi = 4L
            TraceDataUtil.traceClickEvent(traceData)
        }
    }


    //布局顶部图片的间距
    private fun layoutTopImage(marginTop: Int) {
        // Only MarginLayoutParams can take a top margin; other params types leave it unchanged.
        val done = contentView.findViewById<LinearLayout>(R.id.ll_content).layoutParams
        if (done is ViewGroup.MarginLayoutParams) {
            done.topMargin = dp2px(context, marginTop)
        }
    }

    fun bindData() {
        entity?.apply {
            contentView.findViewById<TextView>(R.id.tv_confirm).text = buttonTxt
            //左右及底部边距
            val verticalPadding = dp2px(context, 16)
            //顶部多一点边距
            val topPadding = dp2px(context, 48)
            //图片高度
            contentView.findViewById<ImageView>(R.id.iv_auth).layoutParams.height = dp2px(context, 150)
            // Three cases. Type 1 shows the tips and rewardAmount. Other types with signAmount of
            // zero or less show the empty title and hide the amount. Otherwise the title,
            // signAmount and a larger image offset are shown.
            if (this.type == 1) {
                contentView.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                contentView.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_amount).text = ("￥" + rewardAmount + "元")
                contentView.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.iv_auth).setImageResource(R.drawable.ic_red_package_get_reward)
                layoutTopImage(100)
                // 48dp top padding against 16dp on the other sides.
                contentView.findViewById<LinearLayout>(R.id.ll_content).setPadding(verticalPadding, topPadding, verticalPadding, verticalPadding)
            } else {
                contentView.findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                contentView.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                if (signAmount <= 0) {
                    contentView.findViewById<TextView>(R.id.tv_title).text = "今日红包已领完"
                    contentView.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
                    contentView.findViewById<ImageView>(R.id.iv_auth).setImageResource(R.drawable.ic_red_package_get_reward)
                    layoutTopImage(100)
                    contentView.findViewById<LinearLayout>(R.id.ll_content).setPadding(verticalPadding, topPadding, verticalPadding, verticalPadding)
                } else {
                    contentView.findViewById<TextView>(R.id.tv_title).text = "恭喜获得现金红包"
                    contentView.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv_amount).text = ("￥" + signAmount + "元")
                    contentView.findViewById<ImageView>(R.id.iv_auth).setImageResource(R.drawable.ic_get_red_package)
                    // The 150dp margin and even 16dp padding apply only in this case.
                    layoutTopImage(150)
                    contentView.findViewById<LinearLayout>(R.id.ll_content).setPadding(verticalPadding, verticalPadding, verticalPadding, verticalPadding)
                }
            }
            // Sent after binding, so one exposure event goes out per show.
            traceExposure()
        }
    }

    //未登录时先去登录，弹窗保持显示
    fun jump() {
        // Returns before dismiss, so the dialog stays up while login runs and the user must tap
        // confirm again.
        if (LoginUtil.isLogout(context)) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(context, REQUEST_CODE_LOGIN)
            return
        }
        entity?.let {
            // A null jump skips navigation, but the dialog still closes.
            if (it.jump != null) {
                JumpUtil.jump(context, it.jump)
            }
        }

        dialog.dismiss()
    }

    fun traceExposure() {
        entity?.apply {
            // Mirrors bindData's cases: type 1 sends (1004, 1), other types with non-positive
            // signAmount send (1003, 2), and the rest send (1003, 1).
            if (this.type == 1) {
                traceData.positionSec = 1004L
                traceData.positionThi = 1L
                TraceDataUtil.traceExposureEvent(traceData)
            } else {
                if (signAmount <= 0) {
                    traceData.positionSec = 1003L
                    traceData.positionThi = 2L
                    TraceDataUtil.traceExposureEvent(traceData)
                } else {
                    traceData.positionSec = 1003L
                    traceData.positionThi = 1L
                    TraceDataUtil.traceExposureEvent(traceData)

                }
            }
        }
    }
}
