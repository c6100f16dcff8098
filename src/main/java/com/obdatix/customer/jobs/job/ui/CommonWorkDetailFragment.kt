/*
 * Two buttons drive the page: sign chooses a route from the detail's buttonStatus and the login
 * state, and chat chooses by login, memberType and buttonStatus before falling back to sign(true).
 * Replies come back through three LiveData of the bottom-bar view model, bound in onViewCreated.
 * The recommended jobs open a ConfirmJobPopup, whose submit checks location and then asks for
 * apply validation. The chat-condition and IM-account replies either open a one-to-one chat or
 * show a toast. Subclasses pick row holders through registerItemHolder and attach the shared
 * adapter to their own list.
 */
package com.obdatix.customer.jobs.job.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import app.util.LoginUtil
import app.util2.ToastExtKt
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.component.WorkDetailBottomActionView
import com.obdatix.customer.jobs.job.component.WorkDetailTitleBar
import com.obdatix.customer.jobs.job.entity.PartJobRecommend
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.util.WorkDetailTransform
import com.obdatix.customer.jobs.job.viewholder.PublishCompanyInfoViewHolder
import com.obdatix.customer.jobs.job.vm.WorkDetailBottomActionViewModel
import com.obdatix.customer.jobs.job.vm.WorkDetailInfoViewModel
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import e.g0.b.f.footer.TemplateData
import e.g0.d.e.c.support.JobDetailUtils
import e.g0.d.e.c.support.JobDetailUtilsKt
import job.confirm.popup.ConfirmJobPopup
import router.navigation.NavigationBuilderImpl

/**
 * 楼层式模板的兼职详情：详情由容器页请求，放在参数"workDetailBean"里，刷新时从容器页共用的
 * WorkDetailInfoViewModel 读取；WorkDetailTransform 按楼层组装列表，底部是聊天和报名栏，
 * 由 WorkDetailBottomActionViewModel 校验、投递和发起聊天。
 */
abstract class CommonWorkDetailFragment : BaseViewModelFragment(), PublishCompanyInfoViewHolder.OnCompanyInfoViewCallBack {

    companion object {
        // 开启定位权限或定位服务后返回详情页
        const val REQUEST_LOCATION = 1883
    }

    /**
     * Found in onViewCreated and null before that, so every use goes through a null-safe call.
     */
    var titleBarView: WorkDetailTitleBar? = null
    var bottomActionView: WorkDetailBottomActionView? = null
    /**
     * Created in onViewCreated, so it is null before then; a subclass puts it on its list after
     * calling super.
     */
    var adapter: CommonMuliteAdapter? = null
    /**
     * Set from the arguments in onCreate, then replaced in refreshView by the shared view model's
     * copy; while it is null, sign and chat return at once.
     */
    var workDetail: WorkDetailEntity? = null
    val workDetailList = ArrayList<TemplateData>()
    var confirmPopup: ConfirmJobPopup? = null

    /** 报名是否由聊天入口发起：投递后进入聊天，而不是报名成功页 */
    private var isChat = false

    val bottomActionViewModel by lazy {
        getViewModel(WorkDetailBottomActionViewModel::class.java)
    }

    private val assembler by lazy {
        // activity is read on first use, so that first use must happen while the fragment is
        // attached.
        WorkDetailTransform(activity?.application)
    }

    fun getWorkDetailAssembler(): WorkDetailTransform {
        return assembler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast turns a missing argument into null; a value of another type would
        // still throw.
        workDetail = arguments?.getSerializable("workDetailBean") as WorkDetailEntity?
    }

