package com.obdatix.customer.jobs.job.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.component.WorkDetailBottomActionView
import com.obdatix.customer.jobs.job.component.WorkDetailTitleBar
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.util.WorkDetailTransform
import com.obdatix.customer.jobs.job.vm.WorkDetailInfoViewModel
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import e.g0.b.f.footer.TemplateData

/**
 * 楼层式模板的兼职详情：详情由容器页请求，放在参数"workDetailBean"里，刷新时从容器页共用的
 * WorkDetailInfoViewModel 读取；WorkDetailTransform 按楼层组装列表，底部是聊天和报名栏。
 */
abstract class CommonWorkDetailFragment : BaseViewModelFragment() {

    companion object {
        // 开启定位权限或定位服务后返回详情页
        const val REQUEST_LOCATION = 1883
    }

    var titleBarView: WorkDetailTitleBar? = null
    var bottomActionView: WorkDetailBottomActionView? = null
    var adapter: CommonMuliteAdapter? = null
    var workDetail: WorkDetailEntity? = null
    val workDetailList = ArrayList<TemplateData>()

    private val assembler by lazy {
        WorkDetailTransform(activity?.application)
    }

    fun getWorkDetailAssembler(): WorkDetailTransform {
        return assembler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        adapter = CommonMuliteAdapter(view.context)
        registerItemHolder(adapter!!)
    }

    open fun registerItemHolder(adapter: CommonMuliteAdapter) {
        getWorkDetailAssembler().registerDefaultItemHolder(adapter, workDetail)
    }

    /**
     * 容器页重新请求到详情后，按新的详情重新组装列表
     */
    fun refreshView() {
        workDetail = getViewModel(requireActivity(), WorkDetailInfoViewModel::class.java).workDetail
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
}
