/*
 * Shows a user's punch record screen, with a summary of totals and a paged list of records, both
 * loaded through MyRecordViewModel and delivered via LiveData. onCreate registers the observers
 * before onResume or a pull-to-refresh requests page 1, so each response finds a listener. The
 * shared pageNum counter is reset to 1 on resume and refresh and incremented on load-more. The
 * list observer reads it to decide whether a response replaces the adapter data or is appended.
 * Scrolling the nested scroll view fades in the toolbar and turns load-more back on while pages
 * remain.
 */
package com.obdatix.customer.clockIn.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.customer.clockIn.R
import com.obdatix.customer.clockIn.adapter.MyRecordAdapter
import com.obdatix.customer.clockIn.vm.MyRecordViewModel
import com.obdatix.lib.base.mvvm.BaseViewModelActivity
import kotlinx.android.synthetic.main.clockin_my_record_activity.*
import app.tracking.ClickTracker
import app.util.ImmersiveUtil
import router.navigation.NavigationBuilderImpl

@Route(path = "/clockin/getup_punch_record")
class MyRecordActivity : BaseViewModelActivity(), View.OnClickListener {

    private val viewModel: MyRecordViewModel by lazy { getViewModel(MyRecordViewModel::class.java) }
    private val adapter by lazy { MyRecordAdapter() }
    /**
     * Also read by the list observer, so it must be set before the matching getRecordList call.
     */
    private var pageNum = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtil.setImmersedMode(this,true)
        setContentView(R.layout.clockin_my_record_activity)
        initView()
        dataObserver()
    }

    /**
     * Reloading here refreshes the totals and the first page each time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        pageNum = 1
        viewModel.getRecordInfo()
        viewModel.getRecordList(1)
    }

    private fun dataObserver() {
        viewModel.recordInfoLiveData.observe(this, Observer { data ->
            if (data != null) {
                // The refresh spinner is stopped only when the summary arrives, not when the list
                // does.
                swipe_my_record.isRefreshing = false
                my_record_invest_in_tv.text = data?.bririVioPut.toString()
                my_record_obtain_tv.text = data?.bririVioGet.toString()
                my_record_day_tv.text = data?.punchSuccessDays.toString()
            }
        })
        viewModel.recordListLiveData.observe(this, Observer { list ->
            if (list != null) {
                val results = list.results
                // An empty later page leaves the current list untouched; only an empty first page
                // clears it and shows the empty view.
                if (results.isEmpty()) {
                    if (pageNum==1) {
                        adapter.dataSet.clear()
                        my_record_rv.notifyDataSetChanged()
                        empty_view.visibility = View.VISIBLE
                        my_record_rv.visibility = View.GONE
                    }
                } else {
                    empty_view.visibility = View.GONE
                    my_record_rv.visibility = View.VISIBLE
                    if (pageNum == 1) {
                        adapter.dataSet.clear()
                    }
                    adapter.dataSet.addAll(list.results)
                    my_record_rv.notifyDataSetChanged()
                }
            }
        })
    }

    private fun initView() {
        val layoutParams = my_record_cl.layoutParams as Toolbar.LayoutParams
        layoutParams.topMargin = ImmersiveUtil.getStatusBarHeight(this)
        swipe_my_record.setOnRefreshListener {
            pageNum = 1
            viewModel.getRecordInfo()
            viewModel.getRecordList(pageNum);
        }
        my_record_rv.layoutManager = LinearLayoutManager(this)
        // Load-more starts off; the scroll listener turns it on once the page count is known from
        // a list response.
        my_record_rv.isLoadMore = false
        my_record_rv.adapter = adapter
        my_record_rv.canScrollVertically(-1)
        my_record_rv.setOnLoadMoreListener {
            // Incremented before the request so the observer sees pageNum above 1 and appends
            // rather than replaces.
            pageNum++
            viewModel.getRecordList(pageNum)
        }
        record_nested_scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // Fade the toolbar background in over the first toolbar height of scrolling
            val alpha:Float =
                if (scrollY<record_toolbar.measuredHeight){
            // For example, a 200-pixel toolbar scrolled 50 pixels gives 255 × 0.25 = 63.75,
            // truncated to alpha 63.
            255* (scrollY.toFloat()/record_toolbar.measuredHeight)}else{
                    255F
                }
                record_toolbar.setBackgroundColor(Color.argb(alpha.toInt(),45,228,188))
            val value = viewModel.recordListLiveData.value
            if (value != null) {
                // Allow loading more only while pages remain
                val pageSize: Double = Math.ceil(value.totalCount / (value.pageSize.toDouble()))
                // For example, totalCount 25 and pageSize 10 give ceil(2.5) = 3 pages, so loading
                // more stays on while pageNum is 1 or 2.
                my_record_rv.isLoadMore = pageSize > pageNum
                my_record_rv.onScrolled(scrollX,scrollY)
            }
        })
        perfect_back.setOnClickListener(this)
        my_record_tips_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        // Views are compared by reference to pick the action.
        if (v==perfect_back){
            finish()
        }else if(v==my_record_tips_tv){
            NavigationBuilderImpl
                .newInstance("/point/gold_coin_account")
                .navigation()
        }
    }
}
