/*
 * Shows one category of new-people jobs in a RecyclerView. The category comes from listType, and
 * the data comes from a list object shared through NewPeopleJobsViewModel. newInstance sets
 * listType and the tracking entity. onViewCreated builds the list. onActivityCreated then observes
 * jobsLiveData, fills the adapter with the matching sublist and closes load-more. When the page
 * turns visible again with data, the adapter's onPageResume runs after a delay.
 */
package com.obdatix.customer.homepage.ui.newpeople.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.component.CommonRecycleViewDivider
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.entity.NpJobItem
import com.obdatix.customer.homepage.ui.newpeople.vh.NewPeopleJobViewHolder
import com.obdatix.customer.homepage.ui.newpeople.vm.NewPeopleJobsViewModel
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import kotlinx.android.synthetic.main.jobs_fragment_new_people_layout.*
import app.util.ThreadUtils
import app.util2.dp2px
import e.g0.b.f.footer.DefaultLoadMoreDelegate

class NewPeopleJobsFragment : BaseViewModelFragment() {
    companion object {
        const val TYPE_RECOMMEND = 1
        const val TYPE_DAY = 2
        const val TYPE_SALARY = 3
        const val TYPE_WEEKEND = 4

        fun newInstance(listType: Int, positionIdEntity: TrackPositionIdEntity): NewPeopleJobsFragment {
            val fragment = NewPeopleJobsFragment()
            fragment.listType = listType
            fragment.positionIdEntity = positionIdEntity
            return fragment
        }
    }

    /**
     * Obtained from the activity, so fragments of each type share one jobsLiveData and each reads
     * only its own field.
     */
    private val viewModel by lazy {
        getViewModel(activity, NewPeopleJobsViewModel::class.java)
    }

    /**
     * Built once on first access; if context is null at that moment, it stays null for the
     * fragment's life and every adapter call is skipped.
     */
    private val adapter: CommonSimpleAdapter<NpJobItem>? by lazy {
        context?.let {
            CommonSimpleAdapter(NewPeopleJobViewHolder::class.java, it)
        }
    }

    private var positionIdEntity: TrackPositionIdEntity? = null
    /**
     * Should be one of the TYPE_ constants; any other value makes the observer set no data. The
     * default of 1 equals TYPE_RECOMMEND.
     */
    var listType = 1

    override fun getLayoutId(): Int = R.layout.jobs_fragment_new_people_layout

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Spacing is 8dp converted to pixels, or 16 when there is no context.
        recyclerView.addItemDecoration(CommonRecycleViewDivider(context, 0, context?.run { dp2px(8) }
                ?: 16, resources.getColor(R.color.c_F6F7FB)))
        // View holders read listType and the tracking entity through this callback when they need
        // them.
        adapter?.registerHolderCallBack(object : NewPeopleJobViewHolder.PositionCallback {
            override fun getListType(): Int = this@NewPeopleJobsFragment.listType
            override fun getTrackPositionEntity() = positionIdEntity
        })
        adapter?.setLoadMoreView(DefaultLoadMoreDelegate())
        adapter?.setLoadMoreEnable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.jobsLiveData.observe(viewLifecycleOwner, Observer {
            // A null sublist keeps whatever the adapter already holds.
            when (listType) {
                TYPE_DAY -> {
                    it.day?.let { adapter?.setDatas(it) }
                }
                TYPE_RECOMMEND -> {
                    it.recommend?.let { adapter?.setDatas(it) }
                }
                TYPE_SALARY -> {
                    it.salary?.let { adapter?.setDatas(it) }
                }
                TYPE_WEEKEND -> {
                    it.weekend?.let { adapter?.setDatas(it) }
                }
            }
            if (adapter?.itemCount == 0) {
                adapter?.setEmptyView(R.layout.common_layout_list_empty)
            }

            // Marks the list as finished, because the whole list arrives in one emission.
            adapter?.loadMoreEnd()
        })
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        //监听可见度，页面从不可见边可见的时候，如果有数据，手动触发一下曝光
        if (visible && adapter != null) {
            if (adapter?.dataCount != 0) {
                ThreadUtils.INSTANCE.uiDelay(300) {
                    // Checked again after the 300 ms delay, since the data may have changed
                    // meanwhile.
                    if (adapter != null && adapter!!.dataCount > 0) {
                        adapter?.onPageResume()
                    }
                }
            }
        }
    }
}
