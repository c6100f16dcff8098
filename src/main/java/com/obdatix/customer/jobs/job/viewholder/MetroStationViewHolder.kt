/*
 * Binds one metro station entry to a MetroStationWidget. It shows the station and picks the line
 * background from the entry's corner flags. It forwards check changes to the holder callback along
 * with the entry's line index. It marks the widget checked when the callback's current station
 * equals this entry's station. The callback is used only if it implements
 * MetroJobTransform.MetroStationListener; otherwise no changes are forwarded and the checked state
 * is not set.
 */
package com.obdatix.customer.jobs.job.viewholder

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.HolderStationEntity
import com.obdatix.customer.jobs.job.transform.MetroJobTransform
import com.obdatix.customer.jobs.job.widget.MetroStationWidget

class MetroStationViewHolder(context: Context, parent: ViewGroup) :
        DataEngineSimpleHolder<HolderStationEntity>(context, parent, R.layout.jobs_item_metro_station_layout) {
    override fun onBindViewHolder(data: HolderStationEntity, position: Int) {
        itemView.findViewById<MetroStationWidget>(R.id.metro_view)
                .setStationInfo(data.station)
        // Start wins: an entry flagged as both start and end gets the left rounded background.
        if (data.lineStartRoundCorner) {
            itemView.findViewById<MetroStationWidget>(R.id.metro_view).lineLeftRoundCornerBg()
        } else if (data.lineEndRoundCorner) {
            itemView.findViewById<MetroStationWidget>(R.id.metro_view).lineRightRoundCornerBg()
        } else {
            itemView.findViewById<MetroStationWidget>(R.id.metro_view).lineNormalBg()
        }

        itemView.findViewById<MetroStationWidget>(R.id.metro_view).setOnCheckedListener { checked ->
            val callback = holderCallback
            if (callback is MetroJobTransform.MetroStationListener) {
                callback.onChecked(data.indexOfLines, checked)
            }
        }
        val callback = holderCallback
        if (data.station.stationId != null && callback is MetroJobTransform.MetroStationListener) {
            // The == comparison calls equals, so a distinct station object that is equal still
            // counts as current.
            if (callback.currentStation() == data.station) {
                itemView.findViewById<MetroStationWidget>(R.id.metro_view).setCheckedStation(true)
            } else {
                itemView.findViewById<MetroStationWidget>(R.id.metro_view).setCheckedStation(false)
            }
        }
    }

    override fun onPageResume() {
        super.onPageResume()
    }
}
