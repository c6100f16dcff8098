package com.obdatix.customer.homepage.ui.featured.widget

import android.view.View
import app.tracking.ClickTracker
import app.util.LoginUtil
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.customer.homepage.ui.featured.entity.Goods
import router.navigation.NavigationBuilderImpl

// Builds the click listener for the exchange button: asks for login first, then opens the goods detail page.
class ExchangeListenerProvider(private val bririVioView: BririVioView) : () -> View.OnClickListener {
        override fun invoke(): View.OnClickListener =
            View.OnClickListener {
                ClickTracker.onClick(it)
                // A logged-out click is traced with 17 and goes to login, returning before the 19
                // trace and navigation.
                if (!LoginUtil.isLogin(bririVioView.context)) {
                    bririVioView.traceData.positionThi = 17L
                    TraceDataUtil.instance.traceClickEvent(bririVioView.traceData)
                    LoginUtil.jumpToLogin(bririVioView.context)
                    return@OnClickListener
                }
                bririVioView.traceData.positionThi = 19L
                TraceDataUtil.instance.traceClickEvent(bririVioView.traceData)

                // The click is already traced with 19 here, so a tag that isn't a
                // Goods still logs a click but opens nothing.
                val shopEntity = (it.tag as? Goods) ?: return@OnClickListener
                NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                    .withString("goodsId", shopEntity.id)
                    .navigation()
            }
    }
