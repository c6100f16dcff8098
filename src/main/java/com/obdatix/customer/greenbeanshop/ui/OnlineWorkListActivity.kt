/*
 * Lists online part-time jobs and keeps a browsing countdown that starts at COUNT_DOWN_TIME
 * seconds. Holders read the remaining seconds through getCountDownTime when they open a job's
 * detail. An OK result from the detail carries the seconds still left. Once that reaches zero or
 * less, this activity finishes with RESULT_OK for the caller that launched it with a request code.
 */
package com.obdatix.customer.greenbeanshop.ui

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.ClickTracker
import app.util.ToastUtil2
import app.util2.getViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.customer.greenbeanshop.R
import com.obdatix.customer.greenbeanshop.entity.resp.WorkEntity
import com.obdatix.customer.greenbeanshop.viewholder.OnlineWorkHolder
import com.obdatix.customer.greenbeanshop.vm.OnlineWorkListViewModel
import com.obdatix.lib.base.BaseActivity

/**
 * 线上兼职列表：浏览兼职详情满倒计时后，带OK结果返回（解锁答题机会）
 */
@Route(path = "/shop/answer/browse_work")
class OnlineWorkListActivity : BaseActivity(), OnlineWorkHolder.OnlineWorkHolderCallBack {

    private val viewModel by lazy {
        getViewModel(this, OnlineWorkListViewModel::class.java)
    }

    private val adapter by lazy {
        CommonSimpleAdapter<WorkEntity>(OnlineWorkHolder::class.java, this)
    }

    /**
     * Seconds of browsing still to do; a job's detail counts it down and hands back what is left.
     */
    private var secondsLeft = COUNT_DOWN_TIME

    override fun getCountDownTime(): Long = secondsLeft

    override fun getLayoutId(): Int {
        return R.layout.meldelio_activity_online_work_list_layout
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            ClickTracker.onClick(it)
            onBackPressed()
        }
        // Shows the full count before the list loads.
        showCountDown()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.registerHolderCallBack(this)
        viewModel.partJobList.observe(this, Observer {
            if (it.success) {
                // Each successful result replaces the rows; the list has no paging.
                adapter.setDatas(it.data?.toMutableList())
            } else {
                // A failure keeps any rows already shown.
                ToastUtil2.showShortStr(it.errorMsg)
            }
        })
        viewModel.getPartJobList()
    }

    private fun showCountDown() {
        findViewById<TextView>(R.id.tv_count_down).text = "浏览任意兼职${secondsLeft}秒，即可解锁答题机会"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // OnlineWorkHolder opens a job's detail with 1000.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // Falls back to the current count if the extra is missing. With 10 seconds left and 4
            // browsed, the detail returns 6 and the text updates; a return of 0 or less ends the
            // list.
            secondsLeft = data.getLongExtra("count_down_time", secondsLeft)
            if (secondsLeft <= 0) {
                // When this activity was launched with REQUEST_ONLINE_WORK, AnswerDetailActivity
                // gets this OK result and calls unlock.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showCountDown()
            }
        }
    }

    companion object {
        const val COUNT_DOWN_TIME = 10L

        /**
         * Takes an Activity so that the result comes back to it through onActivityResult.
         */
        fun launch(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, OnlineWorkListActivity::class.java), requestCode)
        }
    }
}
