/*
 * Shows a reminder popup in one of two modes, an upgrade guide with three text variants or a
 * repeated clock-in notice, and logs exposure and click tracking for it. render fills the views
 * bound in initView, stores the chosen mode in type and upgradeType, and logs an exposure. onClick
 * later reads those same two fields to pass them to OnCommitListener and to log the matching
 * click. Both events use one position id, with code 1 to 3 for the upgrade variants and 4 for
 * repeat, so each exposure pairs with its click.
 */
package clockin.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.popup.base.BasePopup
import app.tracking.ClickTracker
import app.util.ScreenUtil2

import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.customer.clockIn.R

//提醒弹窗，用于展示1:当升级立即得弹窗时引导文案 2.重复打卡 提醒文案
class RemindPopup(mContext: Context) : BasePopup(mContext), View.OnClickListener {

    private lateinit var titleTv: TextView
    private lateinit var closeTv: TextView
    private lateinit var commitTv: TextView
    private lateinit var remindIm: ImageView
    private lateinit var tipsTv: TextView
    /**
     * Defaults to 0, which equals TYPE_UPGRADE, so a commit tap before any render is handled as an
     * upgrade.
     */
    var type = 0
    /**
     * Starts at 1, but render always overwrites it, with -1 when the caller omits the argument.
     */
    var upgradeType: Int = 1
    /**
     * Shared by exposure and click events; the second argument of each trace call (1 to 4) tells
     * the variants apart.
     */
    private var positionId = TrackPositionIdEntity(1039L, 1008L)
    /**
     * Called on commit after the popup is dismissed; when null, commit only dismisses and tracks.
     */
    var onCommitListener: OnCommitListener? = null

    //type 0 升级参加弹窗 1 新增重复打卡弹窗
    fun render(type: Int, upgradeType: Int = -1) {
        // Both arguments are stored first so onClick reports what was shown. A type outside the
        // two constants changes no view and logs nothing. For TYPE_UPGRADE with the default
        // upgradeType of -1, only the icon, title and close visibility change; tips and commit
        // keep their earlier text and no exposure is logged.
        this.type = type
        this.upgradeType = upgradeType
        when (type) {
            TYPE_UPGRADE -> {
                remindIm.background = ContextCompat.getDrawable(context, R.drawable.clockin_remind_icon_upgrade)
                titleTv.text = context.resources.getString(R.string.clockin_pop_remind_upgrade_title)
                closeTv.visibility = View.GONE
                when (upgradeType) {
                    UPGRADE_TYPE_1 -> {
                        tipsTv.text = context.resources.getString(R.string.clockin_pop_remind_upgrade_tips1)
                        commitTv.text = context.resources.getString(R.string.clockin_pop_remind_upgrade_commit1)
                        commitTv.visibility = View.VISIBLE
                        // Each upgrade variant sets the boxed background, dark text and 16dp
                        // padding on every side again, because repeat mode clears them and the
                        // same instance may be rendered more than once.
                        tipsTv.background = ContextCompat.getDrawable(context, R.drawable.clockin_pop_remind_bg)
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_111E38))
                        tipsTv.setPadding(ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16))
                        TraceDataUtil.traceExposureEvent(positionId, 1)
                    }
                    UPGRADE_TYPE_2 -> {
                        tipsTv.text = context.resources.getString(R.string.clockin_pop_remind_upgrade_tips2)
                        commitTv.text = context.resources.getString(R.string.clockin_pop_remind_upgrade_commit2)
                        commitTv.visibility = View.VISIBLE
                        tipsTv.background = ContextCompat.getDrawable(context, R.drawable.clockin_pop_remind_bg)
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_111E38))
                        tipsTv.setPadding(ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16))
                        TraceDataUtil.traceExposureEvent(positionId, 2)
                    }
                    UPGRADE_TYPE_3 -> {
                        tipsTv.text = context.resources.getString(R.string.clockin_pop_remind_upgrade_tips3)
                        commitTv.text = context.resources.getString(R.string.clockin_pop_remind_upgrade_commit3)
                        commitTv.visibility = View.VISIBLE
                        tipsTv.background = ContextCompat.getDrawable(context, R.drawable.clockin_pop_remind_bg)
                        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_111E38))
                        tipsTv.setPadding(ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16), ScreenUtil2.dp2px(context, 16))
                        TraceDataUtil.traceExposureEvent(positionId, 3)
                    }
                }
            }
            TYPE_REPEAT -> {
                remindIm.background = ContextCompat.getDrawable(context, R.drawable.clockin_remind_icon_repeat)
                titleTv.text = context.resources.getString(R.string.clockin_pop_remind_repeat_title)
                tipsTv.text = context.resources.getString(R.string.clockin_pop_remind_repeat_content)
                commitTv.text = context.resources.getString(R.string.clockin_pop_remind_repeat_commit)
                commitTv.visibility = View.VISIBLE
                closeTv.visibility = View.VISIBLE
                // Repeat mode drops the box and the vertical padding and uses a lighter text
                // color; the upgrade branches set these back.
                tipsTv.background = null
                tipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_808999))
                tipsTv.setPadding(ScreenUtil2.dp2px(context, 16), 0, ScreenUtil2.dp2px(context, 16), 0)
                TraceDataUtil.traceExposureEvent(positionId, 4)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.clockin_pop_remind
    }

    override fun initView(view: View?) {
        // Views come from mContentView, not the view argument. render writes these lateinit
        // fields, so calling it before initView throws UninitializedPropertyAccessException.
        titleTv = mContentView.findViewById(R.id.clockin_pop_remind_title_tv)
        remindIm = mContentView.findViewById(R.id.clockin_pop_remind_im)
        tipsTv = mContentView.findViewById(R.id.clockin_pop_remind_tips_tv)
        closeTv = mContentView.findViewById(R.id.clockin_pop_remind_close_tv)
        commitTv = mContentView.findViewById(R.id.clockin_pop_reward_commit_tv)
        closeTv.setOnClickListener(this)
        commitTv.setOnClickListener(this)
        isFocusable = false
    }

    override fun onClick(view: View?) {
        ClickTracker.onClick(view)
        if (view == closeTv) {
            dismiss()
        } else if (view == commitTv) {
            // Dismisses before notifying the listener, then logs the click with the same code
            // render used for the exposure; an upgrade variant outside 1 to 3 logs no click.
            dismiss()
            onCommitListener?.onCommitClick(type, upgradeType)
            when (type) { //type = 0 立即参加左边按钮（好享赚参加）  1 重复打卡

                TYPE_UPGRADE -> {
                    when (upgradeType) {
                        UPGRADE_TYPE_1 -> TraceDataUtil.traceClickEvent(positionId, 1)
                        UPGRADE_TYPE_2 -> {
                            commitTv.visibility = View.VISIBLE
                            TraceDataUtil.traceClickEvent(positionId, 2)
                        }
                        UPGRADE_TYPE_3 -> TraceDataUtil.traceClickEvent(positionId, 3)
                    }
                }
                TYPE_REPEAT -> TraceDataUtil.traceClickEvent(positionId, 4)
            }
        }
    }

    interface OnCommitListener {
        fun onCommitClick(type: Int, upgradeType: Int)
    }

    companion object {
        const val TYPE_UPGRADE = 0
        const val TYPE_REPEAT = 1
        const val UPGRADE_TYPE_1 = 1
        const val UPGRADE_TYPE_2 = 2
        const val UPGRADE_TYPE_3 = 3
    }
}
