/*
 * Binds one JobEntity into a row of a recommended-job list and opens the job detail page when the
 * row is tapped. The row shows a rank badge, logo, title, tags, an apply-status button, a
 * view-count line, the salary, and either the company name or the location. onBindViewHolder
 * stores the entity in workEntity, and onViewClick later reads partJobId from it. The page type
 * and job type come from holderCallback when it implements JobHolderCallback, and both default to
 * 2 otherwise. Trace data is registered only in the JobHolderCallback case.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import app.util.ListUtils
import app.util.StringUtil2
import app.common.base.util.ui.DensityUtil

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.commonwidget.tag.TagSingleLayout
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.view.IconFontTextView
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.JobEntity
import com.obdatix.customer.jobs.job.widget.HotJobsRankView

import e.g0.b.f.listener.LoadMoreMarker
import router.navigation.NavigationBuilderImpl
import app.lib.image.ImageLoaderHolder

class CircleRecommendJobHolder(context: Context, parent: ViewGroup?) : DataEngineMuliteHolder<JobEntity>(context, parent, R.layout.jobs_item_circle_recommend_layout) {
    /**
     * Corner radius for the rounded logo image. It is lazy because converting 8dp to pixels needs
     * the context.
     */
    private val dp8: Int by lazy {  DensityUtil.dp2px(context, 8)}

    /**
     * One TraceData instance is reused for every bind of this holder, and its fields are
     * overwritten each time before it is registered again.
     */
    private val traceData: TraceData by lazy {  TraceData()}

    /**
     * Holds the entity from the latest bind so the click handler opens the job currently shown,
     * not the one from a recycled row.
     */
    private var workEntity: JobEntity? = null

    /**
     * Only job_item clicks are handled. They need a prior bind, because with a null workEntity the
     * tap does nothing.
     */
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        when (viewId) {
            R.id.job_item -> workEntity?.let {
                it.partJobId.let {  jobId->
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                            .withLong("partJobId", jobId)
                            .navigation()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Every visual branch sets both the shown and hidden states, so a recycled row does not keep
     * visibility from its previous job.
     */
    override fun onBindViewHolder(job: JobEntity, position: Int) {
        workEntity = job
        // Positions 0 to 6 get a rank badge numbered position + 1, so position 0 shows rank 1 and
        // position 6 shows rank 7.
        if (position < 7) {
            itemView.findViewById<HotJobsRankView>(R.id.rankView).apply {
                bindData(position + 1, "本周最热")
                visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<HotJobsRankView>(R.id.rankView).visibility = View.GONE
        }

        // Without a logo, the image is hidden instead of showing the placeholder.
        if (!TextUtils.isEmpty(job.logo)) {
            itemView.findViewById<ImageView>(R.id.ivJob).apply {
                visibility = View.VISIBLE
                ImageLoaderHolder.getLoader().displayRoundCornersImage(this, job.logo, dp8, com.obdatix.common.R.drawable.icon_placeholder, 0)
            }
        } else {
            itemView.findViewById<ImageView>(R.id.ivJob).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tvTitle).text = job.title
        //标签
        if (!ListUtils.isEmpty(job.labels)) {
            itemView.findViewById<TagSingleLayout>(R.id.tagLayout).visibility = View.VISIBLE
            itemView.findViewById<TagSingleLayout>(R.id.tagLayout).setTagDatas(job.labels)
        } else {
            itemView.findViewById<TagSingleLayout>(R.id.tagLayout).visibility = View.GONE
        }
        // Registers job_item for clicks so that onViewClick receives its id.
        setOnClick(R.id.job_item)
        // An applied value of 1 selects the gray applied style with a tick icon in white. Any
        // other value selects the green style with an arrow icon in the c_111E38 color.
        if (job.applied == 1) {//已报名
            itemView.findViewById<LinearLayout>(R.id.ll_sign_status).setBackgroundResource(R.drawable.jobs_ic_gray_rectangular)
            itemView.findViewById<TextView>(R.id.tv_sign).text = "已报名"
            itemView.findViewById<IconFontTextView>(R.id.if_sign_state).text = context.getString(R.string.if_sure_tick_flag)
            val color = ResourcesCompat.getColor(context.resources, R.color.white, context.theme)
            itemView.findViewById<IconFontTextView>(R.id.if_sign_state).setTextColor(color)
            itemView.findViewById<TextView>(R.id.tv_sign).setTextColor(color)
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_sign_status).setBackgroundResource(R.drawable.jobs_ic_green_rectangular)
            itemView.findViewById<TextView>(R.id.tv_sign).text = "立即报名"
            itemView.findViewById<IconFontTextView>(R.id.if_sign_state).text = context.getString(R.string.if_arrow_right_fill)
            val color = ResourcesCompat.getColor(context.resources, R.color.c_111E38, context.theme)
            itemView.findViewById<IconFontTextView>(R.id.if_sign_state).setTextColor(color)
            itemView.findViewById<TextView>(R.id.tv_sign).setTextColor(color)
        }
        // The first three rows (positions 0 to 2) show the apply button. Later rows show the plain
        // browse count instead. The hot-text branch below depends on the visibilities set here.
        if (position < 3) {
            itemView.findViewById<FrameLayout>(R.id.cl_sign).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_browser).visibility = View.GONE
        } else {
            itemView.findViewById<FrameLayout>(R.id.cl_sign).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_browser).visibility = View.VISIBLE
        }
        // These defaults hold when holderCallback is not a JobHolderCallback. In that case the
        // hot-text block and trace registration are skipped, but the description and distance
        // choice below still uses type 2.
        var pageType = 2
        var type = 2
        if (holderCallback is JobHolderCallback) {
            pageType = (holderCallback as JobHolderCallback).pageType()
            type = (holderCallback as JobHolderCallback).jobType()
            if (itemView.findViewById<FrameLayout>(R.id.cl_sign).visibility == View.VISIBLE) {//报名状态
                if (TextUtils.isEmpty(job.jobHot)) {
                    itemView.findViewById<TextView>(R.id.tv_uv).visibility = View.GONE
                } else {
                    // Builds a label from jobHot. For example, jobHot "35" with pageType 2 gives a
                    // percent-of-alumni label, and any other pageType gives a count-of-people
                    // label.
                    val text = if (pageType == 2) "${if (job.jobHot.isNullOrEmpty()) "" else job.jobHot}%校友浏览过" else "${if (job.jobHot.isNullOrEmpty()) "" else job.jobHot}人浏览过"
                    itemView.findViewById<TextView>(R.id.tv_uv).apply {
                        visibility = View.VISIBLE
                        this.text = text
                    }
                }
            } else if (itemView.findViewById<TextView>(R.id.tv_browser).visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(job.jobHot)) {
                    itemView.findViewById<TextView>(R.id.tv_browser).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.tv_browser).visibility = View.VISIBLE
                    if (pageType == 2) {
                        itemView.findViewById<TextView>(R.id.tv_browser).text = "${if (job.jobHot.isNullOrEmpty()) "" else job.jobHot}%浏览过"
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_browser).text = "${if (job.jobHot.isNullOrEmpty()) "" else job.jobHot}浏览"
                    }
                    // The browse label is aligned to the top of whichever view the type branch at
                    // the end of this method makes visible: tvDesc for type 1, tvDistance
                    // otherwise.
                    if (type == 1) {
                        val params = itemView.findViewById<TextView>(R.id.tv_browser).layoutParams
                        if (params is ConstraintLayout.LayoutParams) {
                            params.topToTop = R.id.tvDesc
                        }
                    } else {
                        val params = itemView.findViewById<TextView>(R.id.tv_browser).layoutParams
                        if (params is ConstraintLayout.LayoutParams) {
                            params.topToTop = R.id.tvDistance
                        }
                    }
                }
            }
            // The first trace level depends on the page type: 2101 for page type 2 and 2102 for
            // any other value.
            if (pageType == 2) {
                traceData.positionFir = 2101
            } else {
                traceData.positionFir = 2102
            }
            traceData.positionSec = 1002
            // Records a 1-based position, so position 4 is traced as 5.
            traceData.positionThi = position + 1.toLong()
            traceData.setTraceData(job)
            registerPartHolderView(R.id.job_item, traceData)
        }
        itemView.findViewById<TextView>(R.id.tvPrice).apply {
            text = job.salary
        }
        // Type 1 shows the company name. Other types show the distance and address combined by
        // spliceJobLocation.
        if (type == 1) {
            itemView.findViewById<TextView>(R.id.tvDesc).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvDesc).text = job.companyName
            itemView.findViewById<TextView>(R.id.tvDistance).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvDesc).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvDistance).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvDistance).text = StringUtil2.spliceJobLocation(job.distance, job.addressDetail)
        }
    }

    /**
     * Implemented by the list's callback so this holder can read the page and job type when it
     * binds a row.
     */
    interface JobHolderCallback: LoadMoreMarker {
        /**
         * 当前页面类型
         */
        fun pageType(): Int

        /**
         * 岗位类型
         */
        fun jobType(): Int
    }
}
