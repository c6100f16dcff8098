/*
 * Shows a centered, non-cancelable dialog with two actions: close it, or navigate to the
 * "/greenbeanshop/home" route. Each action records a click event with its own action value before
 * dismissing. show() records an exposure event only when it actually makes the dialog visible.
 */
package com.obdatix.customer.greenbeanshop.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.greenbeanshop.R
import app.tracking.ClickTracker
import app.util.ScreenUtil
import app.util.TrackEventUtil
import app.util2.dp2px
import router.navigation.NavigationBuilderImpl

/**
 * 青豆商城-青豆机会用完弹窗
 */
class NoAnswerOpportunityDialog(val context: Context) {


    private val trackPositionIdEntity by lazy {
        TrackPositionIdEntity(1409L, 1002L)
    }

    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.meldelio_no_opportunity_dialog_layout, null)

    val dialog: Dialog by lazy {
        Dialog(context, R.style.basedialog).apply {
            setCancelable(false)
            setContentView(contentView)
            // The width is the display width minus context.dp2px(64). Because the window is
            // centered, this leaves an equal margin on each side.
            window?.setLayout(ScreenUtil.getDisplayWidth(context) - context.dp2px(64), ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
        }
    }

    init {
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            ClickTracker.onClick(it)
            TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, 6, JumpEntity())
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.btn_bean_shop).setOnClickListener {
            ClickTracker.onClick(it)
            // Navigation starts before the click is tracked and the dialog closes. The dialog is
            // not dismissed first.
            NavigationBuilderImpl.newInstance("/greenbeanshop/home").navigation()
            TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, 7, JumpEntity())
            dismiss()
        }
    }

    fun show() {
        // Repeated calls while the dialog is visible do nothing, so the exposure is logged once
        // per appearance.
        if (!dialog.isShowing) {
            dialog.show()
            TrackEventUtil.statisticNewEventActionP(
                TrackPositionIdEntity(1409L, 1004L),
                1,
                JumpEntity()
            )
        }
    }

    /**
     * Both button handlers close through this guard, so a hidden dialog is left alone.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
