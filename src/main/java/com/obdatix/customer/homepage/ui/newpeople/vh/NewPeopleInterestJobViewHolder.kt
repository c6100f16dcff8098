/*
 * Fills the card from the item on each bind, through the global ImageLoaderHolder loader and the
 * base holder's setText.
 */
package com.obdatix.customer.homepage.ui.newpeople.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.lib.image.ImageLoaderHolder
import app.tracking.ClickTracker
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.homepage.R
import router.util.JumpUtil

/**
 * 感兴趣的工作卡片：图片、标题、薪资，点击按资源的跳转打开
 */
class NewPeopleInterestJobViewHolder(context: Context, parent: ViewGroup?) :
    ItemViewHolder<JumpEntity>(context, parent, R.layout.home_item_new_people_interest_job) {

    override fun onBindViewHolder(data: JumpEntity, position: Int) {
        ImageLoaderHolder.getLoader().displayImage(getView<ImageView>(R.id.ivImage), data.image)
        setText(R.id.tvTitle, data.title)
        setText(R.id.tvSalary, data.salaryDesc)
        // The listener is replaced on each bind, so a recycled card opens the data bound last; the
        // tracker records the click before the jump.
        itemView.setOnClickListener {
            ClickTracker.onClick(it)
            JumpUtil.jump(context, data)
        }
    }
}
