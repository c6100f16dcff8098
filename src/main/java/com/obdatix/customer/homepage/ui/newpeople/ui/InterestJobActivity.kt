/*
 * Lists interest jobs in a two-column staggered grid with pull-to-refresh and load-more paging,
 * fed by InterestJobViewModel. onCreate builds the screen, wires the list, subscribes to the view
 * model's LiveData and then asks for the first page. A refresh sets viewModel.pageNum back to 1
 * before fetching, and the list observer clears the adapter whenever pageNum is 1, so a refresh
 * replaces the items while later pages are appended. A second LiveData tells the adapter whether
 * another page can be loaded.
 */
package com.obdatix.customer.homepage.ui.newpeople.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import e.g0.b.f.listener.LoadMoreListener
import app.util.ImmersiveUtil
import app.util.ScreenUtil
import app.tracking.ClickTracker
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.commonwidget.TitleBar
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.ui.newpeople.vh.NewPeopleInterestJobViewHolder
import com.obdatix.customer.homepage.ui.newpeople.vm.InterestJobViewModel
import com.obdatix.lib.base.mvvm.BaseViewModelActivity
import kotlinx.android.synthetic.main.home_activity_interest_job_layout.*

/**
 * 感兴趣的工作
 */
@Route(path = "/homepage/newpeople/interest_jobs")
class InterestJobActivity : BaseViewModelActivity() {
    // The dp-to-pixel conversions run on first use, once the activity is attached and its
    // resources are available, and each result is reused for every item offset.
    private val padding16 by lazy { ScreenUtil.dp2px(this, 16) }
    private val padding4 by lazy { ScreenUtil.dp2px(this, 4.5F) }
    private val padding9 by lazy { ScreenUtil.dp2px(this, 9) }
    private val viewModel by lazy { getViewModel(InterestJobViewModel::class.java) }

    // The adapter builds a NewPeopleInterestJobViewHolder for each JumpEntity, and the item
    // decoration checks for that type.
    private val adapter by lazy { CommonSimpleAdapter<JumpEntity>(NewPeopleInterestJobViewHolder::class.java, this) }

    private fun dataObserver() {
        viewModel.interestJobLiveData.observe(this, Observer<List<JumpEntity>> {
            // pageNum 1 means a first load or a refresh, so the old items are dropped before the
            // new page is added.
            if (viewModel.pageNum == 1) {
                //下拉刷新
                adapter.datas.clear()
            }
            adapter.addDatas(it)
            // The empty view is set only when the list holds no items after the page is added.
            if (adapter.dataCount == 0) {
                adapter.setEmptyView(R.layout.common_layout_list_empty)
            }


        })
        viewModel.hasMoreInterestLiveData.observe(this, Observer<Boolean> {
            // true means more pages exist, so the next load may be triggered; false marks the end
            // of the list.
            if (it) adapter.loadMoreComplete() else adapter.loadMoreEnd()
        })
    }


    // The pull-to-refresh spinner stops whenever the base class hides its loading dialog.
    override fun hideDialogLoading() {
        super.hideDialogLoading()
        swipe_refresh_layout.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtil.setImmersedMode(this, true)
        setContentView(R.layout.home_activity_interest_job_layout)
        findViewById<TitleBar>(R.id.titleBar)?.run {
            setBottomDividerVisible(false)
            setBackClickListener(View.OnClickListener {
                ClickTracker.onClick(it)
                finish()
            })
        }
        // Top padding equal to the status bar height keeps the content below the status bar in
        // immersive mode.
        ll_root.setPadding(0, ImmersiveUtil.getStatusBarHeight(this), 0, 0)
        initRecyclerView()
        dataObserver()
        // The first page is requested only after both observers are registered.
        viewModel.getInterestList()
    }

    private fun initRecyclerView() {

        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val lp = view.layoutParams
                if (lp is StaggeredGridLayoutManager.LayoutParams) {
                    if (parent.getChildViewHolder(view) is NewPeopleInterestJobViewHolder) {
                        // Span 0 is the left column, with a 16 dp outer edge, 4.5 dp inner edge
                        // and 9 dp bottom, and the right column mirrors it, so the gap between
                        // columns is 9 dp. Views whose holder is not a job holder get no offset.
                        if (lp.spanIndex % 2 == 0) {
                            //  Left
                            outRect.set(padding16, 0, padding4, padding9)
                        } else {
                            //right
                            outRect.set(padding4, 0, padding16, padding9)
                        }
                    }
                }

            }

        })
        adapter.setLoadMoreListener(object : LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
        recyclerView.adapter = adapter
        swipe_refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // pageNum is reset before the fetch so that the list observer clears the old items
                // when the result arrives.
                viewModel.pageNum = 1
                viewModel.getInterestList()
            }
        })


    }


    override fun onResume() {
        super.onResume()
        // The resume is passed to the adapter only when the list already has items.
        if (adapter.dataCount > 0) adapter.onPageResume()
    }

}
