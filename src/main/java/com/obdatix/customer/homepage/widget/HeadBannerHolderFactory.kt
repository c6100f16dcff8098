/*
 * Gives the banner its page layout and wraps each page view in a JumpBannerItemHolder.
 * HeadBannerHelper.setDatas passes this factory to setPages.
 */
package com.obdatix.customer.homepage.widget

import android.view.View
import com.obdatix.common.commonwidget.convenientbanner.holder.Holder
import com.obdatix.customer.homepage.R
import app.banner.holder.HolderCreator

class HeadBannerHolderFactory : HolderCreator{

    override fun createHolder(itemView: View): Holder<*> {
        return HeadBannerHelper.JumpBannerItemHolder(itemView)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fp_holder_header
    }
}
