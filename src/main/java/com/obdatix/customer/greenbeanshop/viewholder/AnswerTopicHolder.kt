/*
 * Binds one answer-topic list row and opens the answer detail screen on tap. The row shows either
 * a completed state or the reward on offer. As in the hot-topic row, onBindViewHolder keeps the
 * item in dataItem for onViewClick, fills the title, optional IP badge and participant avatars,
 * then registers the row click. Unlike that row, this one has no option block, and its colours
 * depend on whether the user has participated. Tracing happens only when the holder's callback
 * implements AnswerTopicCallBack.
 */
package com.obdatix.customer.greenbeanshop.viewholder

import android.content.Context
import android.graphics.Color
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
import e.g0.b.f.listener.LoadMoreMarker
import lib.image.loader.ImageLoader2
import app.lib.image.ImageLoaderHolder
import router.navigation.NavigationBuilderImpl

class AnswerTopicHolder(context: Context, parent: ViewGroup) : DataEngineSimpleHolder<AnswerListItem>(
    context,
    parent,
    R.layout.meldelio_item_topic
) {

    var dataItem: AnswerListItem? = null
    /**
     * Created once per holder; the same empty instance goes into each trace record.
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
                // Before any bind, dataItem is null, so after the login check the tap does
                // nothing.
                dataItem?.let {
                    AnswerDetailActivity.launch(context, it.id ?: "")
                }
            }
        }
    }

    override fun onBindViewHolder(data: AnswerListItem, postion: Int) {
        dataItem = data

        setText(R.id.tv_title, data.title)
        // A null or zero-length IP name hides the IP row.
        if (!TextUtils.isEmpty(data.ipName)) {
            setGone(R.id.ll_ip, false)
            setText(R.id.tvTip, data.ipName)
            val options: ImageLoader2 = ImageLoaderHolder.getLoader()
            options.displayImage(itemView.findViewById<ImageView>(R.id.iv_icon), data.ipIcon)
        } else {
            setGone(R.id.ll_ip, true)
        }

        val headImgs = data.headImgs
        // A null headImgs leaves the avatar view's visibility unchanged, and an empty string hides
        // it.
        if (headImgs != null) {
            if (headImgs.isNotEmpty()) {
                itemView.findViewById<ParticipateView>(R.id.pv).visibility = View.VISIBLE
                itemView.findViewById<ParticipateView>(R.id.pv).setData(headImgs.split(","), data.voterTurnout ?: 0)
            } else {
                itemView.findViewById<ParticipateView>(R.id.pv).visibility = View.GONE
            }
        }

        // participate is nullable, so only an explicit true shows the completed state; null or
        // false shows the reward.
        if (data.participate == true) {
            itemView.findViewById<TextView>(R.id.tv_salary).setText("已完成");
            setTextColor(R.id.tv_salary, Color.parseColor("#9C9C9C"))
            setTextColor(R.id.tv_title, Color.parseColor("#9C9C9C"))

        } else {
            // Both branches set both colours, so rebinding a holder from a completed item to an
            // open one restores the normal title and reward colours.
            setTextColor(R.id.tv_title, Color.parseColor("#3C3C3C"))
            setTextColor(R.id.tv_salary, Color.parseColor("#FF8000"))
            itemView.findViewById<TextView>(R.id.tv_salary).text = SpanUtils()
                .append("答题奖励：")
                .append("" + data.score)
                .setFontSize(16, true)
                .setBold()
                .append("青豆")
                .create()
        }

        setOnClick(R.id.ll_item_root)

        // The second trace id comes from the hosting callback
        if (holderCallback is AnswerTopicCallBack) {
            // Without the callback, no trace record is registered. The row position is reported
            // 1-based, so row 2 is traced as 3.
            registerHolderView(TraceData(
                1408L,
                (holderCallback as AnswerTopicCallBack).getTrackSecond(),
                postion + 1L,
                jumpEntity
            ))
        }
    }

    /**
     * The host implements this to supply the second trace id, and because it extends
     * LoadMoreMarker the same object also counts as that marker.
     */
    interface AnswerTopicCallBack : LoadMoreMarker {
        fun getTrackSecond(): Long
    }
}
