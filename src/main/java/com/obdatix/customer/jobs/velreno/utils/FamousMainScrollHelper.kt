/*
 * Keeps a horizontal strip of brand icons in step with a ViewPager2. setup wires three listeners:
 * page drags scroll the strip in proportion, and when a page settles the strip centers its icon
 * and swaps the selected icon. Icon taps switch pages and log a trace event. The state is shared
 * through currentP, previousP, lastOffset, isClicked and isEdge. Call initPosition with the
 * starting page so the first settle compares against the right icon.
 */
package com.obdatix.customer.jobs.velreno.utils

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.ScreenUtil2
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.commonadapter.SimpleAdapter
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.velreno.entity.FamousInfoListBean
import kotlin.math.abs

/**
 *  ViewPager2 与顶部图标列表的联动
 */
class FamousMainScrollHelper(context: Context) {
    private var viewPager: ViewPager2? = null
    private var recyclerView: RecyclerView? = null
    private var iconAdapter: CommonSimpleAdapter<FamousInfoListBean>? = null
    private var lastOffset: Int = 0
    private var currentP: Int = 0
    private var previousP: Int = 0
    private var itemView: View? = null
    private var isClicked: Boolean = false
    private var layoutManager: LinearLayoutManager? = null

    private val screenWidth = ScreenUtil2.getDisplayWidth(context)//屏幕宽度
    private val itemWidth = ScreenUtil2.dp2px(context, 90)//每个图标宽度
    /**
     * Pixels of page drag per pixel of strip scroll: with a 1080px screen and 270px icons this is
     * 4, so swiping one full page moves the strip 270px, one icon.
     */
    private val offsetSlop = screenWidth / itemWidth
    /**
     * Starts true and is recomputed only when the icon list goes idle; while true, page drags
     * leave the strip still.
     */
    private var isEdge = true

    /**
     * One instance is reused for every icon tap, with only positionThi rewritten before each
     * trace.
     */
    private val iconTraceData by lazy {
        val iconTraceData = TraceData()
        with(iconTraceData) {
            positionFir = 2021L
            positionSec = 1002L
            iconTraceData
        }
    }

    private val onPagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        /*** viewpager页码滚动的时候，可能处于中间某个位置*/
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // After a tap, the strip is centered once the page settles, so the in-between page
            // motion is not mirrored.
            if (isClicked) return

