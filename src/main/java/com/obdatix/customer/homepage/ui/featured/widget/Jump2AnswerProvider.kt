package com.obdatix.customer.homepage.ui.featured.widget

import android.view.View
import app.tracking.ClickTracker
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import router.navigation.NavigationBuilderImpl

// Builds the click listener that traces the click and opens the answer home page.
class Jump2AnswerProvider(private val bririVioView: BririVioView) : () -> View.OnClickListener {
        override fun invoke(): View.OnClickListener =
            View.OnClickListener {
                ClickTracker.onClick(it)
                // The view's traceData is shared and mutated in place, so positionThi must be set
                // right before each trace; other listeners overwrite it.
                bririVioView.traceData.positionThi = 18L
                TraceDataUtil.instance.traceClickEvent(bririVioView.traceData)
                NavigationBuilderImpl.newInstance("/shop/answer/home").navigation()
            }
    }
