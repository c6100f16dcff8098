/*
 * Shows a job ranking for either a school (pageType 2) or a business area, with a collapsing
 * header above a ViewPager of CircleRecommendJobsFragment pages. onCreate lets the view model read
 * the intent, then builds the toolbar and the pages, registers observers, and requests one of the
 * two hot lists. The observers fill the area or school name, the browse-count line and an
 * overlapping avatar row. In school mode there are two tabbed pages, offline then online;
 * otherwise there is a single page and the tabs are hidden. Page changes and onResume both send
 * trace events through one shared TraceData.
 */
package com.obdatix.customer.jobs.job.ui

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.obdatix.common.contract.AppBarChangeListener
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.view.TabLayout
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.HotBusinessEntity
import com.obdatix.customer.jobs.job.entity.HotSchoolEntity
import com.obdatix.customer.jobs.job.vm.CircleRecommendCommonViewModel
import com.obdatix.lib.base.mvvm.BaseViewModelActivity
import app.util.ImmersiveUtil
import app.common.base.util.ui.DensityUtil
import app.lib.image.ImageLoaderHolder
import app.tracking.ClickTracker
import kotlinx.android.synthetic.main.jobs_activity_circle_hot_jobs_layout.*

@Route(path = "/jobs/circle_recommend")
class CircleRecommendJobsActivity : BaseViewModelActivity() {
    // Computed once on first use and used as both the width and the height of every avatar.
    private val imgSize by lazy {
        DensityUtil.dp2px(this, 16)
    }
    // initView replaces this default according to pageType, and the toolbar shows it only while
    // the app bar is collapsed.
    private var title = "热推榜"
    private val viewModel by lazy {
        getViewModel(CircleRecommendCommonViewModel::class.java)
    }

    // A single instance is reused for every event. Each caller sets positionThi just before
    // tracing, so an event carries whatever position was last written.
    private val traceData by lazy {
        TraceData(
            2101L,
            1001L,
            0L
        )
    }

    // Clears the row, then adds one circular image per non-blank URL. Offsets use the index in the
    // full list, so a skipped blank URL still leaves its slot empty. For example, a 16dp avatar
    // steps 12dp, so index 2 sits 24dp from the left, while index 0 keeps its margin-free params.
    private fun bindAvatarView(avatars: List<String>?) {
        ll_portrait.removeAllViews()
        // A null list adds nothing and leaves the row empty.
        avatars?.forEachIndexed { i, url ->
            if (url.trim().isNotEmpty()) {
                val img = newAvatar(url)
                if (i > 0) {
                    // avatars overlap each other by 4dp
                    val margin = ViewGroup.MarginLayoutParams(imgSize, imgSize)
                    margin.leftMargin = i * (imgSize - DensityUtil.dp2px(this, 4))
                    img.layoutParams = margin
                }
                ll_portrait.addView(img)
            }
        }
    }

    // onCreate requests only the list matching pageType. Both observers share the same header
    // views, whichever one receives data.
    private fun bindObserve() {
        viewModel.hotBusinessLiveData.observe(this, object : Observer<HotBusinessEntity> {
            override fun onChanged(it: HotBusinessEntity) {
                if (!TextUtils.isEmpty(it.areaName)) {
                    tv_circle_name.text = it.areaName
                }
                // Counts below 40 hide the header, so 39 hides it and 40 shows "40". Because of
                // this, bindTopView's zero branch is never reached from these observers.
                if (it.browseCount >= 40) {
                    bindTopView(it.browseCount, it.background)
                    val avatar = it.headImageUrlList
                    // Avatars are rebound only when the list is present; otherwise the row keeps
                    // its previous children.
                    avatar?.apply {
                        bindAvatarView(avatar)
                    }
                } else {
                    ll_browser.visibility = View.GONE
                }
            }
        })
        viewModel.hotSchoolLiveData.observe(this, object : Observer<HotSchoolEntity> {
            override fun onChanged(it: HotSchoolEntity) {
                if (!TextUtils.isEmpty(it.schoolName)) {
                    tv_circle_name.text = it.schoolName
                }
                if (it.browseCount >= 40) {
                    bindTopView(it.browseCount, it.background)
                    it.headImageUrlList?.apply {
                        bindAvatarView(it.headImageUrlList)
                    }
                } else {
                    ll_browser.visibility = View.GONE
                }
            }
        })
    }

    // The text wording depends on pageType. An empty background URL leaves whatever image
    // iv_circle already shows.
    private fun bindTopView(count: Int, circleBg: String?) {
        if (count == 0) {
            ll_browser.visibility = View.GONE
            return
        } else {
            ll_browser.visibility = View.VISIBLE
        }
        if (viewModel.pageType == 2) {
            tv_browser.text = "$count" + "位校友在晨光平台找工作"
        } else {
            tv_browser.text = "当前" + count + "人正在浏览"
        }
        if (!TextUtils.isEmpty(circleBg))
            ImageLoaderHolder.getLoader().displayImage(iv_circle, circleBg)
    }

