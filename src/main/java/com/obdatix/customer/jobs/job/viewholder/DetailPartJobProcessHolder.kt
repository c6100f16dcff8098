/*
 * Renders a part-time job's step-by-step process inside a job detail list item, plus a sign-up
 * logo strip for popular jobs. On the first bind the steps come from a remote config value parsed
 * as JSON, or from three built-in steps if that fails. The parsed bean stays in the holder and is
 * reused on later binds. Each bind clears the step container and adds one step widget per step,
 * and the current job supplies the contact number for the copy button.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.obdatix.common.commonadapter.base.ItemViewHolder
import app.util.ScreenUtil2
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.AppPlayACMBean
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.widget.QtJobStepWidget
import com.obdatix.customer.jobs.job.widget.QtSignUpLogoWidget
import app.remoteconfig.RemoteConfig

class DetailPartJobProcessHolder(context: Context, parent: ViewGroup?) : ItemViewHolder<WorkDetailEntity>(context, parent, R.layout.job_detail_holder_job_process) {

    private val space11 by lazy { ScreenUtil2.dp2px(context, 11) }
    private val space16 by lazy { ScreenUtil2.dp2px(context, 16) }

    //兼职做任务流程
    private var acmPlayACMBean: AppPlayACMBean? = null

    /**
     * Job from the latest bind; step rows read its contact number when deciding whether to show
     * the copy button.
     */
    private var workDetailEntity: WorkDetailEntity? = null

    /**
     * Builds the fallback process of three steps, where only the first asks for the copy-contact
     * button.
     */
    private fun assembleDefaultStep(){
        acmPlayACMBean = AppPlayACMBean()
        val list = mutableListOf<AppPlayACMBean.Step>()
        val step1 = AppPlayACMBean.Step()
        step1.title = "添加商家联系方式"
        step1.desc = "报名后，请按照提示添加商家联系方式"
        step1.showContact = true

        val step2 = AppPlayACMBean.Step()
        step2.title = "在线完成任务"
        step2.desc = "根据引导，在线完成一些手机小任务，操作简单，5-10分钟即可完成一个"
        step2.showContact = false

        val step3 = AppPlayACMBean.Step()
        step3.title = "截图提交"
        step3.desc = "每个任务完成后，截图发给商家审核，若有不懂可随时询问客服"
        step3.showContact = false

        list.add(step1)
        list.add(step2)
        list.add(step3)
        acmPlayACMBean?.step = list
    }

    //从远程配置读取流程，为空或解析失败时使用默认流程
    private fun getAppPlaySteps(){
        val acmValue = RemoteConfig.getValueByFileKey("android_student_app_play_detail", "android_student_app_play_detail_acm")
        // A null or empty config string goes straight to the built-in steps.
        if (!TextUtils.isEmpty(acmValue)){
            try {
                acmPlayACMBean = JSON.parseObject(acmValue, AppPlayACMBean::class.java)
                onGetAppPlayStepsSuccess()
            }catch (e:Exception){
                // Any exception thrown inside the try, including one from malformed JSON, replaces
                // the bean with the defaults before rendering.
                assembleDefaultStep()
                onGetAppPlayStepsSuccess()
            }
        }else{
            assembleDefaultStep()
            onGetAppPlayStepsSuccess()
        }
    }

    private fun onGetAppPlayStepsSuccess() {
        // Cleared first so that a rebind replaces the rows instead of adding a second set.
        itemView.findViewById<LinearLayout>(R.id.ll_step).removeAllViews()
        // Covers JSON that parses to null or has no step list; an empty but present list is kept
        // and renders no rows.
        if (acmPlayACMBean == null || acmPlayACMBean!!.step == null){
            assembleDefaultStep()
        }
        acmPlayACMBean?.let { bean->
            bean.step?.let { steps->
                for ((index, step) in steps.withIndex()) {
                    val stepView = QtJobStepWidget(context)
                    var showCopyBtn = step.showContact
                    // A step flagged for contact still hides the button when the job has no
                    // contact number.
                    if (showCopyBtn) {
                        showCopyBtn = !TextUtils.isEmpty(workDetailEntity?.contactNo)
                    }
                    if (showCopyBtn) {
                        stepView.setCopyBtn("复制联系方式", workDetailEntity)
                    }

                    // Steps are numbered from one, so the third entry shows "3".
                    stepView.setContentText((index + 1).toString(), step.title, step.desc)
                    // The last step drops its connecting line, as no step follows it.
                    if (index == steps.size - 1) {
                        stepView.setViewLine(false)
                    }
                    val mParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    mParams.topMargin = space11
                    mParams.leftMargin = space16
                    mParams.rightMargin = space16
                    itemView.findViewById<LinearLayout>(R.id.ll_step).addView(stepView, mParams)
                }
            }
        }
    }

    override fun onBindViewHolder(data: WorkDetailEntity, position: Int) {
        this.workDetailEntity = data
        // The step config is read only on the first bind of this holder; later binds rebuild the
        // rows from it so the copy button follows the current job.
        if (acmPlayACMBean == null) {
            getAppPlaySteps()
        } else {
            onGetAppPlayStepsSuccess()
        }

        // Jobs with 20 or more entries show the sign-up logo and divider, and fewer hide both;
        // both branches set visibility, so a rebound view never keeps the previous job's state.
        if (data.entryCount >= 20) {
            itemView.findViewById<QtSignUpLogoWidget>(R.id.signUpLogo).visibility = View.VISIBLE
            itemView.findViewById<QtSignUpLogoWidget>(R.id.signUpLogo).bindData(data)
            itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        } else {
            itemView.findViewById<QtSignUpLogoWidget>(R.id.signUpLogo).visibility = View.GONE
            itemView.findViewById<View>(R.id.divider).visibility = View.GONE
        }
    }
}
