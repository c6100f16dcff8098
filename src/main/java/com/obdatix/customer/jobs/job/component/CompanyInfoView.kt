/*
 * Shows the publisher block on a job detail page: company logo, name, certification badge, label
 * icon and, for RPO jobs, a counselor card with contact button. The host calls bindData first,
 * which stores the WorkDetailEntity that all later rendering, click handling and tracing read.
 * bindCounselorView can follow, and onPageResume re-sends exposure events. A single lazily created
 * TraceData is shared by the exposure and click paths. Each path overwrites its businessId,
 * positionFir or positionThi before sending, so the last writer decides what the next event
 * reports.
 */
package com.obdatix.customer.jobs.job.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import app.tracking.ClickTracker
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.view.IconFontTextView
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.dialog.WorkInfoDialog
import com.obdatix.customer.jobs.job.entity.CompanyEntity
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.util.WorkDetailTraceDataUtil
import app.lib.image.ImageLoaderHolder
import router.navigation.NavigationBuilderImpl

class CompanyInfoView : LinearLayout {

    /**
     * Stays null until bindData runs, so every reader null-checks it and quietly does nothing
     * before binding.
     */
    private var workDetailEntity: WorkDetailEntity? = null

    /**
     * Both constructors run the same setup: inflate into this view, stack vertically, and route
     * taps on the badge icon and the certification text to one shared listener.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.job_view_company_info_layout, this)
        orientation = VERTICAL
        // Full width, height fits the content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.tv_company_tip)
                .setOnClickListener(onCompanyAuthClick)
        findViewById<View>(R.id.tv_auth).setOnClickListener(onCompanyAuthClick)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.job_view_company_info_layout, this)
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.tv_company_tip)
                .setOnClickListener(onCompanyAuthClick)
        findViewById<View>(R.id.tv_auth).setOnClickListener(onCompanyAuthClick)
    }

    private val onCompanyAuthClick: View.OnClickListener by lazy {
        CompanyAuthClickListener(this)
    }

    /**
     * Opens the explanation dialog only for personal (type 2) or company (type 1) certification.
     * Official accounts, a missing company or type, and a detached view (where the dialog cannot
     * be shown) stop early.
     */
    private class CompanyAuthClickListener(private val owner: CompanyInfoView) : View.OnClickListener {
        override fun onClick(view: View) {
            ClickTracker.onClick(view)
            if (owner.workDetailEntity?.company?.isOfficialAccount == true) return  //官方账号
            val companyType = owner.workDetailEntity?.company?.companyType ?: return
            if (!owner.isAttachedToWindow) return
            if (companyType == 1 || companyType == 2) {
                owner.workInfoDialog.show()
            }
        }
    }

    /**
     * Shared by every trace call in this class. positionSec is fixed here, and the other fields
     * are written just before each send.
     */
    private val traceData: TraceData by lazy {
        TraceData().apply {
            positionSec = 1001L
        }
    }

    /**
     * buildDialogInfo runs once, on first access, so the dialog keeps the title, text and icon for
     * the company bound at that moment.
     */
    private val workInfoDialog: WorkInfoDialog by lazy {
        WorkInfoDialog(context).apply {
            buildDialogInfo(this)
        }
    }

    /**
     * Branch order matters. A type 2 company gets the personal badge even if it is also official.
     * An official type 1 company gets the official badge, not the company one. Any other
     * combination hides the certification text.
     */
    private fun buildAuthInfo() {
        val company = workDetailEntity?.company ?: return
        findViewById<TextView>(R.id.tv_auth).visibility = VISIBLE
        when {
            company.companyType == 2 -> {
                findViewById<TextView>(R.id.tv_auth).text = "个人认证"
                findViewById<ImageView>(R.id.tv_company_tip)
                        .setImageResource(R.drawable.jobs_ic_yellow_certification)
                findViewById<IconFontTextView>(R.id.arrow_right).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title).text = "发布者"
            }
            company.isOfficialAccount -> {
                findViewById<TextView>(R.id.tv_title).text = "发布企业"
                findViewById<TextView>(R.id.tv_auth).text = "星桥官方"
                findViewById<ImageView>(R.id.tv_company_tip).setImageResource(R.drawable.detail_vip)
            }
            company.companyType == 1 -> {
                findViewById<TextView>(R.id.tv_title).text = "发布企业"
                findViewById<TextView>(R.id.tv_auth).text = "企业认证"
                findViewById<ImageView>(R.id.tv_company_tip)
                        .setImageResource(R.drawable.job_icon_blue_certification)
            }
            else -> findViewById<TextView>(R.id.tv_auth).visibility = GONE
        }