    /**
     * The adapter is made here, before a subclass's own onViewCreated puts it on its list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBarView = view.findViewById(R.id.title_bar)
        titleBarView?.setTitle(workDetail?.title)
        bottomActionView = view.findViewById(R.id.bottom_action)
        bottomActionView?.bindData(workDetail)
        bottomActionView?.setOnSignInClickListener { sign(false) }
        bottomActionView?.setOnChatClickListener { chat() }
        // The observers use viewLifecycleOwner, which exists from onViewCreated on, so they are
        // bound here rather than in onCreate.
        bindBottomAction()
        adapter = CommonMuliteAdapter(view.context)
        registerItemHolder(adapter!!)
        // Rows of this template call back into this fragment, whose onContactClick opens chat.
        adapter!!.registerHolderCallBack(WorkDetailTransform.TEMPLATE_PUBLISH_COMPANY, this)
    }

    /** 企业顾问的联系：顾问即发布企业的账号，走详情自己的聊天 */
    override fun onContactClick() = chat()

    open fun registerItemHolder(adapter: CommonMuliteAdapter) {
        getWorkDetailAssembler().registerDefaultItemHolder(adapter, workDetail)
    }

    /**
     * 容器页重新请求到详情后，按新的详情重新组装列表
     */
    fun refreshView() {
        // Reads the view model owned by the activity, so it gets the detail the container page
        // stored; requireActivity throws if the fragment is detached.
        workDetail = getViewModel(requireActivity(), WorkDetailInfoViewModel::class.java).workDetail
        // Cleared first so the rows are rebuilt rather than appended; a null detail leaves the
        // list empty.
        workDetailList.clear()
        workDetail?.let {
            getWorkDetailAssembler().assembleData(workDetailList, it)
        }
        titleBarView?.setTitle(workDetail?.title)
        bottomActionView?.bindData(workDetail)
        adapter?.setDatas(workDetailList)
    }

    /**
     * 浏览任务完成，在报名按钮上方提示奖励
     */
    fun showCoinDialog(activity: Activity, note: String) {
        bottomActionView?.showNoticeFinishCoin(note)
    }

    private fun bindBottomAction() {
        // it.data may be null; the popup is still built, with a null recommendation.
        bottomActionViewModel.partRecommendLiveData.observe(viewLifecycleOwner, Observer { showConfirmPopup(it.data) })
        bottomActionViewModel.chatConditionLiveData.observe(viewLifecycleOwner, Observer {
            when {
                it.success -> openChat(it.data?.tengxunId)
                // 资料不全：先填写资料
                it.code == 4064 -> JobDetailUtils.jump2CompleteInfo(activity, workDetail, it.data?.filterVO, null, "", "", true)
                else -> ToastExtKt.toastShort(this, it.msg)
            }
        })
        bottomActionViewModel.startIMLiveData.observe(viewLifecycleOwner, Observer {
            // Only a successful reply with data opens chat; a failed or empty reply shows the same
            // toast.
            if (it.success && it.data != null) {
                openChat(it.data?.tengxunId)
            } else {
                ToastExtKt.toastShort(this, "获取IM账号失败，请稍后重试")
            }
        })
    }

    /**
     * 报名按钮：已报名查看报名，多门店选择门店，已结束、已暂停提示；未登录时快捷报名，
     * 否则先取可一起报名的职位，再弹出确认框
     */
    fun sign(isChat: Boolean) {
        val detail = workDetail ?: return
        val activity = activity ?: return
        // Branches are tried in order, so statuses 2, 3 and 4 win over the login check, and a
        // logged-out user with status 1 gets quick sign rather than the store picker.
        when {
            "2" == detail.buttonStatus -> NavigationBuilderImpl.newInstance("/jobs/sign_detail")
                    .withLong("partJobApplyId", detail.partJobApplyId).navigation(activity)
            "3" == detail.buttonStatus -> ToastExtKt.toastShort(this, "该岗位已结束，看看其他岗位吧")
            "4" == detail.buttonStatus -> ToastExtKt.toastShort(this, "该岗位已暂停，看看其他岗位吧")
            // Any status other than 7 that reaches this branch sends method 1.
            LoginUtil.isLogout(activity) -> NavigationBuilderImpl.newInstance("/jobs/quick_sign")
                    .withSerializable("detail", detail)
                    .withString("applySourceType", applySourceType())
                    // 0 为排队报名
                    .withInt("method", if ("7" == detail.buttonStatus) 0 else 1)
                    .navigation(activity)
            "1" == detail.buttonStatus -> NavigationBuilderImpl.newInstance("/jobs/choose_store")
                    .withSerializable("detail", detail)
                    .withString("applySourceType", applySourceType())
                    .withLong("partJobTypeId", arguments?.getLong("partJobTypeId") ?: 0)
                    .navigation(activity, 100)
            else -> {
                // Only logged-in users with a status other than 1 to 4 get here; isChat is stored
                // because the jobs reply arrives later and showConfirmPopup reads it.
                this.isChat = isChat
                bottomActionViewModel.getMultiJobItems(detail.partJobId.toString())
            }
        }
    }

