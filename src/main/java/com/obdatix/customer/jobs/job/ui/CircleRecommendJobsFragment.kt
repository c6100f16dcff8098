/*
 * The job type lives outside the arguments. It is copied into the view model after the arguments
 * are parsed, then used with the view model's page type to register row holders. Rows build up in
 * a local list fed by the jobs LiveData, noMoreDataLiveData stops paging, and an idle scroll at
 * the bottom asks for the next page. refresh starts the first load once everything is wired.
 */
package com.obdatix.customer.jobs.job.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.jobdetail.CircleHolderRegistry
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.vm.CircleRecommendJobsViewModel
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import e.g0.b.f.footer.TemplateData

/**
 * 热推榜的一页兼职（线下或线上）：第一页带脚部，滑到底加载下一页，直到没有更多
 */
class CircleRecommendJobsFragment : BaseViewModelFragment() {

    companion object {
        /**
         * The host replaces the arguments with its own extras, so the job type is kept apart from
         * them.
         */
        fun newInstance(jobType: Int): CircleRecommendJobsFragment {
            val fragment = CircleRecommendJobsFragment()
            fragment.jobType = jobType
            return fragment
        }

        /**
         * Saved-state key for jobType, which lets a recreated fragment get its type back without
         * the arguments.
         */
        private const val KEY_JOB_TYPE = "circle_recommend_job_type"
    }

    /**
     * Stays 2 unless newInstance or the saved state sets it.
     */
    var jobType = 2
    private val jobs = ArrayList<TemplateData>()
    private var noMoreData = false

    private val viewModel by lazy {
        getViewModel(CircleRecommendJobsViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.jobs_fragment_circle_recommend_jobs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is missing, the current value stays.
        savedInstanceState?.let { jobType = it.getInt(KEY_JOB_TYPE, jobType) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_JOB_TYPE, jobType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.parseArguments(arguments)
        // Set after parseArguments, so the view model ends up with this fragment's value whatever
        // parsing did.
        viewModel.jobType = jobType
        val adapter = CommonMuliteAdapter(view.context)
        CircleHolderRegistry.registerHolder(adapter, viewModel.pageType, jobType)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Direction 1 is downward, so this fires only when scrolling stops with the list
                // at its end and more data may exist.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData && !recyclerView.canScrollVertically(1)) {
                    viewModel.nextPage()
                }
            }
        })
        // pageNum is read when a page arrives, so the view model must update it before posting
        // that page.
        viewModel.jobsLiveData?.observe(viewLifecycleOwner, { data ->
            // Page 1 replaces the rows, later pages are added below them.
            if (viewModel.pageNum == 1) {
                jobs.clear()
            }
            jobs.addAll(data)
            // The adapter gets the same accumulated list each time.
            adapter.setDatas(jobs)
        })
        viewModel.noMoreDataLiveData?.observe(viewLifecycleOwner, {
            noMoreData = it
        })
        viewModel.refresh()
    }
}
