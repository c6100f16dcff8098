/*
 * Shows a paged list of NpJobItem entries in a RecyclerView, fed by NewPeopleElmJobsViewModel.
 * onViewCreated sets up the list and starts the first fetch only when the adapter holds nothing.
 * onActivityCreated then observes two LiveData streams: one appends each new page, the other
 * decides whether load-more stays open. Because LiveData hands its latest value to a newly added
 * observer, a page that arrives before the observers exist is still delivered.
 */
package com.obdatix.customer.homepage.ui.newpeople.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import e.g0.b.f.footer.DefaultLoadMoreDelegate
import e.g0.b.f.listener.LoadMoreListener
import app.util.ThreadUtils
import app.util2.dp2px
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.component.CommonRecycleViewDivider
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.entity.NpJobItem
import com.obdatix.customer.homepage.ui.newpeople.vh.NewPeopleJobViewHolder
import com.obdatix.customer.homepage.ui.newpeople.vm.NewPeopleElmJobsViewModel
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import kotlinx.android.synthetic.main.jobs_fragment_new_people_layout.*

class NewPeopleElmJobsFragment : BaseViewModelFragment() {
    private val viewModelDelegate = lazy { getViewModel(NewPeopleElmJobsViewModel::class.java) }
    // Built on first access; if the fragment has no context then, the value is null and every ?.
    // adapter call below does nothing.
    private val adapterDelegate = lazy {
        context?.let {
            CommonSimpleAdapter<NpJobItem>(
                NewPeopleJobViewHolder::class.java,
                it
            )
        }
    }

    companion object {
        fun newInstance(entity: TrackPositionIdEntity): NewPeopleElmJobsFragment {
            val instance = NewPeopleElmJobsFragment()
            // The entity is kept in a plain field rather than in fragment arguments; only the
            // holder callback reads it.
            instance.positionIdEntity = entity
            return instance
        }

    }
    private var positionIdEntity: TrackPositionIdEntity? = null
    // Holds the last delivered page by reference so that a redelivery of the same object is
    // ignored.
    private var lastJobs: Any? = null


    override fun getLayoutId(): Int = R.layout.jobs_fragment_new_people_layout

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = getAdapter()
        recyclerView.addItemDecoration(
            CommonRecycleViewDivider(
                context,
                0,
                context?.dp2px(8) ?: 16,
                resources.getColor(R.color.c_F6F7FB)
            )
        )

        getAdapter()?.setLoadMoreEnable(true)
        getAdapter()?.setLoadMoreView(DefaultLoadMoreDelegate())
        getAdapter()?.setLoadMoreListener(object : LoadMoreListener {
            override fun loadMore() {
                getViewModel().loadMore()
            }

        })

        getAdapter()?.registerHolderCallBack(object: NewPeopleJobViewHolder.PositionCallback{
            override fun getTrackPositionEntity(): TrackPositionIdEntity? {
                return positionIdEntity
            }

            override fun getListType(): Int {
                return -1
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getViewModel().jobsLiveData.observe(viewLifecycleOwner, Observer {
            // A recreated view registers a new observer, which receives the same last value again;
            // without this identity check that page would be appended twice.
            if (it === lastJobs) return@Observer
            lastJobs = it
            getAdapter()?.addDatas(it)
            // Checked after appending, so the empty layout appears only when the list is still
            // empty.
            if (getAdapter()?.itemCount == 0) {
                getAdapter()?.setEmptyView(R.layout.common_layout_list_empty)
            }
        })

        getViewModel().hasMoreJobsLiveData.observe(viewLifecycleOwner, Observer {
            // true keeps load-more open for the next page, while false marks the end of the list.
            if (it) {
                getAdapter()?.loadMoreComplete()
            } else {
                getAdapter()?.loadMoreEnd()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // A null adapter also counts as 0, so loading starts; a view rebuilt over existing data
        // does not fetch again.
        if ((getAdapter()?.dataCount ?: 0) == 0) {
            showDialogLoading()

            getViewModel().getJobs()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible && getAdapter() != null) {
            if (getAdapter()?.dataCount == 0) return

            ThreadUtils.INSTANCE.uiDelay(300, Runnable {
                // The count is checked again because the adapter's data may change during the 300
                // ms delay.
                if (getAdapter() != null && getAdapter()!!.dataCount > 0) {
                    getAdapter()?.onPageResume()
                }
            })
        }
    }
    private fun getAdapter(): CommonSimpleAdapter<NpJobItem>? {
        return adapterDelegate.value
    }
    private fun getViewModel(): NewPeopleElmJobsViewModel {
        return viewModelDelegate.value
    }
}