    /**
     * 聊天按钮：商家会员先校验聊天条件；已报名的直接找企业 IM 账号；其余先报名再聊天
     */
    fun chat() {
        val detail = workDetail ?: return
        // Logged-out users go to login, and the tap does nothing else.
        if (LoginUtil.isLogout(activity)) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(activity)
        } else if (detail.memberType == 0) {
            bottomActionViewModel.checkMemberChatCondition(detail.partJobId.toString())
        } else if ("2" == detail.buttonStatus) {
            if (detail.partJobApplyId > 0) {
                bottomActionViewModel.startP2PSession(detail.partJobId)
            }
        } else {
            // sign still runs its own checks, so a logged-in user on a job with status 3 gets the
            // ended toast, not a popup.
            sign(true)
        }
    }

    private fun showConfirmPopup(recommend: PartJobRecommend?) {
        val detail = workDetail ?: return
        val bundle = Bundle()
        bundle.putSerializable("detail", detail)
        bundle.putBoolean("isChat", isChat)
        confirmPopup = ConfirmJobPopup(activity, detail.partJobId, recommend, JobDetailUtilsKt.buildJobBaseInfo(detail), ConfirmJobPopup.SubmitListener { jobs, selection ->
            confirmPopup?.dismiss()
            // The validation request sits in the callback given to checkLocation, so it is sent
            // only when that callback runs.
            JobDetailUtilsKt.checkLocation(requireActivity(), detail) {
                // The popup's chosen jobs are treated as a SparseArray<Any>, the type from which
                // the repository's getApplyValidateState reads key 0 and all values; applyTypeId
                // falls back to "0".
                @Suppress("UNCHECKED_CAST")
                bottomActionViewModel.getApplyValidateState(requireActivity(), jobs as SparseArray<Any>, selection, isChat, detail,
                        applySourceType(), arguments?.getString("applyTypeId", "0") ?: "0")
            }
        }, TrackPositionIdEntity(1063L, 1004L), bundle, detail.jobLineType == 2)
        confirmPopup?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Falls back to "OTHER" both when the argument is missing and when there are no arguments.
     */
    private fun applySourceType() = arguments?.getString("applySourceType", "OTHER") ?: "OTHER"

    private fun openChat(tengxunId: String?) {
        // A null or empty id stops here with a toast, before any ChatInfo is built.
        if (TextUtils.isEmpty(tengxunId)) {
            ToastExtKt.toastShort(this, "缺失会话id,开启在线聊天失败")
            return
        }
        val chatInfo = ChatInfo()
        chatInfo.type = TIMConversationType.C2C
        chatInfo.id = tengxunId
        NavigationBuilderImpl.newInstance("/message/p2pMessage").withSerializable("chatInfo", chatInfo)
                .withLong("partJobApplyId", workDetail?.partJobApplyId ?: 0)
                .withLong("partJobId", workDetail?.partJobId ?: 0)
                .navigation(activity)
    }
}
