/*
 * Binds one hot answer-topic item into a list row and opens its detail screen on tap.
 * onBindViewHolder stores the item in dataItem. It then fills the title, an optional IP badge and
 * an optional option block with two choices, participant avatars and a reward line. Last, it
 * registers the row click and a trace record. onViewClick later reads dataItem, so a tap does
 * something only after a bind, and a logged-out user is sent to the login route instead.
 */
package com.obdatix.customer.greenbeanshop.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.LoginUtil
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.SpanUtils
import com.obdatix.common.view.ParticipateView
import com.obdatix.customer.greenbeanshop.R
import com.obdatix.customer.greenbeanshop.entity.resp.AnswerListItem
import com.obdatix.customer.greenbeanshop.ui.AnswerDetailActivity
import lib.image.loader.ImageLoader2
import app.lib.image.ImageLoaderHolder
import router.navigation.NavigationBuilderImpl

class AnswerHotTopicHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<AnswerListItem>(
    context,
    parent,
    R.layout.meldelio_item_hot_topic
) {

    var dataItem: AnswerListItem? = null
    /**
     * Created on first use, and that same empty instance is passed to every trace record this
     * holder registers.
     */
    private val jumpEntity by lazy { JumpEntity() }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        when (viewId) {
            R.id.ll_item_root -> {
                if (LoginUtil.isLogout(context)) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation(context)
                    return
                }
                dataItem?.let {
                    // A null id is passed on as an empty string rather than skipping the launch.
                    AnswerDetailActivity.launch(context, it.id ?: "")
                }
            }
        }
    }

    override fun onBindViewHolder(data: AnswerListItem, postion: Int) {
        dataItem = data

        setText(R.id.tv_title, data.title)
        // TextUtils.isEmpty treats null and a zero-length name alike, so either hides the whole IP
        // row.
        if (!TextUtils.isEmpty(data.ipName)) {
            setGone(R.id.ll_ip, false)
            setText(R.id.tvTip, data.ipName)
            val options: ImageLoader2 = ImageLoaderHolder.getLoader()
            options.displayImage(itemView.findViewById<ImageView>(R.id.iv_icon), data.ipIcon)
        } else {
            setGone(R.id.ll_ip, true)
        }

        if (data.showOption == true) {
            setGone(R.id.cl_option, false)
            val options = data.optionList
            // Only the first two options are shown; with fewer than two, neither option text is
            // set in this bind.
            if (options != null && options.size > 1) {
                setText(R.id.tv_left, options[0])
                setText(R.id.tv_right, options[1])
            }

            val headImgs = data.headImgs
            if (headImgs != null) {
                if (headImgs.isNotEmpty()) {
                    itemView.findViewById<ParticipateView>(R.id.pv).visibility = View.VISIBLE
                    // The comma-separated avatar string is split, so "a,b,c" gives three entries,
                    // and a missing turnout count is passed as 0. A null headImgs leaves the
                    // view's visibility unchanged.
                    val list = headImgs.split(",")
                    itemView.findViewById<ParticipateView>(R.id.pv).setData(list, data.voterTurnout ?: 0)
                } else {
                    itemView.findViewById<ParticipateView>(R.id.pv).visibility = View.GONE
                }
            }

            itemView.findViewById<TextView>(R.id.tv_salary).text = SpanUtils()
                .append("答题奖励：")
                .append("" + data.score)
                .setFontSize(16, true)
                .setBold()
                .append("青豆")
                .create()
        } else {
            setGone(R.id.cl_option, true)
        }
        setOnClick(R.id.ll_item_root)
        // The position is reported 1-based, so row 0 is traced as 1.
        registerHolderView(TraceData(
            1408L,
            1001L,
            postion + 1L,
            jumpEntity
        ))
    }
}
