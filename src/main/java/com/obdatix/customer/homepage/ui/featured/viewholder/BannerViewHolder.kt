/*
 * Binds a list of JumpEntity to a paging banner inside a list item, opens a page's target when it
 * is tapped, and reports exposure and click trace events for each page. onBindViewHolder stores
 * the list in jumps. The click listener, the page-change listener and callbackExposure all read
 * jumps and go through uploadTrace, which rewrites the shared traceData before each report.
 * Auto-turning starts on window attach and page resume, and stops on detach and page pause. The
 * isTurning check makes repeated calls do nothing.
 */
package com.obdatix.customer.homepage.ui.featured.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.commonadapter.dataEngine.DataEngineCallbackHolder
import com.obdatix.common.commonwidget.convenientbanner.holder.Holder
import app.banner.holder.HolderCreator
import app.banner.indicator.OnItemClickListener
import app.banner.indicator.PageChangeListener
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import app.util.LoginUtil
import app.util.StringUtil2
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.viewholder.RecommendBannerItemHolder
import router.navigation.NavigationBuilderImpl
import router.util.JumpUtil
import kotlinx.android.synthetic.main.home_item_banner_layout.view.*

class BannerViewHolder(context: Context, parent: ViewGroup) :
    DataEngineCallbackHolder<List<JumpEntity>>(context, parent, R.layout.home_item_banner_layout),
    LifecycleObserver {

    // One mutable instance is shared by every report, and uploadTrace overwrites its positions on
    // each call, so these starting values only matter until the first report.
    private val traceData: TraceData by lazy {
        TraceData().apply {
            positionFir = 2000
            positionSec = 1002
            positionThi = 1
        }
    }
    var jumps: List<JumpEntity>? = null

    private val onBannerItemClickListener: OnItemClickListener by lazy {
            object : OnItemClickListener {
                override fun onItemClick(index: Int) {
                    jumps?.let {
                        // A tap index at or past the end of the current list is ignored, so no
                        // navigation and no click trace happen.
                        if (index < it.size) {
                            val entity = it[index]
                            // For this jump key, a logged-out user is routed to the login page
                            // with fromNewPeople set to true instead of the target page. A
                            // logged-in user jumps normally.
                            if ("USER_NEW_PERSON_PAGE" == entity.jumpKey) {
                                val isLogout = LoginUtil.isLogout(itemView.context)
                                if (isLogout) {
                                    val bundle = Bundle().apply {
                                        putBoolean("fromNewPeople", true)
                                    }
                                    NavigationBuilderImpl.newInstance("/login/login").withBundle(bundle).navigation(itemView.context)
                                }else{
                                    JumpUtil.jump(itemView.context, entity)
                                }
                            } else {
                                JumpUtil.jump(itemView.context, entity)
                            }
                            // The click is reported after navigation, with isClick true, so it
                            // goes to traceClickEvent rather than to the exposure event.
                            uploadTrace(index, true)
                        }
                    }
                }
            }
    }

    init {
        itemView.banner_view.run {
            setBannerNestScrollEnable(false)
            // The first drawable is used for unselected indicator dots and the second for the
            // selected dot.
            val _pagers = intArrayOf(
                    R.drawable.bg_banner_unselect_indicator,
                    R.drawable.bg_banner_select_indicator)
            this.setPageIndicator(_pagers)
            setOnPageChangeListener(object : PageChangeListener {
                override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {}

                override fun onPageSelected(index: Int) {
                    // Until the first bind sets jumps, page selections report nothing.
                    jumps?.let {
                        try {
                            uploadTrace(index)
                        } catch (e: Exception) {
                            // a failed exposure report must not break paging
                        }

                    }
                }

                override fun onScrollStateChanged(view: RecyclerView?, state: Int) {}

            })
        }
    }

    private fun resumeBannerTurning() {
        itemView.banner_view.run {
            if (!isTurning) {
                this.startTurning() //开始翻页
            }
        }
    }

    private fun pauseBannerTurning() {
        itemView.banner_view.run {
            if (isTurning) {
                this.stopTurning()
            }
        }
    }

    private fun uploadTrace(index: Int, isClick: Boolean = false) {
        jumps?.let {
            // An index outside the list, including a negative one, sends no event.
            if (index >= 0 && index < it.size) {
                val entity = it[index]
                if(StringUtil2.isDownLoadJumpKey(entity.jumpKey)){
                    // Download jump keys are traced under position 1802/1001, while all others use
                    // 2000/1002. In both cases the third position is 1-based, so index 0 becomes
                    // 1.
                    traceData.setTracePositon(TrackPositionIdEntity(1802L, 1001L), (index + 1).toLong()) // apk下载的埋点单独处理
                }else{
                    // 设置埋点信息
                    traceData.run {
                        positionFir = 2000
                        positionSec = 1002
                        positionThi = (index + 1).toLong()
                    }
                }
                // This attaches the tapped or shown entity's jump details to the same traceData
                // right before sending.
                traceData.setJumpTrace(entity)
                if (isClick) {
                    TraceDataUtil.traceClickEvent(traceData)
                } else {
                    TraceDataUtil.traceExposureEvent(traceData)
                }
            }
        }
    }

    override fun attachWindow() {
        super.attachWindow()
        resumeBannerTurning()
    }

    override fun callbackExposure() {
        super.callbackExposure()
        itemView.banner_view.run {
            // When the whole item is reported as exposed, only the page currently shown is traced.
            uploadTrace(this.currentItem)
        }

    }

    override fun detachWindow() {
        // Turning is stopped before the base class handles the detach.
        pauseBannerTurning()
        super.detachWindow()
    }

    override fun onPagePause() {
        super.onPagePause()
        pauseBannerTurning()
    }

    override fun onPageResume() {
        super.onPageResume()
        resumeBannerTurning()
    }

    override fun onBindViewHolder(data: List<JumpEntity>, postion: Int) {
        // The != check compares by equals, so rebinding an equal list leaves the pages, the
        // current position and the listener untouched.
        if (this.jumps != data) {
            this.jumps = data
            itemView.banner_view.run {
                this.setPages(BannerItemCreator(), data) //设置页面
                setOnItemClickListener(onBannerItemClickListener)
                // With zero or one page, the indicator dots are hidden.
                if(data.size<2){
                    setPointViewVisible(false)
                }else{
                    setPointViewVisible(true)
                }
            }
        }
    }

    // This supplies each banner page with a RecommendBannerItemHolder built on the recommend
    // banner item layout.
    class BannerItemCreator : HolderCreator {
        override fun createHolder(itemView: View): Holder<*>? {
           return RecommendBannerItemHolder(itemView)
        }

        override fun getLayoutId(): Int {
            return R.layout.home_holder_recommend_banner_item
        }
    }
}
