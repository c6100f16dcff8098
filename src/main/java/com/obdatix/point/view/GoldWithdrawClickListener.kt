/*
 * Acts as a stateless click listener that any view can share: it records the click, opens the gold
 * withdraw route, and then logs a click trace event.
 */
package com.obdatix.point.view

import android.view.View
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import router.navigation.NavigationBuilderImpl
import app.tracking.ClickTracker

object GoldWithdrawClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)

        NavigationBuilderImpl.newInstance("/point/gold_withdraw")
            .navigation()
        TraceDataUtil.traceClickEvent(TraceData(2030, 1001, 1))
    }

}
