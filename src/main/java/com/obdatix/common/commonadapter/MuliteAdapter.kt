/*
 * Maps list positions to view types, builds holders for each type and binds data rows for a list
 * holding several row types. Header, empty, load-more and footer rows get fixed slots at the two
 * ends of the list; every other position asks the subclass for a type based on its data item. Data
 * holders are built by reflection from the class the subclass returns for that type, and each gets
 * the callback registered for its type. Callbacks are attached only when a holder is created, so
 * they must be registered before holders of that type exist.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter
import com.obdatix.common.commonadapter.dataEngine.DataHeadFootViewHolder
import com.obdatix.common.commonadapter.simple.SimpleViewHolder
import com.obdatix.common.commonadapter.simple.UnKnowViewHolder
import e.g0.b.f.listener.LoadMoreMarker

abstract class MuliteAdapter<T>(context: Context) : DataEngineAdapter<T>(context) {

    /**
     * 每个viewType对应的holder回调
     */
    private val callbacks = SparseArray<LoadMoreMarker>()

    /**
     * 获取方法
     */

    fun getCallbacks(): SparseArray<LoadMoreMarker> = callbacks

    /**
     * 不可以自己处理 ViewType
     */
    override fun getItemViewType(position: Int): Int {

        // Position 0 is the header whenever a header exists; with no header it is the empty view,
        // but only when there is no data and an empty layout is set.
        if (position == 0) {
            if (headerLayoutCount > 0) {
                return headerViewType
            } else {
                if (dataCount == 0 && emptyLayout != null) {
                    return emptyViewType
                }
            }
        } else if (position == 1) {
            // With a header present, the empty view moves to position 1: one header and no data
            // gives types header(0), empty(1).
            if (headerLayoutCount > 0 && dataCount == 0 && emptyLayout != null) {
                return emptyViewType
            }
        }

        // Load-more takes the last slot ahead of the footer, which then moves to second-to-last:
        // with itemCount 5, load-more on and a footer, position 4 is load-more and 3 is footer.
        if (position == itemCount - 1) {
            if (isLoadMoreEnable) {
                return loadMoreViewType
            }
            if (footerLayoutCount > 0) {
                return footerViewType
            }
        } else if (position == itemCount - 2) {
            if (isLoadMoreEnable && footerLayoutCount > 0) {
                return footerViewType
            }
        }
        // The data index is the layout position minus the header count, so with one header
        // position 2 reads item 1; the item may be null, which getItemViewTypeByData must accept.
        val item = getItem(position - headerLayoutCount)
        return getItemViewTypeByData(item)
    }

    /**
     * 不规则数据类型 注册view的回调
     */
    fun registerHolderCallBack(viewType: Int, callBack: LoadMoreMarker) {
        // A later registration for the same viewType replaces the earlier one.
        callbacks.put(viewType, callBack)
    }

    /**
     * 自定义获取item type 通过data
     */
    abstract fun getItemViewTypeByData(data: T?): Int

    /**
     * 自定义获取不同类型的viewHolder
     */
    abstract fun getItemViewHolderByType(viewType: Int): Class<out ItemViewHolder<*>>

    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {

        autoLoadMore(position)
        val viewType = holder.itemViewType
        when (viewType) {
            // These rows wrap fixed layouts and are not bound to data.
            headerViewType, emptyViewType, footerViewType -> {
            }
            loadMoreViewType -> {
                baseLoadMoreView!!.convert(holder)
            }
            else -> {
                val itemByLayoutPos = getItemByLayoutPos(position)
                val dataPosByLayoutPos = getDataPosByLayoutPos(position)
                // The row is bound only when an item exists and its data position is non-negative;
                // otherwise the holder keeps whatever it showed before.
                if (itemByLayoutPos != null && dataPosByLayoutPos >= 0) {
                    holder.onBindViewHolder(itemByLayoutPos, dataPosByLayoutPos)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        return when (viewType) {
            headerViewType -> {
                // Header and footer holders are made once and reused, so the single headerLayout
                // or footerLayout view is wrapped by only one holder.
                if (headHolder == null) {
                    headHolder = DataHeadFootViewHolder(headerLayout!!)
                }
                headHolder!!
            }
            footerViewType -> {
                if (footHolder == null) {
                    footHolder = DataHeadFootViewHolder(footerLayout!!)
                }
                footHolder!!
            }
            emptyViewType -> SimpleViewHolder(emptyLayout!!)
            loadMoreViewType -> SimpleViewHolder(inflateView(baseLoadMoreView!!.layoutId, parent))
            unknownViewType -> UnKnowViewHolder(context, parent)
            else -> {
                // 根据viewType返回不同的对应
                val clazz = getItemViewHolderByType(viewType)
                // Only a public (Context, ViewGroup) constructor is found; any failure falls back
                // to UnKnowViewHolder instead of crashing.
                return try {
                    val holder = clazz.getConstructor(Context::class.java, ViewGroup::class.java)
                        .newInstance(context, parent) as ItemViewHolder<Any>
                    // 设置回调
                    val callback = callbacks.get(viewType)
                    if (callback != null) {
                        holder.setCallBack(callback)
                    }
                    holder
                } catch (e: Exception) {
                    UnKnowViewHolder(context, parent)
                }
            }
        }
    }
}
