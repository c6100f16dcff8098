/*
 * Shows work details as a vertical list under a dark, visible title bar, with the screen drawing
 * behind the status bar. After the view is created, the RecyclerView gets its layout manager and
 * adapter. If a work detail is present, it is assembled into workDetailList before that list is
 * handed to the adapter.
 */
package com.obdatix.customer.jobs.job.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.ImmersiveUtil
import com.obdatix.common.component.WrapLinearLayoutManager
import com.obdatix.customer.jobs.R

open class WorkDetailFragment : CommonWorkDetailFragment() {

    override fun getLayoutId(): Int {
        return R.layout.jobs_fragment_work_detail_layout
    }

    fun initView() {
        titleBarView?.setDarkStyle(true)
        titleBarView?.setTitleVisible(true)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = WrapLinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        val itemAnimator = view?.findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator
        // With change animations off, item updates redraw in place instead of cross-fading.
        if (itemAnimator is SimpleItemAnimator) {
            (view?.findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // When workDetail is null, workDetailList goes to the adapter unassembled.
        workDetail?.let {
            getWorkDetailAssembler().assembleData(workDetailList, it)
        }
        adapter?.setDatas(workDetailList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersiveUtil.setImmersedMode(activity, true)
        // Top padding equal to the status bar height keeps content clear of the bar that immersive
        // mode draws over.
        view.setPadding(0, ImmersiveUtil.getStatusBarHeight(context), 0, 0)
        initView()
    }
}
