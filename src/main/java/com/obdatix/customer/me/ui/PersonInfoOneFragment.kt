/*
 * Collects the user's sex and identity on one page of a flow hosted by GatherPersonInfoActivity,
 * then submits them to the server. A tap on an option runs onClick, which updates the selection
 * views and then calls caculateStatu. caculateStatu rebuilds the labels, the combined status, the
 * avatar and the host's next-button state. The host's next button runs checkDataLegeal, which
 * validates the choices and then calls postData; on success the host moves to its next step. A
 * single traceData object is shared by the exposure event in onResume and every click trace, and
 * its remark is rewritten before each send.
 */
package com.obdatix.customer.me.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.obdatix.common.commonpage.PageFragment
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.view.SelectItemView
import com.obdatix.customer.me.R
import com.obdatix.customer.me.entity.UserBean
import com.obdatix.disciplehttp.response.BaseResponse

import e.g0.b.pagestate.PageStateHelper
import app.net.interceptor.ErrorHandlingSubscriber
import app.util.ToastUtil2
import app.me.api.MineApi
import app.http.ApiFactory
import app.http.error.BaseObserver
import app.tracking.ClickTracker

import java.util.HashMap

import retrofit2.Response

import kotlinx.android.synthetic.main.me_fragmet_personinfo_one.*

class PersonInfoOneFragment : com.obdatix.common.commonpage.PageFragment(), View.OnClickListener {
    // Sex and identity are packed into one int: male statuses are 0–3 and female statuses are 4–7,
    // with 0 or 4 meaning no identity is chosen; setPersonIndentity maps each value to an avatar.
    val MALE_DEFAULT = 0
    val MALE_FREE = 1
    val MALE_STUDENT = 2
    val MALE_WORKER = 3
    val FEMALE_DEFAULT  = 4
    val FEMALE_FREE  = 5
    val FEMALE_STUDENT  = 6
    val FEMALE_WORKER = 7

    // Holds the combined status as last computed by caculateStatu.
    private var personStatu = MALE_DEFAULT
    // sex and profession are filled only in checkDataLegeal, just before postData. Both are reset
    // to empty on every attempt.
    private var sex = ""
    private var profession = ""
    // This one trace record is reused for every event, so remark is overwritten before each send
    // to keep an earlier error text from carrying over.
    private var traceData = TraceData(1908L, 1001L, 1L)

    // Rebuilds all derived UI from the current selection. Girl is checked before boy, and free
    // before student before worker, so if several are selected the first one checked wins.
    private fun caculateStatu(){
        // female statuses are offset by 4 from the male ones
        var sexStatu = if(svGirl.isSelect) {4} else {0}
        // Identity part of the status: 1 for free, 2 for student, 3 for worker, 0 for none,
        // matching the offsets of the constants.
        var identityStatu = 0
        if(svGirl.isSelect){
            tvBubbleSex.text = "我是女生"
            tvBubbleSex.setBackgroundResource(R.drawable.ic_gatherinfo_red)
            tvBubbleSex.visibility = View.VISIBLE
        }else {
            if (svBoy.isSelect) {
                tvBubbleSex.setBackgroundResource(R.drawable.ic_gatherinfo_blue)
                tvBubbleSex.text = "我是男生"
                tvBubbleSex.visibility = View.VISIBLE
            } else {
                tvBubbleSex.visibility = View.GONE
            }
        }
        if (svFree.isSelect){
            identityStatu = 1
            tvBubbleIdentity.text = "我是自由职业"
            tvBubbleIdentity.visibility = View.VISIBLE
        }else{
            if(svStudent.isSelect){
                identityStatu = 2
                tvBubbleIdentity.text = "我是学生党"
                tvBubbleIdentity.visibility = View.VISIBLE
            }else{
                if(svWorker.isSelect){
                    identityStatu = 3
                    tvBubbleIdentity.text = "我是上班族"
                    tvBubbleIdentity.visibility = View.VISIBLE
                }else{
                    tvBubbleIdentity.visibility = View.GONE
                }
            }
        }
        // Example: female plus student gives 4 + 2 = 6, which is FEMALE_STUDENT; boy with nothing
        // else gives 0, which is MALE_DEFAULT.
        personStatu = identityStatu + sexStatu
        setPersonIndentity()
        setNextBtnStatu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.me_fragmet_personinfo_one, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Clears the remark so the exposure event doesn't carry an error message left by the last
        // click trace.
        traceData.remark = ""
         TraceDataUtil.traceExposureEvent(traceData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        svGirl.setOnClickListener(this)
        svBoy.setOnClickListener(this)
        svStudent.setOnClickListener(this)
        svWorker.setOnClickListener(this)
        svFree.setOnClickListener(this)

        val activity = activity
        // The next button belongs to the host, so submission is wired up only when the host is
        // GatherPersonInfoActivity.
        if (activity is GatherPersonInfoActivity) {
            activity.nextText.setOnClickListener {
                ClickTracker.onClick(it)
                checkDataLegeal()
            }
        }
    }

    // Identity is checked before sex, so with neither chosen only the identity toast appears.
    private fun checkDataLegeal() {
        profession = ""
        // when takes the first true branch, and each profession is sent as a string code: 1, 2 or
        // 5.
        when{
            svStudent.isSelect -> profession = (1).toString()
            svWorker.isSelect -> profession = (2).toString()
            svFree.isSelect -> profession = (5).toString()
        }
        // Each validation failure shows a toast and sends an error click trace, then returns
        // before any request is made.
        if (TextUtils.isEmpty(profession)) {
            toastAndTrace("请选择身份")
            return
        }
        sex = ""
        if (svGirl.isSelect) {
            sex = "FEMALE"
        } else if (svBoy.isSelect) {
            sex = "MALE"
        }
        if (TextUtils.isEmpty(sex)) {
            toastAndTrace("请选择性别")
            return
        }
        postData()
    }

    // Flips the tapped option, clears the opposite one, and then recomputes the derived UI.
    private fun checkForSexSeletView(selectView: SelectItemView, unSelectView: SelectItemView) {
        selectView.isSelected = !selectView.isSelect
        unSelectView.isSelected = false
        caculateStatu()
    }

    // Same as the sex handler, but the two other identity options are cleared.
    private fun checkForThreeSeletView(selectView: SelectItemView, unSelectView: SelectItemView, unSelectView2: SelectItemView) {
        selectView.isSelected = !selectView.isSelect
        unSelectView.isSelected = false
        unSelectView2.isSelected = false
        caculateStatu()
    }

    private fun postData() {
        // Returns when the fragment is detached; the activity!! passed to the loading dialog below
        // relies on this check.
        activity ?: return
        val map: MutableMap<String,String> = HashMap<String, String>()
        map["sex"] = sex
        map["profession"] = profession
        // Set by onNext to the server message or by onError to the exception message, then read in
        // onComplete to build the trace remark.
        var errorText: String? = ""
        ApiFactory.create(MineApi::class.java).updateResumeBaseData(map)
            .compose(ErrorHandlingSubscriber<Response<BaseResponse<UserBean>>, BaseResponse<UserBean>>(context))
            .compose(this@PersonInfoOneFragment.bindToLifecycle())
            .compose(PageStateHelper.loadingDialog(
                activity!!
            )).subscribe(object : BaseObserver<BaseResponse<UserBean>>(context) {
                // Sends one click trace per request. An empty errorText gives an empty remark;
                // otherwise the remark is the JSON {"errorMsg": ...}.
                override fun onComplete() {
                    if(!TextUtils.isEmpty(errorText)){
                        val map: MutableMap<String,String> = HashMap<String, String>()
                        map["errorMsg"] = errorText!!
                        traceData.remark = JSON.toJSONString(map)
                    }else {
                        traceData.remark = ""
                    }
                    TraceDataUtil.traceClickEvent(traceData)
                }

                // Calls onComplete itself so the trace is still sent after a failure, since an Rx
                // stream doesn't complete after an error.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    errorText = t.message
                    onComplete()
                }

                // On success the host moves to its next step and errorText stays empty. On failure
                // only the server message is kept and nothing navigates.
                override fun onNext(baseResponseResponse: BaseResponse<UserBean>) {
                    val success = baseResponseResponse.success
                    if (success) {
                        val activity = activity
                        if (activity is GatherPersonInfoActivity) {
                            activity.next()
                        }
                    } else {
                        errorText = baseResponseResponse.msg
                    }
                }
            })
    }

