/*
 * Drives a ConvenientBanner of JumpEntity pages: it styles the indicator, loads the pages, sends
 * users where a tapped page points and reports click and exposure tracking events. The init block
 * sets up the banner once, and a page-change listener reports an exposure for each selected page.
 * setDatas replaces the shared jumps list, and the click handler, traceClick and traceExposure all
 * index into that list by page position. One TraceData instance is refilled and reused for every
 * event.
 */
package com.obdatix.customer.homepage.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.commonwidget.convenientbanner.ConvenientBanner
import com.obdatix.common.commonwidget.convenientbanner.holder.Holder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.homepage.R
import com.quanovan.qimageloader.glide.GlideApp
import app.util.StringUtil2
import app.util.ListUtils
import app.util.LoginUtil
import app.util.ScreenUtil
import app.banner.indicator.OnItemClickListener
import app.banner.indicator.PageChangeListener
import router.util.JumpUtil
import router.navigation.NavigationBuilderImpl

/**
 * When banner is null, every banner call here is skipped, but setDatas still fills jumps.
 */
class HeadBannerHelper(var banner: ConvenientBanner<JumpEntity>?) {
    private val traceData = TraceData()
    /**
     * Cleared and refilled in place, so the listeners below always read the current pages.
     */
    private var jumps: MutableList<JumpEntity> = ArrayList()

    /**
     * Created for each page by HeadBannerHolderFactory.
     */
    class JumpBannerItemHolder(itemView: View?) : Holder<JumpEntity>(itemView) {
        private var bannerImage: ImageView? = null
        override fun initView(itemView: View) {
            bannerImage = itemView.findViewById(R.id.ivBannerItem)
        }

        // A null entity leaves the view as it is. The load is sized to the view's current width
        // and height, and the default drawable is shown both while loading and on failure.
        override fun updateUI(targetEntity: JumpEntity?) {
            targetEntity ?: return
            GlideApp.with(bannerImage!!)
                .load(targetEntity.image)
                .override(bannerImage!!.width, bannerImage!!.height)
                .placeholder(R.drawable.home_head_banner_default)
                .error(R.drawable.home_head_banner_default)
                .into(bannerImage!!)
        }
    }

    /**
     * Ignores empty lists and out-of-range positions. Entities with a download jump key use one
     * position id pair and all others use the other pair, so position 0 is reported as 1.
     */
    private fun traceClick(position: Int) {
        if (ListUtils.isEmpty(jumps) || position < 0 || position >= jumps.size) {
            return
        }
        val entity = jumps[position]
        // Trace positions are 1-based
        if (StringUtil2.isDownLoadJumpKey(entity.jumpKey)) {
            traceData.setTracePositon(TrackPositionIdEntity(1802L, 1001L), position + 1L)
        } else {
            traceData.setTracePositon(TrackPositionIdEntity(1009L, 1010L), position + 1L)
        }
        traceData.setJumpTrace(entity)
        TraceDataUtil.traceClickEvent(traceData)
    }

    /**
     * Uses the same position mapping as traceClick but sends an exposure event instead of a click
     * event.
     */
    private fun traceExposure(position: Int) {
        if (ListUtils.isEmpty(jumps) || position < 0 || position >= jumps.size) return
        val entity = jumps[position]
        if (StringUtil2.isDownLoadJumpKey(entity.jumpKey)) {
            traceData?.setTracePositon(TrackPositionIdEntity(1802L, 1001L), (position + 1).toLong())
        } else {
            traceData?.setTracePositon(TrackPositionIdEntity(1009L, 1010L), (position + 1).toLong())
        }
        traceData?.setJumpTrace(entity)
        TraceDataUtil.traceExposureEvent(traceData)
    }

    /**
     * Reports the page that is showing now, then resumes auto-turning.
     */
    fun exposureEvent() {
        banner?.let {
            traceExposure(it.currentItem)
            setBannerVisiable(true)
        }
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated calls do not
     * restart or stop turning twice.
     */
    fun setBannerVisiable(visiable: Boolean) {
        banner ?: return
        when {
            visiable && !banner!!.isTurning -> {
                banner?.startTurning()
            }
            !visiable && banner?.isTurning ?: throw NullPointerException() -> {
                banner?.stopTurning()
            }
        }

    }

    /**
     * Disables nested scrolling, hooks page selection to exposure tracing and moves the indicator
     * dots to the bottom centre, 50dp above the bottom edge, with custom dot drawables.
     */
    init {
        if (banner != null) {
            banner?.setBannerNestScrollEnable(false)
            banner?.setOnPageChangeListener(object : PageChangeListener {
                override fun onPageSelected(position: Int) {
                    traceExposure(position)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
            })

            val loPageTurningPoint = banner?.findViewById<LinearLayout>(R.id.loPageTurningPoint)
            loPageTurningPoint?.setBackgroundResource(R.drawable.bg_head_indicator)

            val params = loPageTurningPoint?.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.bottomMargin = ScreenUtil.dp2px(banner?.context, 50)
            loPageTurningPoint.layoutParams = params
            val imageViews = intArrayOf(R.drawable.bg_head_unselect_indicator, R.drawable.bg_head_select_indicator)
            banner?.setPointPad(0, 0, 0, 0)
            banner?.setPageIndicator(imageViews)
        }
    }

    /**
     * Null or empty input becomes one entity that has only an image set, so the banner is never
     * empty. Tapping that entity still hands it to JumpUtil.jump.
     */
    fun setDatas(jumpEntities: List<JumpEntity>?) {
        jumps.clear()
        if (ListUtils.isEmpty(jumpEntities)) {
            // Without data, show a single default banner image
            val newJumpEntity = JumpEntity()
            newJumpEntity.image = "https://images.cdn.example/home_head_banner_default.png"
            jumps.add(newJumpEntity)
        } else {
            jumps.addAll(jumpEntities!!)
        }
        // Passes a new holder factory on every call and sets the click listener again as well.
        banner?.setPages(HeadBannerHolderFactory(), jumps)

        banner?.setOnItemClickListener(object : OnItemClickListener {

            override fun onItemClick(position: Int) {
                if (position < jumps.size) {
                    val jumpEntity = jumps[position]
                    // For the new-person page, a logged-out user is sent to the login route with
                    // the fromNewPeople flag instead of the page's target.
                    if ("USER_NEW_PERSON_PAGE" == jumpEntity.jumpKey) {
                        if (LoginUtil.isLogout(banner?.context)) {
                            val bundle = Bundle()
                            bundle.putBoolean("fromNewPeople", true)
                            NavigationBuilderImpl.newInstance("/login/login")
                                .withBundle(bundle)
                                .navigation(banner?.context)
                        } else {
                            JumpUtil.jump(banner?.context, jumpEntity)
                        }
                    } else {
                        JumpUtil.jump(banner?.context, jumpEntity)
                    }
                    // Recorded after navigation on every branch.
                    traceClick(position)
                }
            }
        })
    }


}
