/*
 * Hosts the quiz home: a ViewPager of answer-list pages with tabs titled from AnswerHomeTabList, a
 * line showing the remaining chances, bound to AnswerHomeViewModel's init config, and a link to
 * the green-bean shop. The config is requested in onResume rather than initView, so it also runs
 * on the first show.
 */
package com.obdatix.customer.greenbeanshop.ui

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.tracking.ClickTracker
import app.util.TrackEventUtil
import app.util2.getViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.greenbeanshop.R
import com.obdatix.customer.greenbeanshop.adapter.CommonFragmentPagerAdapter
import com.obdatix.customer.greenbeanshop.vm.AnswerHomeViewModel
import com.obdatix.lib.base.BaseActivity
import router.navigation.NavigationBuilderImpl

/**
 * 答题赚青豆首页：今日剩余机会，按类型分页的题目列表
 */
@Route(path = "/shop/answer/home")
class AnswerHomeActivity : BaseActivity() {

    private val viewModel by lazy {
        getViewModel(this, AnswerHomeViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.meldelio_activity_answer_home_layout
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            ClickTracker.onClick(it)
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_bean_shop).setOnClickListener {
            ClickTracker.onClick(it)
            TrackEventUtil.statisticNewEventActionC(AnswerHomeTrackBtnPositionId(), 1, JumpEntity())
            NavigationBuilderImpl.newInstance("/greenbeanshop/home").navigation(this)
        }
        val viewPager = findViewById<ViewPager>(R.id.vp)
        // Pages come from AnswerHomeFragments and titles from AnswerHomeTabList, two separate
        // lists that are paired by index.
        val pagerAdapter = CommonFragmentPagerAdapter(supportFragmentManager, AnswerHomeFragments())
        pagerAdapter.setStrings(AnswerHomeTabList().toTypedArray())
        viewPager.adapter = pagerAdapter
        // Keeps every page alive once it is created, so switching tabs does not rebuild a list or
        // lose its scroll position.
        viewPager.offscreenPageLimit = pagerAdapter.count
        // The tabs take their titles from the adapter's page titles.
        findViewById<TabLayout>(R.id.tl).setupWithViewPager(viewPager)

        viewModel.initInfo.observe(this, Observer {
            // Shows 0 while the config is null.
            findViewById<TextView>(R.id.tv_remain_count).text = "今日剩余答题机会：${it?.remainCount ?: 0}次"
        })
        viewModel.getInitInfoError.observe(this, AnswerDetailToastObserver)
    }

    override fun onResume() {
        super.onResume()
        // Asked again on each return, since an answer or an unlock changes the chances.
        viewModel.requestInitConfig()
        // The page view is tracked on every resume, not once per open.
        TrackEventUtil.statisticNewEventActionP(AnswerHomeTrackPositionId(), 1, JumpEntity())
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, AnswerHomeActivity::class.java))
        }
    }
}
