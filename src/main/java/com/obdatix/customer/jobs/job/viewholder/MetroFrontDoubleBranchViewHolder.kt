/*
 * Shows a metro line item that has two branches, as two horizontal rows of stations, each row with
 * its own adapter. The init block attaches each RecyclerView to its lazily built adapter.
 * onBindViewHolder refills two reused lists from the entity and passes them to those adapters.
 * Both adapters share one callback, which passes station queries and check events on to the
 * holder's holderCallback.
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
import com.obdatix.customer.jobs.job.widget.RoundCornerLineWidget

class MetroFrontDoubleBranchViewHolder(context: Context, parent: ViewGroup) :
    DataEngineSimpleHolder<HolderDoubleStationEntity>(context, parent, R.layout.jobs_item_front_double_metro_line_layout) {
    //一号接驳线
    private val topLineAdapter by lazy {
        CommonSimpleAdapter<HolderStationEntity>(MetroStationViewHolder::class.java, itemView.context).also {
            it.registerHolderCallBack(checkCallBack)
        }
    }
    //二号接驳线
    private val bottomLineAdapter by lazy {
        CommonSimpleAdapter<HolderStationEntity>(MetroStationViewHolder::class.java, itemView.context).also {
            it.registerHolderCallBack(checkCallBack)
        }
    }

    /**
     * Reused across binds: it is cleared and refilled on every onBindViewHolder, and the same
     * instance is given to topLineAdapter each time.
     */
    private val oneList by lazy {
        ArrayList<HolderStationEntity>()
    }

    private val twoList by lazy {
        arrayListOf<HolderStationEntity>()
    }

    // Forwards station callbacks from the child adapters to this holder's own callback
    private val checkCallBack by lazy {
        object : MetroJobTransform.OnCheckedChangeCallBack {
            /**
             * holderCallback is read when each call is made, so a callback attached after
             * construction is still reached; if it is not this interface, currentStation returns
             * null and onChecked does nothing.
             */
            override fun currentStation(): StationEntity? {
                if (holderCallback is MetroJobTransform.OnCheckedChangeCallBack) {
                    return (holderCallback as MetroJobTransform.OnCheckedChangeCallBack).currentStation()
                }
                return null
            }

            override fun onChecked(integer: Int?, entity: StationEntity?) {
                if (holderCallback is MetroJobTransform.OnCheckedChangeCallBack) {
                    (holderCallback as MetroJobTransform.OnCheckedChangeCallBack).onChecked(integer, entity)
                }
            }
        }
    }

    override fun onPageResume() {
        super.onPageResume()
    }

    override fun onBindViewHolder(data: HolderDoubleStationEntity, postion: Int) {
        oneList.clear()
        var index = 0
        // The second argument is true only for the first station, and each station gets a running
        // number offset by the item position; for example, postion 5 with three stations gives 5,
        // 6 and 7.
        data.topBranchStationList.forEachIndexed { _, stationEntity ->
            oneList.add(HolderStationEntity(stationEntity, index == 0, false, index + postion))
            index++
        }
        topLineAdapter.datas = oneList
        twoList.clear()
        index = 0
        // If the bottom list is null, twoList stays empty and the bottom row shows no stations;
        // numbering starts again from postion, as in the top row.
        data.bottomBranchStationList?.forEachIndexed { _, stationEntity ->
            twoList.add(HolderStationEntity(stationEntity, index == 0, false, index + postion))
            index++
        }
        bottomLineAdapter.datas = twoList

    }

    init {
        val linePic: RoundCornerLineWidget = itemView.findViewById(R.id.iv_sub_line)
        linePic.setOrientation(1)
        val lineTop: RecyclerView = itemView.findViewById(R.id.line_top)
        // Reading the lazy adapter here creates it, which also creates checkCallBack and registers
        // it with the adapter.
        lineTop.adapter = topLineAdapter
        lineTop.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        val lineBottom: RecyclerView = itemView.findViewById(R.id.line_bottom)
        lineBottom.adapter = bottomLineAdapter
        lineBottom.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
    }
}
