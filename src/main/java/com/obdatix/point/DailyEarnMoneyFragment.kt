package com.obdatix.point

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.adapter.RecyclerViewBaseAdapter
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import com.obdatix.point.adapter.RedBagAdapter
import com.obdatix.point.entity.RedBagItemBean
import com.obdatix.point.vm.DailyEarnMoneyViewModel

/**
 * 首页底部的天天赚钱页：签到红包列表，点当前红包看广告领取
 */
class DailyEarnMoneyFragment : BaseViewModelFragment() {

    private lateinit var viewModel: DailyEarnMoneyViewModel
    private val adapter = RedBagAdapter(TrackPositionIdEntity(1009L, 1001L))

    override fun getLayoutId(): Int {
        return R.layout.point_fragment_daily_earn_money
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_red_bag)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemClick(RecyclerViewBaseAdapter.RecyclerViewItemClickListener<RedBagItemBean> { item, _ ->
            if (item.isCurrentBag && item.remainingSeconds <= 0) {
                viewModel.watchRedBagAd()
            }
        })
        // 倒计时结束后刷新列表，红包变为可领
        adapter.countDownClickListener = RedBagAdapter.CountDownClickListener { viewModel.getRedBagSignDetail() }

        viewModel = getViewModel(DailyEarnMoneyViewModel::class.java)
        viewModel.redBagDetailLiveData.observe(viewLifecycleOwner, Observer {
            it?.signList?.let { list -> adapter.updateDataSet(list) }
        })
        viewModel.showAdLoadLiveData.observe(viewLifecycleOwner, Observer {
            if (it == true) showDialogLoading() else hideDialogLoading()
        })
        viewModel.watchAdLiveData.observe(viewLifecycleOwner, Observer {
            viewModel.loadAd(activity)
        })
        viewModel.getRedBagSignDetail()
    }

    override fun onDestroyView() {
        adapter.onDestroy()
        super.onDestroyView()
    }
}
