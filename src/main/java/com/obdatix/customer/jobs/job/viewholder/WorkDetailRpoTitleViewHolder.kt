/*
 * Binds a job detail's title block: the job name, up to two recruitment labels, a salary line and
 * an optional link row that opens a web page. onBindViewHolder stores the entity for later clicks,
 * rebuilds the label row, then delegates salary layout to bindSalaryView, which uses
 * getPriceEndIndex to split the leading number from the rest. A single lazily created TraceData is
 * reused across binds; its remark and positions are filled in during binding and then passed to
 * registerHolderView.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.common.base.util.ui.DensityUtil
import router.navigation.NavigationBuilderImpl
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.util.SpanUtils
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.util.WorkDetailTraceDataUtil
import kotlinx.android.synthetic.main.jobs_item_detail_rpo_title_layout.view.*

class WorkDetailRpoTitleViewHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<WorkDetailEntity>(context, parent, R.layout.jobs_item_detail_rpo_title_layout) {

    // Kept from the last bind so onViewClick can read the link URL of the item currently shown.
    private var workDetailEntity: WorkDetailEntity? = null
    // Padding sizes for label views, converted from dp to pixels on first access.
    val dp12: Int by lazy { DensityUtil.dp2px(this.context, 12) }
    val dp20: Int by lazy { DensityUtil.dp2px(this.context, 20) }
    private val traceData by lazy { TraceData() }

    // The two-line styled salary is used only when the entity has at least one rpo label;
    // otherwise the plain tv_price view shows the raw salary text.
    private fun bindSalaryView(entity: WorkDetailEntity) {
        if (!TextUtils.isEmpty(entity.salary)) {
            if (entity.labelList != null && entity.labelList?.rpoLabels != null && (entity.labelList == null || entity.labelList?.rpoLabels?.size != 0)) {
                itemView.tv_salary.visibility = View.VISIBLE
                itemView.tv_price.visibility = View.GONE
                // For "300/day" this returns 3, giving a bold "300" above "/day".
                val priceStartIndex = getPriceEndIndex(entity.salary)
                // Zero (text starts with a non-digit) and -1 (all digits) both fall through to
                // showing the salary unstyled.
                if (priceStartIndex > 0) {
                    // Leading digits in bold on the first line, the rest below
                    itemView.tv_salary.text = SpanUtils()
                            .append(entity.salary.substring(0, priceStartIndex))
                            .setFontSize(22, true)
                            .setBold()
                            .append("\n")
                            .append(entity.salary.substring(priceStartIndex))
                            .create()
                } else {
                    itemView.tv_salary.text = entity.salary
                }
            } else {
                itemView.tv_price.visibility = View.VISIBLE
                itemView.tv_salary.visibility = View.GONE
                itemView.tv_price.text = entity.salary
            }
        } else {
            itemView.tv_salary.visibility = View.GONE
            itemView.tv_price.visibility = View.GONE
        }
    }


    // Returns the index of the first non-digit character, or -1 when the text is empty or made
    // only of digits.
    private fun getPriceEndIndex(content: String): Int {
        if (!TextUtils.isEmpty(content)) {
            val contentLength = content.length
            for (i in 0 until contentLength) {
                if (!TextUtils.isDigitsOnly(content[i].toString())) {
                    return i
                }
            }
        }
        return -1
    }

    // Returns null for a null name so callers can skip adding a view.
    private fun newLabelItemView(labelName: String?): View? {
        if (null == labelName) {
            return null
        }
        val textView = TextView(context)
        // Longer names are cut to five characters, e.g. "ABCDEFG" shows as "ABCDE".
        if (labelName.length > 5) {
            textView.text = labelName.substring(0, 5)
        } else {
            textView.text = labelName
        }
        textView.setTextColor(Color.parseColor("#FF111E38"))
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.textSize = 12f
        // Only a label with exactly this text gets the daily background; every other label gets
        // the normal one.
        if (labelName == "薪资日结") {
            textView.setBackgroundResource(R.drawable.jobs_bg_label_daily)
        } else {
            textView.setBackgroundResource(R.drawable.jobs_bg_label_normal)
        }
        textView.gravity = (Gravity.END or Gravity.CENTER_VERTICAL)
        textView.setPadding(dp20, 0, dp12, 0)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = DensityUtil.dp2px(context, 4)
        textView.layoutParams = layoutParams
        return textView
    }

    // Reads the entity saved at bind time, so it reflects the item last bound to this holder.
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        when (viewId) {
            R.id.ll_official -> {
                var jumpUrl = workDetailEntity?.qingtuanbaoProctionUrl
                // An empty or missing URL is replaced by a fixed web address.
                if (TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = "https://m.jobs.example/activity/v1?activityMark=0aa2a3c8dc2c92e0a919425270811ec7"
                }
                NavigationBuilderImpl.newInstance("/common/baseweb")
                        .withString("prdUrl", jumpUrl)
                        .navigation(context)
            }
        }
    }

    override fun onBindViewHolder(entity: WorkDetailEntity, position: Int) {
        workDetailEntity = entity
        itemView.job_name.text = entity.title
        // Hidden and cleared first because the holder is reused and must not keep the previous
        // item's labels or trace remark.
        itemView.ll_label.visibility = View.GONE
        traceData.remark = null
        // The row becomes visible whenever the list exists, even if it is empty, though it then
        // holds no views.
        if (entity.labelList != null && entity.labelList?.rpoLabels != null) {
            itemView.ll_label.visibility = View.VISIBLE
            itemView.ll_label.removeAllViews()
            entity.labelList?.rpoLabels?.let {
                if (it.isNotEmpty()) {
                    newLabelItemView(it[0].labelName)?.let {
                        itemView.ll_label.addView(it)
                    }
                    // Set only when at least one label exists, so the trace records whether an rpo
                    // label was present.
                    traceData.remark = "{\"hasRpoLabel\":1}"
                }
                // At most the first two labels are displayed; further entries are ignored.
                if (it.size > 1) {
                    newLabelItemView(it[1].labelName)?.let {
                        itemView.ll_label.addView(it)
                    }
                }
            }
        }
        setOnClick(R.id.ll_official)
        if (!TextUtils.isEmpty(entity.qingtuanbaoProctionUrl)) {
            itemView.ll_official.visibility = View.VISIBLE
        } else {
            itemView.ll_official.visibility = View.GONE
        }
        bindSalaryView(entity)
        // All trace positions are set before registerHolderView so the registered data is complete
        // for this item.
        traceData.positionFir = WorkDetailTraceDataUtil.getTraceDataPositionFir(entity)
        traceData.positionSec = 1006
        traceData.positionThi = 50
        registerHolderView(traceData)
    }
}
