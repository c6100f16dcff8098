/*
 * Holds no state or code, only the two listener interfaces; because OnCheckedChangeCallBack
 * extends MetroStationListener, it can be passed wherever a MetroStationListener is taken.
 */
package com.obdatix.customer.jobs.job.transform

import com.obdatix.customer.jobs.job.entity.StationEntity
import e.g0.b.f.listener.LoadMoreMarker

/**
 * 地铁线路站点列表的回调：当前选中的站，以及选中某站时通知页面
 */
class MetroJobTransform {

    /**
     * 单条线路中的站点选中
     */
    interface MetroStationListener : LoadMoreMarker {
        fun currentStation(): StationEntity?

        fun onChecked(index: Int?, stationEntity: StationEntity?)
    }

    /**
     * 双分支线路的站点选中：分支里的站点行也用它，所以它也是 MetroStationListener
     */
    interface OnCheckedChangeCallBack : MetroStationListener
}
