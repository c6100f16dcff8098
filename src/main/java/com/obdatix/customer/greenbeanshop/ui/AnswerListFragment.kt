/*
 * Shows one type of quiz topic as a paged list inside the answer home pager. The type must be set
 * through setListType before the view is created, because the adapter's holder class and the view
 * model's pagerType are both read from it at that point. The type survives recreation through the
 * saved state. The view model's answerList drives the adapter: page 1 replaces the rows, later
 * pages append, and hasMore decides whether load-more is marked complete or ended. The list
 * refreshes on every resume.
 */
package com.obdatix.customer.greenbeanshop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtil2
import app.util2.getViewModel
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.customer.greenbeanshop.R
import com.obdatix.customer.greenbeanshop.entity.resp.AnswerListItem
import com.obdatix.customer.greenbeanshop.viewholder.AnswerHotTopicHolder
import com.obdatix.customer.greenbeanshop.viewholder.AnswerTopicHolder
import com.obdatix.customer.greenbeanshop.vm.AnswerListViewModel
import com.obdatix.lib.base.BaseFragment
import e.g0.b.f.listener.LoadMoreListener

/**
 * 答题首页的一个题目类型列表，分页加载
 */
class AnswerListFragment : BaseFragment(), AnswerTopicHolder.AnswerTopicCallBack {

    private var listType = 0

    private val viewModel by lazy {
        getViewModel(this, AnswerListViewModel::class.java)
    }

    /**
     * 最新 (type 0) shows the hot rows with their options; the other types the plain topic rows.
     */
    private val adapter by lazy {
        // Built once on first use, so a setListType call after that no longer changes the holder
        // class.
        CommonSimpleAdapter<AnswerListItem>(if (listType == 0) AnswerHotTopicHolder::class.java else AnswerTopicHolder::class.java, requireContext())
    }

    fun setListType(type: Int) {
        listType = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored value wins over the type set by the creator; if the key is missing, the
        // current type stays.
        savedInstanceState?.let { listType = it.getInt(KEY_LIST_TYPE, listType) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_LIST_TYPE, listType)
    }

    private companion object {
        const val KEY_LIST_TYPE = "listType"
    }

    /**
     * The tabs' rows are traced as 1001 to 1005, in tab order.
     */
    override fun getTrackSecond(): Long = 1001L + listType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meldelio_fragment_answer_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.registerHolderCallBack(this)
        adapter.setLoadMoreListener(object : LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
        // Set before observing and before the first refresh in onResume, so every request carries
        // this tab's type.
        viewModel.pagerType = listType
        viewModel.answerList.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                // Page 1 means a refresh, so its rows replace the list instead of being added to
                // it.
                if (it.pageIndex == 1) {
                    adapter.setDatas(it.data?.toMutableList())
                } else {
                    adapter.addDatas(it.data)
                }
                // When hasMore is true, load-more stays open; otherwise the list shows its end.
                if (it.hasMore) adapter.loadMoreComplete() else adapter.loadMoreEnd()
                // The empty view is set only when the adapter holds no rows after this page.
                if (adapter.dataCount == 0) {
                    adapter.setEmptyView(R.layout.meldelio_answer_list_empty)
                }
            } else {
                ToastUtil2.showShortStr(it.errorMsg)
                // No retry from the list's end: the next visit refreshes.
                adapter.loadMoreEnd()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each return, so an answered topic shows as done.
        viewModel.refresh()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible) {
            // Tells the adapter each time this tab becomes visible again.
            adapter.onPageResume()
        }
    }
}