        // The label icon starts visible and is hidden again unless companyLabelType is 1 or 2,
        // each of which loads its own remote image.
        findViewById<ImageView>(R.id.iv_label_activity).run {

            this.visibility = View.VISIBLE
            when (company.companyLabelType) {
                1 -> {
                    ImageLoaderHolder.getLoader().displayImage(this, "https://assets.example/icon_best_employer.png")
                }
                2 -> {
                    ImageLoaderHolder.getLoader().displayImage(this, "https://assets.example/icon_most_popular_95s.png")
                }
                else -> this.visibility = View.GONE

            }
        }
    }

    /**
     * Any companyType other than 1 or 2, or no company, leaves the dialog unchanged.
     */
    internal fun buildDialogInfo(dialog: WorkInfoDialog) {
        val company = workDetailEntity?.company ?: return
        when {
            company.companyType == 2 -> {
                dialog.setTitle("什么是个人认证")
                dialog.setContent("个人认证是商家注册星桥招聘时，提供身份证、芝麻信用等相关信息并且实名认证通过的商家")
                dialog.setIcon(R.drawable.jobs_ic_person_publish)
            }
            company.companyType == 1 -> {
                dialog.setTitle("什么是企业认证")
                dialog.setIcon(R.drawable.jobs_ic_company_publish)
                dialog.setContent("企业认证是商家注册星桥招聘时，提供营业执照、身份证等相关信息并且认证通过的企业，企业认证的商家更加安全可靠")
            }
        }
    }

    private fun companyTrace() {
        traceData.run {
            businessId = workDetailEntity?.partJobId ?: 0
            positionFir = WorkDetailTraceDataUtil.getTraceDataPositionFir(workDetailEntity)
            // positionThi 5 marks the company block. counselorTrace uses 20 for the counselor
            // card.
            positionThi = 5L
        }
        onViewShow()
    }

    private fun counselorTrace() {
        // Reads the counselor card's current visibility. On a first bindCounselorView call this is
        // its state from earlier binding or the layout default, since the card is only made
        // visible after this check.
        if (findViewById<ConstraintLayout>(R.id.cl_counselor).visibility == View.VISIBLE) {
            traceData.run {
                businessId = workDetailEntity?.partJobId ?: 0
                positionFir = WorkDetailTraceDataUtil.getTraceDataPositionFir(workDetailEntity)
                positionThi = 20L
            }
            onViewShow()
        }
    }

    /**
     * 添加企业顾问信息，在rpo下才有
     */
    fun bindCounselorView(contactListener: OnClickListener) {
        // Only an explicit false hides the card. A null isRPO falls through and shows it when
        // company data exists.
        if (workDetailEntity?.isRPO == false) {
            findViewById<ConstraintLayout>(R.id.cl_counselor).visibility = View.GONE
            return
        }
        counselorTrace()
        val accountInfo = workDetailEntity?.company ?: return
        findViewById<ConstraintLayout>(R.id.cl_counselor).visibility = View.VISIBLE
        ImageLoaderHolder.getLoader().displayCircleImage(findViewById(R.id.iv_portrait), accountInfo.headImg)
        findViewById<TextView>(R.id.tv_counselor_name).text = accountInfo.accountName
        findViewById<RatingBar>(R.id.bar_evaluate_score).rating = accountInfo.starNumber
        findViewById<TextView>(R.id.tv_contact).setOnClickListener(contactListener)

    }

    /**
     * Binding with no company hides the whole view. Nothing else is updated, and the entity is
     * still stored for later calls.
     */
    fun bindData(data: WorkDetailEntity) {
        workDetailEntity = data
        val company = data.company
        if (company == null) {
            visibility = View.GONE
            return
        }
        ImageLoaderHolder.getLoader()
                .displayCircleImage(findViewById(R.id.iv_company_logo), company.logo)
        findViewById<TextView>(R.id.tv_job_title).text = company.name
        findViewById<ConstraintLayout>(R.id.cl_company).setOnClickListener(RpoCompanyClickListener(company, this, company))
        buildAuthInfo()
        // The name/rating group appears for template 10 or for RPO jobs. For example, templateId 3
        // with isRPO null hides it.
        if (data.template?.templateId == 10 || data.isRPO == true) {
            findViewById<Group>(R.id.group).visibility = VISIBLE
        } else {
            findViewById<Group>(R.id.group).visibility = GONE
        }
        companyTrace()
    }

    /**
     * The bound company is passed in both roles. company supplies the id to open, and
     * sourceCompany decides whether to navigate at all.
     */
    class RpoCompanyClickListener(private val company: CompanyEntity, private val infoView: CompanyInfoView, private val sourceCompany: CompanyEntity) : View.OnClickListener {
        override fun onClick(view: View) {
            ClickTracker.onClick(view)
            // Personal-certified publishers (type 2) have no company home page, so the tap does
            // nothing.
            if (sourceCompany.companyType == 2) return
            NavigationBuilderImpl.newInstance("/jobs/rpo_company_home")
                    .withLong("companyId", company.companyId)
                    .navigation(infoView.context)
            // Resets positionThi to the company value, because a counselor exposure may have left
            // 20 in the shared TraceData.
            infoView.traceData.positionThi = 5
            TraceDataUtil.traceClickEvent(infoView.traceData)
        }
    }

    /**
     * Sends the company exposure, then the counselor one if its card is visible. Each call
     * overwrites positionThi before it sends.
     */
    fun onPageResume() {
        companyTrace()
        counselorTrace()
    }

    fun onViewShow() {
        TraceDataUtil.traceExposureEvent(traceData)
    }
}
