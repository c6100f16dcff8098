/*
 * Keeps the brand_banner RecyclerView moving in step with a ViewPager2 and reports page changes.
 * The activity holds the shared state: titleText is the page the banner is aligned to,
 * scrolledDistance is the pixels already applied since then, and pageWidth converts pages to
 * pixels. Scrolling moves the banner by the change in offset, the idle state snaps it to
 * titleText, and dragging or going idle posts a PageChangerEvent.
 */
package com.obdatix.customer.jobs.velreno.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.eventbus.EventBus2

import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.velreno.entity.FamousInfoResp
import com.obdatix.customer.jobs.velreno.entity.PageChangerEvent

class HeadInfoPageChangeCallback constructor(
    private val resp: FamousInfoResp,
    private val activity: FamousMainActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // Guards the list reads below; when titleText is past the list end, no event is posted and
        // the banner is not snapped.
        if (activity.titleText < resp.famousInfoList.size) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    activity.scrolledDistance = 0
                    activity.findViewById<RecyclerView>(R.id.brand_banner)!!.scrollToPosition(activity.titleText)
                    EventBus2.getInstance()
                        .post(PageChangerEvent(true,
                            resp.famousInfoList[activity.titleText].famousId.toString())
                        )
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    EventBus2.getInstance()
                        .post(PageChangerEvent(false,
                            resp.famousInfoList[activity.titleText].famousId.toString())
                        )
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        var totalOffsetPixel = 0
        // Pixel offset from the titleText page; with pageWidth 1000, titleText 2, position 1 and
        // 300 offset pixels, it is 300 - 1000 = -700.
        totalOffsetPixel += if (activity.titleText > position) positionOffsetPixels - (activity.titleText - position) * activity.pageWidth
        else positionOffsetPixels + (position - activity.titleText) * activity.pageWidth
        if (positionOffsetPixels != 0 || activity.titleText == position) {
            activity.findViewById<RecyclerView>(R.id.brand_banner)?.scrollBy(totalOffsetPixel - activity.scrolledDistance, 0)
            activity.scrolledDistance = totalOffsetPixel
        } else {
            // The pager rests exactly on another page, so that page becomes the new reference
            // without scrolling the banner.
            activity.titleText = position
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        //  埋点：上报曝光数据
        TraceDataUtil
            .traceExposureEvent(
                activity.pageTraceData.apply {
                    this.positionThi = (position + 1)
                    // Out of range, businessId keeps its earlier value on the shared
                    // pageTraceData.
                    if (position < resp.famousInfoList.size)
                        this.businessId = resp.famousInfoList[position].famousId
                }
            )
    }
}
