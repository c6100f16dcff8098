/*
 * Handles a tap on a sign day: it records the click and traces the day plus one. Then it signs,
 * either by fetching an order id first or directly, as SwitchConfig.isD decides for the text's
 * context.
 */
package com.obdatix.point.view

import android.view.View
import android.widget.TextView
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.SignDetailResp
import app.tracking.ClickTracker
import app.util.SwitchConfig

class SignClickListener(private val dayText: TextView, private val fragment: PointSignFragment, private val detail: SignDetailResp, private val isToday: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        TraceDataUtil.instance.traceClickEvent(fragment.pageName, (detail.day + 1).toLong())
        if (SwitchConfig.isD(dayText.context)) {
            fragment.presenter.fetchOrderIdToSign()
        } else {
            fragment.presenter.performSign()
        }
    }

}
