/*
 * Shows a red-package account screen: a balance header with a withdraw button, and a paged list of
 * money records below it. Page refreshes in onResume and on swipe ask the view model for the
 * balance and page 1 of the history. Load-more asks for later pages. The LiveData observers
 * registered in dataObserver then update the header, the list, the load-more flag and the page
 * state. The page counter, page size and loading flags are shared with the base class, and each
 * request reads and writes them.
 */
package com.obdatix.point

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tracking.ClickTracker
import app.util.ListUtils
import app.util.ServerConfig
import app.util.TrackEventUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.commonpage.control.PageStateControl
import com.obdatix.common.component.FontTextView
import com.obdatix.common.component.LoadMoreRecyclerView
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.point.adapter.AccountItemAdapter
import com.obdatix.point.entity.GoldCoinsRecordListEntity
import com.obdatix.point.entity.GoldCoinsRecordRealEntity
import com.obdatix.point.entity.RedMoneyResp
import com.obdatix.point.vm.GoldCoinAccountViewModel
import router.navigation.NavigationBuilderImpl

@Route(path = "/point/red_package_account")
class RedPackageAccountActivity : BaseAccountActivity() {
    /**
     * The same entity is used for the page-view event in onResume and for the withdraw click
     * event.
     */
    private val trackerEntity: TrackPositionIdEntity = TrackPositionIdEntity(1036L, 1201L)

    /**
     * Created on first access, so the observers and the listeners all use one view model instance.
     */
    private val viewModel: GoldCoinAccountViewModel by lazy {
        getViewModel(GoldCoinAccountViewModel::class.java)
    }
    private val adapter: AccountItemAdapter by lazy {
        // One adapter instance is attached to the list in initView and filled by the record
        // observer.
        AccountItemAdapter(null, false)
    }


    override fun dataObserver() {
        viewModel.getRedPackageInfoLiveData().observe(this, object : Observer<RedMoneyResp> {
            override fun onChanged(redMoneyResp: RedMoneyResp) {
                // Each balance response replaces the withdraw click listener; setting a listener
                // again overwrites the previous one rather than adding another.
                findViewById<FontTextView>(R.id.tv_red_package_money).text = redMoneyResp.redMoney
                findViewById<TextView>(R.id.tv_to_withdraw).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        ClickTracker.onClick(view)
                        TrackEventUtil.statisticEventActionC(trackerEntity, 1L)
                        NavigationBuilderImpl.newInstance("/common/baseweb").withString("prdUrl", ServerConfig.redPackWithdrawUrl)
                                .withString("title", "提现").withString("from", "user_agreement").navigation()
                    }
                })
                // A swipe refresh ends when the balance arrives, not when the records arrive; on
                // page 1 the network and server error paths also end it.
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            }
        })
        viewModel.getRedPackageRecordLiveData().observe(this, object : Observer<GoldCoinsRecordListEntity> {
            override fun onChanged(goldCoinsRecordListEntity: GoldCoinsRecordListEntity) {
                if (ListUtils.isEmpty(goldCoinsRecordListEntity.results)) {
                    // An empty first page shows the empty state, while an empty later page only
                    // turns load-more off.
                    if (page == 1) {
                        setPageState(PageStateControl.STATE_EMPTY)
                    }
                    findViewById<LoadMoreRecyclerView>(R.id.rv_detail).isLoadMore = false
                } else {
                    // Clears any empty or error overlay left by an earlier load, so the list shows
                    // again.
                    findViewById<FrameLayout>(R.id.page_status).removeAllViews()
                    if (page == 1) {
                        // A first page, from a resume or a refresh, goes through update, and later
                        // pages go through dealUpdateData.
                        adapter.update(goldCoinsRecordListEntity.results)
                    } else {
                        val realEntities: List<GoldCoinsRecordRealEntity> = goldCoinsRecordListEntity.results
                        adapter.dealUpdateData(realEntities)
                    }
                    findViewById<LoadMoreRecyclerView>(R.id.rv_detail)?.notifyDataSetChanged()
                    // The response's hasNext decides whether scrolling to the end can trigger
                    // another load.
                    findViewById<LoadMoreRecyclerView>(R.id.rv_detail).isLoadMore = goldCoinsRecordListEntity.hasNext
                }
                isLoading = false
            }
        })
        viewModel.getRecordLoadError().observe(this, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                // Errors on the first page set the page state. On later pages the page is
                // stepped back so the next load-more requests the failed page again.
                if (page == 1) {
                    // A null code, or one matching none of the three constants, leaves the page
                    // state and refresh indicator unchanged.
                    if (null != integer && integer == GoldCoinAccountViewModel.ERROR_BAD_NET) {
                        setPageState(PageStateControl.STATE_NO_NET)
                        findViewById<LoadMoreRecyclerView>(R.id.rv_detail).isLoadMore = false
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    } else if (null != integer && integer == GoldCoinAccountViewModel.ERROR_SERVER) {
                        setPageState(PageStateControl.STATE_ERROR)
                        findViewById<LoadMoreRecyclerView>(R.id.rv_detail).isLoadMore = false
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    } else if (null != integer && integer == GoldCoinAccountViewModel.ERROR_BUSINESS) {
                        // A business error on the first page only clears the loading flag and
                        // keeps the current page state.
                        isLoading = false
                    }
                } else {
                    page--
                    isLoading = false
                }
            }
        })
    }

    override fun inflatedId(): Int {
        return R.layout.point_red_package_top_layout
    }

    override fun initView() {
        initTitleBar()
        findViewById<RecyclerView>(R.id.rv_detail).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<LoadMoreRecyclerView>(R.id.rv_detail).adapter = adapter
        findViewById<LoadMoreRecyclerView>(R.id.rv_detail).isLoadMore = false
        // Sets the colour of the refresh spinner.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeColors(Color.parseColor("#FF6400"))
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resets to page 1 and reloads both the balance and the history, so the first-page
                // branches run again in the observers.
                page = 1
                viewModel.getRedPackageHistory(page, pageSize)
                viewModel.getRedPackageInfo()
            }
        })
        findViewById<LoadMoreRecyclerView>(R.id.rv_detail).setOnLoadMoreListener(object : LoadMoreRecyclerView.OnLoadMoreListener {
            override fun onLoadMore() {
                // No request is made once the base class reports the last page.
                if (isLastPage) {
                    return
                }
                isLoading = true
                // The page is incremented before the request: from page 2, this asks for page 3.
                // If that request fails, the error observer steps back to 2, and the next
                // load-more asks for 3 again.
                page++
                viewModel.getRedPackageHistory(page, pageSize)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        TrackEventUtil.statisticEventActionP(trackerEntity, 1L)

        // Runs on every resume, so returning from the withdraw page reloads the balance and
        // restarts the history at page 1.
        viewModel.getRedPackageInfo()
        page = 1
        viewModel.getRedPackageHistory(page, pageSize)
    }

    override fun title(): String {
        // Returns the text shown in the title bar.
        return "红包账户"
    }
}
