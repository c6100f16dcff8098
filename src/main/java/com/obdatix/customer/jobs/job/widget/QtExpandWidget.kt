/*
 * Shows a job description that collapses to a fixed number of lines, with a toggle that expands
 * and collapses it. bindData must come first, because it supplies the TraceData that clicks and
 * traceExpose record. Every bind resets to collapsed. The toggle stays visible only if the
 * collapsed text is cut off, which is checked after layout.
 */
package com.obdatix.customer.jobs.job.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.customer.jobs.R

/**
 * 可展开的职位描述：超过 COLLAPSED_LINES 行时先收起，点击展开/收起；展开的点击按 traceData 记一次点击
 */
class QtExpandWidget(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        const val COLLAPSED_LINES = 5
    }

    private var traceData: TraceData? = null
    /**
     * Flipped by each toggle tap and reset to false by each bind.
     */
    private var expanded = false

    init {
        LayoutInflater.from(context).inflate(R.layout.jobs_widget_expand_layout, this)
        findViewById<TextView>(R.id.tv_expand).setOnClickListener {
            expanded = !expanded
            // Only the expanding tap is recorded; collapsing again records nothing. Before any
            // bind, the trace data is null.
            if (expanded) {
                TraceDataUtil.traceClickEvent(traceData)
            }
            updateLines()
        }
    }

    fun bindData(content: String?, traceData: TraceData) {
        this.traceData = traceData
        // Resetting here stops a reused widget from opening already expanded on new content.
        expanded = false
        findViewById<TextView>(R.id.tv_content).text = content ?: ""
        updateLines()
    }

    fun traceExpose() {
        TraceDataUtil.traceExposureEvent(traceData)
    }

    /**
     * The toggle shows only when the text runs past the collapsed lines; the line count is known
     * after the text is laid out.
     */
    private fun updateLines() {
        val contentView = findViewById<TextView>(R.id.tv_content)
        val expandView = findViewById<TextView>(R.id.tv_expand)
        contentView.maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        expandView.text = if (expanded) "收起" else "展开"
        // Line counts exist only after the text is laid out, so the check is posted to run after
        // the new maxLines takes effect.
        contentView.post {
            val layout = contentView.layout
            // The text counts as cut when its last visible line is ellipsized. When expanded, the
            // toggle stays visible so the user can collapse.
            val cut = layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
            expandView.visibility = if (expanded || cut) View.VISIBLE else View.GONE
        }
    }
}
