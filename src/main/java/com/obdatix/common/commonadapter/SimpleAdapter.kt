/*
 * Builds and binds list rows where every data row uses one holder kind: either a layout resource
 * wrapped in SimpleViewHolder or a holder class built by reflection, chosen by the constructor
 * used. Header, empty, load-more and footer rows take the same end slots as in the multi-type
 * adapter, and other positions defer to the superclass for their type. Binding passes each data
 * item and its data position to the subclass's convert. Every data holder gets a click listener at
 * creation that reports to ClickTracker and to the item click listener, and it also receives the
 * callback from registerHolderCallBack.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.tracking.ClickTracker
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter
import com.obdatix.common.commonadapter.dataEngine.DataHeadFootViewHolder
import com.obdatix.common.commonadapter.simple.SimpleViewHolder
import e.g0.b.f.listener.LoadMoreMarker

/**
 * <pre>
 *     desc   : 简单的adapter
 * </pre>
 */

abstract class SimpleAdapter<T> : DataEngineAdapter<T> {

    /**
     * Only one of holderClass and layoutResId is set, depending on which constructor ran;
     * onCreateViewHolder checks layoutResId first.
     */
    private var holderClass: Class<out ItemViewHolder<*>>? = null
    private var layoutResId: Int? = null
    private var callback: LoadMoreMarker? = null

    constructor(holderClass: Class<out ItemViewHolder<*>>, context: Context) : super(context) {
        this.holderClass = holderClass
    }

    constructor(@LayoutRes layoutResId: Int, context: Context) : super(context) {
        this.layoutResId = layoutResId
    }

    override fun getItemViewType(position: Int): Int {

        // Position 0 is the header if one exists, else the empty view when there is no data; with
        // a header the empty view sits at position 1.
        if (position == 0) {
            if (headerLayoutCount > 0) {
                return headerViewType
            } else {
                if (dataCount == 0 && emptyLayout != null) {
                    return emptyViewType
                }
            }
        } else if (position == 1) {
            if (headerLayoutCount > 0 && dataCount == 0 && emptyLayout != null) {
                return emptyViewType
            }
        }

        // Load-more owns the last slot and pushes the footer to second-to-last: with itemCount 4,
        // load-more on and a footer, position 3 is load-more and 2 is footer.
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
        // Every position not claimed above gets its type from the superclass.
        return super.getItemViewType(position)
    }

    /**
     * holder的回调
     * @param callBack LoadMoreMarker
     */
    fun registerHolderCallBack(callBack: LoadMoreMarker) {
        // Replaces any earlier callback; only holders created after this call receive it.
        this.callback = callBack
    }

    /**
     * item的点击事件都走这里，统一处理点击 设置统一点击（不要在创建viewholder的时候再单独设置监听，避免重复调用两次点击）
     */
    @Deprecated("有埋点需求统一建议使用ItemView的setOnClick，setOnItemClickListener可以将两者统一但是存在使用不当触发两次的点击的风险！！！")
    fun setOnItemClickListener(listener: OnItemClickListener) {
        // The click lambda reads this field at click time, so setting it after holders exist still
        // takes effect.
        this.itemClickListener = listener
    }

    /**
     * 点击事件回调
     */
    @Deprecated("")
    interface OnItemClickListener {
        fun onItemClick(dataPosition: Int, layoutPosition: Int)
    }

    /**
     * onItem点击事件
     */
    private var itemClickListener: OnItemClickListener? = null

    /**
     * 绑定holder数据抽象方法
     */
    abstract fun convert(helper: ItemViewHolder<Any>, item: T, dataPos: Int)

    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {

        // autoLoadMore runs on every bind, whatever the row type.
        autoLoadMore(position)
        val viewType = holder.itemViewType
        when (viewType) {
            headerViewType, emptyViewType, footerViewType -> {
            }
            loadMoreViewType -> {
                baseLoadMoreView!!.convert(holder)
            }
            else -> {
                val itemByLayoutPos = getItemByLayoutPos(position)
                val dataPosByLayoutPos = getDataPosByLayoutPos(position)
                // The null check lets a non-null item reach convert; rows with no item or a
                // negative data position are left unbound.
                if (itemByLayoutPos != null && dataPosByLayoutPos >= 0) {
                    convert(holder, itemByLayoutPos, dataPosByLayoutPos)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {

        return when (viewType) {
            headerViewType -> {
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
            else -> {
                // A positive layoutResId wins; otherwise holderClass is used, and a null
                // holderClass or one with no public (Context, ViewGroup) constructor ends in a
                // RuntimeException.
                val holder = if (layoutResId != null && layoutResId!! > 0) {
                    SimpleViewHolder(inflateView(layoutResId!!, parent))
                } else {
                    try {
                        val aClass = holderClass!!
                        aClass.getConstructor(Context::class.java, ViewGroup::class.java).newInstance(context, parent) as ItemViewHolder<Any>
                    } catch (e: Exception) {
                        throw RuntimeException("Check Holder Constructor!!!")
                    }
                }
                // ClickTracker sees every click on a data row, even when no item click listener is
                // set.
                holder.itemView.setOnClickListener {
                    ClickTracker.onClick(it)
                    if (itemClickListener != null) {
                        // onViewClick receives the itemView's id before the listener is told.
                        holder.onViewClick(holder.itemView.getId())
                        // Computed at click time from the current layout position: with one
                        // header, layoutPosition 3 gives dataPos 2.
                        val dataPos = holder.layoutPosition - headerLayoutCount
                        val listener = itemClickListener!!
                        listener.onItemClick(dataPos, holder.layoutPosition)
                    }
                }
                // Holders made before a callback is registered never get it, because it is
                // attached only here.
                if (callback != null) {
                    holder.setCallBack(callback!!)
                }
                holder
            }
        }
    }
}