    private fun initView() {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        //默认为线下
        val fragment = CircleRecommendJobsFragment.newInstance(2)
        fragment.arguments = this.intent?.extras
        fragments.add(fragment)
        if (viewModel.pageType == 2) {
            tabLayout.visibility = View.VISIBLE
            title = "校友热推榜"
            // Tab labels come from the adapter's getPageTitle, which is installed at the end of
            // this method.
            tabLayout.setupWithViewPager(viewPager)
            titles.add("线下兼职")
            titles.add("线上兼职")
            val fragmentOnline =
                CircleRecommendJobsFragment.newInstance(1)
            fragmentOnline.arguments = this.intent?.extras
            fragments.add(fragmentOnline)
            // The selection is posted so that it runs after the adapter is attached and the tabs
            // exist; jobType 1 opens the second tab.
            if (viewModel.jobType == 1) {
                tabLayout.post {
                    tabLayout.getTabAt(1)?.select()
                }
            }
            top_bg.setBackgroundResource(R.drawable.jobs_gradient_ff044b_ff8f1d)
            icon_list_bg.setImageResource(R.drawable.jobs_ic_alumni_recommend_title)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {

                }

                // Adds 1 so that the first page reports 1 and the second reports 2. onResume
                // reports 3 for exposure.
                override fun onPageSelected(position: Int) {
                    traceData.positionThi = position + 1L
                    TraceDataUtil.instance.traceClickEvent(traceData)
                }
            })
            // Horizontal padding applied to each tab's text, in both its selected and unselected
            // states.
            val paddingPx = DensityUtil.dp2px(this, 10)
            tabLayout.setIndexWidth(DensityUtil.dp2px(this, 32))
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // The custom tab view is inflated on first use. The selected and unselected styles
                // differ only in typeface.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        tab.setCustomView(R.layout.jobs_customer_tabview)
                    }
                    val clickTextView =
                        tab.customView?.findViewById<TextView>(android.R.id.text1)
                    clickTextView?.typeface = Typeface.DEFAULT
                    clickTextView?.setTextColor(tabLayout.tabTextColors)
                    clickTextView?.textSize = 16F
                    clickTextView?.setPadding(paddingPx, 0, paddingPx, 0)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        tab.setCustomView(R.layout.jobs_customer_tabview)
                    }
                    val clickTextView =
                        tab.customView?.findViewById<TextView>(android.R.id.text1)
                    clickTextView?.typeface = Typeface.DEFAULT_BOLD
                    clickTextView?.setTextColor(tabLayout.tabTextColors)
                    clickTextView?.textSize = 16F
                    clickTextView?.setPadding(paddingPx, 0, paddingPx, 0)
                }

            })
        } else {
            title = "商圈热推榜"
            top_bg.setBackgroundResource(R.drawable.jobs_gradient_d100ff_1377ff)
            icon_list_bg.setImageResource(R.drawable.jobs_ic_business_recommend_title)
            tabLayout.visibility = View.GONE
        }
        // The fragment list is final by this point, holding one page for a business area and two
        // for a school.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
    }

    // The back button finishes the activity after reporting the click.
    private fun initToolBar() {
        titleBar.setBackClickListener {
            ClickTracker.onClick(it)
            finish()
        }
        app_bar.addOnOffsetChangedListener(object : AppBarChangeListener() {
            override fun onStateChanged(appLayout: AppBarLayout?, state: State?) {
                // When collapsed, the bar shows the title, a dark back icon, white backgrounds and
                // immersive mode on. Any other state reverses all of these so the header image
                // shows through.
                if (state == State.COLLAPSED) {
                    titleBar.setTitle(title)
                    titleBar.setBackIconAndText(R.drawable.back_dark, "")
                    ImmersiveUtil.setImmersedMode(this@CircleRecommendJobsActivity, true)
                    toolbar.setBackgroundResource(R.color.white)
                    // The tab background changes only in school mode, where the tabs are visible.
                    if (tabLayout.visibility == View.VISIBLE) {
                        tabLayout.setBackgroundResource(R.color.white)
                    }
                } else {
                    titleBar.setTitle("")
                    titleBar.setBackIconAndText(R.drawable.back_white, "")
                    ImmersiveUtil.setImmersedMode(this@CircleRecommendJobsActivity, false)
                    toolbar.setBackgroundResource(R.color.transparent)
                    if (tabLayout.visibility == View.VISIBLE) {
                        tabLayout.setBackgroundResource(R.color.transparent)
                    }
                }
            }
        })
    }

    // Builds a square avatar that shows a default head drawable as its placeholder and error
    // image.
    private fun newAvatar(url: String): ImageView {
        return ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(imgSize, imgSize)
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(
                this, url, 0F, 0,
                com.obdatix.common.R.drawable.resume_default_head,
                com.obdatix.common.R.drawable.resume_default_head
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jobs_activity_circle_hot_jobs_layout)
        // Below Android M, the toolbar gets a fixed 65dp height. From M on, the content runs under
        // the status bar, and the toolbar is padded down by the status-bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            toolbar.layoutParams.height = DensityUtil.dp2px(this, 65)
        } else {
            ImmersiveUtil.setImmersedMode(this, false)
            toolbar.setPadding(0, ImmersiveUtil.getStatusBarHeight(this), 0, 0)
        }
        titleBar.setBottomDividerVisible(false)
        // This must run before initView and the list request, because both read pageType and
        // jobType from the view model.
        viewModel.parseArgument(intent)
        initToolBar()
        initView()
        bindObserve()
        // The value checked here selects the same pageType that initView used to lay out the
        // pages.
        if (viewModel.pageType == 2) {
            viewModel.getHotSchoolList()
        } else {
            viewModel.getHotBusinessList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tabs are visible only in school mode, so exposure is traced there alone, with position
        // 3.
        if (tabLayout.visibility == View.VISIBLE) {
            traceData.positionThi = 3L
            TraceDataUtil.instance.traceExposureEvent(traceData)
        }
    }

}
