/*
 * Shows one recommended job at a time from a list passed to show, and lets the user skip to the
 * next job, open the job's detail page or apply. The list goes to the view model in onCreate, or
 * straight away when the dialog is already showing. The view model sends the current job through
 * recommendJobLiveData, whose observer stores it in workEntity and calls bindData. A single
 * TraceData object is changed in place and sent with every exposure and click event. The dialog
 * closes itself on a SignInSuccessEvent, and its close button appears only after five seconds.
 */
package com.obdatix.customer.jobs.job.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import base.app.common.event.SignInSuccessEvent
import base.app.common.util.CollectionUtil
import app.util.LoginUtil
import app.util2.ToastExtKt
import base.app.login.event.LoginEvent
import base.app.message.chat.ui.helper.ChatJumpHelper
import router.navigation.NavigationBuilderImpl
import base.lib.image.Loader
import base.lib.rxbus.RxBusHelper

import com.obdatix.common.commonwidget.tag.TagSingleLayout
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.WorkEntity
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.CompanyEntity
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.vm.RecommendJobDialogViewModel

/**
 * 弹窗mini 兼职
 */
class RecommendJobDialog : DialogFragment() {
    /**
     * Scoped to this fragment and created on first access, which is onCreate when a list is
     * already set, and otherwise bindObserver.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this@RecommendJobDialog).get(RecommendJobDialogViewModel::class.java)
    }

    /**
     * Pulses view_bg from scale 1 to 0.9 and back over 3 seconds, repeating. It is built lazily
     * because view_bg can only be found once the view exists, which is true at the first start in
     * onStart.
     */
    private val signInAnimation by lazy {
        val pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f)
        val pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f)
        ObjectAnimator.ofPropertyValuesHolder(view?.findViewById<View>(R.id.view_bg), pvhX, pvhY).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    /**
     * Shared by every tracking call, so each event carries whatever job and positions were set
     * last.
     */
    private val traceData: TraceData by lazy {
        TraceData()
    }

    // 职位详情
    private var workEntity: WorkEntity? = null

    // 推荐职位列表
    private var recommendList: List<WorkEntity>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.jobs_dialog_recommend_job_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because bindObserver needs viewLifecycleOwner, which exists only after
        // onCreateView.
        bindObserver()

        // 自动签到成功关闭弹窗
        RxBusHelper.getInstance().toObservable(
            this,
            SignInSuccessEvent::class.java
        )
            .subscribe {
                // dismissAllowingStateLoss is used because the event can arrive after state is
                // saved, when a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing on first creation because workEntity is still null; the job is drawn later,
        // when the LiveData delivers it.
        bindData()
        bindListener(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置弹窗风格
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentDimAmount)
        // 设置弹窗数据
        recommendList?.let {
            // show sets recommendList before super.show, so the list is already here when onCreate
            // runs; a fragment rebuilt without show skips this step.
            viewModel.setRecommendList(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // When the view model flag is set, onStart moves on one job and then clears the flag, so
        // later restarts do not skip again.
        if (viewModel.showChangeWork) {
            // 需要切换时显示下一个职位
            viewModel.nextWork()
            viewModel.showChangeWork = false
        }
        // Removes the decor padding, makes the window full width and clears its background, so
        // only the layout's own drawing shows.
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            decorView.setBackgroundColor(resources.getColor(R.color.transparent))
        }

        dialog?.setCanceledOnTouchOutside(false)
        signInAnimation.start()
        // Runs on every onStart, so each return to the foreground logs exposure 1 again.
        traceExposureEvent(1)
    }

    override fun onStop() {
        super.onStop()
        // Pauses the pulse while the dialog is hidden; onStart starts it again.
        signInAnimation.cancel()
    }

    override fun onDestroyView() {
        view?.findViewById<View>(R.id.view_bg)?.clearAnimation()
        signInAnimation.cancel()
        super.onDestroyView()
    }

    /**
     * Sets the first and second positions on the shared traceData; call it before showing, because
     * onStart logs an event straight away.
     */
    fun setTrackPosition(positionFir: Long, positionSec: Long) {
        traceData.setPositionFir(positionFir)
        traceData.setPositionSec(positionSec)
    }

    /**
     * When the dialog is already visible, the new list goes to the view model and the views are
     * rebound in place instead of adding the fragment twice; any exception from super.show is
     * swallowed, so the dialog simply does not appear.
     */
    fun show(manager: FragmentManager, tag: String?, list: List<WorkEntity>) {
        recommendList = list
        if(dialog?.isShowing == true){
            viewModel.setRecommendList(list)
            // This redraws the job workEntity holds now; the job from the new list arrives later
            // through recommendJobLiveData.
            bindData()
        }else{
            try {
                super.show(manager, tag)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns without effect when there is no job, and every view lookup is null-safe, so it can
     * be called before the view exists.
     */
    private fun bindData() {
        workEntity?.let { work ->
            view?.findViewById<TextView>(R.id.tv_job_title)?.let {
                it.text = work.title
            }
            view?.findViewById<TextView>(R.id.tv_price)?.let {
                it.text = work.salary
            }
            Loader.getLoader().displayCircleWithBorderImage(
                view?.findViewById<ImageView>(R.id.iv_portrait),
                work.companyLogo,
                2f,
                Color.parseColor("#FFF6F7FB"),
                R.drawable.default_head,
                R.drawable.default_head
            )

            view?.findViewById<TextView>(R.id.tv_name)?.let {
                it.text = work.companyName
            }
            // Restyles the job's own label objects in place, with a cleared icon, grey border and
            // text, and a white background, before handing them to the tag layout.
            if (CollectionUtil.isNotEmpty(work.labelList?.descLabels)) {
                work.labelList.descLabels.forEach {
                    it.icon = ""
                    it.borderColor = "#FFDADEE6"
                    it.color = "#FF808999"
                    it.background = "#FFFFFFFF"
                }
                view?.findViewById<TagSingleLayout>(R.id.tag_layout)?.visibility =
                    View.VISIBLE
                view?.findViewById<TagSingleLayout>(R.id.tag_layout)
                    ?.setTagDatas(work.labelList?.descLabels)
            } else {
                view?.findViewById<TagSingleLayout>(R.id.tag_layout)?.visibility =
                    View.GONE
            }
            // The job is copied into traceData before exposure 3, so each job shown is logged with
            // its own data.
            traceData.setTraceData(work)
            traceExposureEvent(3)
        }
    }

    private fun bindListener(rootView: View) {
        // 切换职位
        rootView.findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // A null result means there is no next job yet; the recommendJobLiveData observer
            // hides the spinner again when a job arrives.
            if (viewModel.nextWork() == null) {
                // 当前职位列表为空则显示加载动画
                rootView.findViewById<ProgressBar>(R.id.pb_progress)?.visibility =
                    View.VISIBLE
                rootView.findViewById<ImageView>(R.id.if_progress)?.visibility = View.GONE
            }
            // Click 4 is logged whether or not a next job exists.
            traceClickEvent(4)
        }

        /**
         * 签到
         */
        rootView.findViewById<TextView>(R.id.tv_sign_in).setOnClickListener {
            // Logged before the login check, so taps by logged-out users also count, with the
            // start flag true.
            traceClickEvent(2, isStart = true)
            // A logged-out user is only sent to the login route; nothing is applied.
            if (LoginUtil.isLogout(context)) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(context)
                return@setOnClickListener
            }

            activity?.let {
                val arrayData:SparseArray<Any> = SparseArray();
                arrayData.put(0, workEntity?.partJobId.toString());

                // Builds a minimal detail entity from the current job, using a partJobId of 0 when
                // there is no job.
                val workDetailEntity = WorkDetailEntity().apply {
                    company = CompanyEntity().apply {
                        name = workEntity?.companyName
                        logo = workEntity?.companyLogo
                    }
                    partJobId = workEntity?.partJobId ?: 0
                }

                viewModel.getApplyValidateState(
                    it,
                    arrayData,
                    null,
                    workDetailEntity,
                    "OTHER",
                    "0",
                    true
                )
            }
        }

        //关闭 5s后才出现
        rootView.postDelayed(Runnable {
            // Skips the step if the view was destroyed or rebuilt during the 5-second wait, so a
            // stale view is never touched and exposure 5 is not logged for it.
            if (view !== rootView) return@Runnable
            rootView.findViewById<ImageView>(R.id.iv_close).visibility =
                View.VISIBLE
            traceExposureEvent(5)
        }, 5000)
        rootView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                // The click is logged after dismiss; traceData is a plain field, so it is still
                // usable here.
                dismiss()
                traceClickEvent(5)
            }

        // 进入职位详情页
        rootView.findViewById<TextView>(R.id.tv_job_title).setOnClickListener(
            jumpToDetailListener
        )

        // 进入职位详情页
        rootView.findViewById<TextView>(R.id.tv_price).setOnClickListener(jumpToDetailListener)

        // 进入职位详情页
        rootView.findViewById<TagSingleLayout>(R.id.tag_layout).setOnClickListener(
            jumpToDetailListener
        )

        // 进入职位详情页
        rootView.findViewById<ImageView>(R.id.iv_portrait).setOnClickListener(
            jumpToDetailListener
        )

        // 进入职位详情页
        rootView.findViewById<TextView>(R.id.tv_name).setOnClickListener(jumpToDetailListener)

        //未登录时，监听是否需要重新请求推荐职位
        if (LoginUtil.isLogout(context)) {
            // Whether to subscribe is decided once, when the view is built, so a user who logs out
            // later is not subscribed.
            RxBusHelper.getInstance().toObservable(
                this, LoginEvent::class.java
            ).subscribe {
                viewModel.setRecommendList(null)
            }
        }
    }


    /**
     * viewModel回调livedata 绑定
     */
    private fun bindObserver() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed. Each new job is
        // stored, the loading spinner is swapped back for the icon, and the views are rebound.
        viewModel.recommendJobLiveData.observe(viewLifecycleOwner, Observer {
            workEntity = it
            view?.findViewById<ProgressBar>(R.id.pb_progress)?.visibility =
                View.GONE
            view?.findViewById<ImageView>(R.id.if_progress)?.visibility = View.VISIBLE
            bindData()
        })
        // Ignored when there is no current job or the value is null. A successful result with data
        // opens a chat using its tengxunId and the job id; any other result shows a toast.
        viewModel.startIMLiveData.observe(viewLifecycleOwner, Observer {
            workEntity?.let { workEntity ->
                if (it != null) {
                    if (it.success && it.data != null) {
                        ChatJumpHelper.jump2Cheat(
                            context,
                            it.data.tengxunId,
                            workEntity.partJobId,
                            0L
                        )
                    } else {
                        ToastExtKt.toastShort(this, "获取IM账号失败，请稍后重试")
                    }
                }
            }
        })
    }


    /**
     * One listener is shared by five views. It navigates only when a job is set, but it always
     * logs click 3 with the start flag true.
     */
    private val jumpToDetailListener by lazy {
        View.OnClickListener {
            workEntity?.let { workEntity ->
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                    .withLong("partJobId", workEntity.partJobId).navigation(context)
            }
            traceClickEvent(3, true)
        }
    }

    /**
     * 点击埋点
     * @param position_third 点击位置
     * @param isStart 埋点数据的start标记
     */
    private fun traceClickEvent(position_third: Long, isStart: Boolean = false) {
        // isStart defaults to false, so a true flag from an earlier click does not carry over to
        // this one.
        traceData.setPositionThi(position_third)
        traceData.setStart(isStart)
        TraceDataUtil.traceClickEvent(traceData)
    }

    /**
     * 曝光埋点
     * @param position_third 曝光位置
     */
    private fun traceExposureEvent(position_third: Long) {
        // The start flag is left as the last click set it.
        traceData.setPositionThi(position_third)
        TraceDataUtil.traceExposureEvent(traceData)
    }

}