            //换算为相对currentP页的总偏移像素
            val myPageOffSetPixel = if (currentP > position) {
                positionOffsetPixels - (currentP - position) * screenWidth
            } else {
                positionOffsetPixels + (position - currentP) * screenWidth
            }
            val offset = myPageOffSetPixel - lastOffset
            // Integer division: moves smaller than offsetSlop give 0, and lastOffset is then left
            // unchanged, so they add up until a whole pixel of strip scroll is due.
            val offsetValues = offset / offsetSlop
            if (abs(offsetValues) > 0) {
                if (!isEdge) recyclerView?.scrollBy(offsetValues, 0)
                lastOffset = myPageOffSetPixel
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                viewPager?.let {
                    "currentItem:${it.currentItem}"
                    currentP = it.currentItem
                }
                // Each settled page becomes the new zero for the offset math in onPageScrolled.
                lastOffset = 0
                layoutManager?.run {
                    //点击item的时候，需要从mLeft或者mRight开始计算左右梯度
                    if (isClicked) {
                        mLeft = findViewByPosition(currentP)?.left
                        mRight = findViewByPosition(currentP)?.right
                        if (mLeft != null && mRight != null) {
                            recyclerView?.run {
                                //一半位移距离
                                val myOffset = (mLeft!! + mRight!! - left - right) / 2
                                smoothScrollBy(myOffset, 0)
                                selectIcon(currentP)
                            }
                        }
                    } else {
                        mLeft = findViewByPosition(currentP)?.left
                        mRight = findViewByPosition(currentP)?.right
                        if (mLeft != null && mRight != null) {
                            recyclerView?.run {
                                //一半位移距离
                                val myOffset = (mLeft!! + mRight!! - left - right) / 2
                                smoothScrollBy(myOffset, 0)
                                selectIcon(currentP)
                            }
                        } else {//目标图标不在屏幕上时直接定位
                            recyclerView?.run {
                                // Left-edge offset that puts the icon near the middle: 540 - 270 *
                                // 6 / 10 = 378px on a 1080px screen with 270px icons.
                                val nearLastTo = screenWidth / 2 - itemWidth * 6 / 10
                                scrollToPositionWithOffset(currentP, nearLastTo)
                                selectIcon(currentP)
                            }
                        }
                    }
                    // previousP still holds the last settled page here, because currentP was only
                    // just read from the pager.
                    if (isPageChange()) {
                        deselectIcon(previousP)
                        // Called with currentP, so previousP and currentP both end up on the
                        // settled page.
                        updatePosition(currentP)
                    }
                }
                isClicked = false
            }
        }
    }

    private fun isPageChange() = previousP != currentP

    /**
     * Sets the data flag first, so a later rebind draws the icon as selected. A visible icon
     * animates from scale 1 to 1.2 over 200ms, and an off-screen one is only marked changed. Icons
     * that are already selected are left as they are.
     */
    private fun selectIcon(selectItemPosition: Int) {
        if (iconAdapter?.datas != null) {
            if (selectItemPosition < iconAdapter!!.datas!!.size) {
                if (!iconAdapter!!.datas!![selectItemPosition].isSelect) {
                    iconAdapter!!.datas!![selectItemPosition].isSelect = true
                    val selectItemView = recyclerView?.layoutManager?.findViewByPosition(selectItemPosition)
                    if (selectItemView != null) {
                        val animatorSelected = ValueAnimator.ofFloat(1f, 1.2f)
                        animatorSelected.addUpdateListener(ScaleUpUpdateListener(selectItemView))
                        animatorSelected.setDuration(200).start()
                    } else {
                        recyclerView?.adapter?.notifyItemChanged(selectItemPosition)
                    }
                }
            }
        }
    }

    /**
     * Mirror of selectIcon: clears the flag and shrinks a visible icon from 1.2 back to 1.
     */
    private fun deselectIcon(previousItemPosition: Int) {
        if (iconAdapter?.datas != null) {
            if (previousItemPosition < iconAdapter!!.datas!!.size) {
                if (iconAdapter!!.datas!![previousItemPosition].isSelect) {
                    iconAdapter!!.datas!![previousItemPosition].isSelect = false
                    val previousItemView = recyclerView?.layoutManager?.findViewByPosition(previousItemPosition)
                    if (previousItemView != null) {
                        val animatorDeselected = ValueAnimator.ofFloat(1.2f, 1f)
                        animatorDeselected.addUpdateListener(ScaleDownUpdateListener(previousItemView))
                        animatorDeselected.setDuration(200).start()
                    } else {
                        recyclerView?.adapter?.notifyItemChanged(previousItemPosition)
                    }
                }
            }
        }
    }

    private fun updatePosition(selectItemPosition: Int) {
        previousP = currentP
        currentP = selectItemPosition
    }

    private var mLeft: Int? = null
    private var mRight: Int? = null

    /**
     * Sets both fields, so the first settle on this page does not count as a page change.
     */
    fun initPosition(selectItemPosition: Int) {
        currentP = selectItemPosition
        previousP = selectItemPosition
    }

    fun setup(viewPager2: ViewPager2, recyclerView: RecyclerView, iconAdapter: CommonSimpleAdapter<FamousInfoListBean>) {
        this.recyclerView = recyclerView
        this.viewPager = viewPager2
        this.iconAdapter = iconAdapter
        viewPager2.registerOnPageChangeCallback(onPagerChangeCallback)
        iconAdapter.setOnItemClickListener(object : SimpleAdapter.OnItemClickListener {
            override fun onItemClick(itemPosition: Int, itemViewType: Int) {
                // Tapping the icon of the current page does nothing and logs no trace.
                if (currentP != itemPosition) {
                    viewPager2.setCurrentItem(itemPosition, true)
                    isClicked = true
                    // positionThi is 1-based: tapping the first icon logs 1.
                    TraceDataUtil.instance.traceClickEvent(iconTraceData.apply { positionThi = itemPosition + 1 })
                }
            }
        })
        // With any other layout manager, layoutManager stays null, so centering on settle and the
        // isEdge update are skipped.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    layoutManager?.run {
                        // The strip counts as at an edge when its first or last icon is fully
                        // visible.
                        isEdge = findFirstCompletelyVisibleItemPosition() == 0 || findLastCompletelyVisibleItemPosition() == itemCount - 1
                    }
                }
            }
        })
    }

    /**
     * Runs on every animation frame, applying the animated value to both axes and making the
     * border_brand and vip_brand images visible.
     */
    class ScaleUpUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.scaleX = animation.animatedValue as Float
            view.scaleY = animation.animatedValue as Float
            view.findViewById<ImageView>(R.id.border_brand).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.vip_brand).visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same per-frame scaling as ScaleUpUpdateListener, but hides the two badge images
     * instead of showing them.
     */
    class ScaleDownUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.scaleX = animation.animatedValue as Float
            view.scaleY = animation.animatedValue as Float

            view.findViewById<ImageView>(R.id.border_brand).visibility = View.INVISIBLE
            view.findViewById<ImageView>(R.id.vip_brand).visibility = View.INVISIBLE
        }
    }
}
