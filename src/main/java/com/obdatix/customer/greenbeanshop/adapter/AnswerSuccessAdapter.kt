/*
 * Lists recommended jobs on the answer-success page and splices one express ad row in among them.
 * setADEntity stores the ad and the data row it sits before. Each position-based override moves
 * layout positions after the ad back by one before calling the base adapter, so the base sees
 * positions as if there were no ad. The ad row gets a bare FrameLayout holder, which is filled
 * with the ad's view and tracked on each bind.
 */
package com.obdatix.customer.greenbeanshop.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.TrackEventUtil
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.simple.SimpleViewHolder
import com.obdatix.common.route.entity.JumpEntity

/**
 * 答题成功页的推荐职位列表，信息流广告插在第adPosition个职位之后
 */
class AnswerSuccessAdapter(
    context: Context,
    holderClass: Class<out ItemViewHolder<*>>,
    private val activity: Activity,
    private val adSlotId: String
) : CommonSimpleAdapter<JumpEntity>(holderClass, context) {

    private var ad: TTNativeExpressAd? = null
    /**
     * This is an index among the data rows, not a layout position; the header rows are added in
     * adLayoutPos.
     */
    private var adPosition = 0

    fun setADEntity(ad: TTNativeExpressAd?, position: Int?) {
        this.ad = ad
        // Clamped to dataCount, so a slot past the end puts the ad last: with 3 rows and position
        // 5 the ad takes slot 3. A null position means 0, the top of the data rows.
        adPosition = Math.min(position ?: 0, dataCount)
        notifyDataSetChanged()
    }

    /**
     * -1 marks that there is no ad. With one header row and adPosition 2, the ad sits at layout
     * position 3.
     */
    private fun adLayoutPos(): Int = if (ad == null) -1 else headerLayoutCount + adPosition

    override fun getItemCount(): Int = super.getItemCount() + if (ad == null) 0 else 1

    override fun getItemViewType(position: Int): Int {
        val adPos = adLayoutPos()
        return when {
            position == adPos -> AD_VIEW
            // Rows after the ad map to one position earlier: with the ad at 3, layout position 4
            // asks the base adapter for position 3.
            adPos in 0 until position -> super.getItemViewType(position - 1)
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Uses the same shift as getItemViewType, so binds and clicks after the ad reach the right
     * entity.
     */
    override fun getItemByLayoutPos(position: Int): JumpEntity? =
        super.getItemByLayoutPos(if (adLayoutPos() in 0 until position) position - 1 else position)

    override fun getDataPosByLayoutPos(position: Int): Int =
        super.getDataPosByLayoutPos(if (adLayoutPos() in 0 until position) position - 1 else position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        if (viewType == AD_VIEW) {
            // The ad holder starts as an empty container the full width of the list; the ad view
            // is attached to it at bind time.
            return SimpleViewHolder(FrameLayout(activity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {
        if (holder.itemViewType == AD_VIEW) {
            // A view can have only one parent, so the ad view is detached from any earlier holder
            // before it is added here. If there is no ad view, the row stays blank and is not
            // tracked.
            val adView = ad?.expressAdView ?: return
            (adView.parent as? ViewGroup)?.removeView(adView)
            (holder.itemView as FrameLayout).apply {
                removeAllViews()
                addView(adView)
            }
            // Tracked with the list of the rows around it, at its layout position (the header is 0).
            TrackEventUtil.statisticADEventActionP(TrackPositionIdEntity(1411L, 1001L), position + 0L, adSlotId.toLong())
            return
        }
        super.onBindViewHolder(holder, position)
    }

    companion object {
        /**
         * View type of the ad row; it must differ from every type the base adapter returns.
         */
        private const val AD_VIEW = 0x10000666
    }
}
