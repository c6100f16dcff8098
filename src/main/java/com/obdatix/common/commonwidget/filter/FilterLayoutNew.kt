/*
 * Builds three equal-width text items in a row at construction and opens a popup list under the
 * clicked one. Each list is read from the header that callback.getSortEntry returns at click time:
 * second-level job classes flattened from all first-level ones, areas, or sort rules. Picking a
 * row writes its name into the item, closes the popup and reports the chosen class, area id or
 * rule key to the callback; the filter choice also carries the sex stored by setSortForSex.
 */
package com.obdatix.common.commonwidget.filter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import com.obdatix.common.entity.WorkListHeaderEntity
import com.obdatix.common.entity.WorkSecondClassEntity

/**
 * Filter bar over a job list: job type, filter (area and sex) and order. Each item opens a list
 * built from the list header that the callback hands over, and reports the choice to the callback.
 */
open class FilterLayoutNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Indexes into items, in the order the items are created below.
     */
    val JOBTYPE_FILTER = 0
    val SORT_FILTER = 1
    val ORDER_NEAR = 2

    var pageId: Long = 0
    var callback: Callback? = null

    private var sex = ""
    /**
     * Each addItem call adds its view at once, so the array order is the on-screen order.
     */
    private val items = arrayOf(addItem("工种"), addItem("筛选"), addItem("排序"))

    init {
        orientation = HORIZONTAL
        for (i in items.indices) {
            items[i].setOnClickListener { showItem(i) }
        }
    }

    private fun addItem(text: String): TextView {
        val item = TextView(context)
        item.text = text
        item.gravity = Gravity.CENTER
        item.setPadding(0, 24, 0, 24)
        addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return item
    }

    fun setGoneFilterItem(index: Int) {
        // index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        items[index].visibility = View.GONE
    }

    /**
     * Filters by the user's own sex from the list header.
     */
    fun setSortForSex() {
        // A missing callback, header or sex leaves an empty string, which also clears the item's
        // selected look.
        sex = callback?.getSortEntry()?.userSex ?: ""
        items[SORT_FILTER].isSelected = sex.isNotEmpty()
    }

    private fun showItem(index: Int) {
        // With no callback or no header yet, a click does nothing.
        val header = callback?.getSortEntry() ?: return
        when (index) {
            JOBTYPE_FILTER -> {
                val classes = ArrayList<WorkSecondClassEntity>()
                header.classifications?.forEach { first -> first.secondClassifications?.let { classes.addAll(it) } }
                showList(items[index], classes.map { it.name }) { callback?.onSelectJobType(classes[it]) }
            }
            SORT_FILTER -> {
                val areas = header.areas ?: emptyList()
                showList(items[index], areas.map { it.areaName }) {
                    // The area id goes out as text, with an empty second argument and the stored
                    // sex, which stays empty until setSortForSex finds one.
                    callback?.onSelectFilter(areas[it].areaId.toString(), "", sex)
                }
            }
            ORDER_NEAR -> {
                val rules = header.sortRules ?: emptyList()
                showList(items[index], rules.map { it.value }) { callback?.onSelectOrder(rules[it].key) }
            }
        }
    }

    private fun showList(anchor: TextView, names: List<String?>, onPick: (Int) -> Unit) {
        // An empty list opens no popup, so a header without entries leaves the item inert.
        if (names.isEmpty()) return
        val popup = ListPopupWindow(context)
        popup.anchorView = anchor
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, names.map { it ?: "" }))
        popup.setOnItemClickListener { _, _, position, _ ->
            anchor.text = names[position]
            popup.dismiss()
            onPick(position)
        }
        popup.show()
    }

    interface Callback {
        fun getSortEntry(): WorkListHeaderEntity?
        fun getRootView(): View
        fun getRootViewWindow(): Window?
        fun onSelectJobType(dataBean: WorkSecondClassEntity)
        fun onSelectFilter(area: String, clearForm: String, sex: String)
        fun onSelectOrder(order: String)
    }
}
