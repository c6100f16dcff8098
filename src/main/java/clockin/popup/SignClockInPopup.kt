/*
 * Tells the user that a sign-in or a clock-in succeeded and offers one commit action, with a
 * reminder checkbox shown only after sign-in. render sets the texts for the mode, stores it in
 * type and logs an exposure. onClick reads type to log the matching click under the sign or clock
 * position id, and hands type and the checkbox state to OnCommitClickListener. The checkbox
 * listener set up in initView keeps choiceRemind in step with the box.
 */
package clockin.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import app.popup.base.BasePopup
import app.tracking.ClickTracker

import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.customer.clockIn.R

//签到、打卡成功告知
class SignClockInPopup(mContext: Context) : BasePopup(mContext), View.OnClickListener {
    var onCommitClickListener: OnCommitClickListener? = null
    private lateinit var titleTv: TextView
    private lateinit var tipsTv: TextView
    private lateinit var commitTv: TextView
    private lateinit var closeTv: TextView
    private lateinit var remindTv: TextView
    private lateinit var checkBox: CheckBox
    /**
     * Sign-in exposure and click use this id and clock-in uses the next one, each with code 1.
     */
    private var signPositionId = TrackPositionIdEntity(1039L, 1004L)
    private var clockPositionId = TrackPositionIdEntity(1039L, 1006L)
    private var type = 0//0 签到成功 1 打卡成功
    /**
     * Changes only through the checkbox listener. In clock mode the box is hidden, yet its last
     * value is still passed to the listener.
     */
    private var choiceRemind = true //默认选择

    override fun getLayoutId(): Int {
        return R.layout.clockin_pop_sign_and_clockin
    }

    override fun initView(view: View?) {
        setOutsideTouchable(false)
        // render writes these lateinit fields, so initView has to run before any render call.
        titleTv = mContentView.findViewById(R.id.clockin_pop_sigin_clockin_title_tv)
        tipsTv = mContentView.findViewById(R.id.clockin_pop_sigin_clockin_tips_tv)
        commitTv = mContentView.findViewById(R.id.clockin_pop_sigin_clockin_commit_tv)
        closeTv = mContentView.findViewById(R.id.clockin_pop_sigin_clockin_close_tv)
        remindTv = mContentView.findViewById(R.id.clockin_pop_sigin_clockin_check_tv)
        checkBox = mContentView.findViewById(R.id.clockin_pop_sigin_clockin_checkbox)
        closeTv.setOnClickListener(this)
        commitTv.setOnClickListener(this)
        checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                ClickTracker.onCheckedChanged(this, buttonView, isChecked)
                choiceRemind = isChecked
            }
        })
    }

    override fun onClick(view: View?) {
        ClickTracker.onClick(view)
        if (view == closeTv) {
            dismiss()
        } else if (view == commitTv) {
            // With no listener set, a commit tap neither dismisses the popup nor logs a click;
            // otherwise the popup closes before the callback runs.
            if (onCommitClickListener != null) {
                dismiss()
                onCommitClickListener?.onCommitClick(type, choiceRemind)
                // Any type other than TYPE_SIGN is tracked as clock success, matching the else
                // branch in render.
                if (type == TYPE_SIGN) {
                    TraceDataUtil.traceClickEvent(signPositionId, 1)
                } else {
                    TraceDataUtil.traceClickEvent(clockPositionId, 1)
                }
            }
        }
    }

    /**
     * type 0 签到成功 1 打卡成功
     *
     * @param type
     */
    @SuppressLint("StringFormatInvalid")
    fun render(type: Int, startTime: String? = "0", endTime: String? = "0" ,openTime: String? = "0" ) {
        // Any type other than TYPE_SIGN takes the clock branch. Sign mode formats the tips with
        // startTime and endTime and shows the checkbox and its label. Clock mode formats with
        // openTime only and hides both. Arguments the chosen branch does not use are ignored, and
        // omitted ones default to "0".
        this.type = type
        if (type == TYPE_SIGN) {
            titleTv.text = context.resources.getString(R.string.clockin_pop_sign_clockin_sign_in)
            tipsTv.text = context.resources.getString(R.string.clockin_pop_sign_clockin_tips_sign,startTime,endTime)
            commitTv.text = context.resources.getString(R.string.clockin_pop_sign_clockin_commit_sign)
            remindTv.visibility = View.VISIBLE
            checkBox.visibility = View.VISIBLE
            TraceDataUtil.traceExposureEvent(signPositionId, 1)
        } else {
            titleTv.text = context.resources.getString(R.string.clockin_pop_sign_clockin_clock)
            tipsTv.text = context.resources.getString(R.string.clockin_pop_sign_clockin_tips_clockin,openTime)
            commitTv.text = context.resources.getString(R.string.clockin_pop_sign_clockin_commit_clockin)
            remindTv.visibility = View.GONE
            checkBox.visibility = View.GONE
            TraceDataUtil.traceExposureEvent(clockPositionId, 1)
        }
    }

    interface OnCommitClickListener {
        fun onCommitClick(type: Int, choiceRemind: Boolean)
    }

    companion object {
        const val TYPE_SIGN = 0 //签到success
        const val TYPE_CLOCK = 1 //打卡success
    }
}
