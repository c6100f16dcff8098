/*
 * Shows a recommendation header that is either a plain title or a TabLayout, chosen by the bound
 * entity's isShowTabLayout flag. The tabs get a shared custom view: the selected tab's label is
 * bold with a fixed color, and a tab that loses selection returns to the default typeface and the
 * TabLayout's own text colors. Each selection is passed on as a position to the holder callback
 * when that callback implements OnTabChangedListener.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.RecommendTabLayoutEntity
import e.g0.b.f.listener.LoadMoreMarker

class WorkDetailTabLayoutViewHolder(context: Context, parent: ViewGroup) :
    DataEngineSimpleHolder<RecommendTabLayoutEntity>(context, parent, R.layout.jobs_item_work_detail_recommend_layout) {

    init {
        itemView.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Custom views are attached lazily, so a tab without one gets the shared layout
                // first; otherwise the android.R.id.text1 lookup finds nothing and the style is
                // skipped.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.jobs_customer_tabview)
                }
                // Restore the default look using the tab layout's own text colors
                tab.customView?.findViewById<TextView>(android.R.id.text1)?.let {
                    it.typeface = Typeface.DEFAULT
                    val tabLayout = itemView.findViewById<TabLayout>(R.id.tabLayout)
                    it.setTextColor(tabLayout.tabTextColors)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.jobs_customer_tabview)
                }
                tab.customView?.findViewById<TextView>(android.R.id.text1)?.let { applySelectedStyle(it) }

                // Only callbacks that implement OnTabChangedListener hear about selections; any
                // other callback is ignored, and the position is zero-based.
                if (holderCallback is OnTabChangedListener) {
                    (holderCallback as OnTabChangedListener).onTabChanged(tab.position)
                }
            }
        })

        // Styles the first tab as selected at construction so it looks selected before any
        // selection event; if no tab exists yet, getTabAt returns null and nothing happens.
        itemView.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.let { tab ->
            tab.setCustomView(R.layout.jobs_customer_tabview)
            tab.customView?.findViewById<TextView>(android.R.id.text1)?.let { applySelectedStyle(it) }
        }
    }

    private fun applySelectedStyle(tv: TextView) {
        tv.typeface = Typeface.DEFAULT_BOLD
        tv.setTextColor(Color.parseColor("#FF111E38"))
    }

    interface OnTabChangedListener : LoadMoreMarker {
        fun onTabChanged(position: Int)
    }

    /**
     * Binding only switches visibility between the title and the tabs; tabs and their selection
     * are not rebuilt, so a selection made earlier survives rebinding this holder.
     */
    override fun onBindViewHolder(data: RecommendTabLayoutEntity, postion: Int) {

        if (data.isShowTabLayout) {
            itemView.findViewById<TextView>(R.id.tv_recommend_title).visibility = View.GONE
            itemView.findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_recommend_title).visibility = View.VISIBLE
            itemView.findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
        }
    }
}