    // Enabled only when a sex and an identity are both chosen: boy plus student gives true, while
    // boy alone gives false.
    private fun setNextBtnStatu(){
        val isCompleted = (svGirl.isSelect || svBoy.isSelect) && (svFree.isSelect || svStudent.isSelect || svWorker.isSelect)
        val activity = activity
        if (activity is GatherPersonInfoActivity) {
            activity.setStvNext(isCompleted)
        }
    }

    // Maps each status from 0 to 7 to its avatar drawable; any other value leaves the image
    // unchanged.
    private fun setPersonIndentity(){
        if (personStatu == MALE_DEFAULT) imgLogo.setImageResource(R.drawable.me_male_default) else if (personStatu == MALE_FREE) imgLogo.setImageResource(R.drawable.me_male_free) else if (personStatu == MALE_STUDENT) imgLogo.setImageResource(
            R.drawable.me_male_student) else if (personStatu == MALE_WORKER) imgLogo.setImageResource(R.drawable.me_male_worker) else if (personStatu == FEMALE_DEFAULT) imgLogo.setImageResource(
            R.drawable.me_female_default) else if (personStatu == FEMALE_FREE) imgLogo.setImageResource(R.drawable.me_female_free) else if (personStatu == FEMALE_STUDENT) imgLogo.setImageResource(
            R.drawable.me_female_student) else if (personStatu == FEMALE_WORKER) imgLogo.setImageResource(R.drawable.me_female_worker)
    }

    // Each handler passes in the options to clear: the opposite sex, or the other two identities.
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        when(v){
            svGirl -> checkForSexSeletView(svGirl, svBoy)
            svBoy -> checkForSexSeletView(svBoy, svGirl)
            svStudent -> checkForThreeSeletView(svStudent, svWorker, svFree)
            svWorker -> checkForThreeSeletView(svWorker, svStudent, svFree)
            svFree -> checkForThreeSeletView(svFree, svWorker, svStudent)
        }
    }


    // Shows the message as a toast and sends a click trace whose remark is {"errorMsg": toastMsg}.
    private fun toastAndTrace(toastMsg:String){
        ToastUtil2.shortToast(toastMsg)
        val map: MutableMap<String,String> = HashMap<String, String>()
        map["errorMsg"] = toastMsg
        traceData.remark = JSON.toJSONString(map)
        TraceDataUtil.traceClickEvent(traceData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
