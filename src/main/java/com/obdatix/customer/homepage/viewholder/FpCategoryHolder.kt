/*
 * Renders a row of up to five category entries from a list of AnchorCategoryItemData and opens
 * each entry's jump target when it is tapped. onBindViewHolder stores the list and rebuilds the
 * row only when the list differs from the one last bound. renderCategory inflates each entry and
 * gives it one of five fixed view ids by position. It also registers trace data for each entry and
 * wires its click. onViewClick maps those ids back to an index, and jumpCategoryPage builds a
 * BaseJumpEntity from that list item.
 */
package com.obdatix.customer.homepage.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import e.g0.b.f.listener.LoadMoreMarker
import com.google.gson.Gson
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.entity.AnchorCategoryItemData
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity
import com.quanovan.qimageloader.glide.GlideApp
import router.util.JumpUtil

class FpCategoryHolder(context: Context, group: ViewGroup?) : DataEngineMuliteHolder<List<AnchorCategoryItemData>>(context, group, R.layout.home_fp_anchor_top) {

    /**
     * Last bound list; it is compared on each bind to skip rebuilding, and it is read again on
     * click to resolve the tapped index.
     */
    private var dataSource: List<AnchorCategoryItemData>? = null
    private var categoryLl: LinearLayout? = null

    init {

        categoryLl = getView<View>(R.id.anchor_category_ll) as LinearLayout?
    }

    /**
     * Indices 0 to 4 map to fixed ids that onViewClick recognises. renderCategory caps the count
     * at five, so the generated-id branch is never reached from it.
     */
    private fun getCategoryItemId(index: Int): Int {

        return when (index) {
            0 -> R.id.anchor_category_one
            1 -> R.id.anchor_category_two
            2 -> R.id.anchor_category_three
            3 -> R.id.anchor_category_four
            4 -> R.id.anchor_category_five
            else -> View.generateViewId()
        }
    }

    /**
     * Resolves the tapped item from the stored list and does nothing when no list has been bound
     * yet.
     */
    private fun jumpCategoryPage(index: Int) {
        var entity: AnchorCategoryItemData? = null
        if (null != dataSource) {
          entity = dataSource!![index]
        }
        entity?.let {
            val jumpEntity = BaseJumpEntity()
            jumpEntity.jumpKey = it.jumpKey
            jumpEntity.jumpParam = it.param
            JumpUtil.jump(context, jumpEntity, null, -1, null)
        }


    }

    /**
     * Clears the row first, so each rebuild starts from an empty container instead of appending to
     * old entries.
     */
    private fun renderCategory(inflater: LayoutInflater) {

        if (categoryLl != null) {
            categoryLl!!.removeAllViews()
        }

        if (dataSource != null) {
            // One shared params object with zero width and weight 1, so the entries split the row
            // width equally.
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1f
            // Trace position defaults to 3001 unless the holder callback implements
            // FpCategoryHolderCallback and supplies its own value.
            var tracePositionFir: Long = 3001
            val holderCallback = holderCallback
            if (holderCallback is FpCategoryHolderCallback) {
                tracePositionFir = holderCallback.tracePositionFir()
            }
            // Caps the count at five, one per fixed id. For example, seven items render five, and
            // three items render three.
            val size = if (dataSource!!.size > 5) 5 else dataSource!!.size
            for (position in 0 until size) {
                val data = dataSource!![position]
                val layoutItemViewId = getCategoryItemId(position)
                val itemView = inflater.inflate(R.layout.home_fp_anchor_category_item, categoryLl, false)
                itemView.layoutParams = layoutParams
                // The third trace value is the 1-based slot, so the first entry records 1.
                val traceData = TraceData(tracePositionFir, 1017, (position + 1).toLong())
                val hashMap = HashMap<String, String>()
                // A null title is sent as an empty string, so the remark is always a JSON object
                // with a title key, such as {"title":""}.
                hashMap["title"] = if (data.title == null) "" else data.title!!
                traceData.remark = Gson().toJson(hashMap)
                registerPartHolderView(layoutItemViewId, traceData)
                val anchorTipTv = itemView.findViewById<TextView>(R.id.anchor_tip_tv)
                anchorTipTv.text = data.subTitle
                val anchorTitleTv = itemView.findViewById<TextView>(R.id.anchor_title_tv)
                anchorTitleTv.text = data.title
                val anchorCategoryIv = itemView.findViewById<ImageView>(R.id.anchor_category_im)
                GlideApp.with(context).load(data.image).into(anchorCategoryIv)

                if (categoryLl != null) {
                    categoryLl!!.addView(itemView, position)
                }
                // Calls removeView for any view already found under this id before the id is given
                // to the new entry and the click is registered on it.
                if (getView<View>(layoutItemViewId) != null) {
                    removeView(layoutItemViewId)
                }
                itemView.id = layoutItemViewId
                setOnClick(layoutItemViewId)
            }
        }

    }

    override fun onBindViewHolder(data: List<AnchorCategoryItemData>, position: Int) {
        // Uses list equality, so rebinding an equal list leaves the rendered row and its trace
        // registrations untouched.
        if (data == dataSource) return
        dataSource = data
        val from = LayoutInflater.from(context)
        renderCategory(from)


    }

    /**
     * Each fixed id maps back to its slot index, which matches the order used in
     * getCategoryItemId.
     */
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (viewId == R.id.anchor_category_one) {
            jumpCategoryPage(0)
        } else if (viewId == R.id.anchor_category_two) {
            jumpCategoryPage(1)
        } else if (viewId == R.id.anchor_category_three) {
            jumpCategoryPage(2)
        } else if (viewId == R.id.anchor_category_four) {
            jumpCategoryPage(3)
        } else if (viewId == R.id.anchor_category_five) {
            jumpCategoryPage(4)
        }
    }


    /**
     * Implemented by the holder callback to override the default trace position used for every
     * category entry.
     */
    interface FpCategoryHolderCallback : LoadMoreMarker {
        fun tracePositionFir(): Long
    }
}
