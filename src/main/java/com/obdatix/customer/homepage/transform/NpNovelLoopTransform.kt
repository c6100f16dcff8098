/*
 * Turns a ViewPager2 into a looping carousel of novel cards. When there are more than two items,
 * setDatas copies the list three times and starts on the middle copy. The page-change callback
 * then jumps back into that middle copy whenever the first or last copy is reached. Pages shrink
 * as they move away from the current one. selectPosition highlights the chosen card view and
 * reports its index modulo realCount. The callback is removed before each data load and added back
 * afterwards, so the jumps made while loading do not select anything.
 */
package com.obdatix.customer.homepage.transform

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.ListUtils
import app.util.ScreenUtil2
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.customer.homepage.entity.NpNovelItem
import com.obdatix.customer.homepage.widget.NpNovelItemView

class NpNovelLoopTransform constructor(
    val viewpager: ViewPager2,
    val simpleAdapter: CommonSimpleAdapter<NpNovelItem>
) {
    private val mergeList: MutableList<NpNovelItem> = mutableListOf()
    /**
     * A value of -1 means no card is highlighted yet, so selectPosition has nothing to clear.
     */
    private var lastSelectPos: Int = -1
    /**
     * Count of distinct items; any merged-list position maps back to a data index with %
     * realCount.
     */
    var realCount: Int = 0
    var callback: NpNovelCallback? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Lazy, so the same callback instance is unregistered and registered again on each setDatas.
     */
    private val pageCallbackLazy = lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if(state == ViewPager2.SCROLL_STATE_IDLE){
                    callback?.onScrollIdel()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The list holds three copies; jump back into the middle copy to loop endlessly
                if (mergeList.size > realCount && position < realCount) {
                    viewpager.setCurrentItem(realCount + position, false)
                } else if (position >= 2 * realCount) {
                    viewpager.setCurrentItem(position - realCount, false)
                } else {
                    // Posting defers the lookup until after the current layout pass, so the newly
                    // selected page's view can be found.
                    viewpager.post(object : Runnable{
                        override fun run() {
                            selectPosition(position)
                        }
                    })
                }
            }
        }
    }


    init {
        // Pivot at 110dp by 82dp is the fixed point that each page scales around.
        val px1 = ScreenUtil2.dp2px(viewpager.context, 110)
        val px2 = ScreenUtil2.dp2px(viewpager.context, 82)
        val pivotX = px1.toFloat()
        val pivotY = px2.toFloat()
        viewpager.offscreenPageLimit = 4
        viewpager.adapter = simpleAdapter
        (viewpager.getChildAt(0) as RecyclerView).run {
            this@NpNovelLoopTransform.layoutManager = layoutManager
            // Right padding of screen width minus 158dp leaves each page 158dp wide. With
            // clipToPadding off, the next pages are drawn in the padded area to the right.
            setPadding(
                0,
                0,
                ScreenUtil2.getScreenWidths(context) - ScreenUtil2.dp2px(
                    context,
                    158
                ), 0
            )
            clipToPadding = false
        }
        viewpager.setPageTransformer { page, position ->
            page.pivotX = pivotX
            page.pivotY = pivotY

            // Position 0.5 scales to 1 - 0.073 = 0.927; pages a full page or more away stay at
            // 0.854.
            val scale = when {
                (position >= 0f && position < 1f) -> {
                    1 - 0.146f * position // 1~0.854
                }
                (position > -1f && position < 0f) -> {
                    1 + 0.146f * position // 0.854~1
                }
                else -> {
                    1 - 0.146f
                }
            }
            page.scaleX = scale
            page.scaleY = scale
        }
    }

    private fun selectPosition(position: Int) {

        // Clears the previous highlight only if that view is still laid out.
        if (lastSelectPos >= 0) {
            val view = layoutManager?.findViewByPosition(lastSelectPos)
            if (view is NpNovelItemView) {
                view.setSelect(false)
            }
        }
        val view = layoutManager?.findViewByPosition(position)
        if (view is NpNovelItemView) {
            view.setSelect(true)
        }
        lastSelectPos = position
        // Reports the index into the caller's list, not the merged one.
        callback?.onNovelSelect(position%realCount)
    }

    /**
     * Returns data indices for the first visible page and up to two after it. With 5 items and
     * first visible page 14, only [4] is returned because 15 is past the 15-page list.
     */
    fun getTraceVisiables(): List<Int> {
        var list = mutableListOf<Int>()
        if(layoutManager is LinearLayoutManager){
            val start = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if(start >= 0){
                list.add(start % realCount)
                if(start + 1 < mergeList.size){
                    list.add((start+1) % realCount)
                }
                if(start + 2 < mergeList.size){
                    list.add((start+2) % realCount)
                }
            }
        }
        return list
    }

    fun setDatas(datas: List<NpNovelItem>?) {
        // Null or empty input returns early and leaves the current pages untouched.
        if (ListUtils.isEmpty(datas)) {
            return
        }
        var startInitPos = 0
        mergeList.clear()
        viewpager.unregisterOnPageChangeCallback(pageCallbackLazy.value)
        datas?.let {
            // One or two items are not tripled, so they do not loop.
            if (it.size > 2) {
                mergeList.addAll(it)
                mergeList.addAll(it)
                mergeList.addAll(it)
                startInitPos = it.size
            } else {
                mergeList.addAll(it)
            }
            realCount = it.size
            simpleAdapter.setDatas(mergeList)
            viewpager.setCurrentItem(0, false)
            viewpager.setCurrentItem(startInitPos, false)
            viewpager.registerOnPageChangeCallback(pageCallbackLazy.value)
            val initPos = startInitPos
            // Highlights the start page after 350 ms, because the callback was registered after
            // the jump and does not fire for it.
            viewpager.postDelayed({
                selectPosition(initPos)
            }, 350)
        } ?: throw NullPointerException()

    }

    interface NpNovelCallback {

        /**
         * Receives the data index, not the pager position.
         */
        fun onNovelSelect(position: Int)
        fun onScrollIdel()
    }
}
