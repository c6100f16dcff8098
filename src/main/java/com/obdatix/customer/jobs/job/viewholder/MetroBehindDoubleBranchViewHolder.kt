/*
 * Shows one list item as two horizontal rows of metro stations: a top branch and an optional
 * bottom branch. Each row has its own RecyclerView, backed by a lazily built adapter. On each
 * bind, every branch's stations are wrapped in holder entities that mark the branch's last station
 * and offset indexes by the item position, and the result goes to that branch's adapter. Both
 * adapters share one callback, which passes station checks and current-station queries to the
 * holder's callback.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.HolderDoubleStationEntity
import com.obdatix.customer.jobs.job.entity.HolderStationEntity
import com.obdatix.customer.jobs.job.entity.StationEntity
import com.obdatix.customer.jobs.job.transform.MetroJobTransform

class MetroBehindDoubleBranchViewHolder(
    context: Context,
    parent: ViewGroup
) : DataEngineSimpleHolder<HolderDoubleStationEntity>(
    context,
    parent,
    R.layout.jobs_item_behind_double_metro_line_layout
) {

    /**
     * One instance is registered on both adapters, so a check in either row reaches the same
     * holder callback.
     */
    private val checkCallBack by lazy {
        StationCheckCallBack()
    }

    private val topLineAdapter by lazy {
        CommonSimpleAdapter<HolderStationEntity>(
            MetroStationViewHolder::class.java,
            itemView.context
        ).apply {
            registerHolderCallBack(checkCallBack)
        }

    }
    private val bottomLineAdapter by lazy {
        CommonSimpleAdapter<HolderStationEntity>(
            MetroStationViewHolder::class.java,
            itemView.context
        ).apply {
            registerHolderCallBack(checkCallBack)
        }
    }

    /**
     * These lists are reused across binds and cleared first, so stations from an earlier bound
     * item don't remain.
     */
    private val oneList by lazy {
        ArrayList<HolderStationEntity>()
    }
    private val twoList by lazy {
        ArrayList<HolderStationEntity>()
    }

    init {
        itemView.findViewById<RecyclerView>(R.id.line_top).apply {
            adapter = topLineAdapter
            layoutManager = LinearLayoutManager(this@MetroBehindDoubleBranchViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
        }
        itemView.findViewById<RecyclerView>(R.id.line_bottom).apply {
            adapter = bottomLineAdapter
            layoutManager = LinearLayoutManager(this@MetroBehindDoubleBranchViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun onPageResume() {
        super.onPageResume()
    }

    override fun onBindViewHolder(data: HolderDoubleStationEntity, postion: Int) {

        oneList.clear()
        // Each station gets false, a flag for being last in its branch, and index plus postion.
        // For postion 4 and three stations, the indexes are 4, 5 and 6, and only the third is
        // flagged last.
        data.topBranchStationList.forEachIndexed { index, stationEntity ->
            oneList.add(HolderStationEntity(stationEntity, false, index == data.topBranchStationList.size - 1, index + postion))
        }
        topLineAdapter.setDatas(oneList)

        twoList.clear()
        // The bottom branch may be null, in which case twoList stays empty and the bottom row
        // shows no stations.
        data.bottomBranchStationList?.forEachIndexed { index, stationEntity ->
            twoList.add(HolderStationEntity(stationEntity, false, index == data.bottomBranchStationList!!.size - 1, index + postion))
        }
        bottomLineAdapter.setDatas(twoList)

    }


    /**
     * Forwards station checks from the line adapters to the holder's callback.
     */
    private inner class StationCheckCallBack : MetroJobTransform.OnCheckedChangeCallBack {

        override fun currentStation(): StationEntity? {
            // Returns null when the holder callback doesn't implement the check interface, so the
            // rows then see no current station.
            if (holderCallback is MetroJobTransform.OnCheckedChangeCallBack) {
                return (holderCallback as MetroJobTransform.OnCheckedChangeCallBack).currentStation()
            }
            return null
        }

        override fun onChecked(index: Int?, stationEntity: StationEntity?) {
            // Checks are dropped when the holder callback lacks this interface.
            if (holderCallback is MetroJobTransform.OnCheckedChangeCallBack) {
                (holderCallback as MetroJobTransform.OnCheckedChangeCallBack).onChecked(index, stationEntity)
            }
        }
    }

}
