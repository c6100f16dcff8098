/*
 * Fills a vertical details section from a WorkDetailEntity. It picks one of two fixed titles by
 * template id and shows a sign-up logo and divider only from a set entry count upward. It passes
 * the job description, together with a tracking record, to an expanding text widget, and shows a
 * bonus row only under several conditions. traceExpose forwards to that same expand widget, which
 * gets its TraceData in bindData.
 */
package com.obdatix.customer.jobs.job.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.util.WorkDetailTraceDataUtil
import com.obdatix.customer.jobs.job.widget.QtExpandWidget
import com.obdatix.customer.jobs.job.widget.QtSignUpLogoWidget

class WorkInfoView : LinearLayout {
    /**
     * Built on first access and then kept, so every bindData call overwrites the fields of one
     * shared TraceData instead of making a new one.
     */
    private val traceDataLazy = lazy {
        TraceData()
    }
    private val traceData by traceDataLazy
    /**
     * Inflates the layout with this view as its root, so the child ids that bindData looks up
     * exist once construction ends; the XML constructor does the same.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.jobs_view_work_info_layout, this)
        this.orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        clipChildren = false
        clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.jobs_view_work_info_layout, this)
        this.orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        clipChildren = false
        clipToPadding = false
    }

    fun bindData(entity: WorkDetailEntity?) {
        // A null entity leaves the view unchanged, including any data from an earlier bind.
        if (entity == null) return
        // A templateId of 11 selects the first title; any other value, or a missing template,
        // selects the second.
        if (entity.template?.templateId == 11) {
            findViewById<TextView>(R.id.tv_title).text = "培训详情"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "岗位详情"
        }

        // For example, an entryCount of 20 shows the logo and divider and binds the logo widget,
        // while 19 hides both and leaves the logo widget unbound.
        if (entity.entryCount >= 20) {
            findViewById<FrameLayout>(R.id.signUpLogo).visibility = View.VISIBLE
            findViewById<View>(R.id.divider).visibility = View.VISIBLE
            findViewById<QtSignUpLogoWidget>(R.id.signUpLogo).bindData(entity)
        } else {
            findViewById<FrameLayout>(R.id.signUpLogo).visibility = View.GONE
            findViewById<View>(R.id.divider).visibility = View.GONE
        }
        traceData.positionFir = WorkDetailTraceDataUtil.getTraceDataPositionFir(entity)
        traceData.positionSec = 1001L
        traceData.businessId = entity.partJobId
        findViewById<QtExpandWidget>(R.id.qt_expand).bindData(entity.jobDesc, traceData)

        // The row needs bonusType 0, a bonus that is neither null nor empty (TextUtils.isEmpty
        // treats null as empty) and isAppPlay false; if any check fails, the row is hidden.
        if (entity.bonusType == 0 && !TextUtils.isEmpty(entity.bonus) && entity.isAppPlay.not()) {
            findViewById<ConstraintLayout>(R.id.ll_bonus).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_bonus).text = entity.bonus
        } else {
            findViewById<ConstraintLayout>(R.id.ll_bonus).visibility = View.GONE
        }

    }

    fun traceExpose() {
        findViewById<QtExpandWidget>(R.id.qt_expand).traceExpose()
    }
}
